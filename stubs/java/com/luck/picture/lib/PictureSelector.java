// Stand-in for PictureSelector: only the members this app calls.
package com.luck.picture.lib;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the picker: create(fragment).openGallery(type)...forResult(code), then
 * obtainMultipleResult(data) in the fragment's onActivityResult.
 */
public final class PictureSelector {
    private static Context appContext;
    private static List<LocalMedia> kept = new ArrayList<>();
    private static int max = Integer.MAX_VALUE;
    private static int fileCounter;

    private final Fragment fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(fragment, mimeType);
    }

    static String mimeOf(int mimeType) {
        return mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*";
    }

    static void remember(Context context, List<LocalMedia> selected, int maxSelect) {
        if (context != null) appContext = context.getApplicationContext();
        kept = selected;
        max = maxSelect;
    }

    /**
     * Turns the picker's result into media with file paths: the pictures kept from the last
     * forResult's selection, then the picked ones (ClipData items, else getData(), else a camera
     * thumbnail in the "data" extra), up to the max count. content:// pictures are copied to files
     * in the cache dir. A null Intent (cancelled pick) gives an empty list.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        List<LocalMedia> previous = kept;
        int limit = max;
        kept = new ArrayList<>();
        max = Integer.MAX_VALUE;
        if (data == null) return result;
        result.addAll(previous);
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String path = toPath(uri);
            if (path != null) result.add(new LocalMedia(path, 0, PictureMimeType.ofImage(), "image/*"));
        }
        Parcelable thumb = uris.isEmpty() ? data.getParcelableExtra("data") : null;
        if (thumb instanceof Bitmap && context() != null) {
            File file = newFile("jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) thumb).compress(Bitmap.CompressFormat.JPEG, 95, out);
                result.add(new LocalMedia(file.getPath(), 0, PictureMimeType.ofImage(), "image/jpeg"));
            } catch (IOException ignored) {
                // An unwritable cache dir leaves the camera picture out.
            }
        }
        while (result.size() > limit) result.remove(result.size() - 1);
        return result;
    }

    private static String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Context context = context();
        if (context == null) return null;
        String ext = null;
        try {
            String type = context.getContentResolver().getType(uri);
            if (type != null) ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        } catch (RuntimeException ignored) {
            // No provider answers for the type: the copy is named .jpg.
        }
        File file = newFile(ext == null ? "jpg" : ext);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new FileNotFoundException(uri.toString());
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return file.getPath();
        } catch (IOException | SecurityException e) {
            file.delete();
            return null;
        }
    }

    private static File newFile(String ext) {
        File dir = new File(context().getCacheDir(), "picture_selector");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + (fileCounter++) + "." + ext);
    }

    /** The context of the last forResult, or the running application after a process restart. */
    private static Context context() {
        if (appContext == null) {
            try {
                appContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException ignored) {
                // No application to read content from: only file:// picks can be used.
            }
        }
        return appContext;
    }
}
