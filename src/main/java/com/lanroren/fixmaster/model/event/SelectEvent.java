/*
 * Carries an Android View together with a position, both taken from the constructor.
 */
package com.lanroren.fixmaster.model.event;

import android.view.View;

public class SelectEvent extends BaseEvent {
    public View view;
    public int position;

    public SelectEvent(View view, int position) {
        this.view = view;
        this.position = position;
    }
}
