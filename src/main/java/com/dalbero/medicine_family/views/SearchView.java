package com.dalbero.medicine_family.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.SingleStringBean;
import com.dalbero.medicine_family.listener.TextWatcherListener;
import com.dalbero.medicine_family.utils.Utils;

import java.util.List;

/**
 * description ：搜索页：输入框、取消按钮和热门搜索。
 * The keyboard's search key and a tap on a hot word both report onSearch; an empty box searches
 * nothing.
 */
public class SearchView extends LinearLayout {

    private EditText mSearchEt;
    private TextView mHotTitle;
    private FlowLayout mHotLayout;
    private SearchViewListener mListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_search, this, true);
        mSearchEt = findViewById(R.id.search_et);
        mHotTitle = findViewById(R.id.search_hot_title);
        mHotLayout = findViewById(R.id.search_hot_fl);

        findViewById(R.id.search_cancel).setOnClickListener(v -> {
            if (mListener != null) mListener.appCloseSearchView();
        });
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(mSearchEt.getText().toString().trim());
                return true;
            }
            return false;
        });
        mSearchEt.addTextChangedListener(new TextWatcherListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) mListener.onRefreshAutoComplete(s.toString());
            }
        });
    }

    public void setSearchViewListener(SearchViewListener listener) {
        mListener = listener;
    }

    /**
     * 设置提示语和预填的关键词，光标放在末尾
     */
    public void searchPrepare(String hint, String keywords) {
        mSearchEt.setHint(hint);
        if (!TextUtils.isEmpty(keywords)) {
            mSearchEt.setText(keywords);
            mSearchEt.setSelection(keywords.length());
        }
        mSearchEt.requestFocus();
    }

    /**
     * 热门搜索，点击即搜索该词
     */
    public void setHotSearchData(List<SingleStringBean> data) {
        mHotLayout.removeAllViews();
        int padding = Utils.dp2px(getContext(), 8);
        for (SingleStringBean bean : data) {
            final String word = bean.getKeywords();
            if (TextUtils.isEmpty(word)) continue;
            TextView item = new TextView(getContext());
            item.setText(word);
            item.setTextSize(13);
            item.setTextColor(getResources().getColor(R.color.text_color_666666));
            item.setSingleLine(true);
            item.setBackgroundResource(R.drawable.shape_search_hot_bg);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setOnClickListener(v -> {
                mSearchEt.setText(word);
                search(word);
            });
            mHotLayout.addView(item);
        }
        mHotTitle.setVisibility(mHotLayout.getChildCount() > 0 ? VISIBLE : GONE);
    }

    private void search(String text) {
        if (TextUtils.isEmpty(text) || mListener == null) return;
        mListener.onSearch(text);
    }

    public interface SearchViewListener {
        /**
         * 关闭搜索页
         */
        void appCloseSearchView();

        /**
         * 输入变化，刷新联想词
         */
        void onRefreshAutoComplete(String text);

        /**
         * 开始搜索
         */
        void onSearch(String text);
    }
}
