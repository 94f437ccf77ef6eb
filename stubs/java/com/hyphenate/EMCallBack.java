// Stands in for the chat SDK: the callback of its asynchronous calls (login, logout).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
