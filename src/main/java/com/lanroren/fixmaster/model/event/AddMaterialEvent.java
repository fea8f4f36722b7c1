/*
 * Carries the BaseEvent fields plus one static int, shared by the whole class rather than held per
 * event.
 */
package com.lanroren.fixmaster.model.event;

/**
 * 添加材料Event
 */
public class AddMaterialEvent extends BaseEvent {
    public static int what;
}
