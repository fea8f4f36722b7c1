/*
 * Reserves and paints grid dividers for a RecyclerView. getItemOffsets leaves a strip on each
 * item's right and bottom, and onDraw fills those strips for every attached child. Both use
 * width() and height(), so setDivider changes the spacing and the painting together.
 */
package com.lanroren.fixmaster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the divider drawable to the right of and below every grid cell, using the drawable's
 * intrinsic width and height (1 px when it has none).
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        // A ColorDrawable reports no intrinsic size (-1), so the max in width() and height() makes
        // this default divider 1 px by 1 px.
        mDivider = new ColorDrawable(0xFFEFEFEF);
    }

    public void setDivider(Drawable divider) {
        mDivider = divider;
    }

    private int width() {
        return Math.max(mDivider.getIntrinsicWidth(), 1);
    }

    private int height() {
        return Math.max(mDivider.getIntrinsicHeight(), 1);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // The bottom strip runs one divider width past the right margin, so it also covers the
            // corner where the right and bottom strips meet.
            int right = child.getRight() + params.rightMargin + width();
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + height());
            mDivider.draw(c);
            top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            left = child.getRight() + params.rightMargin;
            mDivider.setBounds(left, top, left + width(), bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, width(), height());
    }
}
