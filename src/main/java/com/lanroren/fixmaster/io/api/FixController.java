/*
 * Wraps a set of server requests behind static methods: each public method takes plain strings or
 * a bean, passes them to the matching method of a Retrofit-created FixApi, and enqueues the
 * resulting Call, so the request runs asynchronously and the method returns at once. Results reach
 * the caller only through the RetrofitListener it supplies, which the shared getCallback adapter
 * calls with onSuccess for HTTP 2xx responses and onError otherwise. One FixApi instance is
 * created lazily from two base URLs read at first use, and every method shares it. finishRepair,
 * applyJoin and upload instead build a map of multipart bodies, whose keys name the form fields
 * and, for images, also carry the file name.
 */
package com.lanroren.fixmaster.io.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lanroren.fixmaster.io.RetrofitHelper;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.FinishRepairBean;
import com.lanroren.fixmaster.model.bean.LoginBean;
import com.lanroren.fixmaster.utils.FileUtils;
import com.lanroren.fixmaster.utils.ImageUtil;
import com.lanroren.fixmaster.utils.LogUtils;
import com.lanroren.fixmaster.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no instance state; every member is static, so callers use the class directly and all
 * requests share one FixApi and one TAG.
 */
public class FixController {

    public static final String BASE_URL = "http://203.0.113.10/maintain/server.php/";
    /**
     * These base URLs are public and non-final, but BASE_URL_PHP and BASE_URL_IP are read only
     * once, when FixApiSingleton initializes, so reassigning them after the first request does not
     * change where the shared FixApi sends requests.
     */
    public static String BASE_URL_PHP = "https://api.repair-service.example/maintain/";
    public static String BASE_URL_SHOP_PHP = "https://api.repair-service.example/maintainMall/";
    public static String BASE_URL_IP = "http://203.0.113.20/maintain/";
    public static String BASE_URL_SHOP_IP = "http://203.0.113.20/maintainMall/";
    /**
     * Tag used by Log, LogUtils and the failure branch of the shared callback, so every request's
     * log lines can be filtered together.
     */
    private static final String TAG = "FixController";


    /**
     * Initialization-on-demand holder: the JVM initializes this nested class on the first access
     * to sInstance, which is the first getFixApi call, so the Retrofit instance is built lazily
     * and exactly once, even if several threads make their first request at the same time.
     */
    private static class FixApiSingleton {
        /**
         * newRetrofit receives the domain-based URL first and the IP-based one second, and create
         * then builds the FixApi proxy whose methods return Call objects.
         */
        private static FixApi sInstance = RetrofitHelper.newRetrofit(BASE_URL_PHP, BASE_URL_IP).create(FixApi.class);
    }

    /**
     * Every public method reaches the network through this accessor. The first call triggers the
     * holder's initialization, so any exception thrown while building Retrofit surfaces at that
     * point.
     */
    private static FixApi getFixApi() {
        return FixApiSingleton.sInstance;
    }

