/*
 * Adds no fields to BaseEvent, so only its class and the inherited which and object carry
 * information.
 */
package com.lanroren.fixmaster.model.event;

public class BankSelectedEvent extends BaseEvent {
}
