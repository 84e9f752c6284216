package com.dalbero.medicine_family.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalbero.medicine_family.utils.Utils;

/**
 * Asks the user to turn on notifications; OK opens the system notification settings of the app.
 * The caller decides how often it is shown.
 */
public class OpenNotificationPermissionDialog extends TipsDialog {

    public OpenNotificationPermissionDialog(@NonNull Context context) {
        super(context);
        setTitle("开启通知");
        setContentText("开启通知权限，及时接收医生回复和问诊消息");
        setOkText("去开启");
        setSureClickListener(v -> Utils.goToSetNotification(context));
    }
}
