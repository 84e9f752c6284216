/*
 * Base for the list screens. It inflates the layout once and reuses it when the view is recreated,
 * binds views, registers with EventBus and times how long the screen stays resumed. On the first
 * onViewCreated it calls the subclass's initView and then builds a shimmering skeleton over the
 * subclass's RecyclerView; initData runs on every onViewCreated. onResume stamps a start time, and
 * onPause uploads the elapsed whole seconds when a positive page id was set through setPageId.
 */
package com.dalbero.medicine_family.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.Gson;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.EvenBusMessage;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLazyFragment extends Fragment {
    public View mView;
    protected boolean mIsPrepare;
    protected boolean mIsVisible;
    /**
     * Set in onCreate and cleared by the first onViewCreated, so initView and the skeleton run
     * once per onCreate even when the view is recreated.
     */
    private boolean IsFirstVisible;
    private Unbinder unbinder;
    public String TAG_LOG = getClass().getSimpleName();
    protected Gson gson;//用于解析json
    protected Context mContext = null;
    protected SkeletonScreen mSkeletonScreen;//骨架屏
    /**
     * The default 0 turns off the stay-time upload in onPause.
     */
    private int page_id;//页面 id
    private int pre_page_id;//上一个 pageId
    private long startTime;

    // onAttach()为第一个生命周期
    @Override
    public void onAttach(Context context) {
        LogUtils.d(TAG_LOG, "执行的方法:onAttach;");
        super.onAttach(context);
        mContext = context;

    }

    //用户能否看见当前界面的回调，false完全不可见，true就是说完全可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d(TAG_LOG, "执行的方法:setUserVisibleHint;");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IsFirstVisible = true;
        LogUtils.d(TAG_LOG, "执行的方法:onCreate;");
    }

    //创建View
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d(TAG_LOG, "执行的方法:onCreateView;");
        gson = new Gson();
        TAG_LOG = getClass().getSimpleName();
        // Guarded because onCreateView can run again on the same instance, and EventBus throws
        // when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);//注册事件
        // The root view is kept and reused on recreation. Before returning it again, every child
        // of its old parent is removed, because a view with a parent cannot be added to the new
        // container.
        if (null == mView) {
            mView = inflater.inflate(getLayoutId(), container, false);
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
        // Binds on every creation, reused view or not, so that it pairs with the unbind in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    //用于控件的查找
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtils.d(TAG_LOG, "执行的方法:onViewCreated;");
        super.onViewCreated(view, savedInstanceState);
        // initView must come first because the skeleton wraps the adapter that initView sets on
        // the RecyclerView.
        if (IsFirstVisible) {
            IsFirstVisible = false;
            initView();
            initSkeletonScreen();//骨架屏加载
        }

        // Runs on each view creation, so subclasses guard against loading again.
        initData();//由子类实现
    }

    //骨架屏
    private void initSkeletonScreen() {
        // With the default -1 and null, no skeleton is built and mSkeletonScreen stays null;
        // subclasses that call mSkeletonScreen.hide() must override both hooks.
        if (getSkeletonLayout() != -1 && getSkeletonRecyclerView() != null) {
            // Shows getSkeletonCount() placeholder rows, 10 by default, in place of the real
            // adapter until a subclass calls hide().
            mSkeletonScreen = Skeleton.bind(getSkeletonRecyclerView())
                    .adapter(getSkeletonRecyclerView().getAdapter())
                    .shimmer(true)//flash效果/动画效果
                    .angle(5) //flash样式动画的角度
                    .color(R.color.skeleton_color)
                    .frozen(true)//点击无效
                    .duration(1000)//动画时间
                    .count(getSkeletonCount())
                    .load(getSkeletonLayout())
                    .show();
        }
    }

    //当与Fragment关联的Activity完成onCreate()时调用
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.d(TAG_LOG, "执行的方法:onActivityCreated;");

    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d(TAG_LOG, "执行的方法:onStart;");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG_LOG, "执行的方法:onResume;");
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG_LOG, "执行的方法:onPause;");
        if (page_id > 0) {
            // Whole seconds, truncated by integer division: 2,500 ms gives 2.
            long duration = (System.currentTimeMillis() - startTime) / 1000;
            commonDataUp((int) duration);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d(TAG_LOG, "执行的方法:onStop;");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so asynchronous callbacks that arrive later
        // must return early.
        unbinder.unbind();
        LogUtils.d(TAG_LOG, "执行的方法:onDestroyView;");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
        LogUtils.d(TAG_LOG, "执行的方法:onDetach;");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only here, so the subscription survives view destruction and recreation.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);//注销事件
    }

    protected void onVisible() {
        onLazyLoad();
        LogUtils.d(TAG_LOG, "fragment可见");
    }

    //懒加载
    private void onLazyLoad() {
        //满足两个条件才能加载
        if (!mIsVisible || !mIsPrepare) {
            return;
        }

        mIsPrepare = false;//如果第一次执行就重置不准备状态
        // onViewCreated also clears this flag, so once a view has been created this path calls
        // initData, not fristVisible.
        if (IsFirstVisible) {
            IsFirstVisible = false;
            fristVisible();//用于第一次可见时调用其他东西
        } else {
            initData();
        }

    }

    protected void onInvisible() {
        LogUtils.d(TAG_LOG, "fragment不可见");
    }

    protected void fristVisible() {
    }

    protected void initView() {
    }

    protected int getSkeletonCount() {
        return 10;
    }

    protected int getSkeletonLayout() {
        return -1;  //默认骨架屏item为-1时无骨架屏效果
    }

    protected RecyclerView getSkeletonRecyclerView() {
        return null;
    }

    protected void initData() {
    }

    abstract int getLayoutId();

    //true 懒加载，false 每次都执行
    protected boolean isLazyLoad() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在主线程运行
    public void onMessageEvent(EvenBusMessage messageEvent) {
        //接收子类事件
    }

    /**
     * Must be called before onPause for the stay-time upload to happen; ArticleFragment calls it
     * from initView.
     */
    public void setPageId(int page_id, int pre_page_id) {
        this.page_id = page_id;
        this.pre_page_id = pre_page_id;
    }

    //曝光数据上传
    private void commonDataUp(long stay_time) {
        // Sends page id, previous page id and stay time; the reply is ignored.
        MarkLoader.getInstance().commonDataUp(new ProgressSubscriber<Object>(mContext,false) {
                    @Override
                    public void onSuccess(Object o) {

                    }
                }, getContext(), page_id, pre_page_id, stay_time, 0);//进入时长上传
    }

    /**
     * Reports a click with type 0.
     */
    public void assemblyDataUp(int widget_id) {
        assemblyDataUp(widget_id, 0);
    }

    public void assemblyDataUp(int widget_id, int mType) {
        MarkLoader.getInstance().assemblyDataUp(new ProgressSubscriber<Object>(getContext(),false) {
                    @Override
                    public void onSuccess(Object o) {

                    }
                }, widget_id, null, mType);//点击量数据上传
    }
}
