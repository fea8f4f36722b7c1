package com.lanroren.fixmaster.bean;

import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;

import java.util.List;

/**
 * Repair category tree: lev1 tabs, lev2 groups holding lev3 items.
 */
public class CatBean {

    private List<Lev1Bean> lev1;
    private List<Lev2Bean> lev2;

    /**
     * An empty cat_id asks for level 1, a keyword searches (the result is then a CatSearchBean).
     */
    public static void getCategoryList(String repairman_id, String cat_id, String keyword,
                                       RetrofitListener<BaseResponse> listener) {
        // FixController names these (catId, repairman_id, city_id) but sends them in this order as
        // repairman_id, cat_id, keyword.
        FixController.getCategoryList(repairman_id, cat_id, keyword, listener);
    }

    public List<Lev1Bean> getLev1() {
        return lev1;
    }

    public List<Lev2Bean> getLev2() {
        return lev2;
    }

    public static class Lev1Bean {
        private String cat_id;
        private String cat_name;

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }
    }

    public static class Lev2Bean extends Lev1Bean {
        private List<Lev3Bean> lev3;

        public List<Lev3Bean> getLev3() {
            return lev3;
        }

        public static class Lev3Bean extends Lev1Bean {
            private String cat_img;

            public String getCat_img() {
                return cat_img;
            }
        }
    }
}
