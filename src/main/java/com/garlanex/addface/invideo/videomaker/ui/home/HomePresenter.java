/*
 * Decides what a tap on a theme does and handles the unlock that depends on a rating. A locked
 * theme opens a rating dialog. An unlocked theme opens the demo straight away when its files are
 * on disk, or the download screen first. selectedVideo is stored on each tap and read later by the
 * folder check, the download result and the demo intent. A rating above 4 unlocks every theme on
 * screen and saves the flag that the activity reads on its next onCreate.
 */
package com.garlanex.addface.invideo.videomaker.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.facechanger.ratedialog.RatingDialog;
import com.garlanex.addface.invideo.videomaker.common.AppConst;
import com.garlanex.addface.invideo.videomaker.data.model.ThemeVideo;
import com.garlanex.addface.invideo.videomaker.ui.download.DownloadActivity;
import com.garlanex.addface.invideo.videomaker.ui.watchDemo.WatchDemoActivity;
import com.garlanex.addface.invideo.videomaker.untils.AppUtil;
import com.garlanex.addface.invideo.videomaker.untils.SharedPrefsUtils;

import java.io.File;

public class HomePresenter<V extends IHomeView> implements IHomePresenter<V>, RatingDialog.RatingDialogInterFace {
    Activity activity;
    ThemeVideo selectedVideo;
    private static final String TAG = "HomePresenter";

    /**
     * Lets onActivityResult recognise the result coming back from the download screen.
     */
    private static final int DOWNLOAD_REQUEST_CODE = 5454;
    IHomeView view;


    public HomePresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void clickItem(ThemeVideoLock themeVideoLock) {
        // Stored before the lock check so that later callbacks refer to the theme tapped last.
        this.selectedVideo = themeVideoLock;
        if (themeVideoLock.isLocked()) {
            rateManual();
            return;
        }

        // Whether the theme folder exists for the current style decides between the demo and the
        // download screen.
        if (checkFolderIsExit()) {
            Log.e(TAG, "clickItem:  checkFolderIsExit");
            Intent intent = new Intent(activity, WatchDemoActivity.class);
            intent.putExtra("theme", selectedVideo);
            activity.startActivity(intent);
        } else {
            Log.e(TAG, "clickItem: not checkFolderIsExit");
            Intent intent = new Intent(activity, DownloadActivity.class);
            intent.putExtra("theme", selectedVideo);
            // Started for a result so that a finished download can continue on to the demo.
            activity.startActivityForResult(intent, DOWNLOAD_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DOWNLOAD_REQUEST_CODE) {
            // Only RESULT_FIRST_USER opens the demo; cancelling or any other code does
            // nothing.
            if (resultCode == Activity.RESULT_FIRST_USER) {
                Intent intent = new Intent(activity, WatchDemoActivity.class);
                intent.putExtra("theme", selectedVideo);
                activity.startActivity(intent);
            }
        }
    }

    private boolean checkFolderIsExit() {
        // Folders are created first, so the existence check runs against a prepared directory
        // tree.
        AppUtil.createAllFolderIfNotExit();
        // For example, a CURRENT_STYLE of 2 gives the folder name style2.
        String style = "style" + AppConst.CURRENT_STYLE;
        File file = new File(AppUtil.getPath_Ani_Theme(selectedVideo.getName(), style));
        Log.e(TAG, "checkFolderIsExit: " + file.getPath());
        return file.exists();
    }


    @Override
    public void onAttact(V view) {
        // Stored so that onSubmit can reach the activity's updateLockThemeVideo.
        this.view = view;
    }

    @Override
    public boolean isViewAttached() {
        return false;
    }

    @Override
    public void onDetact() {

    }


    void rateManual() {
        RatingDialog ratingDialog = new RatingDialog(activity);
        // This presenter receives onSubmit, onRatingChanged and onDismiss from the dialog.
        ratingDialog.setRatingDialogListener(this);
        ratingDialog.showDialog();
    }

    @Override
    public void onSubmit(float ratingScore) {
        // The score must be strictly above 4: a score of 4.5 unlocks and opens the store listing,
        // while 4.0 only asks for a higher rating.
        if (ratingScore > 4) {
            Toast.makeText(activity, "Thanks for rate us :D", Toast.LENGTH_SHORT).show();
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(i);
            // Updates the rows on screen now; the saved flag below covers later launches.
            view.updateLockThemeVideo(true);
            SharedPrefsUtils.getInstance(activity).putBoolean("lock",true);
        } else Toast.makeText(activity, "Please rate us higher!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRatingChanged(float rating) {}

    @Override
    public void onDismiss() {}

}
