// Stand-in for Tencent push's XGIOperateCallback (com.tencent.android.tpush, not served here):
// answer of a push operation.
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
