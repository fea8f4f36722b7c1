/*
 * Carries a single count; the only constructor always replaces the zero default.
 */
package com.lanroren.fixmaster.model.event;

public class GrabListNumEvent extends BaseEvent {
    public GrabListNumEvent(int num) {
        this.num = num;
    }

    public int num = 0;
}
