// Stand-in for the GeTui push SDK's GTCmdMessage: only the members this app calls.
package com.igexin.sdk.message;

/**
 * Receipt of a push command, such as binding an alias.
 */
public class GTCmdMessage {
    private final int action;
    private final String clientId;

    public GTCmdMessage(int action, String clientId) {
        this.action = action;
        this.clientId = clientId;
    }

    public int getAction() {
        return action;
    }

    public String getClientId() {
        return clientId;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + action + ", clientId=" + clientId + "}";
    }
}
