/*
 * Shows a search page whose hint and destination depend on the integer jump_id passed at launch,
 * and loads a list of hot searches into its SearchView. The SearchView reports back through the
 * listener methods. A submitted text opens the result screen chosen by jump_id, after finishing
 * any open copy of that screen, and then this page closes. Every close goes through the overridden
 * finish(), which waits 100 ms and turns off the exit animation.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.SingleStringBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.AppManager;
import com.dalbero.medicine_family.utils.SpUtil;
import com.dalbero.medicine_family.views.SearchView;

import java.util.List;

/**
 * 搜索activity
 */
public class SearchActivity extends BaseSecondActivity implements SearchView.SearchViewListener {
    /**
     * header_title becomes the page title, keywords prefill the search box, and jump_id chooses
     * both the hint and where a search leads.
     */
    private String header_title, keywords;
    private int jump_id;

    @BindView(R.id.search_page)
    SearchView searchView;

    /**
     * context must be a FragmentActivity, because it is cast to one to turn off the opening
     * animation.
     */
    public static void startActivity(Context context, String header_title, String keywords, int jump_id) {
        context.startActivity(new Intent(context, SearchActivity.class)
                .putExtra("header_title",header_title)
                .putExtra("keywords", keywords)
                .putExtra("jump_id", jump_id));
        ((FragmentActivity) context).overridePendingTransition(0, 0);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        header_title = extras.getString("header_title");
        keywords = extras.getString("keywords");
        jump_id = extras.getInt("jump_id");
    }

    @Override
    protected String getFragmentTitle() {
        return header_title;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initContentView() {
        // The page id is the value stored under this class's name, or 54 when none is stored.
        setPageId(SpUtil.getInt(getApplicationContext(),getClass().getName(), 54), 0);
        searchView.setSearchViewListener(this);
        // The hint comes from jump_id, and the box starts with the passed keywords.
        searchView.searchPrepare(getSearchHint(jump_id), keywords);
        hotSearch();
    }

    private void hotSearch(){
        MarkLoader.getInstance().hotSearch(new ProgressSubscriber<List<SingleStringBean>>(mContext, false) {
            @Override
            public void onSuccess(List<SingleStringBean> data) {
                super.onSuccess(data);
                // searchView is set to null when the view binding is cleared, so a response
                // arriving after that is dropped.
                if (searchView == null){
                    return;
                }
                // An empty list leaves the hot-search area as it was.
                if (data.size() > 0) {
                    searchView.setHotSearchData(data);
                }
            }
        });
    }

    @Override
    public void appCloseSearchView() {
        finish();
    }

    @Override
    public void onRefreshAutoComplete(String text) {

    }

    @Override
    public void onSearch(String text) {
        // search runs before finish, so the next screen is started while this one is still open;
        // finish itself is delayed.
        search(text);
        finish();
    }

    private void search(String text) {
        // Only 0, 1, 3 and 8 lead anywhere; for any other jump_id, onSearch just closes the page.
        // Case 1 opens SearchMultipleActivity on page_position 3, while case 0 leaves it at its
        // default of 0.
        switch (jump_id){
            case 0:
                // An already open SearchMultipleActivity is finished through AppManager before a
                // new one starts with the new text.
                AppManager.getInstance().finishActivity(SearchMultipleActivity.class);
                SearchMultipleActivity.startActivity(mContext, text);
                break;
            case 1:
                AppManager.getInstance().finishActivity(SearchMultipleActivity.class);
                SearchMultipleActivity.startActivity(mContext, 3, text);
                break;
            case 3:
                AppManager.getInstance().finishActivity(OnlineTreatmentListActivity.class);
                OnlineTreatmentListActivity.startActivity(mContext, text);
                break;
            case 8:
                AppManager.getInstance().finishActivity(StudioListActivity.class);
                StudioListActivity.startActivity(mContext, text);
                break;
        }
    }

    @Override
    public void finish() {
        // The 100 ms delay runs on searchView's message queue. overridePendingTransition(0, 0)
        // right after super.finish() removes the close animation.
        searchView.postDelayed(() -> {
            super.finish();
            overridePendingTransition(0, 0);
        }, 100);
    }

    /**
     * Maps the same jump_id values as search() to hint texts, and falls back to a general hint for
     * any other value.
     */
    private String getSearchHint(int jump_id){
        switch (jump_id){
            case 0:
                return "输入疾病、医生、药品等";
            case 1:
                return "输入疾病、症状等关键词";
            case 3:
                return "输入疾病、症状、科室等";
            case 8:
                return "输入工作室等关键词";
        }
        return "输入疾病、症状、药品等";
    }
}
