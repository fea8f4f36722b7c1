/*
 * DemoIntentService.postEvent fills the inherited which and object, then posts it on the default
 * EventBus.
 */
package com.lanroren.fixmaster.model.event;

public class GeTuiEvent extends BaseEvent {
}
