package com.lanroren.fixmaster.model.event;

/**
 * 列表刷新
 */

public class OnRefeshListEvent {
}
