/*
 * Shows a document named by the launching intent: PDFs go to a PDFView, and text files are read
 * with the GBK charset into a scrolling TextView. An http(s) PDF URL is mapped to a file in the
 * app's external Documents/pdfs folder. If that file is absent, it is downloaded on a pool thread
 * into a ".part" file, renamed into place, and then shown back on the UI thread. The last read
 * page is read from LitePal in onCreate, updated by T, and written back through a
 * PdfProgressAccess request in onDestroy. Both the read and the write are keyed by "1_2" and the
 * item id. A title-bar button shares the current file.
 */
package com.solsato.licaieduplatform.models.choice.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.ResultCallback;
import app.core.ThreadPoolManager;
import app.loader.FileUtils;

import com.solsato.BaseFramework.libraries.database.LocalCacheDb;
import com.solsato.licaieduplatform.R;
import com.solsato.licaieduplatform.bases.ui.activity.BaseFragmentAty;
import com.solsato.licaieduplatform.network.parser.PdfProgressAccess;
import com.solsato.licaieduplatform.util.FileIntentUtil;
import com.solsato.licaieduplatform.util.ToastUtils;
import com.solsato.licaieduplatform.models.choice.network.respmodel.PdfRecordRespModel;
import com.solsato.licaieduplatform.models.choice.ui.ChoiceTitleType;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.c_2;
import com.github.barteksc.pdfviewer.listener.d_2;
import com.github.barteksc.pdfviewer.listener.e_2;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.litepal.LitePal;

public class PdfDetailsAty extends BaseFragmentAty implements d_2, e_2, c_2 {

    @BindView(R.id.pdf_view)
    PDFView mPdfView;
    @BindView(R.id.show_text_view)
    TextView mTextView;
    /**
     * Starts as the intent's data extra, which may be a URL or a local path; setPdfPath replaces
     * it with the local file path that showPdf and sharePdf read.
     */
    private String pdfPath;
    /**
     * Taken from the title extra; it is both the text shown as the title and the item key of the
     * reading-progress record.
     */
    private String itemId;
    /**
     * Page handed to the viewer when a PDF is loaded; 0 until loadLastPage finds a record, then
     * overwritten by T and saved in onDestroy.
     */
    private int lastPage = 0;
    /**
     * From the "isRememberLast" extra with default 1; only the value 0 makes showPdf reset
     * lastPage so the document opens at its start.
     */
    private int rememberLast = 1;

    /**
     * 下载PDF文件
     */
    private void downloadPdf(String url) {
        // The toast is shown here on the UI thread; the network work goes to the pool because
        // Android does not allow network I/O on the main thread.
        ToastUtils.showToast(this, "正在下载文件", Toast.LENGTH_SHORT);

        // 在后台线程中下载文件
        ThreadPoolManager.getInstance().execute(() -> downloadInBackground(url));
    }

    /**
     * 核心下载逻辑
     */
    private String downloadToFile(String fileUrl) throws IOException {
        // Blocking GET with 10 s connect and read timeouts that returns the final local path; a
        // non-200 status, a stream error or a failed rename throws IOException instead of
        // returning.
        URL url = new URL(fileUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);

        int responseCode = connection.getResponseCode();
        // Any status other than 200 becomes an exception whose message downloadInBackground shows
        // in a toast.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            throw new IOException("下载失败，HTTP状态码: " + responseCode);
        }

        String localPath = localPdfPath(fileUrl);
        File outputFile = new File(localPath);
        // Bytes go to a sibling ".part" file first, so openPdf, which only checks whether the
        // final file exists, does not treat an interrupted download as cached.
        File tempFile = new File(localPath + ".part");

        try (InputStream inputStream = connection.getInputStream();
             FileOutputStream outputStream = new FileOutputStream(tempFile)) {

            // Copies in 4 KB chunks until read returns -1 at end of stream; a 1 MB body takes
            // about 256 full reads.
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        } catch (IOException e) {
            // On a read or write failure the partial file is removed before rethrowing, so the
            // next attempt starts from an empty file.
            tempFile.delete();
            throw e;
        }
        // Publishes the finished file under its final name; if the rename fails, the temp file is
        // dropped and the call fails rather than leaving the data only under the .part name.
        if (!tempFile.renameTo(outputFile)) {
            tempFile.delete();
            throw new IOException("下载失败");
        }

