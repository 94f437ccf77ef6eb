// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi), which no registry serves.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Starts <app package>.wxapi.WXPayEntryActivity with the answer (see WXAPIFactory.payAnswer). */
    boolean sendReq(BaseReq req);

    /** Reads the answer from an intent sent by sendReq and hands it to handler.onResp. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
