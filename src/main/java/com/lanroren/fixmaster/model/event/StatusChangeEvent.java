/*
 * Holds a boxed Boolean taken from the constructor, so the value may also be null.
 */
package com.lanroren.fixmaster.model.event;

public class StatusChangeEvent extends BaseEvent {
    public StatusChangeEvent(Boolean isRecevice) {
        this.isRecevice = isRecevice;
    }

    public Boolean isRecevice;
}
