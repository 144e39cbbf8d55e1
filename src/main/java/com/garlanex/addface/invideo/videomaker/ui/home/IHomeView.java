/*
 * View contract that lets the presenter lock or unlock every theme row at once.
 */
package com.garlanex.addface.invideo.videomaker.ui.home;

import com.garlanex.addface.invideo.videomaker.base.MvpView;

public interface IHomeView extends MvpView {

    void updateLockThemeVideo(boolean isUnlocked);
}
