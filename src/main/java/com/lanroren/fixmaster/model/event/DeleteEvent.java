package com.lanroren.fixmaster.model.event;

/**
 * Posted when a picked image is removed; position is its index in the image list.
 */
public class DeleteEvent extends BaseEvent {
    private int position;

    public DeleteEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
