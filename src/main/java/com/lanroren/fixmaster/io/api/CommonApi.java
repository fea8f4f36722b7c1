/*
 * Retrofit interface for the OAuth token exchange and the user-info lookup. Every argument is sent
 * as a query parameter, and each reply parses into its model class.
 */
package com.lanroren.fixmaster.io.api;

import com.lanroren.fixmaster.model.bean.WXAccessToken;
import com.lanroren.fixmaster.model.bean.WXUserInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommonApi {
    /**
     * The token exchange is declared as POST, but all its values go in the query string rather
     * than a request body.
     */
    @POST("sns/oauth2/access_token")
    Call<WXAccessToken> getAccessToken(@Query("appid") String appId,
                                       @Query("secret") String secret,
                                       @Query("code") String code,
                                       @Query("grant_type") String grantType);
    @GET("sns/userinfo")
    Call<WXUserInfo> getUserInfo(@Query("access_token") String access_token,
                                 @Query("openid") String openid);
}
