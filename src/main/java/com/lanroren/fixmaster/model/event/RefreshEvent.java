/*
 * Adds to BaseEvent only one int constant, MAIN, equal to 10005.
 */
package com.lanroren.fixmaster.model.event;

public class RefreshEvent extends BaseEvent{
    public static final int MAIN = 10005;
}
