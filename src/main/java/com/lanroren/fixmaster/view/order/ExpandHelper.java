/*
 * Toggles a content view between shown and hidden each time a button view is clicked, swapping an
 * indicator image to match. A caller gets an instance, registers the button and content views,
 * sets the image, then may set the starting state. The isVisible flag is shared by the click
 * listener and setVisible, so the next click always flips whatever state was last applied.
 */
package com.lanroren.fixmaster.view.order;

import android.view.View;
import android.widget.ImageView;

import com.lanroren.fixmaster.R;

public class ExpandHelper {

    View btnView, contentView;
    ImageView img;
    boolean isVisible;

    public static ExpandHelper getInstance() {
        return new ExpandHelper();
    }

    public ExpandHelper register(int btnView, int contentView, View v) {
        this.btnView = v.findViewById(btnView);
        this.contentView = v.findViewById(contentView);
        setClickListener();
        return this;
    }

    /**
     * Each click flips isVisible and then applies it; setImg must have been called first, since
     * both branches change the image.
     */
    void setClickListener() {
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVisible) {
                    isVisible = false;
                    hide();
                } else {
                    isVisible = true;
                    show();
                }

            }
        });

    }

    private void hide() {
        contentView.setVisibility(View.GONE);
        img.setImageResource(R.mipmap.icon_next);
    }

    private void show() {
        contentView.setVisibility(View.VISIBLE);
        img.setImageResource(R.mipmap.ico_fold_list);
    }

    public void closeBtn() {
        btnView.setEnabled(false);
        img.setVisibility(View.GONE);
    }

    public ExpandHelper setImg(ImageView img) {
        this.img = img;
        return this;
    }

    public ExpandHelper setVisible(boolean visible) {
        isVisible = visible;
        if (visible) show();
        else hide();
        return this;
    }

    public ExpandHelper register(View btnView, View contentView) {
        this.btnView = btnView;
        this.contentView = contentView;
        setClickListener();
        return this;
    }

}
