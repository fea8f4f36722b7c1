/*
 * Passes the collection as a single string, listJson, set by the constructor.
 */
package com.lanroren.fixmaster.model.event;

/**
 * 选择助手的集合
 */

public class SelectAssistantEvent extends BaseEvent {

    public String listJson;
    public SelectAssistantEvent(String listJson) {
        this.listJson = listJson;
    }
}
