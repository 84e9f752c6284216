/*
 * Hosts a subclass's screen inside a state layout that can switch between normal, error, loading
 * and empty views, and adds a title bar only when the subclass supplies a title. initView runs a
 * fixed sequence: attach the content layout, inflate the title, bind views against the content,
 * show the default state, let the subclass set up its content, then attach an optional skeleton
 * placeholder. Subclasses customise the title bar and skeleton through overridable hooks. Gallery
 * and camera results are passed on to cropping.
 */
package com.dalbero.medicine_family.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.dialog.ProgressDialog;
import com.dalbero.medicine_family.utils.Utils;
import com.dalbero.medicine_family.views.StateLayout;
import com.vondear.rxtool.RxPhotoTool;
import com.yalantis.ucrop.UCrop;

public abstract class BaseSecondActivity extends BaseActivity {
    /**
     * 中间布局
     */
    private StateLayout stateLayout;
    /**
     * Stays null unless getFragmentTitle returned a non-empty string, so getTitleView returns null
     * for screens without a title.
     */
    private ViewStub titleView;
    /**
     * 骨架屏
     */
    protected SkeletonScreen mSkeletonScreen;
    ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_second;
    }

    @Override
    protected boolean isNeedButterKnife() {
        // Binding is done in initView against the content layout instead, controlled by
        // isNeedSecondButterKnife.
        return false;
    }

    protected boolean isNeedSecondButterKnife() {
        return true;
    }

    @Override
    public void initView() {
        stateLayout = findViewById(R.id.content_view);
        // A non-zero resource id takes precedence over getLayoutView. If both are absent, the
        // screen fails fast with IllegalStateException.
        if (getLayoutResId() != 0) {
            stateLayout.setNormalView(getLayoutResId());
        } else {
            View layoutView = getLayoutView();
            if (layoutView != null) {
                stateLayout.setNormalView(layoutView);
            } else {
                throw new IllegalStateException("布局不能为空");
            }
        }
        // Null and "" both skip inflating the stub, leaving the title area and titleView absent.
        if (!TextUtils.isEmpty(getFragmentTitle())) {
            //子类设置了标题，初始化标题
            titleView = findViewById(R.id.stub_base_title);
            //加载显示标题
            titleView.inflate();
            //初始化标题
            initTitle();
        }
        // Binding runs after setNormalView so that @BindView fields inside the content layout
        // exist before initContentView uses them.
        if (isNeedSecondButterKnife())
            ButterKnife.bind(this, stateLayout);
        // The order matters. initContentView runs before initSkeletonScreen because the skeleton
        // reads the adapter already set on getSkeletonRecyclerView().
        initDefaultShowView();
        initContentView();
        initSkeletonScreen();
    }

    /**
     * 设置显示的布局资源id
     */
    protected abstract int getLayoutResId();

    /**
     * 设置 根布局 view
     *
     * @return view
     */
    protected View getLayoutView() {
        return null;
    }

    protected String getOSSImageDir() {
        return "/avatar/";
    }


    private void initSkeletonScreen() {
        // -1 is the sentinel meaning no skeleton, which is the default from getSkeletonLayout.
        if (getSkeletonLayout() == -1) {
            return;
        }
        // With a RecyclerView, the adapter is temporarily replaced by 10 copies of the skeleton
        // item. Otherwise the skeleton layout covers the whole state layout.
        if (getSkeletonRecyclerView() != null) {
            mSkeletonScreen = Skeleton.bind(getSkeletonRecyclerView())
                    .adapter(getSkeletonRecyclerView().getAdapter())
                    .shimmer(true)
                    .angle(5)
                    .color(R.color.skeleton_color)
                    .frozen(true)
                    .duration(1000)
                    .count(10)
                    .load(getSkeletonLayout())
                    .show();
        } else {
            mSkeletonScreen = Skeleton.bind(stateLayout)
                    .load(getSkeletonLayout())
                    .duration(1000)
                    .shimmer(true)
                    .color(R.color.skeleton_color)
                    .angle(5)
                    .show();
        }
    }

    /**
     * 默认的布局
     */
    protected void initDefaultShowView() {
        // Subclasses override this to start in the loading or empty state instead of the normal
        // content.
        showNormal();
    }

    /**
     * 显示加载正常布局
     */
    protected void showNormal() {
        stateLayout.showNormal();
    }

    /**
     * 显示加载失败布局
     */
    protected void showErrorView() {
        stateLayout.showErrorView();
    }

    /**
     * 显示加载中布局
     */
    protected void showLoadingView() {
        stateLayout.showLoadingView();
    }

    /**
     * 显示空布局
     */
    protected void showEmptyView() {
        stateLayout.showEmptyView();
    }

    /**
     * 初始化标题，需要自己处理
     */
    private void initTitle() {
        // The right-hand image and text views are passed to the two setTitleRightView overloads,
        // whose default bodies do nothing.
        TextView title_content = findViewById(R.id.title_text);
        ImageView title_back = findViewById(R.id.title_back);
        ImageView title_left_image = findViewById(R.id.title_right_image);
        TextView title_left_txt = findViewById(R.id.title_right_text);

        title_content.setText(getFragmentTitle());
        setBackVisible(title_back);
        setTitleView(title_content);
        setTitleRightView(title_left_image);
        setTitleRightView(title_left_txt);
    }

    /**
     * 获取标题布局
     */

    public View getTitleView() {
        return titleView;
    }

    protected abstract String getFragmentTitle();

    /**
     * 必须要设置，并且初始化该布局的控件等操作
     */
    protected abstract void initContentView();

    protected void setTitleView(TextView title_content) {

    }

    /**
     * 右上角TextView
     *
     * @param title_left_txt
     */
    protected void setTitleRightView(TextView title_left_txt) {
    }

    /**
     * 右上角ImageView
     *
     * @param title_left_image
     */
    protected void setTitleRightView(ImageView title_left_image) {
    }

    /**
     * 骨架屏布局资源
     *
     * @return
     */
    protected int getSkeletonLayout() {
        return -1;
    }

    /**
     * 获取骨架屏recyclerView
     *
     * @return recyclerView
     */
    protected RecyclerView getSkeletonRecyclerView() {
        return null;
    }

    /**
     * By default the back arrow simply finishes the activity; subclasses override to change or
     * hide it.
     */
    protected void setBackVisible(ImageView title_back) {
        title_back.setOnClickListener(view -> finish());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // After a successful gallery pick, the picked Uri goes to cropping; after a successful
        // camera shot, the Uri stored by RxPhotoTool does. Cancelled picks are ignored. For crop
        // results, only the error is read here.
        switch (requestCode) {
            case RxPhotoTool.GET_IMAGE_FROM_PHONE://选择相册之后的处理
                if (resultCode == RESULT_OK) {
                    //对选择的图片剪切
                    Utils.initUCrop(this, result.getData());
                }
                break;
            case RxPhotoTool.GET_IMAGE_BY_CAMERA://选择相机之后的处理
                if (resultCode == RESULT_OK) {
                    //对选择的图片剪切
                    Utils.initUCrop(this, RxPhotoTool.imageUriFromCamera);
                }
                break;
            case UCrop.REQUEST_CROP: // 裁剪之后
                if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(result);
                }
                break;
            case UCrop.RESULT_ERROR: // 裁剪异常
                UCrop.getError(result);
                break;
            default:
                break;
        }
    }

    /**
     * 图片上传进度
     * currentSize 当前上传进度
     * totalSize 需要上传的总进度
     */
    protected void updateImageProgress(long currentSize, long totalSize) {

    }

    /**
     * 图片上传成功
     * fileUrl 服务器图片路径
     * filePath 本地图片路径
     */
    protected void updateImageSuccess(String fileUrl, String filePath) {

    }

    /**
     * 图片上传失败
     */
    protected void updateImageFailure() {

    }
}
