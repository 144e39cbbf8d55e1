/*
 * Holds a name, a logo Uri and an int video value; all three are set together in the constructor
 * and each can be replaced through its own setter.
 */
package com.garlanex.addface.invideo.videomaker.ui.home;

import android.net.Uri;

public class Home {
    private String mName;
    private Uri imgLogo;
    private int imgVideo;

    public Home(String mName, Uri imgLogo, int imgVideo) {
        this.mName = mName;
        this.imgLogo = imgLogo;
        this.imgVideo = imgVideo;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public Uri getImgLogo() {
        return imgLogo;
    }

    public void setImgLogo(Uri imgLogo) {
        this.imgLogo = imgLogo;
    }

    public int getImgVideo() {
        return imgVideo;
    }

    public void setImgVideo(int imgVideo) {
        this.imgVideo = imgVideo;
    }

}