    /**
     * Builds a fresh adapter per request that turns Retrofit's two outcomes into the listener's
     * success/error pair. The listener must not be null, because every branch dereferences it.
     */
    @NonNull
    private static Callback<BaseResponse> getCallback(final RetrofitListener<BaseResponse> retrofitListener) {
        return new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // isSuccessful is true for HTTP codes 200 to 299, and body() then holds the
                // converted BaseResponse. Any 2xx reply reaches onSuccess whatever its content, so
                // the listener must check the body for an application-level failure.
                if (response.isSuccessful()) {
                    retrofitListener.onSuccess(response.body());
                } else {
                    // For a non-2xx code such as 404 or 500, only the HTTP reason phrase reaches
                    // the listener. The error body is not read here.
                    retrofitListener.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable e) {
                ToastUtils.show("请求失败：服务器存在未知错误！");
                LogUtils.e(TAG, e.getMessage());
                e.printStackTrace();
                retrofitListener.onError(e.getMessage());
            }
        };
    }

    /**
     * @param loginBean         实体类（phone、nationCode、checkCode）
     * @param retrofitListener
     */
    public static void login(LoginBean loginBean, RetrofitListener<BaseResponse> retrofitListener) {
        // Reads phone number, nation code and check code from the bean and sends them as separate
        // arguments. The bean must not be null.
        Call<BaseResponse> call = getFixApi().login(loginBean.getPhoneNum(), loginBean.getNationCode(), loginBean.getCheckCode());
        call.enqueue(getCallback(retrofitListener));
    }

    /**
     * @param loginBean         实体类（phone、nationCode）
     * @param retrofitListener
     */
    public static void getVerificationCode(LoginBean loginBean, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getVerificationCode: ");
        // Uses the same bean type as login but reads only the phone number and nation code, so the
        // check code does not need to be filled in at this step.
        Call<BaseResponse> call = getFixApi().getVerificationCode(loginBean.getPhoneNum(), loginBean.getNationCode());
        call.enqueue(getCallback(retrofitListener));
    }

    public static void checkBinding(LoginBean loginBean, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "checkBinding: ");
        // Reads only type and auth_user_id from the LoginBean. Its phone fields are ignored here.
        Call<BaseResponse> call = getFixApi().checkBinding(loginBean.getType(), loginBean.getAuth_user_id());
        call.enqueue(getCallback(retrofitListener));
    }

    public static void mobileBinding(LoginBean loginBean, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "mobileBinding: ");
        // Sends type and user info together with phone, nation code and check code in one request,
        // so the bean must carry all five before this call.
        Call<BaseResponse> call = getFixApi().mobileBinding(loginBean.getType(), loginBean.getPhoneNum(),
                loginBean.getNationCode(), loginBean.getCheckCode(), loginBean.getUser_info());
        call.enqueue(getCallback(retrofitListener));
    }
    /********************维修师傅********************/

    public static void getRepairRecord(String repairman_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getRepairRecord: ");
        // Like every wrapper below, this builds the Call and enqueues it without returning
        // anything; the outcome arrives later on retrofitListener through getCallback.
        Call<BaseResponse> call = getFixApi().getRepairRecord(repairman_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getRepairOrderList(String repairman_id, String pay_status, String page, String num, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getRepairOrderList: ");
        // All four arguments are Strings and are forwarded by position. A swapped page and num
        // compiles without error, so the order must match FixApi.getRepairOrderList.
        Call<BaseResponse> call = getFixApi().getRepairOrderList(repairman_id, pay_status, page, num);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void updateOrderStatus(String rec_id, String pay_status, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "updateOrderStatus: ");
        // pay_status is forwarded exactly as given. No value is checked here, so the caller
        // decides which status codes are sent.
        Call<BaseResponse> call = getFixApi().updateOrderStatus(rec_id, pay_status);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void transferOrder(String rec_id, String transfer_master_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "transferOrder: ");
        // Forwards the order id and the id of the receiving master in that order. Both are
        // Strings, so a swap is not caught at compile time.
        Call<BaseResponse> call = getFixApi().transferOrder(rec_id, transfer_master_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void receiveOrder(String rec_id, String repairman_id, String longitude, String latitude, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "receiveOrder: ");
        // Coordinates travel as strings, unchanged, so their precision and format are whatever the
        // caller produced.
        Call<BaseResponse> call = getFixApi().receiveOrder(rec_id, repairman_id, longitude, latitude);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getMessageList(String user_id, String page, String num, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getMessageList: ");
        // Paged like the other list calls: page first, then num, both as strings.
        Call<BaseResponse> call = getFixApi().getMessageList(user_id, page, num);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getMessageInfo(String user_id, String message_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getMessageInfo: ");
        // getMessageInfo and delMessage below take the same (user_id, message_id) pair and differ
        // only in the FixApi method they call.
        Call<BaseResponse> call = getFixApi().getMessageInfo(user_id, message_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void delMessage(String user_id, String message_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "delMessage: ");
        Call<BaseResponse> call = getFixApi().delMessage(user_id, message_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void index(String repairman_id, String city_id, String longitude, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "index: ");
        // Sends repairman_id, city_id and longitude in that order. No latitude is passed by this
        // wrapper.
        Call<BaseResponse> call = getFixApi().index(repairman_id, city_id, longitude);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getDefaultMaterial(String repairman_id, String cat_id, String page, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getDefaultMaterial: ");
        // Paging here uses page alone; unlike most list calls, no num argument is passed.
        Call<BaseResponse> call = getFixApi().getDefaultMaterial(repairman_id, cat_id, page);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void hasUnreadMsg(String user_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "hasUnreadMsg: ");
        // Takes only the user id. What the response means is left to the listener.
        Call<BaseResponse> call = getFixApi().hasUnreadMsg(user_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void userAppraise(String rec_id, String content, String point, String user_id, String pics, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "userAppraise: ");
        // pics is sent as one string field rather than as file parts, unlike finishRepair, which
        // attaches the image files themselves.
        Call<BaseResponse> call = getFixApi().userAppraise(rec_id, content, point, user_id, pics);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void finishRepair(FinishRepairBean finishRepairBean, RetrofitListener<BaseResponse> retrofitListener) {
        // Builds one multipart request from the bean: five text fields plus one image part per
        // path in getImages(). Each image goes through FileUtils.rename and
        // ImageUtil.compressBitmap before it is attached.
        Log.d(TAG, "finishRepair: longitude "+finishRepairBean.getLongitude());
        Log.d(TAG, "finishRepair: latitude "+finishRepairBean.getLatitude());
        // Every field becomes its own text/plain part, and the map key is the form field name the
        // part carries.
        Map<String, RequestBody> maps = new HashMap<>();
        String statusText = "text/plain";
        // With no charset in "text/plain", OkHttp encodes each string value as UTF-8.
        RequestBody repairman_id = RequestBody.create(MediaType.parse(statusText), finishRepairBean.getRepairman_id());
        RequestBody rec_id = RequestBody.create(MediaType.parse(statusText), finishRepairBean.getRec_id());
        RequestBody longitude = RequestBody.create(MediaType.parse(statusText), finishRepairBean.getLongitude());
        RequestBody latitude = RequestBody.create(MediaType.parse(statusText), finishRepairBean.getLatitude());
        RequestBody repairman_ids = RequestBody.create(MediaType.parse(statusText), finishRepairBean.getRepairman_ids());
        maps.put("repairman_id", repairman_id);
        maps.put("rec_id", rec_id);
        maps.put("longitude", longitude);
        maps.put("latitude", latitude);
        maps.put("repairman_ids", repairman_ids);
        // Logs the whole bean as JSON, including the image paths, before any file is touched.
        LogUtils.d(TAG, new Gson().toJson(finishRepairBean));

        // getImages() must not be null, since size() is called on it. An empty list sends only the
        // five text parts. Numbering starts at 1, so three paths yield the keys img1, img2 and
        // img3.
        for (int i = 0; i < finishRepairBean.getImages().size(); i++) {
            String filePath = finishRepairBean.getImages().get(i);
            // The original path stays the compression input, while the File from FileUtils.rename
            // is what is actually uploaded.
            File file = FileUtils.rename(filePath);
            LogUtils.d(TAG, "img1:" + finishRepairBean.getImages().get(i));
            //压缩图片
            try {
                // If compression throws, the exception is printed and the loop goes on to attach
                // that same file, so the part carries whatever the file holds when the request is
                // written.
                ImageUtil.compressBitmap(filePath, file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String statusImg = "image/jpeg";
            // OkHttp's file body reads the file only when the request body is written, not here,
            // so the file must still exist when the enqueued call runs.
            RequestBody pic = RequestBody.create(MediaType.parse(statusImg), file);
            // The key embeds a filename in the part header. For example, key img1";
            // filename="a.jpg, written into form-data; name="<key>", becomes name="img1";
            // filename="a.jpg", which marks the part as a file upload.
            maps.put("img" + (i + 1) + "\"; filename=\"" + file.getName(), pic);
        }

        // The parts go out in HashMap iteration order, not insertion order, so the server has to
        // identify each part by name.
        Call<BaseResponse> call = getFixApi().finishRepair(maps);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getOrderUserInfo(String rec_id, String repairman_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getOrderUserInfo: ");
        Call<BaseResponse> call = getFixApi().getOrderUserInfo(rec_id, repairman_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void updateReceiveStatus(String repairman_id, String rec_id, String pay_status, String pay_code, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "updateReceiveStatus: ");
        Call<BaseResponse> call = getFixApi().updateReceiveStatus(repairman_id, rec_id, pay_status, pay_code);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void confirmQuote(String rec_id, String repairman_id, String repair_time, String repair_finish_time, String materialInfo,
                                    String delivery_fee, String extra_fee, String remark, String toolInfo, String repairman_num, String onceFee, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "confirmQuote:rec_id "+rec_id);
        Log.d(TAG, "confirmQuote:repairman_id "+repairman_id);
		Log.d(TAG, "confirmQuote:repair_time "+repair_time);
		Log.d(TAG, "confirmQuote:repair_finish_time "+repair_finish_time);
		Log.d(TAG, "confirmQuote:material_info "+materialInfo);
		Log.d(TAG, "confirmQuote:delivery_fee "+delivery_fee);
		Log.d(TAG, "confirmQuote:extra_fee "+extra_fee);
		Log.d(TAG, "confirmQuote:remark "+remark);
		Log.d(TAG, "confirmQuote:tool_info "+toolInfo);
		Log.d(TAG, "confirmQuote:repairman_num "+repairman_num);
        // Eleven String arguments are forwarded by position. Their order must match
        // FixApi.confirmQuote, because the compiler cannot catch two transposed values.
        // materialInfo and toolInfo are sent as single strings in whatever encoding the caller
        // built.
        Call<BaseResponse> call = getFixApi().confirmQuote(rec_id, repairman_id, repair_time, repair_finish_time, materialInfo,
                delivery_fee, extra_fee, remark, toolInfo, repairman_num,onceFee);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getOrderInfo(String rec_id, String repairman_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getOrderInfo: ");
        // This two-argument form and the three-argument form below call different FixApi
        // overloads. The extra option value is forwarded unchanged.
        Call<BaseResponse> call = getFixApi().getOrderInfo(rec_id, repairman_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getOrderInfo(String rec_id, String repairman_id, String option, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getOrderInfo: ");
        Call<BaseResponse> call = getFixApi().getOrderInfo(rec_id, repairman_id, option);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getOrderTimeList(String repairman_id,
                                        RetrofitListener<BaseResponse> retrofitListener) {
        // Behaves like the other wrappers but writes no debug log line before enqueueing.
        Call<BaseResponse> call = getFixApi().getOrderTimeList(repairman_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getOrderList(String repairman_id, String pay_status, String page,
                                    String num, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getOrderList: ");
        // Same argument shape as getRepairOrderList but calls the separate FixApi.getOrderList
        // endpoint.
        Call<BaseResponse> call = getFixApi().getOrderList(repairman_id, pay_status, page, num);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getReceiveRecord(String repairman_id,
                                        RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getReceiveRecord: ");
        Call<BaseResponse> call = getFixApi().getReceiveRecord(repairman_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getWalletDetailList(String repairman_id, String page, String num,
                                           RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getWalletDetailList: ");
        Call<BaseResponse> call = getFixApi().getWalletDetailList(repairman_id, page, num);
        // Paged with page then num, both forwarded as strings.
        call.enqueue(getCallback(retrofitListener));
    }

    public static void applyWithdraw(String repairman_id, String card_id, String money,
                                     RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "applyWithdraw: ");
        // money is passed as a string without parsing, so its format, decimal places included, is
        // decided by the caller.
        Call<BaseResponse> call = getFixApi().applyWithdraw(repairman_id, card_id, money);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void depositRefund(String repairman_id,
                                     RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "depositRefund: ");
        Call<BaseResponse> call = getFixApi().depositRefund(repairman_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void depositPay(String repairman_id, String code,
                                  RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "depositPay: ");
        // code is forwarded together with repairman_id as given. No check happens here.
        Call<BaseResponse> call = getFixApi().depositPay(repairman_id, code);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void wallet(String repairman_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "wallet: ");
        Call<BaseResponse> call = getFixApi().wallet(repairman_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getWalletDetailInfo(String repairman_id, String detail_id,
                                           RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getWalletDetailInfo: ");
        Call<BaseResponse> call = getFixApi().getWalletDetailInfo(repairman_id, detail_id);
        call.enqueue(getCallback(retrofitListener));
    }

    /**
     * Builds one multipart application request from nine text fields, up to two single images, two
     * numbered image lists, and the region and category fields, then enqueues it with the given
     * listener.
     */
    public static void applyJoin(String repairman_id,String role_type, String repairman_name, String id_number, String id_date_expired, String id_effective_date,
                                 String staff_date_expired, String staff_effective_date, String year,
                                 List<String> repairImgPaths, String cardPath, String workPermitPath, List<String> workCertPath,
                                 String region_id,String cat_id, RetrofitListener<BaseResponse> llistener) {

        Map<String, RequestBody> maps = new HashMap<>();
        String statusText = "text/plain";
        RequestBody repairman_id_requestBody = RequestBody.create(MediaType.parse(statusText), repairman_id);
        RequestBody role_type_requestBody = RequestBody.create(MediaType.parse(statusText), role_type);
        RequestBody repairman_name_requestBody = RequestBody.create(MediaType.parse(statusText), repairman_name);
        RequestBody id_number_requestBody = RequestBody.create(MediaType.parse(statusText), id_number);
        RequestBody id_date_expired_requestBody = RequestBody.create(MediaType.parse(statusText), id_date_expired);
        RequestBody id_effective_date_requestBody = RequestBody.create(MediaType.parse(statusText), id_effective_date);
        RequestBody staff_date_expired_requestBody = RequestBody.create(MediaType.parse(statusText), staff_date_expired);
        RequestBody staff_effective_date_requestBody = RequestBody.create(MediaType.parse(statusText), staff_effective_date);
        RequestBody year_requestBody = RequestBody.create(MediaType.parse(statusText), year);
        // Several form names differ from the parameter names: role_type goes out as role,
        // id_number as id_card, the two id dates as id_card_time1 and id_card_time2, the staff
        // dates as staff_card_time1 and staff_card_time2, and year as experience. These keys form
        // the contract with the server, so renaming a parameter must not change them.
        maps.put("repairman_id", repairman_id_requestBody);
        maps.put("role", role_type_requestBody);
        maps.put("repairman_name", repairman_name_requestBody);
        maps.put("id_card", id_number_requestBody);
        maps.put("id_card_time1", id_date_expired_requestBody);
        maps.put("id_card_time2", id_effective_date_requestBody);
        maps.put("staff_card_time1", staff_date_expired_requestBody);
        maps.put("staff_card_time2", staff_effective_date_requestBody);
        maps.put("experience", year_requestBody);

        Log.d(TAG, "applyJoin: ");
        // TextUtils.isEmpty is true for both null and "", so without a card path the personal_img
        // part is simply left out. The key carries no index because there is at most one such
        // image.
        if (!TextUtils.isEmpty(cardPath)) {
            File file = new File(cardPath);
            String statusImg = "image/jpeg";
            RequestBody pic = RequestBody.create(MediaType.parse(statusImg), file);
            Log.d(TAG, "applyJoin: savePic personal_img "+file.length());
            maps.put("personal_img" + "\"; filename=\"" + file.getName(), pic);
        }
        // staff_card_img follows the same rule: it is added only for a non-empty path and uses the
        // same embedded-filename key form.
        if (!TextUtils.isEmpty(workPermitPath)) {
            File file = new File(workPermitPath);
            String statusImg = "image/jpeg";
            RequestBody pic = RequestBody.create(MediaType.parse(statusImg), file);
            Log.d(TAG, "applyJoin: savePic staff_card_img "+file.length());
            maps.put("staff_card_img" + "\"; filename=\"" + file.getName(), pic);
        }
        // This method-scope statusImg serves both loops below. The two earlier declarations were
        // local to their if blocks.
        String statusImg = "image/jpeg";

        // workCertPath must not be null. Its files become certificate_img1 to certificate_imgN.
        // File.length() returns 0 for a missing file, so a logged length of 0 points to a bad or
        // empty path.
        for (int i = 0; i < workCertPath.size(); i++) {
            File file = new File(workCertPath.get(i));
            Log.d(TAG, "applyJoin: savePic certificate_img "+file.length());
            RequestBody pic = RequestBody.create(MediaType.parse(statusImg), file);
            String keyA = "certificate_img" + (i + 1) + "\"; filename=\"" + file.getName();
            maps.put(keyA, pic);
        }
        // repairImgPaths must not be null and is sent under id_card_img keys, not under a
        // repair-named key. For example, two paths give id_card_img1 and id_card_img2.
        for (int i = 0; i < repairImgPaths.size(); i++) {
            File file = new File(repairImgPaths.get(i));
            Log.d(TAG, "applyJoin: savePic id_card_img "+file.length());
            RequestBody pic = RequestBody.create(MediaType.parse(statusImg), file);
            String keyA = "id_card_img" + (i + 1) + "\"; filename=\"" + file.getName();
            maps.put(keyA, pic);
        }
        // region_id and cat_id are added last. cat_id goes out under the plural key cat_ids as one
        // string, so several categories must already be encoded in that string by the caller.
        RequestBody region_id_requestBody = RequestBody.create(MediaType.parse(statusText), region_id);
        RequestBody cat_id_id_requestBody = RequestBody.create(MediaType.parse(statusText), cat_id);
        maps.put("region_id", region_id_requestBody);
        maps.put("cat_ids", cat_id_id_requestBody);
        // One request carries all text and image parts. As in finishRepair, the server reads them
        // by name, since HashMap order is not insertion order.
        Call<BaseResponse> call = getFixApi().applyJoin(maps);
        call.enqueue(getCallback(llistener));
    }

    public static void stuffAdd(String repairman_id, String stuff_name, String stuff_price, String stuff_unit,
                                String stuff_category, String collection, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "stuffAdd: ");
        // Six strings are forwarded by position, including stuff_category, which stuffEdit does
        // not send.
        Call<BaseResponse> call = getFixApi().stuffAdd(repairman_id, stuff_name, stuff_price, stuff_unit, stuff_category, collection);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void stuffEdit(String repairman_id, String stuff_id, String stuff_name, String stuff_price, String stuff_unit,
                                 String collection, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "stuffEdit: ");
        // Unlike stuffAdd, this takes a stuff_id to name the edited item and sends no category.
        Call<BaseResponse> call = getFixApi().stuffEdit(repairman_id, stuff_id, stuff_name, stuff_price, stuff_unit, collection);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void stuffInfo(String stuff_id, String repairman_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "stuffInfo: ");
        Call<BaseResponse> call = getFixApi().stuffInfo(stuff_id, repairman_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void upload(List<String> repairImgPaths,
                              RetrofitListener<BaseResponse> llistener) {
        Log.d(TAG, "upload: ");
        // Only image parts are built: the files are numbered img1 to imgN and attached as they
        // are, without the rename and compression that finishRepair applies. An empty list
        // produces a map with no parts.
        Map<String, RequestBody> maps = new HashMap<>();
        String statusImg = "image/jpeg";
        for (int i = 0; i < repairImgPaths.size(); i++) {
            File file = new File(repairImgPaths.get(i));
            RequestBody pic = RequestBody.create(MediaType.parse(statusImg), file);
            String keyA = "img" + (i + 1) + "\"; filename=\"" + file.getName();
            maps.put(keyA, pic);
        }
        Call<BaseResponse> call = getFixApi().upload(maps);
        call.enqueue(getCallback(llistener));
    }

    public static void materialSearch(String repairman_id, String keywords, String page, String num, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "materialSearch: ");
        // Search uses keywords plus the usual page and num strings.
        Call<BaseResponse> call = getFixApi().materialSearch(repairman_id, keywords, page, num);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getUserInfo(String repairman_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getUserInfo: ");
        Call<BaseResponse> call = getFixApi().getUserInfo(repairman_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getGoodsInfo(String goods_id, String repairman_id, String city_id, String page, String num, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getGoodsInfo: ");
        // Sends five strings in the order goods_id, repairman_id, city_id, page, num.
        Call<BaseResponse> call = getFixApi().getGoodsInfo(goods_id, repairman_id, city_id, page, num);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void deliveryOrderInfo(String repairman_id, String rec_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "deliveryOrderInfo: ");
        Call<BaseResponse> call = getFixApi().deliveryOrderInfo(repairman_id, rec_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void takeGoods(String repairman_id, String rec_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "takeGoods: ");
        // takeGoods and finishDelivery take the same (repairman_id, rec_id) pair, and
        // deliveryOrderInfo above does too. They differ only in which FixApi method they call.
        Call<BaseResponse> call = getFixApi().takeGoods(repairman_id, rec_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void finishDelivery(String repairman_id, String rec_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "finishDelivery: ");
        Call<BaseResponse> call = getFixApi().finishDelivery(repairman_id, rec_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getRepairPlan(String repairman_id,String rec_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getRepairPlan: ");
        Call<BaseResponse> call = getFixApi().getRepairPlan(repairman_id,rec_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getDeliveryOrderList(String repairman_id, String delivery_status, String page, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getDeliveryOrderList: ");
        // Paged by page only, filtered by delivery_status, and forwarded unchanged.
        Call<BaseResponse> call = getFixApi().getDeliveryOrderList(repairman_id, delivery_status, page);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getCardMaterial(String repairman_id, String rec_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getCardMaterial: ");
        Call<BaseResponse> call = getFixApi().getCardMaterial(repairman_id, rec_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getDeliveryList(RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getDeliveryList: ");
        // Takes no arguments, so every caller gets the same request.
        Call<BaseResponse> call = getFixApi().getDeliveryList();
        call.enqueue(getCallback(retrofitListener));
    }

    public static void stuffList(String repairman_id, String page, String num, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "stuffList: ");
        Call<BaseResponse> call = getFixApi().stuffList(repairman_id, page, num);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void stuffDel(String repairman_id, String stuff_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "stuffDel: ");
        // Removes by stuff_id, with repairman_id forwarded first in the same order as the FixApi
        // method.
        Call<BaseResponse> call = getFixApi().stuffDel(repairman_id, stuff_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getUserStuffInfo(String stuff_cat_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getUserStuffInfo: ");
        Call<BaseResponse> call = getFixApi().getUserStuffInfo(stuff_cat_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getRepairmanList(String user_id, String longitude, String latitude, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getRepairmanList: ");
        // Coordinates are forwarded as strings, as in receiveOrder.
        Call<BaseResponse> call = getFixApi().getRepairmanList(user_id, longitude, latitude);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getServicesPhone(RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getServicesPhone: ");
        Call<BaseResponse> call = getFixApi().getServicesPhone();
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getLooperOrderList(String repairman_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getLooperOrderList: ");
        Call<BaseResponse> call = getFixApi().getLooperOrderList(repairman_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getVersion(String type, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getVersion: ");
        // type is the only argument, and the caller chooses its value.
        Call<BaseResponse> call = getFixApi().getVersion(type);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getInviteCode(String repairman_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getInviteCode: ");
        Call<BaseResponse> call = getFixApi().getInviteCode(repairman_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getServiceCategory(String repairman_id, String city_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getServiceCategory: ");
        Call<BaseResponse> call = getFixApi().getServiceCategory(repairman_id, city_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getCityList(RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getCityList: ");
        Call<BaseResponse> call = getFixApi().getCityList();
        call.enqueue(getCallback(retrofitListener));
    }

    public static void changeServiceCategory(String repairman_id, String region_id, String cat_ids,
                                             RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "changeServiceCategory: ");
        // cat_ids is one string, like the cat_ids field in applyJoin, so a list of categories must
        // already be encoded by the caller.
        Call<BaseResponse> call = getFixApi().changeServiceCategory(repairman_id, region_id, cat_ids);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getGoodsCategoryList(String catId,String repairman_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getGoodsCategoryList: ");
        Call<BaseResponse> call = getFixApi().getGoodsCategoryList(catId,repairman_id);
        call.enqueue(getCallback(retrofitListener));
    }
    public static void getCategoryList(String catId,String repairman_id,String city_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getCategoryList: ");
        // Same as getGoodsCategoryList plus a city_id argument, and it calls a different FixApi
        // method.
        Call<BaseResponse> call = getFixApi().getCategoryList(catId,repairman_id,city_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getGoodsListByCatId(String catId,String repairman_id, String page,String num, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getGoodsListByCatId: ");
        // Paged by page and num after catId and repairman_id.
        Call<BaseResponse> call = getFixApi().getGoodsListByCatId(catId, repairman_id, page,num);
        call.enqueue(getCallback(retrofitListener));
    }
    public static void getInstallCategoryList(String repairman_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getInstallCategoryList: ");
        Call<BaseResponse> call = getFixApi().getInstallCategoryList(repairman_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void catSearch(String keywords, String city_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "catSearch: ");
        Call<BaseResponse> call = getFixApi().catSearch(keywords, city_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void goodsSearch(String keywords, String parent_id, String user_id, String city_id, String page, String num,
                                   RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "goodsSearch: ");
        // Six strings are forwarded by position, ending with the page and num pair.
        Call<BaseResponse> call = getFixApi().goodsSearch(keywords, parent_id, user_id, city_id, page, num);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getArticleCatList(RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getArticleCatList: ");
        Call<BaseResponse> call = getFixApi().getArticleCatList();
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getArticleList(String cat_id, String page, String num,
                                      RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getArticleList: ");
        // Category id comes first, then page and num.
        Call<BaseResponse> call = getFixApi().getArticleList(cat_id, page, num);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getIndexArticleList(RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getIndexArticleList: ");
        Call<BaseResponse> call = getFixApi().getIndexArticleList();
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getArticleInfo(String article_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getArticleInfo: ");
        Call<BaseResponse> call = getFixApi().getArticleInfo(article_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void addBankCard(String repairman_id, String bank_name, String card_code, String card_owner,
                                   RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "addBankCard: ");
        // The four card fields are forwarded as plain strings. editBankCard below adds card_id as
        // its second argument.
        Call<BaseResponse> call = getFixApi().addBankCard(repairman_id, bank_name, card_code, card_owner);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void editBankCard(String repairman_id, String card_id, String bank_name, String card_code,
                                    String card_owner, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "editBankCard: ");
        Call<BaseResponse> call = getFixApi().editBankCard(repairman_id, card_id, bank_name, card_code, card_owner);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getBankCardInfo(String repairman_id, String card_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getBankCardInfo: ");
        Call<BaseResponse> call = getFixApi().getBankCardInfo(repairman_id, card_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void delBankCard(String repairman_id, String card_id, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "delBankCard: ");
        Call<BaseResponse> call = getFixApi().delBankCard(repairman_id, card_id);
        call.enqueue(getCallback(retrofitListener));
    }

    public static void getBankCardList(String repairman_id, String num, String page, RetrofitListener<BaseResponse> retrofitListener) {
        Log.d(TAG, "getBankCardList: ");
        // num comes before page here, the reverse of the other paged wrappers. Both are Strings,
        // so a caller that passes them in the usual order compiles but sends swapped values.
        Call<BaseResponse> call = getFixApi().getBankCardList(repairman_id, num, page);
        call.enqueue(getCallback(retrofitListener));
    }
}
