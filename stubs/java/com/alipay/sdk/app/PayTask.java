// Stand-in for Alipay's PayTask (com.alipay.sdk, not served here). Billing is not rebuilt: every
// payment answers unpaid, as a cancelled payment (resultStatus "6001").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Returns resultStatus "6001" (not paid), an empty result and a memo saying so.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "未支付");
        return result;
    }
}
