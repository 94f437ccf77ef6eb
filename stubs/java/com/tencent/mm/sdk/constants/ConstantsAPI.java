// Stand-in for the WeChat SDK's ConstantsAPI (com.tencent.mm.sdk.constants), which no registry
// serves: the command type of a payment, as BaseReq/BaseResp.getType() answer it.
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
