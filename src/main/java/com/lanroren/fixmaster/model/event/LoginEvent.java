/*
 * Standalone class with its own which and object fields; the constant WX_LOGIN is 200.
 */
package com.lanroren.fixmaster.model.event;

public class LoginEvent {
    public static final int WX_LOGIN = 200;

    public int which;
    public Object object;
}
