/*
 * Holds the list of orders on offer with each part kept as raw JSON. ListBean's static helpers
 * decode a part into GeTuiOfferBean's order info, the shared customer type or an image list. Every
 * helper goes through one private parse step. That step accepts the part either as nested JSON or
 * as a string holding JSON, and returns null for a missing part.
 */
package com.lanroren.fixmaster.model.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Orders currently on offer (looper getOrderList); each entry carries the parts of a
 * GeTuiOfferBean, which the parseTo* helpers turn into its types.
 */
public class OrderLooper {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String action;
        private String describe;
        /**
         * time is a long here, while GeTuiOfferBean keeps it as text.
         */
        private long time;
        /**
         * Kept as JsonElement so a part can arrive as an object, an array or a string without
         * failing the whole list.
         */
        private JsonElement order_info;
        private JsonElement user_info;
        private JsonElement images;

        public static GeTuiOfferBean.OrderInfoBean parseToOrderInfo(JsonElement json) {
            return parse(json, GeTuiOfferBean.OrderInfoBean.class);
        }

        public static OrderDetailBean.UserInfoBean parseToUserInfo(JsonElement json) {
            return parse(json, OrderDetailBean.UserInfoBean.class);
        }

        public static List<GeTuiOfferBean.ImagesBean> parseToImages(JsonElement json) {
            // The anonymous TypeToken subclass keeps the List element type, which a plain class
            // literal would lose.
            return parse(json, new TypeToken<List<GeTuiOfferBean.ImagesBean>>() {
            }.getType());
        }

        /**
         * Takes the part as a JSON object/array or as a string holding one; null stays null.
         */
        private static <T> T parse(JsonElement json, Type type) {
            if (json == null || json.isJsonNull()) {
                return null;
            }
            // A new Gson is built on each call, so no state is shared between parses.
            Gson gson = new Gson();
            // A primitive is read as a string and parsed again as JSON. For example, a string part
            // holding {"order_id":"5"} yields an OrderInfoBean whose order_id is "5". Malformed
            // text makes Gson throw.
            return json.isJsonPrimitive() ? gson.<T>fromJson(json.getAsString(), type) : gson.<T>fromJson(json, type);
        }

        public String getAction() {
            return action;
        }

        public String getDescribe() {
            return describe;
        }

        public long getTime() {
            return time;
        }

        public JsonElement getOrder_info() {
            return order_info;
        }

        public JsonElement getUser_info() {
            return user_info;
        }

        public JsonElement getImages() {
            return images;
        }
    }
}
