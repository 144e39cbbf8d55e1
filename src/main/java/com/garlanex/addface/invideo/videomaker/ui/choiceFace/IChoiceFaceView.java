/*
 * Marks views that the choice-face presenter accepts; adds nothing to MvpView.
 */
package com.garlanex.addface.invideo.videomaker.ui.choiceFace;

import com.garlanex.addface.invideo.videomaker.base.MvpView;

public interface IChoiceFaceView extends MvpView {

}
