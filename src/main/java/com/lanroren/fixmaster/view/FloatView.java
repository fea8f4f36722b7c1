/*
 * Shows a small draggable view in its own system overlay window, not inside an activity layout.
 * initView chooses a window type by SDK level, places the window at the right edge, adds it and
 * hides it at once. show() and hide() then toggle visibility, with isShow tracking the state.
 * onTouchEvent treats a press that stays within touch slop as a tap and a larger move as a drag. A
 * drag moves the window with the finger. Releasing after a drag starts a 5 ms repeating Runnable
 * that slides the window to the nearer side edge and keeps y inside a vertical band.
 */
package com.lanroren.fixmaster.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.utils.UIUtils;

@SuppressLint("AppCompatCustomView")
public class FloatView extends TextView {
    private static final String TAG = "FloatView";
    private WindowManager windowManager;
    /**
     * One params object is shared by addView and every updateViewLayout call. With LEFT|TOP
     * gravity, its x and y are the window's top-left corner in screen pixels.
     */
    private WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams();

    /**
     * Finger offset inside the view at ACTION_DOWN. It is subtracted from raw coordinates so the
     * view keeps its grip point and does not jump to put its corner under the finger.
     */
    private float mTouchX;
    private float mTouchY;

    /**
     * Latest raw screen position of the finger. After release, the snap Runnable reuses and
     * changes x and y as the window's current position.
     */
    private float x;
    private float y;
    private int screenWidth;
    private int screenHeight;

    /**
     * Mirrors visibility. The snap Runnable only pushes layout updates while it is true.
     */
    boolean isShow = false;
    private Context context;
    private int imgId = R.mipmap.ic_logo_foreground;
    private OnClickListener mClickListener;

    /**
     * Raw ACTION_DOWN position, cut to int, used to test whether a gesture stayed within touch
     * slop.
     */
    private int startX;
    private int startY;
    /**
     * Pixel threshold that separates a tap from a drag. It is also the step per frame of the edge
     * snap.
     */
    int touchSlop;

    public void initView(Context context) {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        // API 19–24 gets TYPE_TOAST; any other level below 26 gets TYPE_SYSTEM_ALERT; 26–28 gets
        // TYPE_APPLICATION_OVERLAY. At API 29 and above no branch matches, so the type stays
        // whatever the no-argument LayoutParams constructor set.
        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            Log.e(TAG, "TYPE_TOAST");
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            Log.e(TAG, "TYPE_APPLICATION_OVERLAY");
        }
        windowManagerParams.format = PixelFormat.RGBA_8888;
        // NOT_TOUCH_MODAL passes touches outside this small window to the windows behind it.
        // NOT_FOCUSABLE keeps key input away from it.
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The window starts at x = screen width, the same value the snap animation stops at on the
        // right side.
        windowManagerParams.x = screenWidth;
        windowManagerParams.y = UIUtils.dip2Px(400);
        windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // An exception from addView is only printed. On success the view starts GONE, so show() is
        // needed to reveal it.
        try {
            windowManager.addView(this, windowManagerParams);
            this.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FloatView(Context context) {
        super(context);
        initView(context);
    }


    /**
     * Only the one-argument constructor runs initView. With this one, windowManager stays null
     * until initView is called.
     */
    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are read for every action so MOVE and UP compare the latest position
        // with the down point.
        x = event.getRawX();
        y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running snap so the finger takes over from the animation.
                if (runnable != null) {
                    removeCallbacks(runnable);
                }
                mTouchX = event.getX();
                mTouchY = event.getY();
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:

                // The window moves unless the finger is still within slop on both axes and a click
                // listener is set. With no listener, every move drags. Example: slop 24, finger 10
                // px right and 5 px down, listener set → no move.
                if (!(Math.abs(x - startX) < touchSlop && Math.abs(y - startY) < touchSlop && mClickListener != null)) {
                    updateViewPosition();
                }
                break;

            case MotionEvent.ACTION_UP:

                // A tap needs both offsets under touchSlop and a listener. Anything else starts
                // the edge snap.
                if (Math.abs(x - startX) < touchSlop && Math.abs(y - startY) < touchSlop && mClickListener != null) {
                    mClickListener.onClick(this);
                } else {
                    Log.i("tag", "x=" + x + " startX+" + startX + " y=" + y + " startY=" + startY);
                    updateViewPositionAnimation();
                }

                break;
        }
        // The superclass still gets the event, but true is always returned so this view keeps
        // receiving the rest of the gesture.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Cancels any pending snap step before hiding. The isShow check makes repeated calls no-ops.
     */
    public void hide() {
        removeCallbacks(runnable);
        Log.e(TAG, "FloatView   hide");
        if (isShow) {
            setVisibility(GONE);
            isShow = false;
        }
    }

    public void show() {

        Log.e(TAG, "FloatView   show");
        if (!isShow) {
            Log.e(TAG, "FloatView   show======" + isShow);
            this.setVisibility(VISIBLE);
            isShow = true;
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.mClickListener = l;
    }

    private void updateViewPosition() {
        // Window origin = raw finger position minus the grip offset. Example: rawX 500, touch x 30
        // → params.x 470.
        windowManagerParams.x = (int) (x - mTouchX);
        windowManagerParams.y = (int) (y - mTouchY);
        windowManager.updateViewLayout(FloatView.this, windowManagerParams);
    }

    private void updateViewPositionAnimation() {

        animation();
    }

    Runnable runnable;

    /**
     * Builds the Runnable once and reposts it every 5 ms. Each step moves x by touchSlop toward
     * the nearer half: left if x ≤ width/2, clamped at 0; otherwise right, clamped at width.
     * Example: width 1080, x 600, slop 24 → 624, 648 … 1080, then it stops. y is written to params
     * only when it leaves [40dp, screenHeight − 150dp]; otherwise the dragged y stays.
     */
    private void animation() {
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {

                    if (x <= screenWidth / 2) {
                        x = Math.max(0, x - touchSlop);
                    } else {
                        x = Math.min(screenWidth, x + touchSlop);
                    }

                    if (y <= UIUtils.dip2Px(40)) {
                        y = UIUtils.dip2Px(40);
                        windowManagerParams.y = (int) y;
                    }
                    if (y >= screenHeight - UIUtils.dip2Px(150)) {
                        y = screenHeight - UIUtils.dip2Px(150);
                        windowManagerParams.y = (int) y;
                    }
                    windowManagerParams.x = (int) x;

                    if (isShow) {
                        windowManager.updateViewLayout(FloatView.this, windowManagerParams);
                    }

                    // The loop ends only when x sits exactly on 0 or screenWidth, which the
                    // min/max clamps are certain to reach.
                    if (x != 0 && x != screenWidth) {
                        animation();
                    } else {
                        FloatView.this.removeCallbacks(runnable);
                    }

                }
            };
        }
        postDelayed(runnable, 5);


    }

    /**
     * Cancels the snap, then detaches the window immediately. Failures are printed.
     */
    public void removeView() {
        removeCallbacks(runnable);
        try {
            windowManager.removeViewImmediate(this);
            setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-adds the window with the last params, so it comes back where it was left. Visibility is
     * not changed here.
     */
    public void addView() {
        try {
            windowManager.addView(this, windowManagerParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
