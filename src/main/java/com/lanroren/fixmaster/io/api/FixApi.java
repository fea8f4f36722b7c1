/*
 * Declares the Retrofit service contract for a repair, delivery, shop and account back end.
 * Retrofit turns each method into a POST request. The relative path picks a server script and
 * version, and the parameters become form fields or multipart parts. Every method returns an
 * unexecuted Call<BaseResponse>, so nothing reaches the network until a caller runs execute() or
 * enqueue(). Each Call can run only once, and clone() gives a fresh one for a retry. All responses
 * land in the single BaseResponse type, so callers tell payloads apart by which endpoint they
 * called, not by type. No state lives here: the base URL, converter and HTTP client all come from
 * the Retrofit instance that creates the implementation.
 */
package com.lanroren.fixmaster.io.api;

import com.lanroren.fixmaster.model.BaseResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface FixApi {

    @POST("client.php/V3/Index/getCityList")
    Call<BaseResponse> getCityList();

    /**
     * The single argument is URL-encoded into the body as app_type=value. If the argument is null,
     * Retrofit leaves the field out rather than sending an empty value, so the server then sees no
     * app_type at all.
     */
    @FormUrlEncoded
    @POST("client.php/V3/My/getVersion")
    Call<BaseResponse> getVersion(@Field("app_type") String app_type);

    //登录
    @FormUrlEncoded
    @POST("server.php/V2/User/login")
    Call<BaseResponse> login(@Field("mobile") String mobile,
                             @Field("nationcode") String nationcode, @Field("code") String code);

    //注册
    @FormUrlEncoded
    @POST("server.php/V2/User/mobileBinding")
    Call<BaseResponse> mobileBinding(@Field("type") String type, @Field("mobile") String mobile,
                                     @Field("nationcode") String nationcode,
                                     @Field("code") String code, @Field("user_info") String user_info);

    //校验微信或QQ是否已经绑定过手机号
    @FormUrlEncoded
    @POST("server.php/V2/User/checkBinding")
    Call<BaseResponse> checkBinding(@Field("type") String type, @Field("auth_user_id") String auth_user_id);

    //发送验证码
    @FormUrlEncoded
    @POST("server.php/V2/User/getVerificationCode")
    Call<BaseResponse> getVerificationCode(@Field("mobile") String mobile,
                                           @Field("nationcode") String nationcode);

    //会员是否有未读的消息
    @FormUrlEncoded
    @POST("server.php/V2/My/hasUnreadMsg")
    Call<BaseResponse> hasUnreadMsg(@Field("repairman_id") String repairman_id);

    //获取维修工接单状态
    @FormUrlEncoded
    @POST("server.php/V2/Repair/index")
    Call<BaseResponse> index(@Field("repairman_id") String repairman_id,
                             @Field("page_num") String page_num, @Field("page_count") String page_count);

    //获取维修公司电话
    @POST("client.php/V3/My/getServicesPhone")
    Call<BaseResponse> getServicesPhone();

    //获取维修工订单列表
    @FormUrlEncoded
    @POST("server.php/V2/Repair/getOrderList")
    Call<BaseResponse> getLooperOrderList(@Field("repairman_id") String repairman_id);

    //更新接单状态
    @FormUrlEncoded
    @POST("server.php/V2/Repair/updateReceiveStatus")
    Call<BaseResponse> updateReceiveStatus(@Field("status") String status,
                                           @Field("repairman_id") String repairman_id,
                                           @Field("longitude") String longitude,
                                           @Field("latitude") String latitude);

    /******************************************** 配送员 ************************************************************/

    //获取配送列表
    @Headers("Cache-Control: noCache")
    @POST("server.php/V2/Repair/getDeliveryList")
    Call<BaseResponse> getDeliveryList();

    //配送员抢单
    @FormUrlEncoded
    @POST("server.php/V2/Order/transferOrder")
    Call<BaseResponse> transferOrder(@Field("repairman_id") String repairman_id,
                                     @Field("rec_id") String rec_id);

    //完成配送
    @FormUrlEncoded
    @POST("server.php/V2/Order/finishDelivery")
    Call<BaseResponse> finishDelivery(@Field("repairman_id") String repairman_id,
                                      @Field("rec_id") String rec_id);

    //获取配送员订单列表
    @FormUrlEncoded
    @POST("server.php/V2/Order/getDeliveryOrderList")
    Call<BaseResponse> getDeliveryOrderList(@Field("repairman_id") String repairman_id,
                                            @Field("page_num") String page_num,
                                            @Field("page_count") String page_count);

    //获取配送员订单详情
    @FormUrlEncoded
    @POST("server.php/V2/Order/deliveryOrderInfo")
    Call<BaseResponse> deliveryOrderInfo(@Field("rec_id") String rec_id,
                                         @Field("repairman_id") String repairman_id);

    /********************************************* 首页 ****************************************************************/

    //邀请码
    @FormUrlEncoded
    @POST("server.php/V2/My/getInviteCode")
    Call<BaseResponse> getInviteCode(@Field("repairman_id") String repairman_id);

    //提现申请
    @FormUrlEncoded
    @POST("server.php/V2/My/applyWithdraw")
    Call<BaseResponse> applyWithdraw(@Field("repairman_id") String repairman_id,
                                     @Field("card") String card,
                                     @Field("money") String money);

    /********************************************* 维修 ****************************************************************/

    //获取配送员配送时间列表
    @FormUrlEncoded
    @POST("server.php/V2/Repair/getOrderTimeList")
    Call<BaseResponse> getOrderTimeList(@Field("repairman_id") String repairman_id);

    //获取订单用户信息
    @FormUrlEncoded
    @POST("server.php/V2/Repair/getOrderUserInfo")
    Call<BaseResponse> getOrderUserInfo(@Field("rec_id") String rec_id,
                                        @Field("repairman_id") String repairman_id);

    //获取分类下的商品列表
    @FormUrlEncoded
    @POST("server.php/V2/Repair/getGoodsListByCatId")
    Call<BaseResponse> getGoodsListByCatId(@Field("cat_id") String cat_id,
                                           @Field("rec_id") String rec_id,
                                           @Field("page_num") String page_num,
                                           @Field("page_count") String page_count);

    //确认报价
    @FormUrlEncoded
    @POST("server.php/V2/Repair/confirmQuote")
    Call<BaseResponse> confirmQuote(@Field("rec_id") String rec_id,
                                    @Field("repairman_id") String repairman_id,
                                    @Field("repair_time") String repair_time,
                                    @Field("repair_finish_time") String repair_finish_time,
                                    @Field("material_info") String material_info,
                                    @Field("delivery_fee") String delivery_fee,
                                    @Field("extra_fee") String extra_fee,
                                    @Field("remark") String remark,
                                    @Field("tool_info") String tool_info,
                                    @Field("repairman_num") String repairman_num,
                                    @Field("is_supplement") String is_supplement);

    //获取维修进度计划
    @FormUrlEncoded
    @POST("server.php/V2/Repair/getRepairPlan")
    Call<BaseResponse> getRepairPlan(@Field("rec_id") String rec_id,
                                     @Field("cat_id") String cat_id);

    //获取更换配件列表
    @FormUrlEncoded
    @POST("server.php/V2/Repair/getDefaultMaterial")
    Call<BaseResponse> getDefaultMaterial(@Field("rec_id") String rec_id,
                                          @Field("repairman_id") String repairman_id,
                                          @Field("cat_id") String cat_id);

    //获取工具材料品类列表
    @FormUrlEncoded
    @POST("server.php/V2/Repair/getCardMaterial")
    Call<BaseResponse> getCardMaterial(@Field("rec_id") String rec_id,
                                       @Field("repairman_id") String repairman_id);

    //获取添加的商品分类列表
    @FormUrlEncoded
    @POST("server.php/V2/Repair/getGoodsCategoryList")
    Call<BaseResponse> getGoodsCategoryList(@Field("cat_id") String cat_id,
                                            @Field("rec_id") String rec_id);

    //商品搜索
    @FormUrlEncoded
    @POST("shop.php/V1/Goods/goodsSearch")
    Call<BaseResponse> goodsSearch(@Field("keywords") String keywords,
                                   @Field("region_id") String region_id,
                                   @Field("sort_field") String sort_field,
                                   @Field("sort_order") String sort_order,
                                   @Field("page_num") String page_num,
                                   @Field("page_count") String page_count);

    //获取商品详情
    @FormUrlEncoded
    @POST("shop.php/V1/Goods/getGoodsInfo")
    Call<BaseResponse> getGoodsInfo(@Field("parent_id") String parent_id,
                                    @Field("shop_user_id") String shop_user_id,
                                    @Field("longitude") String longitude,
                                    @Field("latitude") String latitude,
                                    @Field("goods_id") String goods_id);

    //维修进度开始
    @FormUrlEncoded
    @POST("server.php/V2/Repair/updateOrderStatus")
    Call<BaseResponse> updateOrderStatus(@Field("rec_id") String rec_id,
                                         @Field("repairman_id") String repairman_id);

    //维修进度完成
    @Multipart
    @POST("server.php/V2/Repair/finishRepair")
    Call<BaseResponse> finishRepair(@PartMap Map<String, RequestBody> params);

    //获取售后维修订单列表
    @FormUrlEncoded
    @POST("server.php/V2/Repair/getRepairOrderList")
    Call<BaseResponse> getRepairOrderList(@Field("repairman_id") String repairman_id,
                                          @Field("order_status") String order_status,
                                          @Field("page_num") String page_num,
                                          @Field("page_count") String page_count);

    //获取常用物料
    @FormUrlEncoded
    @POST("server.php/V2/Repair/materialSearch")
    Call<BaseResponse> materialSearch(@Field("keyword") String keyword,
                                      @Field("page_num") String page_num,
                                      @Field("page_count") String page_count,
                                      @Field("rec_id") String rec_id);

    //获取接单统计
    @FormUrlEncoded
    @POST("server.php/V2/Order/getReceiveRecord")
    Call<BaseResponse> getReceiveRecord(@Field("repairman_id") String repairman_id);

    //接单
    @FormUrlEncoded
    @POST("server.php/V2/Repair/receiveOrder")
    Call<BaseResponse> receiveOrder(@Field("order_id") String order_id,
                                    @Field("repairman_id") String repairman_id,
                                    @Field("time") String time,
                                    @Field("finish_time") String finish_time);

    //获取维修统计
    @FormUrlEncoded
    @POST("server.php/V2/Repair/getRepairRecord")
    Call<BaseResponse> getRepairRecord(@Field("repairman_id") String repairman_id);

    //评价维修人员
    @FormUrlEncoded
    @POST("server.php/V2/Repair/userAppraise")
    Call<BaseResponse> userAppraise(@Field("rec_id") String rec_id,
                                    @Field("repairman_id") String repairman_id,
                                    @Field("user_id") String user_id,
                                    @Field("star") String star,
                                    @Field("content") String content);

    /********************************************* 我的 ******************************************************************/

    //获取订单列表
    @FormUrlEncoded
    @POST("server.php/V2/Order/getOrderList")
    Call<BaseResponse> getOrderList(@Field("repairman_id") String repairman_id,
                                    @Field("order_type") String order_type,
                                    @Field("page_num") String page_num,
                                    @Field("page_count") String page_count);

    //获取订单详情
    @FormUrlEncoded
    @POST("server.php/V2/Order/getOrderInfo")
    Call<BaseResponse> getOrderInfo(@Field("repairman_id") String repairman_id,
                                    @Field("rec_id") String rec_id,
                                    @Field("order_type") String order_type);

    //获取订单详情
    @FormUrlEncoded
    @POST("server.php/V2/Order/getOrderInfo")
    Call<BaseResponse> getOrderInfo(@Field("repairman_id") String repairman_id,
                                    @Field("rec_id") String rec_id);

    //申请入驻
    @Multipart
    @POST("server.php/V2/My/applyJoin")
    Call<BaseResponse> applyJoin(@PartMap Map<String, RequestBody> params);

    //获取会员信息
    @FormUrlEncoded
    @POST("client.php/V3/My/getUserInfo")
    Call<BaseResponse> getUserInfo(@Field("user_id") String user_id);

    //获取会员账户信息
    @FormUrlEncoded
    @POST("client.php/V3/My/getUserStuffInfo")
    Call<BaseResponse> getUserStuffInfo(@Field("user_id") String user_id);

    //余额支付保证金
    @FormUrlEncoded
    @POST("server.php/V2/My/depositPay")
    Call<BaseResponse> depositPay(@Field("repairman_id") String repairman_id,
                                  @Field("payment") String payment);

    //退还保证金
    @FormUrlEncoded
    @POST("server.php/V2/My/depositRefund")
    Call<BaseResponse> depositRefund(@Field("repairman_id") String repairman_id);

    /**
     * Only repairman_id is sent. What the wallet data looks like is decided by the server and by
     * how BaseResponse is deserialized, not by this declaration. Callers must read the payload out
     * of the wrapper.
     */
    @FormUrlEncoded
    @POST("server.php/V2/My/wallet")
    Call<BaseResponse> wallet(@Field("repairman_id") String repairman_id);

    /**
     * page_num and page_count are plain strings, so callers convert numbers themselves; for
     * example, String.valueOf(2) produces page_num=2 in the body. The interface sets no defaults,
     * so a null page argument drops that field from the request entirely.
     */
    @FormUrlEncoded
    @POST("server.php/V2/My/getMessageList")
    Call<BaseResponse> getMessageList(@Field("repairman_id") String repairman_id,
                                      @Field("page_num") String page_num,
                                      @Field("page_count") String page_count);

    /**
     * region_id travels alongside repairman_id here and in changeServiceCategory below. Each of
     * the two calls is therefore made against whatever region its own argument names.
     */
    @FormUrlEncoded
    @POST("server.php/V2/My/getServiceCategory")
    Call<BaseResponse> getServiceCategory(@Field("repairman_id") String repairman_id,
                                          @Field("region_id") String region_id);

    /**
     * Reads one message by msg_id. Together with repairman_id, this is the same pair of fields
     * that delMessage sends just below.
     */
    @FormUrlEncoded
    @POST("server.php/V2/My/getMessageInfo")
    Call<BaseResponse> getMessageInfo(@Field("repairman_id") String repairman_id,
                                      @Field("msg_id") String msg_id);

    /**
     * Unlike the surrounding message calls, this one posts to the V1 path of server.php. Changing
     * the V2 prefix used elsewhere does not move this endpoint.
     */
    @FormUrlEncoded
    @POST("server.php/V1/My/delMessage")
    Call<BaseResponse> delMessage(@Field("repairman_id") String repairman_id,
                                  @Field("msg_id") String msg_id);

    /**
     * Parameterless like getCityList, so the POST carries an empty body. Which articles are
     * returned is decided entirely on the server side.
     */
    @POST("server.php/V2/Article/getIndexArticleList")
    Call<BaseResponse> getIndexArticleList();

    @POST("server.php/V2/Article/getArticleCatList")
    Call<BaseResponse> getArticleCatList();

    /**
     * Sends cat_id plus the page_num/page_count pair as three separate form fields. Their
     * declaration order does not change how the server parses a form body.
     */
    @FormUrlEncoded
    @POST("server.php/V2/Article/getArticleList")
    Call<BaseResponse> getArticleList(@Field("cat_id") String cat_id,
                                      @Field("page_num") String page_num,
                                      @Field("page_count") String page_count);

    /**
     * A single-field lookup. An empty string is still sent as article_id= with no value, whereas
     * null omits the field completely.
     */
    @FormUrlEncoded
    @POST("server.php/V2/Article/getArticleInfo")
    Call<BaseResponse> getArticleInfo(@Field("article_id") String article_id);

    /**
     * cat_ids is one String field, so several category ids must be joined into a single value by
     * the caller before the call. Retrofit only repeats a form field when the parameter is an
     * Iterable or an array, which this one is not.
     */
    @FormUrlEncoded
    @POST("server.php/V2/My/changeServiceCategory")
    Call<BaseResponse> changeServiceCategory(@Field("repairman_id") String repairman_id,
                                             @Field("region_id") String region_id,
                                             @Field("cat_ids") String cat_ids);

    //获取维修工列表
    @FormUrlEncoded
    @POST("server.php/V2/Repair/getRepairmanList")
    Call<BaseResponse> getRepairmanList(@Field("repairman_id") String repairman_id,
                                        @Field("page_num") String page_num,
                                        @Field("page_count") String page_count);

    //获取银行卡列表
    @FormUrlEncoded
    @POST("server.php/V2/My/getBankCardList")
    Call<BaseResponse> getBankCardList(@Field("repairman_id") String repairman_id,
                                       @Field("page_num") String page_num,
                                       @Field("page_count") String page_count);

    //快速搜索分类列表
    @FormUrlEncoded
    @POST("server.php/V2/Repair/getCategoryList")
    Call<BaseResponse> getCategoryList(@Field("repairman_id") String repairman_id,
                                       @Field("cat_id") String cat_id,
                                       @Field("keyword") String keyword);

    //搜索分类
    @FormUrlEncoded
    @POST("client.php/V3/Repair/catSearch")
    Call<BaseResponse> catSearch(@Field("keyword") String keyword,
                                 @Field("region_id") String region_id);

    /**
     * The Java name differs from the path's last segment, so it does not clash with the server.php
     * getCategoryList above, which also has different parameters. Retrofit routes by the
     * annotation path, not by the method name.
     */
    @FormUrlEncoded
    @POST("client.php/V3/Install/getCategoryList")
    Call<BaseResponse> getInstallCategoryList(@Field("cat_id") String cat_id);

    /**
     * The first parameter is named type but is sent under the key user_id, so whatever is passed
     * first is the value the server receives as user_id. img_list is a single string, so several
     * image references have to be combined into one value before the call.
     */
    @FormUrlEncoded
    @POST("client.php/V3/My/stuffAdd")
    Call<BaseResponse> stuffAdd(@Field("user_id") String type,
                                @Field("name") String name,
                                @Field("params") String params,
                                @Field("remark") String remark,
                                @Field("repairman_id") String repairman_id,
                                @Field("img_list") String img_list);

    /**
     * Maps the parameter named type to user_id, as stuffAdd does. stuff_id selects the record to
     * edit. The other fields mirror stuffAdd, except that repairman_id is not sent here.
     */
    @FormUrlEncoded
    @POST("client.php/V3/My/stuffEdit")
    Call<BaseResponse> stuffEdit(@Field("user_id") String type,
                                 @Field("stuff_id") String stuff_id,
                                 @Field("name") String name,
                                 @Field("params") String params,
                                 @Field("remark") String remark,
                                 @Field("img_list") String img_list);

    /**
     * Fetches one record by stuff_id, again sending the first argument under the key user_id.
     */
    @FormUrlEncoded
    @POST("client.php/V3/My/stuffInfo")
    Call<BaseResponse> stuffInfo(@Field("user_id") String type,
                                 @Field("stuff_id") String stuff_id);

    /**
     * Deletes by the same user_id and stuff_id pair that stuffInfo reads. The returned Call's
     * response is the only signal of whether the delete took effect.
     */
    @FormUrlEncoded
    @POST("client.php/V3/My/stuffDel")
    Call<BaseResponse> stuffDel(@Field("user_id") String type,
                                @Field("stuff_id") String stuff_id);

    /**
     * A paged listing keyed by user_id. As in the other stuff calls, the first parameter, named
     * type, carries that value.
     */
    @FormUrlEncoded
    @POST("client.php/V3/My/stuffList")
    Call<BaseResponse> stuffList(@Field("user_id") String type,
                                 @Field("page_num") String page_num,
                                 @Field("page_count") String page_count);

    //上传图片
    @Multipart
    @POST("client.php/V3/My/upload")
    Call<BaseResponse> upload(@PartMap Map<String, RequestBody> params);

    /**
     * Four form fields create a card. The card number travels as a String, so leading zeros and
     * long digit runs reach the server exactly as typed instead of passing through a numeric type.
     */
    @FormUrlEncoded
    @POST("server.php/V2/My/addBankCard")
    Call<BaseResponse> addBankCard(@Field("repairman_id") String repairman_id,
                                   @Field("user_name") String user_name,
                                   @Field("bank_name") String bank_name,
                                   @Field("card_number") String card_number);

    /**
     * Takes the same fields as addBankCard plus card_id, which selects the card to change.
     * editBankCard, getBankCardInfo and delBankCard all address a card by the repairman_id and
     * card_id pair.
     */
    @FormUrlEncoded
    @POST("server.php/V2/My/editBankCard")
    Call<BaseResponse> editBankCard(@Field("repairman_id") String repairman_id,
                                    @Field("card_id") String card_id,
                                    @Field("user_name") String user_name,
                                    @Field("bank_name") String bank_name,
                                    @Field("card_number") String card_number);

    /**
     * Reads one card by the repairman_id and card_id pair, the same key that the edit and delete
     * calls use.
     */
    @FormUrlEncoded
    @POST("server.php/V2/My/getBankCardInfo")
    Call<BaseResponse> getBankCardInfo(@Field("repairman_id") String repairman_id,
                                       @Field("card_id") String card_id);

    /**
     * Deletes by the same pair. A Call cannot be executed twice, so retrying after a failure needs
     * call.clone() or a fresh call to this method.
     */
    @FormUrlEncoded
    @POST("server.php/V2/My/delBankCard")
    Call<BaseResponse> delBankCard(@Field("repairman_id") String repairman_id,
                                   @Field("card_id") String card_id);

    /**
     * Paged wallet history, using the page_num and page_count strings like the other list calls.
     * The interface sets no defaults for either.
     */
    @FormUrlEncoded
    @POST("server.php/V2/My/getWalletDetailList")
    Call<BaseResponse> getWalletDetailList(@Field("repairman_id") String repairman_id,
                                           @Field("page_num") String page_num,
                                           @Field("page_count") String page_count);

    /**
     * Reads one wallet entry. Its key is sent as the bare form field id, alongside repairman_id.
     */
    @FormUrlEncoded
    @POST("server.php/V2/My/getWalletDetailInfo")
    Call<BaseResponse> getWalletDetailInfo(@Field("repairman_id") String repairman_id,
                                           @Field("id") String id);

    //接单配送员同意取货
    @FormUrlEncoded
    @POST("server.php/V2/Order/takeGoods")
    Call<BaseResponse> takeGoods(@Field("repairman_id") String type,
                                 @Field("shop_order_id") String shop_order_id);
}
