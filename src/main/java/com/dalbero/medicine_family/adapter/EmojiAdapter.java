/*
 * Shows emoji drawable resource ids as square image cells, each sized to one fifth of the width
 * left after 70dp is taken from the screen width.
 */
package com.dalbero.medicine_family.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.utils.Utils;
import com.vondear.rxtool.RxDeviceTool;

import java.util.List;

public class EmojiAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public EmojiAdapter(List<Integer> data) {
        super(R.layout.item_emoji_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // Example: a 1080px-wide screen where 70dp is 210px gives (1080 - 210) / 5 = 174px per
        // side; the row view itself must be an ImageView for the cast below.
        layoutParams.width = (RxDeviceTool.getScreenWidth(getContext()) - Utils.dp2px(getContext(), 70)) / 5;
        layoutParams.height = (RxDeviceTool.getScreenWidth(getContext()) - Utils.dp2px(getContext(), 70)) / 5;
        ((ImageView) helper.itemView).setImageResource(item);
    }
}
