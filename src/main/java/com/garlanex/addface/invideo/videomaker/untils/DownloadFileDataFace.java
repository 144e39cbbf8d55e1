/*
 * Downloads an archive over HTTP into the current style's theme folder as name.ip, then unzips it
 * there and deletes the archive. onPreExecute shows the ProgressDialog. doInBackground streams the
 * bytes and publishes whole percents, which onProgressUpdate puts on the dialog. onPostExecute
 * then unzips on the main thread, dismisses the dialog and shows a toast on failure. flag,
 * finishdownload and cancelDownload are written on the worker thread and read on the main thread.
 * Each download needs a new instance, since an AsyncTask runs only once and the dialog is dropped
 * afterwards.
 */
package com.garlanex.addface.invideo.videomaker.untils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.garlanex.addface.invideo.videomaker.common.AppConst;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFileDataFace extends AsyncTask<Void, String, Void> {

    ProgressDialog dialog;
    String urlString;
    Context mContext;
    String name;

    /**
     * Becomes false when doInBackground throws or the unzip fails. onPostExecute reads it to show
     * the failure toast.
     */
    boolean flag = true;

    /**
     * Creates the app folders through AppUtil and clears both flags before the task starts.
     */
    public DownloadFileDataFace(Context context, ProgressDialog dialog, String urlString, String name) {
        super();
        this.dialog = dialog;
        this.urlString = urlString;
        this.mContext = context;
        this.name = name;
        AppUtil.createAllFolderIfNotExit();
        cancelDownload = false;
        finishdownload = false;
    }

    /**
     * Set true when the loop ends without a cancel, and also when doInBackground throws without a
     * cancel. isFinish alone therefore does not mean success; onPostExecute also needs flag.
     */
    boolean finishdownload;

    public boolean isFinish() {
        return finishdownload;
    }

    boolean cancelDownload;

    /**
     * Sets the flag that the copy loop checks between reads, then cancels the task. AsyncTask then
     * calls onCancelled instead of onPostExecute, so the unzip, dismiss and toast do not run.
     */
    public void cancelDow() {
        cancelDownload = true;
        this.cancel(true);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        dialog.show();
        flag = true;
    }

    @Override
    public Void doInBackground(Void... params) {
        try {
            urlString = urlString.replace(" ", "%20");//reserved character
            URL url = new URL(urlString);
            URLConnection conection = url.openConnection();
            // The length comes from this connection, while the bytes below are read through
            // url.openStream(), which opens a second connection to the same URL.
            conection.connect();
            // this will be useful so that you can show a tipical 0-100% progress bar
            int lenghtOfFile = conection.getContentLength();

            // download the file
            BufferedInputStream input = new BufferedInputStream(url.openStream(), 8192);

            Util.createDirIfNotExistsFullPaht(AppUtil.getPath_Ani_Theme(AppConst.CURRENT_STYLE));
            String path = AppUtil.getPath_Ani_Theme(AppConst.CURRENT_STYLE)
                    + "/" + name + ".ip";
            FileOutputStream output = new FileOutputStream(path);

            byte data[] = new byte[1024];

            long total = 0;

            int count;
            // Each read returns at most 1024 bytes, and -1 at end of stream. Example: 524288 of
            // 1048576 bytes gives 524288 * 100 / 1048576 = 50. total is a long, so the product
            // does not overflow for large files.
            while ((count = input.read(data)) != -1) {
                // The chunk just read is dropped, not written.
                if (cancelDownload) {
                    break;
                }
                total += count;
                // publishing the progress, when the server gave the length (-1 when it did not)
                if (lenghtOfFile > 0)
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                output.write(data, 0, count);
            }

            if (!cancelDownload) {
                finishdownload = true;
            }

            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();

            // A cancelled download leaves a partial archive, which is passed to Util.deleteDir
            // here.
            if (cancelDownload) {
                Util.deleteDir(new File(path));
            }

        } catch (Exception e) {
            // Any failure, such as a bad URL or a write error, marks the task failed, yet
            // finishdownload still turns true unless the task was cancelled.
            Log.e("Error: ", "" + e.getMessage());
            flag = false;
            if (!cancelDownload) {
                finishdownload = true;
            }

        }
        return null;
    }

    @Override
    public void onProgressUpdate(String... progress) {
        // Only numeric percent strings are published, so the parse gets a value from 0 to 100.
        dialog.setProgress(Integer.parseInt(progress[0]));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPostExecute(Void result) {
        try {
            // Unzipping runs here on the main thread after the download. An extraction error
            // counts as a failed download, and the partly unzipped theme folder is removed.
            if (flag && finishdownload) {
                // Must match the path that doInBackground wrote.
                String path = AppUtil.getPath_Ani_Theme(AppConst.CURRENT_STYLE)
                        + "/" + name + ".ip";
                Util.unzip(path, AppUtil.getPath_Ani_Theme(AppConst.CURRENT_STYLE));
                Util.deleteDir(new File(path));
            }
        } catch (Exception e) {
            Log.e("xx", "" + e.getMessage());
            flag = false;
            Util.deleteDir(new File(AppUtil.getPath_Ani_Theme(name, "style" + AppConst.CURRENT_STYLE)));
        }

        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            dialog = null;
        } finally {
            // The dialog is dropped in every case, even when dismiss throws.
            dialog = null;
        }
        if (!flag) {
            Toast.makeText(mContext, "Can't download", Toast.LENGTH_SHORT).show();
            // On failure, the partial archive for this name is removed.
            Util.deleteDir(new File(AppUtil.getPath_Ani_Theme(AppConst.CURRENT_STYLE) + "/" + name + ".ip"));
        }
    }
}
