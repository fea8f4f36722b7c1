/*
 * Wraps another RetrofitListener for BaseResponse results and turns server-reported failures into
 * onError calls. When built with a context, a success that arrives after that Activity has begun
 * finishing is dropped with a toast instead of reaching the wrapped listener. Errors pass through
 * unchanged.
 */
package com.lanroren.fixmaster.io.api;

import android.app.Activity;

import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.utils.ToastUtils;

public class CallBackFactory implements RetrofitListener<BaseResponse>{
    private static final String TAG = "CallBackFactory";
    private RetrofitListener<BaseResponse> retrofitListener;
    Object context;//判断activity是否存在 不传入 不会判断网络情况
    /**
     * Set only when a non-null context is given, which enables the finishing-Activity check in
     * onSuccess.
     */
    boolean isCheck=false;

    private CallBackFactory(RetrofitListener<BaseResponse> retrofitListener, Object context) {
        this.context = context;
        this.retrofitListener = retrofitListener;
        if (context != null) {
            isCheck = true;
        }
    }

    public static CallBackFactory getInstance(RetrofitListener<BaseResponse> retrofitListener, Object context) {
        return new CallBackFactory(retrofitListener, context);
    }

    public static CallBackFactory getInstance(RetrofitListener<BaseResponse> retrofitListener) {
        return new CallBackFactory(retrofitListener, null);
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // Returning here keeps the wrapped listener from touching an Activity that is going away;
        // a non-Activity context never takes this branch.
        if (isCheck&&context instanceof Activity&&((Activity) context).isFinishing()){
            ToastUtils.show("您的网络比较慢");
            return;
        }
        // A response that parsed can still report failure, and its message then goes to onError,
        // so the wrapped listener gets network and server errors through one path.
        if (baseResponse.isSuccessful()){
            retrofitListener.onSuccess(baseResponse);
        }else {
            retrofitListener.onError(baseResponse.getMsg());
        }
    }

    /**
     * Errors passed here, such as a failed request, go on to the wrapped listener.
     */
    @Override
    public void onError(String err) {
        retrofitListener.onError(err);
    }
}