        return localPath;
    }

    /**
     * 获取本地PDF文件路径
     */
    private String localPdfPath(String url) {
        // Uses the app-specific external Documents folder plus "pdfs", creating it on first use;
        // the file name is the text after the last '/', with ".pdf" appended if missing. For
        // example, ".../notes/ch1.pdf" gives "ch1.pdf" and ".../file?id=7" gives "file?id=7.pdf".
        File pdfDir = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "pdfs");
        if (!pdfDir.exists()) {
            pdfDir.mkdirs();
        }
        String filename = url.substring(url.lastIndexOf("/") + 1);
        if (!filename.endsWith(".pdf")) {
            filename += ".pdf";
        }
        return new File(pdfDir, filename).getAbsolutePath();
    }

    /**
     * 打开PDF文件
     */
    private void openPdf(String url) {
        // A file already at the mapped path is shown without contacting the server; otherwise a
        // download starts and the file is shown when it finishes.
        String localPath = localPdfPath(url);
        File pdfFile = new File(localPath);

        if (pdfFile.exists()) {
            // 本地文件已存在，直接打开
            setPdfPath(localPath);
        } else {
            // 下载文件
            downloadPdf(url);
        }
    }

    /**
     * Runs on the UI thread via runOnUiThread from downloadInBackground.
     */
    private void openDownloadedPdf(String localPath) {
        setPdfPath(localPath);
    }

    private void showDownloadFailed() {
        ToastUtils.showToast(this, "下载失败，请返回重试", Toast.LENGTH_SHORT);
    }

    private void showDownloadError(Exception e) {
        // The message comes from the exception; a 404 from downloadToFile shows
        // "下载失败：下载失败，HTTP状态码: 404".
        ToastUtils.showToast(this, "下载失败："+e.getMessage(), Toast.LENGTH_SHORT);
    }

    /**
     * 后台线程下载文件
     */
    private void downloadInBackground(String fileUrl) {
        // Runs on a pool thread; each outcome is posted back with runOnUiThread because views and
        // toasts must be touched on the main thread.
        try {
            String localPath = downloadToFile(fileUrl);

            if (!TextUtils.isEmpty(localPath)) {
                // 在UI线程中打开下载的文件
                runOnUiThread(() -> openDownloadedPdf(localPath));
            } else {
                // 下载失败
                runOnUiThread(() -> showDownloadFailed());
            }
        } catch (Exception e) {
            // Catching Exception rather than only IOException means runtime failures are reported
            // to the user as well.
            e.printStackTrace();
            // 在UI线程显示错误信息
            runOnUiThread(() -> showDownloadError(e));
        }
    }

    /**
     * Both the cached and the freshly downloaded cases come through here, so pdfPath holds the
     * local path before showPdf reads it and before any later share.
     */
    private void setPdfPath(String localPath) {
        pdfPath = localPath;
        // 直接调用showPdf()方法显示文件
        showPdf();
    }

    private void loadLastPage() {
        // Looks up records whose parents is "1_2" and whose itemid is this item; with several
        // matches the first is used, and with none lastPage stays 0.
        List<PdfRecordRespModel> models = LitePal.where("parents=? and itemid=?", "1_2", itemId).find(PdfRecordRespModel.class);
        if (models != null && !models.isEmpty()) {
            lastPage = models.get(0).getLastPdfPage();
        }
    }

    private void showPdf(){
        File pdfFile = new File(pdfPath);
        // The extension test is case-sensitive to exactly lowercase or uppercase: ".pdf"/".PDF" go
        // to the PDFView and ".txt"/".TXT" to the TextView, while ".Pdf" or any other ending shows
        // nothing; a missing PDF file also shows nothing.
        if (pdfPath.endsWith(".pdf") || pdfPath.endsWith(".PDF")) {
            if (pdfFile.exists()) {
                mPdfView.setVisibility(View.VISIBLE);
                mPdfView.S();
                // With rememberLast 0 the saved page is ignored for this open only; T still
                // updates lastPage and onDestroy still saves it.
                if (rememberLast == 0) {
                    lastPage = 0;
                }
                mPdfView.B(FileIntentUtil.getFileUri(this, pdfFile))
                        .f(lastPage)
                        .j(this)
                        .g(true)
                        .i(this)
                        .l(new DefaultScrollHandle(this))
                        .m(10)
                        .k(this)
                        .h();
            }
        } else if (pdfPath.endsWith(".txt") || pdfPath.endsWith(".TXT")) {
            // The text file is read asynchronously and set in onResult; ScrollingMovementMethod
            // lets the TextView scroll its own content.
            mPdfView.setVisibility(View.GONE);
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
            FileUtils.readFileStringAsync(this, pdfFile.getAbsolutePath(), "GBK", new ResultCallback<String>() {
                @Override
                public void onResult(String result) {
                    mTextView.setText(result);
                }
            });
        }
    }

    @Override
    public void z(int page, Throwable err) {
        // Shown for any error reported through this callback; the page and throwable arguments are
        // not inspected.
        ToastUtils.showToast(this, "讲义PDF打开失败，文件可能已损坏", Toast.LENGTH_SHORT);
    }

    @Override
    public void Y(int page) {}
    @Override
    public void T(int page, int count) {
        // Keeps the reported page in lastPage so saveReadRecord in onDestroy stores the most
        // recent value.
        lastPage = page;
    }

    @Override
    public String getFloatTitle() {
        return "查看文档";
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_pdf_details;
    }

    @Override
    protected ChoiceTitleType getControllerTitleType() {
        return ChoiceTitleType.USER;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The title extra doubles as the item id that keys reading progress.
        itemId = getIntent().getStringExtra(getString(R.string.extra_title));
        txtTitle.setText(itemId);
        // Only an http(s) URL ending in .pdf/.PDF is downloaded below; any other value goes
        // straight to showPdf as a local path.
        pdfPath = getIntent().getStringExtra(getString(R.string.extra_data));
        rememberLast = getIntent().getIntExtra("isRememberLast", 1);
        
        // 设置分享按钮
        shareBtn.setVisibility(View.VISIBLE);
        shareBtn.setImageResource(R.drawable.title_share_icon);
        // Shares whatever pdfPath holds when tapped, which after a download is the local copy.
        shareBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sharePdf();
                    }
                });
        
        // Must run before the open/show branch below, because showPdf passes lastPage to the
        // viewer when it builds the load.
        loadLastPage();
        
        // 直接根据路径类型处理
        if (pdfPath != null && (pdfPath.endsWith(".pdf") || pdfPath.endsWith(".PDF")) && 
            (pdfPath.startsWith("http://") || pdfPath.startsWith("https://"))) {
            // 网络路径，需要下载
            openPdf(pdfPath);
        } else {
            // 本地路径或其他类型文件，直接显示
            showPdf();
        }
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void finishNow(boolean pressBack) {

    }

    @Override
    protected void onDestroy() {
        mPdfView.S();
        // Progress is saved on every destroy, so the stored page is whatever T last reported, or
        // the loaded value if T never ran.
        saveReadRecord();
        super.onDestroy();
    }

    protected void saveReadRecord() {
        // Fills the bundle keys PdfProgressAccess reads: type 1, the same "1_2" parents value and
        // item id that loadLastPage queries, and the current lastPage, then passes the request to
        // the base class.
        LocalCacheDb request = new PdfProgressAccess();
        request.getBundle().putInt("Type", 1);
        request.getBundle().putString("key_parents", "1_2");
        request.getBundle().putString("key_item_id", itemId);
        request.getBundle().putInt("key_last_pdf", lastPage);
        sendLocalModifyCacheRequest(request);
    }

    private void sharePdf() {
        // Create an Intent to share the PDF file
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Wraps pdfPath in a URI from FileIntentUtil and grants the receiving app read access; the
        // MIME type is application/pdf even when a .txt file is shown.
        Uri pdfUri = FileIntentUtil.getFileUri(this, new File(pdfPath));
        shareIntent.setType("application/pdf");
        shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Start the share activity
        startActivity(Intent.createChooser(shareIntent, "Share PDF"));
    }

}
