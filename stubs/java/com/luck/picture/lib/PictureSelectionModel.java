// Stand-in for PictureSelector's selection model: only the members this app calls.
package com.luck.picture.lib;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of one pick. forResult starts the device's own image picker (with the camera offered
 * beside it when isCamera is on); the pick comes back to the fragment's onActivityResult and is
 * read with PictureSelector.obtainMultipleResult. Options about the picker's own screens
 * (theme, previews, crop, compression, sounds) have no device-picker counterpart and are ignored.
 */
public class PictureSelectionModel {
    private final Fragment fragment;
    private final int mimeType;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean camera = true;
    private List<LocalMedia> selection = new ArrayList<>();

    PictureSelectionModel(Fragment fragment, int mimeType) {
        this.fragment = fragment;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel theme(int styleId) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    public PictureSelectionModel minSelectNum(int min) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        camera = enable;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel compress(boolean enable) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean enable) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean enable) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean enable) {
        return this;
    }

    /** Pictures already chosen: in multiple mode the result keeps them ahead of the new picks. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        selection = selected == null ? new ArrayList<LocalMedia>() : selected;
        return this;
    }

    public void forResult(int requestCode) {
        boolean multiple = selectionMode == PictureConfig.MULTIPLE;
        List<LocalMedia> kept = multiple ? new ArrayList<>(selection) : new ArrayList<LocalMedia>();
        PictureSelector.remember(fragment.getContext(), kept, multiple ? maxSelectNum : 1);

        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType(PictureSelector.mimeOf(mimeType));
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (multiple && maxSelectNum - kept.size() > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent intent = pick;
        if (camera) {
            intent = Intent.createChooser(pick, null);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        fragment.startActivityForResult(intent, requestCode);
    }
}
