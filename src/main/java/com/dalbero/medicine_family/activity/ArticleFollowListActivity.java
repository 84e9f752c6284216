/*
 * Shows the signed-in user's collected articles in a list and lets them select some of them and
 * remove them from the collection. getArticleFollowList() asks for page 1 with 1000 items and
 * refills mArticleBeans in place; the adapter renders that same list. Edit mode is held in
 * SelectedVisible, which the adapter reads on every bind. Row taps and the select-all control keep
 * each bean's selected flag in step with mSelectedArticleBeans. Delete joins the selected ids with
 * commas, calls disfollowArticle() after a confirm dialog, and on success reloads the list and
 * leaves edit mode.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.ArticleListBean;
import com.dalbero.medicine_family.dialog.TipsDialog;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ArticleFollowListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.all_delete_btn)
    TextView allDeleteBtn;
    @BindView(R.id.all_selected)
    TextView allSelected;
    @BindView(R.id.delete_address_btn)
    TextView deleteAddressBtn;
    @BindView(R.id.delete_address_rl)
    RelativeLayout deleteAddressRl;
    /**
     * Edit-mode flag. When true, each row's select control and the delete bar are shown. The edit
     * button toggles it, and a successful removal sets it back to false.
     */
    public boolean SelectedVisible;
    /**
     * Passed to the adapter as its data, and only ever cleared and refilled, so the adapter always
     * reads this same list instance.
     */
    private List<ArticleListBean.ArticleBean> mArticleBeans = new ArrayList<>();
    /**
     * Beans whose selected flag was turned on. Its size decides whether select-all is on and
     * whether the delete button is enabled.
     */
    private List<ArticleListBean.ArticleBean> mSelectedArticleBeans = new ArrayList<>();
    private ArticleFollowAdapter mAdapter;
    private SkeletonScreen mSkeletonScreen;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ArticleFollowListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_follow_list;
    }

    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ArticleFollowAdapter(mArticleBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(getEmptyView());
        // Flips the tapped row's flag and adds or removes the bean. For example, with 3 rows and 2
        // already selected, selecting the third gives 3 == 3, so select-all turns on.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.article_selected) {
                mArticleBeans.get(position).setSelected(!mArticleBeans.get(position).isSelected());
                view.setSelected(mArticleBeans.get(position).isSelected());
                if (mArticleBeans.get(position).isSelected()) {
                    mSelectedArticleBeans.add(mArticleBeans.get(position));
                } else {
                    mSelectedArticleBeans.remove(mArticleBeans.get(position));
                }
                // The size > 0 test keeps select-all off on an empty list, where 0 == 0 would
                // otherwise turn it on.
                allSelected.setSelected(mArticleBeans.size()>0&&mSelectedArticleBeans.size() == mArticleBeans.size());
                deleteAddressBtn.setEnabled(mSelectedArticleBeans.size() > 0);
            }
        });
        // Child clicks on article_selected reach the listener above only because this id is
        // registered.
        mAdapter.addChildClickViewIds(R.id.article_selected);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping anywhere else on a row opens that article's detail screen with its id and
            // title.
            ArticleDetailActivity.startArticleDetailActivity(ArticleFollowListActivity.this,mArticleBeans.get(position).getArticle_id(),mArticleBeans.get(position).getTitle());
        });
        // onSuccess calls mSkeletonScreen.hide(), so the skeleton created by the next call must
        // exist before the first response is handled.
        getArticleFollowList();
        initSkeletonScreen();
    }

    private void initSkeletonScreen() {
        // Swaps in a placeholder adapter that shows 10 shimmering item_article_skeleton rows until
        // hide() puts mAdapter back.
        mSkeletonScreen = Skeleton.bind(mRecyclerView)
                .adapter(mAdapter)
                .shimmer(true)
                .angle(5)
                .color(R.color.skeleton_color)
                .frozen(true)
                .duration(1000)
                .count(10)
                .load(R.layout.item_article_skeleton)
                .show();
    }

    private void getArticleFollowList() {
        // Asks for page 1 with 1000 items per page and replaces the whole list, so the full
        // collection is expected in one response.
        MarkLoader.getInstance().getArticleFollowList(new ProgressSubscriber<ArticleListBean>(mContext, false) {
            @Override
            public void onSuccess(ArticleListBean data) {
                super.onSuccess(data);
                // mRecyclerView is null once the binding has been unbound, so a response that
                // arrives after the screen is gone is ignored.
                if (mRecyclerView == null) return;
                // hide() runs only while the list is still empty, as on the first load. Refreshes
                // of a non-empty list skip it.
                if (mArticleBeans.isEmpty()) {
                    mSkeletonScreen.hide();
                }
                mArticleBeans.clear();
                // Null collections leave the list empty, so the adapter's empty view is shown.
                if (data.getCollections() != null) {
                    mArticleBeans.addAll(data.getCollections());
                }
                mAdapter.notifyDataSetChanged();
                // The edit button appears only when there is at least one article to edit.
                allDeleteBtn.setVisibility(mArticleBeans.size() > 0 ? View.VISIBLE : View.GONE);
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), 1, 1000);
    }

    /**
     * ids is a comma-separated list of article ids. On success the list is reloaded and edit mode
     * is fully reset: selection, select-all, delete button, button text and delete bar.
     */
    private void disfollowArticle(String ids) {
        MarkLoader.getInstance().disfollowArticle(new ProgressSubscriber<Object>(mContext, false) {
            @Override
            public void onSuccess(Object o) {
                getArticleFollowList();
                mSelectedArticleBeans.clear();
                SelectedVisible = false;
                allSelected.setSelected(false);
                deleteAddressBtn.setEnabled(false);
                allDeleteBtn.setText(getResources().getString(R.string.edit));
                deleteAddressRl.setVisibility(View.GONE);
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), ids);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1002 triggers a reload. Every result still goes through BaseActivity,
        // which forwards it to the share API.
        if (resultCode == 1002) {
            getArticleFollowList();
        }
    }

    private View getEmptyView() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_empty_data, mRecyclerView, false);
        ImageView emptyImage = view.findViewById(R.id.empty_image);
        emptyImage.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(R.drawable.empty_default);
        TextView emptyText = view.findViewById(R.id.empty_txt);
        emptyText.setText("您还没有任何收藏哦~");
        return view;
    }


    @OnClick({R.id.title_back, R.id.all_selected, R.id.all_delete_btn, R.id.delete_address_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.all_selected:
                // Flips select-all, enables delete to match, rebuilds the selection as all beans
                // or none, sets every bean's flag to match, then redraws.
                allSelected.setSelected(!allSelected.isSelected());
                deleteAddressBtn.setEnabled(allSelected.isSelected());
                mSelectedArticleBeans.clear();
                if (allSelected.isSelected()) {
                    mSelectedArticleBeans.addAll(mArticleBeans);
                }
                for (ArticleListBean.ArticleBean addressBean : mArticleBeans) {
                    addressBean.setSelected(allSelected.isSelected());
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.all_delete_btn:
                // Entering or leaving edit mode always empties the selection. Bean flags are reset
                // only when the selection was non-empty.
                SelectedVisible = !SelectedVisible;
                if (mSelectedArticleBeans.size() > 0) {
                    for (ArticleListBean.ArticleBean addressBean : mArticleBeans) {
                        addressBean.setSelected(false);
                    }
                }
                allSelected.setSelected(false);
                deleteAddressBtn.setEnabled(false);
                mSelectedArticleBeans.clear();
                mAdapter.notifyDataSetChanged();
                // The button reads cancel while in edit mode and edit otherwise.
                allDeleteBtn.setText(SelectedVisible ? getResources().getString(R.string.cancel) : getResources().getString(R.string.edit));
                deleteAddressRl.setVisibility(SelectedVisible ? View.VISIBLE : View.GONE);
                break;
            case R.id.delete_address_btn:
                // With nothing selected the tap does nothing and no dialog opens.
                if (!mSelectedArticleBeans.isEmpty()) {
                    TipsDialog tipsDialog = new TipsDialog(this);
                    tipsDialog.setTitle("是否删除这些收藏的文章？")
                            .setContentTextColor(0xFF999999)
                            .setOkText(getResources().getString(R.string.delete))
                            .setSureClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Puts a comma before each id, then substring(1) drops the
                                    // first one. For example, ids 12 and 34 give ",12,34", which
                                    // becomes "12,34".
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (ArticleListBean.ArticleBean addressBean : mSelectedArticleBeans) {
                                        stringBuilder.append(",");
                                        stringBuilder.append(addressBean.getArticle_id());
                                    }
                                    disfollowArticle(stringBuilder.substring(1));
                                }
                            })
                            .show();
                }
                break;
        }
    }

    /**
     * Binds each bean to an item_article_follow row. Because it reads the outer SelectedVisible,
     * toggling edit mode needs notifyDataSetChanged() to update visible rows.
     */
    private class ArticleFollowAdapter extends BaseQuickAdapter<ArticleListBean.ArticleBean, BaseViewHolder> {
        private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

        private ArticleFollowAdapter(List<ArticleListBean.ArticleBean> goodsBeans) {
            super(R.layout.item_article_follow, goodsBeans);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArticleListBean.ArticleBean item) {
            helper.getView(R.id.article_selected).setSelected(item.isSelected());
            // The select control is gone outside edit mode. Its selected state is still applied,
            // so flags stay correct across redraws.
            helper.setGone(R.id.article_selected, !SelectedVisible);
            ((SimpleDraweeView) helper.getView(R.id.article_img)).setImageURI(item.getCover_img());
            helper.setText(R.id.article_title, item.getTitle());
            // Date(long) reads the collect time as milliseconds since the epoch, and sdf formats
            // it as year, month and day.
            helper.setText(R.id.article_time, sdf.format(new Date(item.getCollect_time())));
        }
    }
}
