/*
 * Drop-down filter panel that lists groups of selectable tags. Tag taps and Reset change the
 * selected flag on the items returned by FilterBean.getItems. OK only notifies the caller through
 * FilterFinishListener and then closes; no selections are passed to the listener. The caller's
 * list is held by reference and shared by Reset and the adapter.
 */
package com.dalbero.medicine_family.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.FilterBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class FilterPopWindow extends PopupWindow {
    /**
     * The caller's list, shared by the Reset handler and the adapter.
     */
    private List<FilterBean> mFilterBeans;
    private FilterFinishListener mFilterFinishListener;

    public FilterPopWindow(Activity activity, List<FilterBean> filterBeans, FilterFinishListener filterFinishListener) {
        super(activity);
        mFilterBeans = filterBeans;
        mFilterFinishListener = filterFinishListener;


        LinearLayout llContainer = new LinearLayout(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.popwindow_filter, llContainer, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        View btnReset = view.findViewById(R.id.reset_btn);
        View btnOk = view.findViewById(R.id.ok_btn);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        FilterAdapter adapter = new FilterAdapter(mFilterBeans);
        recyclerView.setAdapter(adapter);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(0);//定义动画
        // An empty BitmapDrawable still counts as a non-null background, which older Android
        // versions need before outside touches can dismiss a PopupWindow.
        this.setBackgroundDrawable(new BitmapDrawable());//设置弹窗背景颜色
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        btnReset.setOnClickListener(v -> {
            // Clears the flag on every item in every group. notifyDataSetChanged then rebinds each
            // row, so each tag view's selected state is rebuilt from the cleared flags.
            for (FilterBean mFilterBean : mFilterBeans) {
                for (FilterBean.ItemsBean item : mFilterBean.getItems()) {
                    item.setSelected(false);
                }
            }
            adapter.notifyDataSetChanged();
        });
        btnOk.setOnClickListener(v -> {
            // The listener runs before the window closes.
            mFilterFinishListener.FilterFinish();
            dismiss();
        });
    }


    public void showDown(View view) {
        this.showAsDropDown(view);
    }

    /**
     * Static, so it holds no reference to the pop-up. Each row shows one FilterBean's name and its
     * items as tags.
     */
    private static class FilterAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {
        public FilterAdapter(@Nullable List<FilterBean> data) {
            super(R.layout.item_filter, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FilterBean item) {
            helper.setText(R.id.tagsName, item.getName());

            TagFlowLayout flowLayout = (TagFlowLayout) helper.getView(R.id.tagsView);
            //Flow的数据填充
            flowLayout.setAdapter(new TagAdapter<FilterBean.ItemsBean>(item.getItems()) {

                @Override
                public View getView(FlowLayout parent, int position, FilterBean.ItemsBean itemsBean) {
                    TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(
                            R.layout.item_filter_label,
                            parent, false);
                    // The view mirrors the item's flag, so Reset and rebinding show the stored
                    // state.
                    tv.setSelected(itemsBean.isSelected());
                    tv.setText(itemsBean.getName());
                    return tv;
                }
            });
            (((TagFlowLayout) helper.getView(R.id.tagsView))).setOnTagClickListener((view, position, parent) -> {
                // Flips the flag and then copies it to the tapped view, so only that tag is
                // updated. For example, a selected tag becomes unselected in both the item and the
                // view. Returning true marks the tap as handled.
                item.getItems().get(position).setSelected(!item.getItems().get(position).isSelected());
                view.setSelected(item.getItems().get(position).isSelected());
                return true;
            });
        }
    }

    /**
     * Called with no arguments when OK is tapped. Selections must be read from the FilterBean
     * items.
     */
    public interface FilterFinishListener {
        void FilterFinish();
    }
}
