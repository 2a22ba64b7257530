package com.luck.picture.lib.entity;

/**
 * Stand-in for PictureSelector's picked media (served only for AndroidX): a file path.
 */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
