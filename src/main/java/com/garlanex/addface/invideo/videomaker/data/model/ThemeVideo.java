package com.garlanex.addface.invideo.videomaker.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One theme of the theme list: its zip ({@code data}), folder name, server path and thumbnail.
 */
public class ThemeVideo implements Serializable {
    // The list loaded at start, read by the home screen.
    public static List<ThemeVideo> themeVideos = new ArrayList<>();

    private String data;
    private String name;
    private String path;
    private String thumb;

    public ThemeVideo() {
    }

    public ThemeVideo(String data, String name, String path, String thumb) {
        this.data = data;
        this.name = name;
        this.path = path;
        this.thumb = thumb;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
