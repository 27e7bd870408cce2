/*
 * Replacement for the PDF view library's view (obfuscated names kept as the project writes them:
 * B = open a document from a Uri, S = recycle; the Configurator's f..m and h set the options and
 * load). Pages are drawn with the framework's PdfRenderer into a vertical scrolling list, the
 * pages near the visible area as bitmaps and the others as blank space of the page's size. It
 * reports the page count when loaded, the page in view as it changes, and failures through the
 * error listener.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.c_2;
import com.github.barteksc.pdfviewer.listener.d_2;
import com.github.barteksc.pdfviewer.listener.e_2;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.IOException;

public class PDFView extends RelativeLayout {

    /** Pages this far from the one in view keep their bitmaps. */
    private static final int KEEP_AROUND = 1;

    private final ScrollView scrollView;
    private final LinearLayout pageList;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private Configurator config;
    private DefaultScrollHandle scrollHandle;
    private int currentPage = -1;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new ScrollView(context);
        pageList = new LinearLayout(context);
        pageList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pageList, new ScrollView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollView.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                onScrolled();
            }
        });
    }

    /** Starts configuring the document at uri. */
    public Configurator B(Uri uri) {
        return new Configurator(uri);
    }

    /** Closes the document and frees its page bitmaps. */
    public void S() {
        for (int i = 0; i < pageList.getChildCount(); i++) {
            ((ImageView) pageList.getChildAt(i)).setImageDrawable(null);
        }
        pageList.removeAllViews();
        if (scrollHandle != null) {
            removeView(scrollHandle);
            scrollHandle = null;
        }
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
                // closing only
            }
            descriptor = null;
        }
        currentPage = -1;
        config = null;
    }

    private void load(Configurator configurator) {
        S();
        config = configurator;
        int count;
        try {
            descriptor = open(configurator.uri);
            renderer = new PdfRenderer(descriptor);
            count = renderer.getPageCount();
            int width = pageWidth();
            int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    configurator.spacingDp, getResources().getDisplayMetrics());
            for (int i = 0; i < count; i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                int height = page.getWidth() > 0 ? width * page.getHeight() / page.getWidth() : width;
                page.close();
                ImageView image = new ImageView(getContext());
                image.setBackgroundColor(Color.WHITE);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                lp.topMargin = i == 0 ? 0 : spacing;
                pageList.addView(image, lp);
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            S();
            if (configurator.onPageError != null) {
                configurator.onPageError.z(0, e);
            }
            return;
        }
        if (configurator.scrollHandle != null) {
            scrollHandle = configurator.scrollHandle;
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_RIGHT);
            lp.addRule(CENTER_VERTICAL);
            addView(scrollHandle, lp);
        }
        if (configurator.onLoad != null) {
            configurator.onLoad.Y(count);
        }
        final int first = Math.max(0, Math.min(configurator.defaultPage, count - 1));
        showPage(first);
        final Configurator loaded = configurator;
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (config == loaded && first < pageList.getChildCount()) {
                    scrollView.scrollTo(0, pageList.getChildAt(first).getTop());
                }
            }
        });
    }

    private ParcelFileDescriptor open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        ParcelFileDescriptor fd = getContext().getContentResolver().openFileDescriptor(uri, "r");
        if (fd == null) {
            throw new IOException("Cannot open " + uri);
        }
        return fd;
    }

    private int pageWidth() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
    }

    private void onScrolled() {
        int count = pageList.getChildCount();
        if (renderer == null || count == 0) {
            return;
        }
        int middle = scrollView.getScrollY() + scrollView.getHeight() / 2;
        int page = count - 1;
        for (int i = 0; i < count; i++) {
            if (pageList.getChildAt(i).getBottom() >= middle) {
                page = i;
                break;
            }
        }
        showPage(page);
    }

    /** Makes page the one in view: draws it and its neighbours, frees the rest, reports it. */
    private void showPage(int page) {
        if (renderer == null || page < 0 || page == currentPage) {
            return;
        }
        currentPage = page;
        int count = pageList.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView image = (ImageView) pageList.getChildAt(i);
            if (Math.abs(i - page) <= KEEP_AROUND) {
                if (image.getDrawable() == null) {
                    try {
                        image.setImageBitmap(render(i, image.getLayoutParams().width,
                                image.getLayoutParams().height));
                    } catch (RuntimeException | LinkageError e) {
                        if (config != null && config.onPageError != null) {
                            config.onPageError.z(i, e);
                        }
                    }
                }
            } else if (image.getDrawable() != null) {
                image.setImageDrawable(null);
            }
        }
        if (scrollHandle != null) {
            scrollHandle.setPage(page);
        }
        if (config != null && config.onPageChange != null) {
            config.onPageChange.T(page, count);
        }
    }

    private Bitmap render(int index, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        PdfRenderer.Page page = renderer.openPage(index);
        try {
            // The framework draws a page's annotations with its content; there is no switch.
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        } finally {
            page.close();
        }
        return bitmap;
    }

    /** Options for one document; h() loads it. */
    public final class Configurator {
        private final Uri uri;
        private int defaultPage;
        private d_2 onPageChange;
        private boolean annotations;
        private c_2 onLoad;
        private DefaultScrollHandle scrollHandle;
        private int spacingDp;
        private e_2 onPageError;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        /** The page to open at (0-based). */
        public Configurator f(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator j(d_2 listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator g(boolean enable) {
            // This stub only stores the flag and never reads it. In the library, it decides
            // whether annotations are drawn.
            annotations = enable;
            return this;
        }

        public Configurator i(c_2 listener) {
            onLoad = listener;
            return this;
        }

        public Configurator l(DefaultScrollHandle handle) {
            scrollHandle = handle;
            return this;
        }

        /** Space between pages, in dp. */
        public Configurator m(int dp) {
            spacingDp = dp;
            return this;
        }

        public Configurator k(e_2 listener) {
            onPageError = listener;
            return this;
        }

        /**
         * Everything here runs on the calling thread, so the file is opened, every page is sized
         * and the load and first page-change listeners are called before h() returns. The library
         * instead decodes the document on a background task and reports back later.
         */
        public void h() {
            load(this);
        }
    }
}
