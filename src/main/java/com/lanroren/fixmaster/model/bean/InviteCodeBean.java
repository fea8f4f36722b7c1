/*
 * Holds an invite code as text, read through one getter.
 */
package com.lanroren.fixmaster.model.bean;

public class InviteCodeBean {
    private String invite_code;

    public String getInvite_code() {
        return invite_code;
    }
}
