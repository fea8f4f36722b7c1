// Stand-in for the hedgehog RatingBar: only the members this app calls.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars drawn on a Canvas; a fractional rating fills part of a star. While clickable,
 * touching sets the rating in half-star steps and tells the listener.
 */
public class RatingBar extends View {
    /**
     * There are always five stars; the library reads the star count from its starCount layout
     * attribute.
     */
    private static final int STARS = 5;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float gap;
    private float rating;
    private boolean clickable = true;
    private OnRatingChangeListener listener;

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colours are fixed and the stars are a drawn path; the library draws the starEmpty,
        // starFill and starHalf drawables set as XML attributes.
        emptyPaint.setColor(0xFFDDDDDD);
        fullPaint.setColor(0xFFFFB400);
        gap = 4 * getResources().getDisplayMetrics().density;
        // A unit star: points on a circle of radius 0.5 around (0.5, 0.5).
        for (int i = 0; i < 10; i++) {
            double r = i % 2 == 0 ? 0.5 : 0.2;
            double a = Math.PI / 5 * i - Math.PI / 2;
            float x = (float) (0.5 + r * Math.cos(a));
            float y = (float) (0.55 + r * Math.sin(a));
            if (i == 0) star.moveTo(x, y); else star.lineTo(x, y);
        }
        star.close();
    }

    public void setStar(float rating) {
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    public void setmClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private float starSize() {
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (STARS - 1)) / STARS;
        return Math.max(0, Math.min(byHeight, byWidth));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float size = 20 * getResources().getDisplayMetrics().density;
        int w = (int) (size * STARS + gap * (STARS - 1)) + getPaddingLeft() + getPaddingRight();
        int h = (int) size + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        for (int i = 0; i < STARS; i++) {
            canvas.save();
            canvas.translate(getPaddingLeft() + i * (size + gap), getPaddingTop());
            canvas.scale(size, size);
            canvas.drawPath(star, emptyPaint);
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.clipRect(0, 0, fill, 1);
                canvas.drawPath(star, fullPaint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!clickable || !isEnabled()) return super.onTouchEvent(event);
        float size = starSize();
        if (size <= 0) return true;
        float x = event.getX() - getPaddingLeft();
        int index = (int) (x / (size + gap));
        float inStar = Math.min(1, Math.max(0, (x - index * (size + gap)) / size));
        float value = Math.max(0.5f, Math.min(STARS, index + (inStar <= 0.5f ? 0.5f : 1f)));
        if (value != rating) {
            rating = value;
            invalidate();
            if (listener != null) listener.onRatingChange(rating);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) performClick();
        return true;
    }
}
