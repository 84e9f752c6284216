/*
 * Renders a placeholder row for an EmptyViewBean with an optional message, button and image, each
 * shown only when the bean supplies it. onCreateViewHolder inflates the layout and caches the
 * three views in the holder, which onBindViewHolder then updates.
 */
package com.dalbero.medicine_family.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.EmptyViewBean;

public class EmptyViewBinder extends ItemViewBinder<EmptyViewBean, EmptyViewBinder.EmptyViewHolder> {
    @Override
    public EmptyViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_empty_data, parent, false);
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmptyViewHolder holder, EmptyViewBean item) {
        // Visibility is set on every bind in both directions, so a reused holder does not keep a
        // part shown for an earlier bean; an empty string hides the message or the button.
        holder.empty_txt.setVisibility(TextUtils.isEmpty(item.getEmpty_text()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.getEmpty_text())) holder.empty_txt.setText(item.getEmpty_text());
        holder.empty_btn.setVisibility(TextUtils.isEmpty(item.getEmpty_btn_text()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.getEmpty_btn_text()))
            holder.empty_btn.setText(item.getEmpty_btn_text());
        // A resource id of 0 means no image and hides the image view.
        holder.empty_image.setVisibility(item.getEmpty_img() == 0 ? View.GONE : View.VISIBLE);
        if (item.getEmpty_img() != 0)
            holder.empty_image.setImageResource(item.getEmpty_img());
    }

    /**
     * Looks up the three views once per inflated row.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        ImageView empty_image;
        TextView empty_txt, empty_btn;

        EmptyViewHolder(View itemView) {
            super(itemView);
            empty_image = itemView.findViewById(R.id.empty_image);
            empty_txt = itemView.findViewById(R.id.empty_txt);
            empty_btn = itemView.findViewById(R.id.empty_btn);
        }
    }
}
