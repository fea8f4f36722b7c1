/*
 * Holds hour, minute and second values for subclasses that render countdown text.
 */
package com.lanroren.fixmaster.view.countdown;

public abstract class BaseCountdownTime {
    protected int hour;
    protected int minute;
    protected int second;

    abstract String getTimeText();
}
