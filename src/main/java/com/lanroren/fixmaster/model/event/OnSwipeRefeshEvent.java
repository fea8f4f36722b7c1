/*
 * Adds its own what and num ints, both set by the constructor, alongside the inherited which and
 * object.
 */
package com.lanroren.fixmaster.model.event;

/**
 * 历史记录 refresh
 */

public class OnSwipeRefeshEvent extends BaseEvent{

    public int what;
    public int num;

    public OnSwipeRefeshEvent(int what, int num) {
        this.what = what;
        this.num = num;
    }
}
