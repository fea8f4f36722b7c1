/*
 * Adds no members to BaseEvent, so it differs from other events only by its type.
 */
package com.lanroren.fixmaster.model.bean;

import com.lanroren.fixmaster.model.event.BaseEvent;

public class ShopCarEvent extends BaseEvent {
}
