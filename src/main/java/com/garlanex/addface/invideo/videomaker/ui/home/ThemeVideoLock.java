/*
 * Adds a lock flag to a ThemeVideo. The copying constructors transfer data, thumb, name and path
 * one field at a time onto this object, and the flag is set only when a boolean is passed.
 */
package com.garlanex.addface.invideo.videomaker.ui.home;

import com.garlanex.addface.invideo.videomaker.data.model.ThemeVideo;

public class ThemeVideoLock extends ThemeVideo {
     boolean isLocked;

    public ThemeVideoLock(ThemeVideo themeVideo,boolean isLocked) {
        super.setData(themeVideo.getData());
        super.setThumb(themeVideo.getThumb());
        super.setName(themeVideo.getName());
        super.setPath(themeVideo.getPath());
        this.isLocked =isLocked;
    }

    /**
     * Leaves isLocked at its default of false, as the four-string constructor does.
     */
    public ThemeVideoLock(ThemeVideo themeVideo) {
        super.setData(themeVideo.getData());
        super.setThumb(themeVideo.getThumb());
        super.setName(themeVideo.getName());
        super.setPath(themeVideo.getPath());
    }

    public ThemeVideoLock(String data, String name, String path, String thumb, boolean isLocked) {
        super(data, name, path, thumb);
        this.isLocked = isLocked;
    }

    public ThemeVideoLock(String data, String name, String path, String thumb) {
        super(data, name, path, thumb);
    }

    public boolean isLocked() {
        return isLocked;
    }

    /**
     * Called by updateLockThemeVideo; the adapter reads the new value on the next bind.
     */
    public void setLocked(boolean locked) {
        isLocked = locked;
    }
}
