/*
 * Standalone class, not a BaseEvent, with its own which and object fields and one constant,
 * JUMP_FIXINFO (1).
 */
package com.lanroren.fixmaster.model.event;

public class JumpEvent {
    public static final int JUMP_FIXINFO = 1;
    public int which;
    public Object object;
}
