package com.lanroren.fixmaster.utils;

import com.lanroren.fixmaster.FixMasterApp;

import java.io.File;

public class FileUtils {

    /**
     * The file in the app cache that the compressed copy of the picture at path goes to; the
     * same path always gives the same file, and the original is left alone.
     */
    public static File rename(String path) {
        File dir = new File(FixMasterApp.getContext().getCacheDir(), "compress");
        dir.mkdirs();
        return new File(dir, "img_" + Integer.toHexString(String.valueOf(path).hashCode()) + ".jpg");
    }
}
