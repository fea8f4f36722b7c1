/*
 * Stores the constructor argument in the inherited which field; FIRST_FRAGMENT (0) and
 * SECOND_FRAGMENT (1) are the named values.
 */
package com.lanroren.fixmaster.model.event;

/**
 * 加盟商申请，切换fragment的消息
 */

public class JoinSwitchFragmentEvent extends BaseEvent {
    public static final int FIRST_FRAGMENT = 0;
    public static final int SECOND_FRAGMENT = 1;
    public JoinSwitchFragmentEvent(int which) {
        this.which = which;
    }


}
