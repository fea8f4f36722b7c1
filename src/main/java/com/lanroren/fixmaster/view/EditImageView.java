/*
 * Shows one image slot for an editing form: a placeholder to tap when empty, the picked picture
 * with a delete button when filled, and a tip text. initView starts the slot empty and sends taps
 * on the placeholder and on the picture to one listener, with a type code of 0 for the placeholder
 * and 1 for the picture. setImageUrl moves between the empty state and the filled state, where
 * Glide loads the URL into the picture. The delete button returns the slot to empty and then tells
 * its own listener.
 */
package com.lanroren.fixmaster.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanroren.fixmaster.R;

/**
 * 封装图片编辑view
 */
public class EditImageView extends LinearLayout {

    private static final String TAG = "EditImageView";

    public ImageView ivMain;
    private OnImageClickListener onImageClickListener;
    private OnDeleteClickListener onDeleteClickListener;
    private Context mContext;

    private TextView tvTip;
    private ImageView ivDelete;
    private ImageView ivDefault;

    public EditImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflating with this view as the root attaches the layout's children here, so the lookups
        // below find them; initView must run after those lookups.
        LayoutInflater.from(context).inflate(R.layout.view_edit_imageview, this);

        tvTip = (TextView) findViewById(R.id.tv_tip);
        ivMain = (ImageView) findViewById(R.id.iv_main);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        ivDefault = (ImageView) findViewById(R.id.img_default);

        initView();
    }

    private void initView() {
        ivDelete.setVisibility(GONE);
        ivMain.setVisibility(GONE);
        ivMain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after initView still gets taps;
                // with none set, the tap is ignored.
                if (onImageClickListener != null) {
                    onImageClickListener.onImage(1);
                }
            }
        });
        ivDefault.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageClickListener != null) {
                    onImageClickListener.onImage(0);
                }
            }
        });

        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot is hidden before the owner is notified, so the owner sees it already
                // empty; the old drawable stays in ivMain until setImageUrl replaces it.
                ivDelete.setVisibility(GONE);
                ivMain.setVisibility(GONE);
                if (onDeleteClickListener != null) {
                    onDeleteClickListener.onDelete();
                }
            }
        });
    }

    public OnImageClickListener getOnIamgeClickListener() {
        return onImageClickListener;
    }

    public void setOnIamgeClickListener(OnImageClickListener l) {
        onImageClickListener = l;
    }

    public void setImageUrl(String url) {
        // TextUtils.isEmpty is true for both null and "", so either clears the slot and also
        // resets the picture to the default drawable.
        if (TextUtils.isEmpty(url)) {
            ivMain.setImageResource(R.drawable.img_default_1);
            ivDelete.setVisibility(GONE);
            ivMain.setVisibility(GONE);
        } else {
            Glide.with(mContext).load(url).into(ivMain);
            ivDelete.setVisibility(VISIBLE);
            ivMain.setVisibility(VISIBLE);
        }
    }

    public void setOnDeleteClickListener(OnDeleteClickListener l) {
        onDeleteClickListener = l;
    }

    public void setTvTip(String tip) {
        tvTip.setText(tip);
    }

    public interface OnImageClickListener {
        /**
         * @param type 0:显示"+"(默认图) 1:显示传入图片
         * */
        void onImage(int type);
    }

    public interface OnDeleteClickListener {
        void onDelete();
    }
}
