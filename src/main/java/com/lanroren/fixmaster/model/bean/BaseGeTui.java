/*
 * Base for push message beans: subclasses report their id, time and validity, and
 * isEffective(String) accepts a push whose timestamp, in seconds, is less than five minutes old.
 */
package com.lanroren.fixmaster.model.bean;

public abstract class BaseGeTui {
    protected boolean isEffective(String pushTimestamp) {
        //有效时间，推送可能存在延迟
        long effectiveTime = 1000 * 60 * 5;//推送有效时间是5分钟
        long pushTimeLong = Long.parseLong(pushTimestamp) * 1000;
        // A push stamped 120 s ago leaves 180 s and counts as valid; at 300 s or older the result
        // is 0 or less, so it is rejected.
        long leftTime = (pushTimeLong + effectiveTime - System.currentTimeMillis()) / 1000;
        if ((int) leftTime > 0) {
            return true;
        }
        return false;
    }

    public abstract int getId();

    public abstract long getTimeLong();

    public abstract boolean isEffective();
}
