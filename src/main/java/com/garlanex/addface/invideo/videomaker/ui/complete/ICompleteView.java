/*
 * Declares the callbacks a presenter uses to update the completion screen: attaching a media
 * player, showing progress text and spinner, toggling the banner, showing ads and sizing the
 * video.
 */
package com.garlanex.addface.invideo.videomaker.ui.complete;

import android.media.MediaPlayer;

import com.garlanex.addface.invideo.videomaker.base.MvpView;

public interface ICompleteView extends MvpView {

    void setMediaPlayer(MediaPlayer mediaPlayer);

    void setTextTxtprogress(String text);

    void setVisibilityCircleProgressBar(int visibility);

    void setVisibilityTxtProgress(int visibility);

    void setVisibilityBannerVideoView(int visibility);

    void showAds();

    void setSizeVideo(int width, int height);
}
