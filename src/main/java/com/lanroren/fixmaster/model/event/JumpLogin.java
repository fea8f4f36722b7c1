/*
 * Adds nothing to BaseEvent; only its class and the inherited which and object distinguish it.
 */
package com.lanroren.fixmaster.model.event;

public class JumpLogin extends BaseEvent {
}
