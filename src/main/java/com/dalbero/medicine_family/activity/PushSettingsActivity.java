/*
 * Shows and changes two notification switches. The push button mirrors whether the system
 * currently lets the app post notifications. It is refreshed with an on or off label in every
 * onResume, and a tap only opens the settings screen while notifications are off. The system
 * button is a user preference stored under PUSH_SYSTEM and restored in initContentView, defaulting
 * to on when nothing is stored. Each tap flips it, saves it locally and sends it to the server.
 * Only after the server accepts the change is the matching push tag added or removed.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.SpUtil;
import com.dalbero.medicine_family.utils.Utils;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashSet;
import java.util.Set;

public class PushSettingsActivity extends BaseSecondActivity {
    @BindView(R.id.system_notification_btn)
    TextView systemNotificationBtn;
    public static final String PUSH_SYSTEM="push_system";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_push_settings;
    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.push_settings);
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PushSettingsActivity.class));
    }

    @Override
    protected void initContentView() {
    systemNotificationBtn.setSelected(SpUtil.getBoolean(getApplicationContext(),PUSH_SYSTEM,true));
    }

    @OnClick({R.id.push_notification_btn, R.id.system_notification_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.push_notification_btn:
                // When notifications are already enabled the tap does nothing; because the state
                // is read again in onResume, coming back from the settings screen updates the
                // button.
                if (!pushNotificationBtn.isSelected()) {
                    Utils.goToSetNotification(mContext);
                }
                break;
            case R.id.system_notification_btn:
                // The flipped state is written to local storage at once, before and independent of
                // the server reply, so the stored value follows the button even if the request
                // does not succeed.
                systemNotificationBtn.setSelected(!systemNotificationBtn.isSelected());
                SpUtil.saveBoolean(getApplicationContext(),PUSH_SYSTEM,systemNotificationBtn.isSelected());
                setMessageConfig("family_system",systemNotificationBtn.isSelected());
                break;
        }
    }

    @BindView(R.id.push_notification_btn)
    TextView pushNotificationBtn;

    @Override
    protected void onResume() {
        super.onResume();
        pushNotificationBtn.setSelected(Utils.isNotificationEnabled(mContext));
        pushNotificationBtn.setText(pushNotificationBtn.isSelected()?"已开启":"未开启");
    }
    private  void setMessageConfig(String type,boolean boo){
       MarkLoader.getInstance().setMessageConfig(new ProgressSubscriber<Object>(mContext, false) {
           @Override
           public void onSuccess(Object o) {
               super.onSuccess(o);
               // systemNotificationBtn is set to null when the view binding is unbound, so a reply
               // that arrives after the screen is torn down returns here without touching push
               // tags.
               if(systemNotificationBtn==null) return;
               Set<String> tags = new HashSet<String>();
               tags.add(type);
               // The tag set holds just the type, e.g. "family_system": true appends that tag and
               // false deletes it.
               if(boo){
                   XGPushManager.appendTags(getApplicationContext(), "appendTags:"+System.currentTimeMillis(), tags);
               }else {
                   XGPushManager.delTags(getApplicationContext(), "delTags", tags);
               }
           }
       },Utils.getUserId(),type,boo);
    }
}
