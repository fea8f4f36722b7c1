package com.lanroren.fixmaster.model.bean;

import java.util.Map;

/**
 * Result of an Alipay payV2 call, read from the map it returns. resultStatus "9000" is paid,
 * "6001" cancelled by the user.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
