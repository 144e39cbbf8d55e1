/*
 * Presenter contract for the face library: a tap hands over the image Uri, and a long press hands
 * over the file and its grid position.
 */
package com.garlanex.addface.invideo.videomaker.ui.faceLibrary;

import android.net.Uri;

import com.garlanex.addface.invideo.videomaker.base.MvpPresenter;

import java.io.File;

public interface IFaceLibraryPresenter<V extends IFaceLibraryView> extends MvpPresenter<V> {
    void clickItem(Uri uri);
    void longClickItem(File file, int position);
}
