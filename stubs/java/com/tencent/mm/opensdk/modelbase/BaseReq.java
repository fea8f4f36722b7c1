// Stand-in for the WeChat open SDK (sign-in/payment service that can't be had here): base of every request.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
