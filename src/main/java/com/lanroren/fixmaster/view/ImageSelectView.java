/*
 * Shows a row of up to three image slots backed by a caller-supplied list of URLs. setImages
 * stores the list and calls refresh. refresh maps the list size to slot visibility and URLs,
 * showing one empty slot after the filled ones while fewer than three are filled. Each slot's
 * delete removes the entry at that slot index, refreshes, then runs the delete callback. Taps
 * route to the upload callback for position 0 and to show for any other position.
 */
package com.lanroren.fixmaster.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanroren.fixmaster.R;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectView extends LinearLayout {

    @BindView(R.id.img_1)
    EditImageView img1;
    @BindView(R.id.img_2)
    EditImageView img2;
    @BindView(R.id.img_3)
    EditImageView img3;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    ViewGroup rootView;
    /**
     * Stored by reference, so deletions here also change the list the caller passed in.
     */
    List<String> images;

    Runnable upload;
    Runnable delete;
    Runnable show;

    public ImageSelectView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.custom_imageselctview, this);
        ButterKnife.bind(rootView);
        multipleSelect();
    }

    private void multipleSelect() {

        // Listeners are attached once, at construction, to every child of llContent. Each child is
        // cast to EditImageView, and the index is copied to a final local for the anonymous class.
        for (int i = 0; i < llContent.getChildCount(); i++) {
            EditImageView childAt = (EditImageView) llContent.getChildAt(i);
            final int position = i ;
            childAt.setOnDeleteClickListener(new EditImageView.OnDeleteClickListener() {
                @Override
                public void onDelete() {
                    // Example: images [a, b], delete on slot 1 → removes b → refresh with size 1 →
                    // slot 0 shows a and slot 1 is visible and empty.
                    images.remove(position);
                    refresh();
                    if (delete != null) {
                        delete.run();
                    }
                }
            });
            // The click position comes from EditImageView, not from this loop's index.
            childAt.setOnIamgeClickListener(getOnIamgeClickListener());
        }
    }

    public void refresh() {
        // refresh needs setImages to have supplied a list; otherwise it throws.
        if (images == null) {
            throw new NullPointerException("iamges null");
        }
        // Size 3 fills all slots. Size 2 fills two and leaves the third visible and empty. Size 1
        // fills one, leaves slot 2 empty and visible, and makes slot 3 invisible. Any other size,
        // 0 or more than 3, shows only an empty first slot.
        if (images.size() == 3) {
            img1.setVisibility(VISIBLE);
            img2.setVisibility(VISIBLE);
            img3.setVisibility(VISIBLE);

            img1.setImageUrl(images.get(0));
            img2.setImageUrl(images.get(1));
            img3.setImageUrl(images.get(2));
        } else if (images.size() == 2) {
            img1.setVisibility(VISIBLE);
            img2.setVisibility(VISIBLE);
            img3.setVisibility(VISIBLE);
            img1.setImageUrl(images.get(0));
            img2.setImageUrl(images.get(1));
            img3.setImageUrl(null);

        }else if (images.size() == 1) {
            img1.setVisibility(VISIBLE);
            img2.setVisibility(VISIBLE);
            img3.setVisibility(INVISIBLE);
            img1.setImageUrl(images.get(0));
            img2.setImageUrl(null);
            img3.setImageUrl(null);
        } else {

            img1.setVisibility(VISIBLE);
            img2.setVisibility(INVISIBLE);
            img3.setVisibility(INVISIBLE);
            img1.setImageUrl(null);
            img2.setImageUrl(null);
            img3.setImageUrl(null);
        }
    }

    @NonNull
    private EditImageView.OnImageClickListener getOnIamgeClickListener() {
        return new EditImageView.OnImageClickListener() {
            @Override
            public void onImage(int position) {
                imageRun(position);
            }
        };
    }

    private void imageRun(int position) {
        // Position 0 triggers upload; every other position triggers show. A null callback is
        // skipped.
        if (position == 0) {
            if (upload != null) {
                upload.run();
            }
        } else {
            if (show != null) {
                show.run();
            }
        }

    }

    public ImageSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Returns a new empty list when none was set. That list is not stored, so adding to it does
     * not change the view.
     */
    public List<String> getImages() {
        if (images == null) {
            return new ArrayList<>();
        }
        return images;
    }

    /**
     * Refreshes at once, so a null argument throws here.
     */
    public void setImages(List<String> images) {
        this.images = images;
        refresh();
    }

    public ImageSelectView setUpload(Runnable upload) {
        this.upload = upload;
        return this;
    }

    public ImageSelectView setDelete(Runnable delete) {
        this.delete = delete;
        return this;
    }

    public ImageSelectView setShow(Runnable show) {
        this.show = show;
        return this;
    }
}
