/*
 * Opens the image picker in single-selection mode from a fragment, preselecting the given list.
 * The result comes back under the request code given to the constructor. Only the no-argument
 * click opens the picker.
 */
package com.lanroren.fixmaster.interfaces;

import android.support.v4.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.GridImageAdapter;

import java.util.List;

public  class SinglePictureClickListener implements GridImageAdapter.onAddPicClickListener {
    private Fragment fragment;
    private List<LocalMedia> selectList;

    public SinglePictureClickListener(Fragment fragment, List<LocalMedia> selectList, int requestCode) {
        this.fragment = fragment;
        this.selectList = selectList;
        this.requestCode = requestCode;
    }

    /**
     * Passed unchanged to forResult so the fragment's result handler can match this picker's
     * result.
     */
    private int requestCode;
    @Override
    public void onAddPicClick() {
        // The configuration matches the multi-select listener except for PictureConfig.SINGLE and
        // the fixed global maximum.
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(AppGlobals.PICTURE_SELECT_MAX_NUM)
                .minSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .enableCrop(false)
                .compress(false)
                .glideOverride(160, 160)
                .previewEggs(true)
                .hideBottomControls(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionMedia(selectList)
                .forResult(requestCode);
    }

    /**
     * Left empty, so an adapter calling this overload opens no picker.
     */
    @Override
    public void onAddPicClick(List<LocalMedia> list) {
    }
}
