/*
 * Downloads a theme archive as name.zip into the current style's folder, unzips it on the worker
 * thread, then finishes the calling Activity with a result. doInBackground streams the bytes and
 * publishes percents or an unzip marker. onProgressUpdate writes these to the ProgressBar and
 * TextView. onPostExecute returns RESULT_FIRST_USER on success, or RESULT_CANCELED after cleanup.
 * finishdownload carries the outcome from the worker thread to the main thread, and flag_cancel
 * carries a cancel request the other way.
 */
package com.garlanex.addface.invideo.videomaker.untils;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanex.addface.invideo.videomaker.common.AppConst;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFileDataFace2 extends AsyncTask<Void, String, Void> {

    private static final String TAG = "DownloadFileDataFace2";
    ProgressBar progressBar;
    TextView percentTextView;
    String urlString;
    Activity mContext;
    String name;

    public DownloadFileDataFace2(Activity context, ProgressBar progressBar, TextView percentTextView, String urlString, String name) {
        super();
        this.progressBar = progressBar;
        this.urlString = urlString;
        this.mContext = context;
        this.name = name;
        this.percentTextView = percentTextView;

        AppUtil.createAllFolderIfNotExit();
        finishdownload = false;
    }

    /**
     * Turns true once the copy ends without a cancel, and is cleared again if the unzip or any
     * later step throws.
     */
    boolean finishdownload;

    public boolean isFinish() {
        return finishdownload;
    }

    boolean flag_cancel = false;

    /**
     * Makes the copy loop stop at its next check and cancels the task. finishdownload is cleared
     * so isFinish reports false. Because AsyncTask skips onPostExecute after a cancel, this task
     * then never finishes the Activity.
     */
    public void cancelDow() {
        finishdownload = false;
        flag_cancel = true;
        this.cancel(true);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        finishdownload = false;

    }


    @Override
    public Void doInBackground(Void... params) {
        try {
            urlString = urlString.replace(" ", "%20");//reserved character
            URL url = new URL(urlString);
            URLConnection conection = url.openConnection();
            // The content length comes from this connection, and the data from a second connection
            // opened by url.openStream().
            conection.connect();
            // this will be useful so that you can show a tipical 0-100%
            // progress bar
            int lenghtOfFile = conection.getContentLength();

            // download the file
            BufferedInputStream input = new BufferedInputStream(url
                    .openStream(), 32768);

            Util.createDirIfNotExistsFullPaht(AppUtil
                    .getPath_Ani_Theme(AppConst.CURRENT_STYLE));
            String path = AppUtil.getPath_Ani_Theme(AppConst.CURRENT_STYLE)
                    + "/" + name + ".zip";
            FileOutputStream output = new FileOutputStream(path);

            // Each read fills at most 1 MiB of this array.
            byte data[] = new byte[1048576];

            long total = 0;

            int count;
            while ((count = input.read(data)) != -1) {
                // finishdownload is only set after the loop, so inside it this break happens on a
                // cancel. The chunk just read is not written.
                if (finishdownload || flag_cancel) {
                    break;
                }
                total += count;
                // publishing the progress, when the server gave the length (-1 when it did not)
                if (lenghtOfFile > 0)
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                output.write(data, 0, count);
            }

            // flushing output

            output.flush();

            // closing streams
            output.close();
            input.close();

            if (!flag_cancel) {
                finishdownload = true;
            }
            // On a cancel, the border theme folder for this name and the partial zip are both
            // passed to Util.deleteDir. Otherwise the archive is unzipped here, on the worker
            // thread, and then deleted.
            if (!finishdownload) {
                Util.deleteDir(new File(AppUtil.get_Path_Border_Theme(name)));
                Util.deleteDir(new File(path));

            } else {

                // A marker instead of a number: onProgressUpdate leaves the bar as it is, and the
                // text reads unzip..99%.
                publishProgress("unzip..99");
                Util.unzip(path, AppUtil
                        .getPath_Ani_Theme(AppConst.CURRENT_STYLE));
                Util.deleteDir(new File(path));
            }

        } catch (Exception e) {
            // Any exception, whether from the connection, the copy or the unzip, clears the
            // outcome so that onPostExecute takes the failure branch.
            finishdownload = false;
        }
        return null;
    }



    @Override
    public void onProgressUpdate(String... progress) {
        try {
            // Percent strings move the bar; a string that fails to parse sets it to 100.
            if (!progress[0].equals("unzip..99")) {
                progressBar.setProgress(Integer.parseInt(progress[0]));
            }
        } catch (NumberFormatException ignored) {
            progressBar.setProgress(100);
        } catch (Exception ignored) {
            progressBar.setProgress(100);
        }

        // Set on every update, so 42 is shown as 42%.
        percentTextView.setText(progress[0] + "%");
    }

    @Override
    public void onPostExecute(Void result) {
        try {
            if (finishdownload) {
                // On success, returns the Activity's own intent with RESULT_FIRST_USER and closes
                // the Activity.
                mContext.setResult(Activity.RESULT_FIRST_USER, mContext.getIntent());
                mContext.finish();
            } else {
                Toast.makeText(mContext, "Can't connect, Check your connect internet",
                        Toast.LENGTH_SHORT).show();
                // The theme is downloaded only when its folder is absent, so a failure removes the
                // partial zip and any partly unzipped theme folder.
                final String pathTheme = AppUtil.getPath_Ani_Theme(name, "style" + AppConst.CURRENT_STYLE);
                Util.deleteDir(new File(pathTheme + ".zip"));
                Util.deleteDir(new File(pathTheme));
                // A background thread repeats the folder delete after the main-thread call above.
                new Thread() {
                    public void run() {
                        Util.deleteDir(new File(pathTheme));
                    }
                }.start();

                // On failure, returns an empty intent with RESULT_CANCELED.
                mContext.setResult(Activity.RESULT_CANCELED, new Intent());
                mContext.finish();
            }
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

    }

}
