// Stand-in for Alipay's PayTask (com.alipay.sdk.app). The served SDK needs androidx and Alipay's
// service, so its pay call cannot run here. Only the members that the app calls, written for this
// project: a billing stand-in that always answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String RESULT_CANCELLED = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers as if the member cancelled: resultStatus "6001", an empty result and a memo. No
     * payment is ever made. Safe to call from any thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> r = new HashMap<>();
        r.put("resultStatus", RESULT_CANCELLED);
        r.put("result", "");
        r.put("memo", "用户取消 (payment stand-in: never paid)");
        return r;
    }
}
