package com.garlanex.addface.invideo.videomaker.base;

/**
 * Holds the attached view for presenters that extend it.
 */
public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {
    protected V view;

    @Override
    public void onAttact(V view) {
        this.view = view;
    }

    @Override
    public boolean isViewAttached() {
        return view != null;
    }

    @Override
    public void onDetact() {
        view = null;
    }
}
