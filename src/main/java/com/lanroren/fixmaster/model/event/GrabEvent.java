/*
 * Empty class that does not extend BaseEvent, so it carries no fields at all.
 */
package com.lanroren.fixmaster.model.event;

public class GrabEvent {
}
