package com.garlanex.addface.invideo.videomaker.base;

/**
 * What every screen offers its presenter.
 */
public interface MvpView {
    void showMessage(String message);

    boolean isNetworkConnected();
}
