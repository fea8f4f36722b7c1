/*
 * Standalone class with two string fields, rec_id and content_type, both starting as empty
 * strings.
 */
package com.lanroren.fixmaster.model.event;

public class OrderRefreshEvent {
    public String rec_id = "";
    public String content_type = "";
}
