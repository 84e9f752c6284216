/*
 * Popup listing SortBean names that can open below an anchor view or at the bottom of the screen.
 * The constructor builds a RecyclerView with the private SortAdapter. A row tap marks that row
 * selected, closes the popup, then passes the same adapter, view and position to the caller's
 * listener. showBottom dims the host activity window and the overridden dismiss restores it. The
 * selection lives in the adapter, so each new instance starts with the first row highlighted.
 */
package com.dalbero.medicine_family.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.SortBean;

import java.util.List;

public class SortPopWindow extends PopupWindow {


    private Activity mActivity;

    private List<SortBean> mSortBeans;

    private final RecyclerView recyclerView;

    private OnItemClickListener mOnItemClickListener;


    public SortPopWindow(Activity activity, List<SortBean> mSortBeans, OnItemClickListener onItemClickListener) {
        super(activity);
        mActivity = activity;
        this.mSortBeans = mSortBeans;
        this.mOnItemClickListener = onItemClickListener;


        // The temporary LinearLayout acts as a parent only so the root's layout params are
        // resolved. attachToRoot is false, so the view is never added to it.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.popwindow_sort, new LinearLayout(mActivity), false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        SortAdapter sortAdapter = new SortAdapter(this.mSortBeans);
        recyclerView.setAdapter(sortAdapter);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(0);
        // A non-null background, together with focusable and outside-touchable, lets outside taps
        // and the back key close the popup. Animation style 0 shows it with no animation.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);

        // The row is highlighted and the popup closed, which restores the window alpha, before the
        // caller's listener runs.
        sortAdapter.setOnItemClickListener((adapter, view1, position) -> {
            sortAdapter.setSelectedPosition(position);
            dismiss();
            mOnItemClickListener.onItemClick(adapter, view1, position);
        });


    }


    /**
     * Anchors below the given view without dimming. dismiss still sets the alpha to 1, which then
     * changes nothing.
     */
    public void showDown(View view) {
        showAsDropDown(view);
    }


    public void showBottom() {
        // Dims the whole activity window to half opacity while the popup sits at the bottom of the
        // screen.
        setBackgroundAlpha(0.5f);
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Every way of closing (a picked row, an outside touch, back) comes here, and the activity
     * window is made fully opaque again.
     */
    @Override
    public void dismiss() {
        setBackgroundAlpha(1f);
        super.dismiss();
    }

    /**
     * Changes the alpha of the activity's window, not of the popup: 0.5 dims it and 1 makes it
     * fully opaque.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }


    private static class SortAdapter extends BaseQuickAdapter<SortBean, BaseViewHolder> {

        /**
         * Starts at 0, so the first row is highlighted before any pick. With an empty list no row
         * is highlighted.
         */
        private int mSelectedPosition = 0;

        public SortAdapter(@Nullable List<SortBean> data) {
            super(R.layout.item_sort_list, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, SortBean item) {
            helper.setText(R.id.sort_name, item.getName());
            // The selected row gets theme_color and a visible sort_selected marker. Every other
            // row gets the fixed 0xff999999 color, and its marker is removed from the layout.
            helper.setTextColor(R.id.sort_name, helper.getAdapterPosition() == mSelectedPosition ? getContext().getResources().getColor(R.color.theme_color) : 0xff999999);
            helper.setGone(R.id.sort_selected, helper.getAdapterPosition() != mSelectedPosition);
        }

        public void setSelectedPosition(int selectedPosition) {
            mSelectedPosition = selectedPosition;
            // Rebinding every row is what clears the previous row's highlight.
            notifyDataSetChanged();
        }

        public int getSelectedPosition() {
            return mSelectedPosition;
        }
    }


}
