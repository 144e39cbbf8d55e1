package com.garlanex.addface.invideo.videomaker.ui.faceLibrary;

import com.garlanex.addface.invideo.videomaker.base.MvpView;

/**
 * The face library screen as seen by its presenter.
 */
public interface IFaceLibraryView extends MvpView {
    void deleteFile(int position);

    void setLoadingVisibility(int visibility);
}
