/*
 * Abstract base that gives every subclass a public int selector, which, and an untyped payload,
 * object.
 */
package com.lanroren.fixmaster.model.event;

public abstract class BaseEvent {
    public int which;
    public Object object;
}
