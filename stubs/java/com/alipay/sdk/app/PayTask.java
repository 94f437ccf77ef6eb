// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves. Billing
// stand-in: no Alipay app, no money moves; every payment is answered with resultStatus (default
// "6001", cancelled by the user) in Alipay's result format.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** resultStatus every payment is answered with: "6001" cancelled (default), "4000" failed,
     *  "6002" network error, "8000" being processed, "9000" paid. For tests. */
    public static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Blocks like the real one (call it off the main thread); answers in Alipay's format. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status = resultStatus;
        String memo;
        String result = "";
        if ("9000".equals(status)) {
            memo = "支付成功";
            result = orderInfo + "&success=\"true\"";
        } else if ("8000".equals(status)) {
            memo = "正在处理中";
        } else if ("4000".equals(status)) {
            memo = "订单支付失败";
        } else if ("6002".equals(status)) {
            memo = "网络连接出错";
        } else {
            memo = "用户取消";
        }
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
