/*
 * A compound view that inflates a single image slot, shows a default upload picture, passes taps
 * on the slot to an add-picture listener, and shows a chosen image path through Glide. The delete
 * area puts the default picture back. The default is the resource given to setDefaultPicResId, or
 * the built-in upload button picture while that id is 0.
 */
package com.lanroren.fixmaster.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.GridImageAdapter;

public class UploadImageView extends LinearLayout {


    private static final String TAG = "UploadImageView";
    public RelativeLayout mainRl;
    private Context mContext;
    private ImageView mImg;
    private int mDefaultPicResId;
    private LinearLayout ll_del;
    private GridImageAdapter.onAddPicClickListener mOnAddPicClickListener;

    public UploadImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.gv_filter_image, this);
        // Looked up before initView runs, because initView attaches the slot's click handler to
        // it.
        mainRl = findViewById(R.id.iv_main);
        initView();
    }

    private void initView() {
        mImg = findViewById(R.id.fiv);
        ll_del = findViewById(R.id.ll_del);
        // During construction mDefaultPicResId is still 0, so the built-in upload picture is shown
        // until setDefaultPicResId supplies another one.
        mImg.setImageResource(mDefaultPicResId == 0 ? R.mipmap.btn_uploadpics : mDefaultPicResId);
        mainRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listener directly, so setOnSelectListener must have been called before
                // the slot can be tapped.
                mOnAddPicClickListener.onAddPicClick();
            }
        });

        ll_del.setOnClickListener(new OnClickListener() {//恢复默认图片
            @Override
            public void onClick(View v) {
                // Uses the same 0 fallback as initView and setDefaultPicResId, so all three always
                // agree on which picture counts as the default.
                mImg.setImageResource(mDefaultPicResId == 0 ? R.mipmap.btn_uploadpics : mDefaultPicResId);
            }
        });
    }

    public void setOnSelectListener(GridImageAdapter.onAddPicClickListener onAddPicClickListener) {
        mOnAddPicClickListener = onAddPicClickListener;

    }

    public void setDefaultPicResId(int defaultPicResId) {
        mDefaultPicResId = defaultPicResId;
        // Takes effect at once and replaces any image loaded by setImagePath; passing 0 brings
        // back the built-in picture.
        mImg.setImageResource(mDefaultPicResId == 0 ? R.mipmap.btn_uploadpics : mDefaultPicResId);
    }

    public void setImagePath(String path) {
        // centerCrop fills the slot and the colour placeholder shows while loading; the ALL
        // strategy caches both the source and the cropped result on disk.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.color_f6)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext).load(path).apply(options).into(mImg);
    }
}
