// Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase), which no registry serves:
// errCode 0 = paid, -1 = failed, -2 = cancelled by the user.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
