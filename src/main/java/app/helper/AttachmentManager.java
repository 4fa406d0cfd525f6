/*
 * Opens an attachment from a URL, downloading it first when no local copy exists. openAttachment
 * reduces the given name to its last path segment, splits it into base name and suffix, asks
 * FileUtils.createFile for a target path and stores it in the shared targetFile field. When that
 * file is missing it starts a DownloadTask: its background step streams the URL into targetFile
 * while a horizontal progress dialog counts kilobytes, and its UI-thread finish opens the file or
 * shows a failure toast. downloadFile and the task's error path both read targetFile, so
 * openAttachment must set it before the task starts.
 */
package app.helper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import io.onemore.h5.bean.Attachment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class AttachmentManager {

    private static String TAG = "AttachmentManager";
    private Context context;
    /**
     * Set by every openAttachment call that passes the name checks and read later by downloadFile
     * and doInBackground; a second call before a download ends replaces it for both.
     */
    private File targetFile = null;

    public AttachmentManager(Context context) {
        this.context = context;
    }

    public void openAttachment (String url, String attachmentName) {
        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(attachmentName)) {
            return;
        }
        // Only the final path segment is kept, so "docs/a/report.pdf" becomes "report.pdf" and
        // directory parts of the given name never reach createFile.
        attachmentName = new File(attachmentName).getName();
        // Names that reduce to empty, "." or ".." name no file and are dropped without any
        // message.
        if(TextUtils.isEmpty(attachmentName) || ".".equals(attachmentName) || "..".equals(attachmentName)) {
            return;
        }
        // The name is split at the last dot, with the dot kept in the suffix. "report.v2.pdf"
        // gives "report.v2" and ".pdf"; a name without a dot is kept whole with an empty suffix.
        int dotIndex = attachmentName.lastIndexOf(".");
        if (dotIndex < 0) {
            dotIndex = attachmentName.length();
        }
        String fileName = attachmentName.substring(0,dotIndex);
        String suffix = attachmentName.substring(dotIndex);
        FileTarget fileTarget = FileUtils.createFile(context, fileName, suffix);
        targetFile = new File(fileTarget.getPath());
        // An existing file is opened as is and never downloaded again; a failed download leaves none.
        if(targetFile.exists()) {
            FileUtils.openFile(context, targetFile);
        } else {
            Attachment attachment = new Attachment();
            attachment.setUrl(url);
            attachment.setFileName(fileName);
            DownloadTask task = new DownloadTask();
            task.execute(attachment);
        }
    }

    /**
     * Streams the response body into targetFile in reads of up to 1024 bytes and returns that same
     * file; any I/O failure propagates after the finally block closes what was opened. Progress is
     * in whole kilobytes: a 5000-byte body sets max to 4 (5000/1024) and progress ends at 4, while
     * an unknown length (-1) gives max 0.
     */
    private File downloadFile(String url, ProgressDialog progressDialog) throws IOException {
        HttpURLConnection httpURLConnection = null;
        FileOutputStream fileOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        int totalSize;
        int downLoadedFileSize = 0;
        try {
            httpURLConnection = HttpsHelper.openConnection(url);
            // Only the connect phase is bounded here: no connection within 5 s throws, which
            // doInBackground turns into a failed download.
            httpURLConnection.setConnectTimeout(5000);
            totalSize = httpURLConnection.getContentLength();
            progressDialog.setMax(totalSize/1024);
            InputStream inputStream = httpURLConnection.getInputStream();
            // Opening the stream creates or truncates targetFile, so any failure after this line
            // leaves a partial file for doInBackground to remove.
            fileOutputStream = new FileOutputStream(targetFile);
            bufferedInputStream = new BufferedInputStream(inputStream);
            byte[] buffer = new byte[1024];
            while (true) {
                int len = bufferedInputStream.read(buffer);
                if (len == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, len);
                downLoadedFileSize += len;
                progressDialog.setProgress(downLoadedFileSize/1024);
            }

        } finally {
            if(fileOutputStream != null) {
                fileOutputStream.close();
            }
            if(bufferedInputStream != null){
                bufferedInputStream.close();
            }
            if(httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return targetFile;
    }

    /**
     * AsyncTask order: onPreExecute shows the dialog on the UI thread, doInBackground downloads
     * off it, and onPostExecute dismisses the dialog and acts on the result, where null means
     * failure. The dialog is built when the task is constructed, with the manager's context.
     */
    private class DownloadTask extends AsyncTask<Attachment, Void, File> {
        final ProgressDialog progressDialog = new ProgressDialog(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);

        @Override
        protected File doInBackground(Attachment... params) {
            try {
                // Only the first Attachment is used, and only its URL; the target comes from
                // targetFile.
                return downloadFile(params[0].getUrl(), progressDialog);
            } catch (Exception e) {
                Logger.error(TAG, "Error download file - ", e);
                targetFile.delete();
                return null;
            }

        }

        @Override
        protected void onPostExecute(File file) {
            progressDialog.dismiss();
            if (file != null) {
                FileUtils.openFile(context, file);
            } else {
                ToastUtils.showToast(context, "下载文件失败.");
            }

        }

        @Override
        protected void onPreExecute() {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("正在下载...");
            // Outside touches cannot close the dialog, so it stays up until onPostExecute
            // dismisses it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

}
