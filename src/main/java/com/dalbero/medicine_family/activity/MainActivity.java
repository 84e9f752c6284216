/*
 * Hosts the app's main screen: a five-tab bar whose icons, titles and fragment classes come from
 * three parallel arrays, with an unread badge on the message tab. After the tabs are built,
 * initView starts several network requests through MarkLoader whose callbacks cache results in
 * SpUtil or Constants. The update check can download an APK and hand it to the system installer,
 * asking for storage permission first below API 33. When a user is logged in, a successful profile
 * fetch binds the WebSocket service, and serviceBound tracks that binding so logout events and
 * onDestroy unbind it at most once.
 */
package com.dalbero.medicine_family.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTabHost;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.ApkUpdateBean;
import com.dalbero.medicine_family.bean.EvenBusMessage;
import com.dalbero.medicine_family.bean.PageConfigBean;
import com.dalbero.medicine_family.bean.ParamsEvenBusMeg;
import com.dalbero.medicine_family.bean.TagsBean;
import com.dalbero.medicine_family.bean.UserInfoBean;
import com.dalbero.medicine_family.dialog.AppUpdateDialog;
import com.dalbero.medicine_family.dialog.OpenNotificationPermissionDialog;
import com.dalbero.medicine_family.fragment.FindPageFragment;
import com.dalbero.medicine_family.fragment.HomePageFragment;
import com.dalbero.medicine_family.fragment.MessagePageFragment;
import com.dalbero.medicine_family.fragment.MinePageFragment;
import com.dalbero.medicine_family.fragment.NewsPageFragment;
import com.dalbero.medicine_family.http.Constants;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.im.JWebSocketClientService;
import com.dalbero.medicine_family.tpush.TpushUtils;
import com.dalbero.medicine_family.utils.AppManager;
import com.dalbero.medicine_family.utils.LocationUtil;
import com.dalbero.medicine_family.utils.SpUtil;
import com.dalbero.medicine_family.utils.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.beta.Beta;
import com.vondear.rxtool.RxFileTool;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MainActivity extends BaseActivity {

    /**
     * Set up in initView and used by setTab and the current-tab getters, so those must not run
     * before initView.
     */
    private FragmentTabHost mFragmentTabHost;
    //底部栏的图片
    private int[] mTabIcons = {R.drawable.selector_tab_home, R.drawable.selector_tab_news, R.drawable.selector_tab_find, R.drawable.selector_tab_message, R.drawable.selector_tab_my};
    //底部栏的文字
    public static int[] mTabTitles = {R.string.home, R.string.news, R.string.find, R.string.message, R.string.my};
    /**
     * Index i of mTabIcons, mTabTitles and this array describes the same tab; the loop count comes
     * from this array, so the other two must be at least as long and in the same order.
     */
    private Class[] mTabFragments = {HomePageFragment.class, NewsPageFragment.class, FindPageFragment.class, MessagePageFragment.class, MinePageFragment.class};
    /**
     * Stays null until getTabItemView builds tab index 3, so setUnreadCount does nothing before
     * then.
     */
    private Badge badge;
    // 服务是否已绑定，避免解绑未绑定的服务
    private boolean serviceBound;

    /**
     * The callbacks only log and keep no binder, so binding just keeps the service alive.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.e("TreatmentChatActivity", "服务与活动成功绑定");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("TreatmentChatActivity", "服务与活动成功断开");
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Started before the tab host exists, but its callback returns early if mFragmentTabHost
        // is still null at that point.
        getApkUpdateData();
        Beta.init(getApplicationContext(), false);
        mFragmentTabHost = findViewById(R.id.tab_host);
        mFragmentTabHost.setup(this, getSupportFragmentManager(), R.id.real_tab_content);

        final int count = mTabFragments.length;
        for (int i = 0; i < count; i++) {
            //为每一个Tab按钮设置图标、文字和内容
            TabHost.TabSpec tabSpec = mFragmentTabHost.newTabSpec(getResources().getString(mTabTitles[i])).setIndicator(getTabItemView(i));
            //将Tab按钮添加进Tab选项卡中
            mFragmentTabHost.addTab(tabSpec, mTabFragments[i], null);
        }
        setTab(0);
        if (Utils.isLogin()) {
            // The push account is Utils.msgToMd5 of the user id turned into a string, and is only
            // bound for a logged-in user.
            TpushUtils.bindAccounts(mContext, Utils.msgToMd5("" + Constants.userLoginInfo.getUser_id()));
        }
        if (Utils.isLogin()) {
            getInformation();
        }
        getIP();
        LocationUtil.INSTANCE.init(getApplicationContext());
        isNotificationEnabled();
        getPageConfig();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 为Tab按钮设置视图内容
     *
     * @param index tab的索引
     * @return 返回当前的view
     */
    private View getTabItemView(int index) {
        final View view = View.inflate(mContext, R.layout.main_tab_view, null);
        ImageView icon = view.findViewById(R.id.iv_icon);
        TextView title = view.findViewById(R.id.tv_title);
        icon.setImageResource(mTabIcons[index]);
        title.setText(mTabTitles[index]);
        if (index == 3) {
            // Index 3 is the message tab; the badge is attached to its icon, drawn in white on red
            // at the top end corner.
            badge = new QBadgeView(this).bindTarget(icon).setBadgeTextColor(Color.WHITE).setBadgeBackgroundColor(Color.RED).setBadgeGravity(Gravity.END | Gravity.TOP).setGravityOffset(0, -1, true).setBadgeTextSize(8, true).setBadgePadding(3, true);
        }

        return view;
    }

    public void isNotificationEnabled() {
        // A missing key gives 0L, the epoch, so on first run the gap is far over 14 days and the
        // prompt can show when notifications are off. Saving the current time before showing means
        // the next prompt waits until differentDays reaches 14 again.
        int differentDays = Utils.differentDays(new Date(SpUtil.getLong(mContext, "notification_permission_close_time", 0L)), new Date());
        if (differentDays >= 14 && !Utils.isNotificationEnabled(mContext)) {
            SpUtil.saveLong(mContext, "notification_permission_close_time", System.currentTimeMillis());
            OpenNotificationPermissionDialog dialog = new OpenNotificationPermissionDialog(mContext);
            dialog.show();
        }
    }

    private void getPageConfig() {
        MarkLoader.getInstance().getPageConfig(new ProgressSubscriber<PageConfigBean>(mContext, false) {
            @Override
            public void onSuccess(PageConfigBean bean) {
                super.onSuccess(bean);
                if (mFragmentTabHost == null) return;
                List<PageConfigBean.ListBean> config = bean.getList();
                // Stores each entry's id under its Android class name; if two entries share a
                // class name, the last one wins.
                for (PageConfigBean.ListBean it : config) {
                    SpUtil.saveInt(getApplicationContext(), it.getAndroid_classname(), it.getId());
                }
            }
        });
    }

    private void getMessageConfig() {
        MarkLoader.getInstance().getMessageConfig(new ProgressSubscriber<TagsBean>(mContext, false) {
            @Override
            public void onSuccess(TagsBean bean) {
                super.onSuccess(bean);
                if (mFragmentTabHost == null) return;
                Set<String> tags = new HashSet<>();
                // Only family_system == 1 adds the tag; otherwise an empty set is passed to
                // TpushUtils.addTags, and push_system is saved as false.
                if (bean.getFamily_system() == 1) {
                    tags.add("family_system");
                }
                SpUtil.saveBoolean(getApplicationContext(), "push_system", bean.getFamily_system() == 1);
                TpushUtils.addTags(mContext, tags);
            }
        }, Utils.getUserId());
    }

    private void getApkUpdateData() {
        MarkLoader.getInstance().getApkUpdateData(new ProgressSubscriber<ApkUpdateBean>(mContext, false) {
            @Override
            public void onSuccess(ApkUpdateBean bean) {
                if (mFragmentTabHost == null) return;
                try {
                    // The dialog appears only when the server sets show_update to 1 and
                    // Utils.compareVersion accepts the server version against the installed
                    // version name; any other result deletes old downloads instead.
                    if (bean.getShow_update() == 1 && Utils.compareVersion(bean.getVersion(), Utils.getAppVersionName(mContext))) {
                        AppUpdateDialog.showDialog(MainActivity.this.getSupportFragmentManager(),
                                bean.getVersion(),
                                bean.getDescription(),
                                bean.getDownload_url(),
                                bean.getMust_update(),
                                new AppUpdateDialog.AppUpdateListener() {
                                    @Override
                                    public void onAppUpdate(String download_url) {
                                        // Below TIRAMISU (API 33) storage permission is requested
                                        // first and the download starts only if it is granted;
                                        // from API 33 on, the download starts directly.
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                                            getPermission(download_url);
                                        else download(download_url);
                                    }
                                });
                    } else {
                        //删除本地之前下载的apk文件
                        try {
                            // Removes only regular files directly inside the app's external
                            // Downloads/apk folder; subfolders are left alone, and any exception
                            // is only printed.
                            File file = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "apk");
                            if (file.exists() && file.isDirectory()) {
                                File[] files = file.listFiles();
                                for (File file1 : files) {
                                    if (file1.exists() && file1.isFile()) {
                                        file1.delete();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1);
    }

    private void download(final String download_url) {
        MarkLoader.getInstance().download(new ProgressSubscriber<ResponseBody>(mContext, false) {
            @Override
            public void onSuccess(ResponseBody bean) {
                if (mFragmentTabHost == null) return;
                // The file name is guessed from the URL, so a URL ending in app.apk is saved as
                // apk/app.apk and overwrites an earlier file of that name.
                String fileName = URLUtil.guessFileName(download_url, null, null);
                File dir = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "apk");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File destFile = new File(dir, fileName);
                // The body stream is written to disk before installApk runs, so the installer sees
                // the complete file.
                RxFileTool.saveFile(bean.byteStream(), destFile.getAbsolutePath());
                installApk(mContext, destFile);
            }

            @Override
            public void onError(String e, String code) {
                // Wrapped in runOnUiThread so the toast is shown from the main thread.
                MainActivity.this.runOnUiThread(() -> MainActivity.this.showToast("安装包下载失败，请检查网络连接！"));
            }
        }, download_url);
    }

    private void installApk(Context context, File file) {
        System.out.println("installApk:" + file.getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            Uri apkUri = FileProvider.getUriForFile(context, mContext.getPackageName() + ".fileProvider", file);
            //在AndroidManifest中的android:authorities值
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // addFlags keeps NEW_TASK set by setFlags and lets the installer read the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    private void getIP() {
        MarkLoader.getInstance().getIP(new ProgressSubscriber<ResponseBody>(mContext, false) {
            @Override
            public void onSuccess(ResponseBody bean) {
                if (mFragmentTabHost == null) return;
                try {
                    // string() reads the whole body and can throw IOException; the value goes both
                    // into the shared Constants.IP field and into preferences under user_ip.
                    Constants.IP = bean.string();
                    SpUtil.saveString(mContext, "user_ip", Constants.IP);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getPermission(final String download_url) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            download(download_url);
                        } else {
                            showToast("由于你未能开启存储权限，无法为你自动更新升级app");
                        }
                    }
                });
    }

    private void bindService() {
        Intent bindIntent = new Intent(mContext, JWebSocketClientService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the flag set next lets later
        // unbind calls run only while a binding exists.
        bindService(bindIntent, conn, BIND_AUTO_CREATE);
        serviceBound = true;
    }

    private void getInformation() {
        MarkLoader.getInstance().getUserinfo(new ProgressSubscriber<UserInfoBean>(mContext, false) {
            @Override
            public void onSuccess(UserInfoBean u) {
                super.onSuccess(u);
                // Binding happens only after the profile request succeeds, so a failed request
                // leaves the service unbound and skips the message config request.
                bindService();
                SpUtil.saveString(mContext, "user_avatar", u.getAvatar());
                SpUtil.saveString(mContext, "user_name", u.getNickname());
                getMessageConfig();
            }
        }, Utils.getAccessTolen(), Utils.getUserId());
    }

    @Override
    public void onMessageEvent(EvenBusMessage evenBusMessage) {
        // For goHomeTab the event id is used directly as the tab index, 0 to 4.
        if (evenBusMessage.getMsgCode() == ParamsEvenBusMeg.goHomeTab) {
            setTab(evenBusMessage.getId());
        } else if (evenBusMessage.getMsgCode() == ParamsEvenBusMeg.loginSuccess) {
            // A loginSuccess event with id 1 refetches the profile, which binds the service again;
            // any other id unbinds it, and only if it is bound.
            if (evenBusMessage.getId() == 1) {
                getInformation();
            } else if (serviceBound) {
                unbindService(conn);
                serviceBound = false;
            }
        }
    }

    /**
     * 首页设置选中哪一个页面
     */
    public void setTab(int i) {
        // Passes the index straight to the tab host, so it must match a built tab, 0 to 4.
        mFragmentTabHost.setCurrentTab(i);
    }

    public void setUnreadCount(int unreadCount) {
        if (badge != null) {
            badge.setBadgeNumber(unreadCount);
        }
    }

    /**
     * 获取当前主页面选中页面
     *
     * @return 当前主页面选中页面
     */
    public int getCurrentTab() {
        return mFragmentTabHost.getCurrentTab();
    }

    /**
     * 获取当前主页面选中页面标签
     *
     * @return 当前主页面选中页面标签
     */
    public String getCurrentTabName() {
        return mFragmentTabHost.getCurrentTabTag();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so Back never just closes this activity and is handed to
        // AppManager.safetyExitApp instead.
        AppManager.getInstance().safetyExitApp(this.getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbindService throws IllegalArgumentException for a connection that is not bound, so it
        // runs only while serviceBound is true, and the flag is cleared afterwards.
        if (serviceBound) {
            unbindService(conn);
            serviceBound = false;
        }
    }
}
