/*
 * Wraps a click listener so it only fires when at least the configured interval has passed since
 * the last forwarded click. Taps inside the window are dropped.
 */
package com.lanroren.fixmaster.utils;

import android.view.View;

public class  ClickProxy implements View.OnClickListener {
    private long lastclick = 0l;
    private long timems = 1000;
    private View.OnClickListener origin;

    private ClickProxy(View.OnClickListener listener) {
        this.origin = listener;
    }

    private ClickProxy(View.OnClickListener listener, long ms) {
        this.origin = listener;
        this.timems = ms;
    }

    public static ClickProxy getClickListener(View.OnClickListener listener) {
        // Example with 500 ms: a tap at t=0 fires, t=300 is dropped, t=600 fires. lastclick starts
        // at 0, so the first tap always passes.
        return new ClickProxy(listener, 500);
    }

    public static ClickProxy getClickListener(View.OnClickListener listener, long intervalMill) {
        return new ClickProxy(listener, intervalMill);
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastclick >= timems) {
            origin.onClick(v);
            // The time is taken after the wrapped handler returns, so the interval is measured
            // from when the handler finished.
            lastclick = System.currentTimeMillis();
        }
    }
}
