/*
 * Counts an integer down once per second and reports each step to a listener. It starts a
 * five-minute CountDownTimer as soon as it is constructed. The timer either cancels itself when
 * the count reaches zero or ends through its own onFinish after five minutes.
 */
package com.lanroren.fixmaster.utils;

import android.os.CountDownTimer;

public class CountTimer {
    public CountDownTimer countDownTimer;
    OnCountdownListener onCountdownListener;
    /**
     * Overwritten by the constructor argument, which sets the starting count.
     */
    private int time = 100;

    public CountTimer(int time, final OnCountdownListener onCountdownListener) {
        this.time = time;
        // Five minutes total with one-second ticks. Starting counts above about 300 end through
        // onFinish before reaching zero.
        countDownTimer = new CountDownTimer(1000 * 60 * 5, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The listener gets the value after decrementing. Example: time=3 gives
                // countDowm(2), countDowm(1), then onFinish once, as the timer stops there.
                CountTimer.this.time--;
                if (onCountdownListener == null) {
                    return;
                }
                if (CountTimer.this.time > 0)
                    onCountdownListener.countDowm(CountTimer.this.time);
                else {
                    // Cancelling here keeps the CountDownTimer's own onFinish from firing later,
                    // so the listener is not told twice.
                    cancel();
                    onCountdownListener.onFinish();
                }
            }

            @Override
            public void onFinish() {
                // Reached only when the five minutes run out before the count hits zero.
                if (onCountdownListener == null) {
                    return;
                }
                onCountdownListener.onFinish();
            }
        };
        countDownTimer.start();

    }

    public interface OnCountdownListener {

        public void countDowm(int time);

        public void onFinish();
    }
}
