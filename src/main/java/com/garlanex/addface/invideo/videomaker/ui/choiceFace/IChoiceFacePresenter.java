/*
 * Adds clickItem, which takes a face image Uri, to the MvpPresenter contract for IChoiceFaceView
 * types.
 */
package com.garlanex.addface.invideo.videomaker.ui.choiceFace;

import android.net.Uri;

import com.garlanex.addface.invideo.videomaker.base.MvpPresenter;

public interface IChoiceFacePresenter<V extends IChoiceFaceView> extends MvpPresenter<V> {
    void clickItem(Uri uri);
}
