/*
 * Receives WeChat payment results. onCreate passes the launching intent to the SDK, which calls
 * onResp. A payment response is rebroadcast as a global broadcast with its error code under the
 * extra "WxPayEntry". The activity finishes after any response, and at once if the SDK does not
 * handle the intent.
 */
package com.peldevik.thumb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

//微信支付结果回调：把结果广播给发起支付的界面
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    //errCode 0 成功  -1 失败  -2 用户取消
    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses are forwarded; any other response type just closes the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("com.peldevik.thumb.WXPayEntryActivity");
            intent.putExtra("WxPayEntry", resp.errCode);
            // Receivers have to register for this exact action string to see the code.
            sendBroadcast(intent);
        }
        finish();
    }
}
