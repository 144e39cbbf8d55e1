/*
 * Renders a themed face video on a background thread. The face image path and theme name go to
 * createFaceTypeAni, its result goes to create_BG_with_Full_Face, and that output is rendered by
 * createVideo_Type_Ani with the given duration and size into the activity's pathVideoOutput. The
 * face path is read from AppConst.link_current_face_apply_effect, which CutFaceActivity sets once
 * the media scanner reports the saved face. The activity's presenter must be set before start() is
 * called.
 */
package com.garlanex.addface.invideo.videomaker.ui.complete;

import android.widget.Toast;

import com.garlanex.addface.invideo.videomaker.common.AppConst;

public class Run extends Thread {
    String nameTheme;
    String size_video;
    int duration;
    CompleteActivity completeActivity;

    public Run(CompleteActivity completeActivity, String nameTheme, String size_video, int duration) {
        this.nameTheme = nameTheme;
        this.size_video = size_video;
        this.duration = duration;
        this.completeActivity = completeActivity;
    }

    @Override
    public void run() {
        // Set before work starts; the render clears it when it ends, and a failure before it
        // starts clears it here.
        AppConst.FLAG_IN_PROCESSING = true;
        try {
            completeActivity.presenter.createVideo_Type_Ani(
                    completeActivity.presenter.create_BG_with_Full_Face(
                            completeActivity.presenter.createFaceTypeAni(AppConst.link_current_face_apply_effect, nameTheme)),
                    duration, size_video, completeActivity.pathVideoOutput);
        } catch (Exception e) {
            AppConst.FLAG_IN_PROCESSING = false;
            // A Toast needs the UI thread, so the failure message is posted there instead of being
            // shown from this worker thread.
            completeActivity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(completeActivity, "Can't create video", Toast.LENGTH_SHORT).show();

                }
            });
        }
    }
}
