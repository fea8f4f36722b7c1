// Stand-in for PictureSelector's PictureMimeType: only the members this app calls.
package com.luck.picture.lib.config;

/**
 * Media kinds the picker can open.
 */
public final class PictureMimeType {
    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
