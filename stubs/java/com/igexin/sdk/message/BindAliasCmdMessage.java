// Stand-in for the GeTui push SDK's BindAliasCmdMessage: only the members this app calls.
package com.igexin.sdk.message;

/**
 * Receipt of an alias bind; code "0" means the alias is bound.
 */
public class BindAliasCmdMessage extends GTCmdMessage {
    private final String code;

    public BindAliasCmdMessage(int action, String clientId, String code) {
        super(action, clientId);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
