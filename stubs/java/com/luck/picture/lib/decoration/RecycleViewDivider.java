// Stand-in for PictureSelector's RecycleViewDivider: only the members this app calls.
package com.luck.picture.lib.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a solid line of the given size and colour after each item of a linear list.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final float size;
    private final Paint paint = new Paint();

    /** A 1 dp light grey divider. */
    public RecycleViewDivider(Context context, int orientation) {
        this(context, orientation,
                Math.max(1, Math.round(context.getResources().getDisplayMetrics().density)), 0xFFE5E5E5);
    }

    /** @param dividerHeight size in pixels (int or float); @param dividerColor ARGB colour */
    public RecycleViewDivider(Context context, int orientation, float dividerHeight, int dividerColor) {
        this.orientation = orientation;
        this.size = dividerHeight;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int px = Math.round(size);
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, px);
        } else {
            outRect.set(0, 0, px, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
