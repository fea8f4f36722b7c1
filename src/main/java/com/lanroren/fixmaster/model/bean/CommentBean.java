package com.lanroren.fixmaster.model.bean;

import android.text.TextUtils;

import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;

/**
 * The repairman's rating of the customer of an order.
 */
public class CommentBean extends BaseBean {
    private String rec_id;
    private String repairman_id;
    private String user_id;
    private String star;
    private String content;

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public void setRepairman_id(String repairman_id) {
        this.repairman_id = repairman_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A rating needs the stars; the text may stay empty.
     */
    @Override
    public boolean check() {
        if (TextUtils.isEmpty(star)) {
            error = FixMasterApp.getStringFromId(R.string.params_fill_full);
            return false;
        }
        return true;
    }

    public void userAppraise(RetrofitListener<BaseResponse> valueCallback) {
        // FixController names its parameters (rec_id, content, point, user_id, pics) but sends
        // them in this order as rec_id, repairman_id, user_id, star, content.
        FixController.userAppraise(rec_id, repairman_id, user_id, star, content, valueCallback);
    }
}
