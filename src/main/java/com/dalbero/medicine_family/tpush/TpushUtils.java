package com.dalbero.medicine_family.tpush;

import android.content.Context;

import com.dalbero.medicine_family.utils.LogUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.Set;

/**
 * Push (TPNS): registers the device, binds it to the user's account and sets its tags.
 */
public class TpushUtils {

    private static final String TAG = "TpushUtils";

    /**
     * Registers the device for push, then binds it to the account, so pushes sent to that
     * account reach it.
     */
    public static void bindAccounts(Context context, final String account) {
        final Context appContext = context.getApplicationContext();
        XGPushManager.registerPush(appContext, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                LogUtils.d(TAG, "注册成功，token：" + data);
                XGPushManager.bindAccount(appContext, account, new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        LogUtils.d(TAG, "绑定账号成功：" + data);
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        LogUtils.d(TAG, "绑定账号失败：" + errCode + "," + msg);
                    }
                });
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogUtils.d(TAG, "注册失败：" + errCode + "," + msg);
            }
        });
    }

    /**
     * Adds the tags to the device's push tags.
     */
    public static void addTags(Context context, Set<String> tags) {
        XGPushManager.appendTags(context.getApplicationContext(), "addTags", tags);
    }
}
