package com.garlanex.addface.invideo.videomaker.base;

/**
 * A presenter is attached to its view when the screen starts and detached when it ends.
 */
public interface MvpPresenter<V extends MvpView> {
    void onAttact(V view);

    boolean isViewAttached();

    void onDetact();
}
