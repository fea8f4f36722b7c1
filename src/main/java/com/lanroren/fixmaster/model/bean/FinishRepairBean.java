package com.lanroren.fixmaster.model.bean;

import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Completion report of a repair, sent as multipart (text parts plus img1..imgN).
 */
public class FinishRepairBean extends BaseBean {
    private String rec_id;
    private String repairman_id;
    private String longitude;
    private String latitude;
    /**
     * Comma-separated ids of the assistants, empty for none.
     */
    private String repairman_ids;
    /**
     * Paths of the photos on the device.
     */
    private List<String> images = new ArrayList<>();

    /**
     * A completed repair needs at least one photo. The location is checked by the caller.
     */
    @Override
    public boolean check() {
        if (images == null || images.isEmpty()) {
            error = FixMasterApp.getStringFromId(R.string.click_upload_tip);
            return false;
        }
        return true;
    }

    public void finishRepair(RetrofitListener<BaseResponse> valueCallback) {
        FixController.finishRepair(this, valueCallback);
    }

    /**
     * The text parts can't be null, so the ids come back as "" when unset. Longitude and latitude
     * are returned as stored so the caller can tell a missing fix.
     */
    public String getRec_id() {
        return rec_id == null ? "" : rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public String getRepairman_id() {
        return repairman_id == null ? "" : repairman_id;
    }

    public void setRepairman_id(String repairman_id) {
        this.repairman_id = repairman_id;
    }

    public String getRepairman_ids() {
        return repairman_ids == null ? "" : repairman_ids;
    }

    public void setRepairman_ids(String repairman_ids) {
        this.repairman_ids = repairman_ids;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
