// Stand-in for PictureSelector's PictureConfig: only the members this app calls.
package com.luck.picture.lib.config;

/**
 * Request code and selection modes of the picker.
 */
public final class PictureConfig {
    /** Default request code; FixFinishFragment reads the result under 188. */
    public static final int CHOOSE_REQUEST = 188;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
