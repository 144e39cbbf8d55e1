/*
 * Presenter contract for the home screen: handle a tapped theme and the results of activities it
 * launched.
 */
package com.garlanex.addface.invideo.videomaker.ui.home;

import android.content.Intent;

import com.garlanex.addface.invideo.videomaker.base.MvpPresenter;

public interface IHomePresenter<V extends IHomeView> extends MvpPresenter<V> {

    void clickItem(ThemeVideoLock themeVideoLock);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
