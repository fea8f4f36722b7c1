// Stand-in for the GeTui push SDK's GTNotificationMessage: only the members this app calls.
package com.igexin.sdk.message;

/**
 * A notification shown by the push service. The stand-in receives none.
 */
public class GTNotificationMessage {
}
