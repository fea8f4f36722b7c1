// Stand-in for the GeTui push SDK's PushConsts: only the members this app calls.
package com.igexin.sdk;

/**
 * Actions of the command receipts passed to GTIntentService.onReceiveCommandResult.
 */
public class PushConsts {
    /** Receipt of an alias bind. */
    public static final int BIND_ALIAS_RESULT = 10010;
    /** Receipt of an alias unbind. */
    public static final int UNBIND_ALIAS_RESULT = 10011;
}
