/*
 * Retrofit interface declaring one POST endpoint. The user id and paging values go as query
 * parameters, and the reply parses into BaseResponse.
 */
package com.lanroren.fixmaster.io;

import com.lanroren.fixmaster.model.BaseResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TestApi {
    @POST("chef.php/V1/Find/findIndex")
    Call<BaseResponse> findIndex(@Query("user_id")String userId,
                                           @Query("pageNum")String pageNum,
                                           @Query("pageCount")String pageCount);
}
