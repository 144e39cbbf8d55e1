/*
 * Stores the activity given at construction and the view passed to onAttact; a tapped face goes
 * on to Home, and isViewAttached always reports false.
 */
package com.garlanex.addface.invideo.videomaker.ui.choiceFace;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.garlanex.addface.invideo.videomaker.common.AppConst;
import com.garlanex.addface.invideo.videomaker.ui.home.HomeActivity;

public class ChoiceFacePresenter<V extends IChoiceFaceView> implements IChoiceFacePresenter<V> {
    IChoiceFaceView view;

    Activity activity;

    public ChoiceFacePresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttact(V view) {
        this.view = view;
    }

    @Override
    public void onDetact() {

    }

    @Override
    public boolean isViewAttached() {
        return false;
    }

    @Override
    public void clickItem(Uri uri) {
        // Goes on to Home with the chosen face, as the face library does.
        AppConst.link_current_face_apply_effect = uri.getPath();
        activity.startActivity(new Intent(activity, HomeActivity.class).putExtra("BitmapImage", uri.toString()));
        activity.finish();
    }
}
