/*
 * Shared base for the app's screens. onCreate sets the layout from getLayoutId(), passes any
 * intent extras to getBundleExtras(), binds views unless isNeedButterKnife() returns false, and
 * registers with EventBus and AppManager. It then calls initView() and styles the status bar, in
 * that order. onResume records a start time, and onPause reports the seconds spent on screen once
 * setPageId() has given a positive page_id. onDestroy undoes the EventBus and AppManager
 * registration.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.EvenBusMessage;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.AppManager;
import com.dalbero.medicine_family.utils.LogUtils;
import com.dalbero.medicine_family.utils.Utils;
import com.umeng.socialize.UMShareAPI;
import com.vondear.rxtool.view.RxToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    protected String TAG_LOG = null;
    public FragmentActivity mContext;
    /**
     * Page-tracking ids set through setPageId(). Only a page_id above zero turns on the duration
     * report in onPause.
     */
    private int page_id, pre_page_id, detail_id;
    /**
     * Wall-clock time of the last onResume, used as the start of the visible duration.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window pans rather than resizes when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(getLayoutId());
        // getBundleExtras runs before view binding and before mContext is set, so overrides must
        // not use bound views or mContext.
        if (getIntent().getExtras() != null) {
            getBundleExtras(getIntent().getExtras());
        }
        boolean isNeedButterKnife = isNeedButterKnife();
        if (isNeedButterKnife) {
            ButterKnife.bind(this);
        }
        mContext = this;
        TAG_LOG = getClass().getSimpleName();
        LogUtils.d(TAG_LOG, "onCreate");
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        AppManager.getInstance().addActivity(this);
        // initView runs after binding and after mContext is assigned, so subclasses can use both
        // there.
        initView();
        initImmersionBar();
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(!Utils.isNightMode(mContext), 0.2f)
                .init();
    }

    protected void getBundleExtras(Bundle extras) {
    }

    protected void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // view must be attached to this window for its token to close the keyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected void showKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    protected boolean isNeedButterKnife() {
        return true;
    }

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.d(TAG_LOG, "onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.d(TAG_LOG, "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d(TAG_LOG, "onResume");
        // Start time for the duration that onPause reports.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d(TAG_LOG, "onPause");
        // Integer division truncates. For example, a resume at 10000 ms and a pause at 72500 ms
        // report 62 seconds.
        if (page_id > 0)
            commonDataUp((int) ((System.currentTimeMillis() - startTime) / 1000));
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d(TAG_LOG, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG_LOG, "onDestroy");
        // Guarded so an activity that is not registered does not fail on unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getInstance().removeActivity(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EvenBusMessage msg) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI, so subclasses that override this must call super to
        // keep share results working.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // The activity leaves AppManager through finish() and again in onDestroy().
        AppManager.getInstance().removeActivity(this);
    }

    public void showToast(String msg) {
        Toast toast = RxToast.custom(getApplicationContext(), msg, null,
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.black),
                0, false, true);
        // Shown at the centre of the screen instead of the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void setPageId(int page_id, int pre_page_id) {
        this.page_id = page_id;
        this.pre_page_id = pre_page_id;
    }

    /**
     * The two-argument version leaves any earlier detail_id in place. This one replaces it.
     */
    public void setPageId(int page_id, int pre_page_id, int detail_id) {
        this.page_id = page_id;
        this.pre_page_id = pre_page_id;
        this.detail_id = detail_id;
    }

    /**
     * 埋点数据上传
     */
    private void commonDataUp(long page_dura) {
        // Sends the page ids and duration in seconds. The empty onSuccess ignores the response.
        MarkLoader.getInstance().commonDataUp(new ProgressSubscriber<Object>(mContext, false) {
            @Override
            public void onSuccess(Object bean) {
            }
        }, getApplicationContext(), page_id, pre_page_id, page_dura, detail_id);
    }

    public void assemblyDataUp(int componentId) {
        // Reports the component with detail id 0.
        assemblyDataUp(componentId, 0);
    }

    public void assemblyDataUp(int componentId, int detail_id) {
        MarkLoader.getInstance().assemblyDataUp(new ProgressSubscriber<Object>(mContext, false) {
            @Override
            public void onSuccess(Object bean) {
            }
        }, componentId, null, detail_id);
    }
}
