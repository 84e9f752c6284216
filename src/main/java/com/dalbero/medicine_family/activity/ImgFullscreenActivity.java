/*
 * Displays images full screen in one of two modes, chosen by which extras arrive. One mode is a
 * single zoomable PhotoView for one URL. The other is a horizontal, page-snapping RecyclerView
 * over a URL list that opens at a given index. Both launchers do nothing for empty input. Tapping
 * the image, the back button or any page closes the screen.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.immersionbar.ImmersionBar;
import com.dalbero.medicine_family.R;

import java.util.ArrayList;
import java.util.List;

public class ImgFullscreenActivity extends BaseActivity {

    @BindView(R.id.image_photoview)
    PhotoView imagePhotoView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private String imgUrl;
    private int position;
    private ArrayList<String> imgUrls;
    private PhotoViewAdapter mAdapter;

    /**
     * Starts the single-image mode; an empty or null URL starts nothing.
     */
    public static void startActivity(Context mContext, String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            mContext.startActivity(new Intent(mContext, ImgFullscreenActivity.class)
                    .putExtra("imgUrl", imgUrl));
        }
    }

    /**
     * Starts the paged mode; a null or empty list starts nothing.
     */
    public static void startActivity(Context mContext, int position, ArrayList<String> imgUrls) {
        if (null != imgUrls && imgUrls.size() > 0) {
            mContext.startActivity(new Intent(mContext, ImgFullscreenActivity.class)
                    .putExtra("position", position)
                    .putExtra("imgUrls", imgUrls));
        }
    }

    @Override
    protected void initImmersionBar() {
        // Status-bar icons are set light (dark font off) over the full-screen image.
        ImmersionBar.with(this).statusBarDarkFont(false, 0f)
                .init();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        imgUrl = extras.getString("imgUrl");
        // Absent keys leave imgUrl and imgUrls null and position 0; the mode is decided from
        // imgUrl alone.
        position = extras.getInt("position");
        imgUrls = extras.getStringArrayList("imgUrls");
    }

    @Override
    public void initView() {
        // Exactly one of the two views is visible: a non-empty imgUrl selects the single image,
        // anything else selects the pager.
        imagePhotoView.setVisibility(TextUtils.isEmpty(imgUrl) ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(TextUtils.isEmpty(imgUrl) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(this).load(imgUrl).into(imagePhotoView);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mAdapter = new PhotoViewAdapter(imgUrls);
            recyclerView.setAdapter(mAdapter);
            // PagerSnapHelper makes each fling settle on one whole image, so the horizontal list
            // behaves like a pager.
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
            // Example: position 2 with five URLs opens on the third image.
            recyclerView.scrollToPosition(position);
            // A tap on any page closes the screen, matching a tap on the single PhotoView.
            mAdapter.setOnItemClickListener((adapter, view, position1) -> {
                finish();
            });
        }
    }

    @OnClick({R.id.image_photoview, R.id.back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_photoview:
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_img_fullscreen;
    }

    private static class PhotoViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        PhotoViewAdapter(List<String> list) {
            super(R.layout.item_photoview, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Each page loads its URL into the row's PhotoView with Glide, using the adapter's
            // context.
            Glide.with(getContext()).load(item).into((ImageView) helper.getView(R.id.image_photoview));
        }
    }
}
