package com.lanroren.fixmaster.utils;

import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.io.api.FixController;

public class UrlUtils {

    /**
     * The material's web page, in the app's language ("zh-CN" simplified, "mo" traditional).
     */
    public static String getRepairMaterialUrl(String materialId) {
        return FixController.BASE_URL_PHP + "Public/WO/good.html?good_id=" + materialId
                + "&lang=" + (FixMasterApp.isSimplified() ? "zh-CN" : "mo");
    }
}
