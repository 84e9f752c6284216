/*
 * Shows a list of image URI strings, loading each into the Fresco SimpleDraweeView img of
 * item_photo; PatienInfoViewBinder uses it for its three-column result image grid.
 */
package com.dalbero.medicine_family.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;

import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PhotoAdapter(@Nullable List<String> data) {
        super(R.layout.item_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {


        SimpleDraweeView simpleDraweeView = helper.getView(R.id.img);
        simpleDraweeView.setImageURI(item);


    }
}
