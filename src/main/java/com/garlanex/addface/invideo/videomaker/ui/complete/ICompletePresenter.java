package com.garlanex.addface.invideo.videomaker.ui.complete;

import android.graphics.SurfaceTexture;

import com.garlanex.addface.invideo.videomaker.base.MvpPresenter;
import com.garlanex.addface.invideo.videomaker.base.MvpView;
import com.garlanex.addface.invideo.videomaker.data.model.ThemeVideo;

import java.util.ArrayList;

/**
 * Presenter for the complete screen, covering playback, ffmpeg rendering, sharing and the
 * lifecycle forwarded from the activity.
 */
public interface ICompletePresenter<V extends MvpView> extends MvpPresenter<V> {
    void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height);

    void getMediaPlayer();

    void createMediaPlayer();

    void textExt();
    void setPathVideoOutput(String pathVideoOutput);

    void setThemeVideo(ThemeVideo themeVideoe);

    void onResume();

    void onPause();

    /**
     * Each String[] in listcmd is one set of ffmpeg arguments; pathSave is the file the run is
     * expected to produce.
     */
    void execFFmpegBinarySave(final int file_Output_Type, ArrayList<String[]> listcmd,String pathSave);

    void loadMedia(String pathVideoOutput2);

    void share();

    String createFaceTypeAni(String str, String pathOutVideo) throws Exception;

    String create_BG_with_Full_Face(String background) throws Exception;

    void createVideo_Type_Ani(String face, int sizeFaceGlobal, String background, String pathVideoOutput2) throws Exception;
}
