/*
 * Opens the image picker library's multi-select gallery from a fragment when the grid adapter's
 * add button is pressed. The constructors take the fragment and the current selection, and
 * optionally a request code or a maximum count. Both click handlers build the same picker
 * configuration and start it for a result, which the fragment receives. A zero maxSize falls back
 * to AppGlobals.PICTURE_SELECT_MAX_NUM, and a zero flag falls back to
 * PictureConfig.CHOOSE_REQUEST, so callers can leave either unset.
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

public class PictureClickListener implements GridImageAdapter.onAddPicClickListener {
    /**
     * Request code passed to forResult; 0 selects PictureConfig.CHOOSE_REQUEST, so a fragment
     * running several pickers can tell their results apart.
     */
    private int flag;
    private Fragment fragment;
    /**
     * Media already chosen, given to selectionMedia so the picker opens with these items ticked.
     */
    private List<LocalMedia> selectList;
    /**
     * Upper limit on images; the first two constructors leave it at 0, which selects the global
     * maximum.
     */
    private int maxSize;

    public PictureClickListener(Fragment fragment, List<LocalMedia> selectList) {
        this.fragment = fragment;
        this.selectList = selectList;
    }

    public PictureClickListener(Fragment fragment, List<LocalMedia> selectList, int flag) {
        this.fragment = fragment;
        this.selectList = selectList;
        this.flag = flag;
    }

    public PictureClickListener(Fragment fragment, int maxSize, List<LocalMedia> selectList) {
        this.fragment = fragment;
        this.selectList = selectList;
        this.flag = flag;
        this.maxSize = maxSize;
    }

    @Override
    public void onAddPicClick() {
        // For example, maxSize 3 and flag 0 allow up to 3 images and deliver the result under
        // PictureConfig.CHOOSE_REQUEST. Crop, compression and video or audio preview are off, and
        // camera capture is offered.
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(maxSize == 0 ? AppGlobals.PICTURE_SELECT_MAX_NUM : maxSize)
                .minSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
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
                .forResult(flag == 0 ?PictureConfig.CHOOSE_REQUEST : flag);
    }

    @Override
    public void onAddPicClick(List<LocalMedia> selectList) {
        // The adapter's list replaces the stored selection before opening, so later no-argument
        // clicks preselect this list too.
        this.selectList = selectList;
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(maxSize == 0 ? AppGlobals.PICTURE_SELECT_MAX_NUM : maxSize)
                .minSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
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
                .selectionMedia(this.selectList)
                .forResult(flag == 0 ?PictureConfig.CHOOSE_REQUEST : flag);
    }
}
