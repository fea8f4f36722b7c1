/*
 * BaseEvent subclass with one extra private int, separate from the inherited public which field.
 */
package com.lanroren.fixmaster.model.event;

/**
 * 交保证金
 */
public class DepositPayEvent extends BaseEvent {
    private int whitch;
}
