/*
 * Stores the activity given at construction and the view passed to onAttact; the other methods
 * change no state, and isViewAttached always reports false.
 */
package com.garlanex.addface.invideo.videomaker.ui.choiceFace;

import android.app.Activity;
import android.net.Uri;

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

    }
}
