/*
 * Runs the OAuth access-token and user-info calls against a fixed base URL and reports results
 * through RetrofitListener callbacks. Each method enqueues its call asynchronously. An HTTP
 * success hands the parsed body to onSuccess, an HTTP error status sends the status message to
 * onError, and a transport failure sends the exception message to onError. The nested holder class
 * creates the shared CommonApi proxy lazily on first use.
 */
package com.lanroren.fixmaster.io.api;

import com.lanroren.fixmaster.io.RetrofitHelper;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.model.bean.WXAccessToken;
import com.lanroren.fixmaster.model.bean.WXUserInfo;
import com.lanroren.fixmaster.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommomController {

    private static final String TAG = "CommomController";

    private static CommonApi getCommomController() {
        return CommomApiSingleton.sInstance;
    }

    public static void getAccessToken(String appId, String secret, String code, RetrofitListener<WXAccessToken> retrofitListener) {
        // The grant type is fixed to "authorization_code", so the caller supplies only the app id,
        // the secret and the code from the authorization step.
        getCommomController().getAccessToken(appId, secret,code,"authorization_code").enqueue(new Callback<WXAccessToken>() {
            @Override
            public void onResponse(Call<WXAccessToken> call, Response<WXAccessToken> response) {
                if (response.isSuccessful()) {
                    // Only the status code is logged; the body is passed on as parsed.
                    LogUtils.d(TAG,String.valueOf(response.code()));
                    retrofitListener.onSuccess(response.body());
                } else {
                    retrofitListener.onError(response.message());
                }
            }

            // Network failures are logged and passed to the listener's onError.
            @Override
            public void onFailure(Call<WXAccessToken> call, Throwable t) {
                // The call's hash code is appended to the message so that log lines from different
                // calls can be told apart.
                LogUtils.d(TAG,t.getMessage()+call.hashCode());
                t.printStackTrace();
                retrofitListener.onError(t.getMessage());
            }
        });
    }

    public static void getUserInfo(String accessToken,String openId,RetrofitListener<WXUserInfo> retrofitListener){
        // Unlike getAccessToken, nothing is logged here on success or failure.
        getCommomController().getUserInfo(accessToken,openId).enqueue(new Callback<WXUserInfo>() {
            @Override
            public void onResponse(Call<WXUserInfo> call, Response<WXUserInfo> response) {
                if (response.isSuccessful()) {
                    retrofitListener.onSuccess(response.body());
                } else {
                    retrofitListener.onError(response.message());
                }
            }

            // Failures are passed to the listener's onError.
            @Override
            public void onFailure(Call<WXUserInfo> call, Throwable t) {
                retrofitListener.onError(t.getMessage());
            }
        });
    }

    private static class CommomApiSingleton {
        /**
         * RetrofitHelper builds its shared client only once, so this base URL and the empty cache
         * key shape that client only if this is the first Retrofit created.
         */
        private static CommonApi sInstance = RetrofitHelper.newRetrofit("https://api.weixin.qq.com/", "")
                .create(CommonApi.class);
    }
}
