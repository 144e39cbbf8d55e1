/*
 * Presenter for the complete screen. It ties a MediaPlayer to a TextureView surface and to
 * activity pause and resume, holds the output path and theme, runs ffmpeg commands, shares the
 * result, and offers face-video creation steps that can throw.
 */
package com.garlanex.addface.invideo.videomaker.ui.complete;

import android.graphics.SurfaceTexture;

import com.garlanex.addface.invideo.videomaker.base.MvpPresenter;
import com.garlanex.addface.invideo.videomaker.base.MvpView;
import com.garlanex.addface.invideo.videomaker.data.model.ThemeVideo;

import java.util.ArrayList;

public interface ICompletePresenter<V extends MvpView> extends MvpPresenter<V> {
    void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height);

    void getMediaPlayer();

    /**
     * CompleteActivity calls this before getMediaPlayer and before it sets a texture listener.
     */
    void createMediaPlayer();

    void textExt();
    void setPathVideoOutput(String pathVideoOutput);

    void setThemeVideo(ThemeVideo themeVideo);

    void onResume();

    void onPause();

    /**
     * Each String[] in command is one set of ffmpeg arguments; pathSave is the file the run is
     * expected to produce.
     */
    void execFFmpegBinarySave(final int index, ArrayList<String[]> command,String pathSave);

    void loadMedia(String path);

    void share();

    /**
     * The declared Exception lets implementations pass any file or parsing failure to the caller.
     */
    String createFaceTypeAni(String link_face, String name_theme) throws Exception;

    String create_BG_with_Full_Face(String face_apply_effect) throws Exception;

    void createVideo_Type_Ani(String faceInput, int videoDuration, String size, String pathOutput) throws Exception;
}
