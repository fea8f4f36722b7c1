// Stand-in for PictureSelector's LocalMedia: only the members this app calls.
package com.luck.picture.lib.entity;

/**
 * A picked picture: a file path (or a URL for pictures already on the server).
 */
public class LocalMedia {
    private final String path;

    /** Only the path is kept; this app reads nothing else. */
    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
