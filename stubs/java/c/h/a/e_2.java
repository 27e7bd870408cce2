/*
 * Replacement for the rich-text helper the app reaches under this obfuscated name (zzhoujay
 * RichText, not served here): HTML into a TextView through android.text.Html, with images
 * loaded by Glide and links clickable.
 */
package c.h.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public final class e_2 {

    private static final List<ImageTarget> pending = new ArrayList<>();

    private e_2() {
    }

    /** Starts rendering html; b(TextView) shows it. */
    public static Builder f(String html) {
        return new Builder(html);
    }

    /** Stops image loads still running and lets go of their views. */
    public static void r() {
        List<ImageTarget> targets;
        synchronized (pending) {
            targets = new ArrayList<>(pending);
            pending.clear();
        }
        for (ImageTarget target : targets) {
            try {
                Glide.with(target.appContext).clear(target);
            } catch (RuntimeException ignored) {
                // Glide not usable any more; nothing left to stop
            }
        }
    }

    public static final class Builder {
        private final String html;

        Builder(String html) {
            this.html = html == null ? "" : html;
        }

        public void b(final TextView textView) {
            Html.ImageGetter imageGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    UrlDrawable drawable = new UrlDrawable();
                    if (source != null && !source.isEmpty()) {
                        ImageTarget target = new ImageTarget(textView, drawable);
                        synchronized (pending) {
                            pending.add(target);
                        }
                        Glide.with(target.appContext).load(source).into(target);
                    }
                    return drawable;
                }
            };
            textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /** Puts a loaded image into its placeholder, scaled down to the view's width, and redraws. */
    private static final class ImageTarget extends CustomTarget<Drawable> {
        final Context appContext;
        private final TextView textView;
        private final UrlDrawable holder;

        ImageTarget(TextView textView, UrlDrawable holder) {
            this.appContext = textView.getContext().getApplicationContext();
            this.textView = textView;
            this.holder = holder;
        }

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            synchronized (pending) {
                pending.remove(this);
            }
            int width = resource.getIntrinsicWidth();
            int height = resource.getIntrinsicHeight();
            int max = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            if (width > 0 && height > 0 && max > 0 && width > max) {
                height = height * max / width;
                width = max;
            }
            resource.setBounds(0, 0, Math.max(width, 0), Math.max(height, 0));
            holder.setInner(resource);
            // Setting the text again makes the layout take the image's new size.
            textView.setText(textView.getText());
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            holder.setInner(null);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            synchronized (pending) {
                pending.remove(this);
            }
        }
    }

    /** Placeholder returned to Html; draws the loaded image once it is there. */
    private static final class UrlDrawable extends Drawable {
        private Drawable inner;

        void setInner(Drawable drawable) {
            inner = drawable;
            if (drawable != null) {
                setBounds(drawable.getBounds());
            } else {
                setBounds(0, 0, 0, 0);
            }
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            if (inner != null) {
                inner.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (inner != null) {
                inner.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            if (inner != null) {
                inner.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
