/*
 * Glide target that puts a loaded image above a TextView's text as its top compound drawable,
 * sized to a 60dp square. A failed load shows a fixed department icon at its intrinsic size
 * instead. Clearing the request leaves whatever drawable is already set.
 */
package com.dalbero.medicine_family.views;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.utils.Utils;

public class DepartmenTextViewDrawableTarget extends CustomViewTarget<TextView, Drawable> {
    public DepartmenTextViewDrawableTarget(TextView view) {
        super(view);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        view.setCompoundDrawablesWithIntrinsicBounds(null, getView().getContext().getDrawable(R.drawable.icon_all_department), null, null);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set
        // first.
        resource.setBounds(0, 0, Utils.dp2px(getView().getContext(), 60), Utils.dp2px(getView().getContext(), 60));
        view.setCompoundDrawables(null, resource, null, null);
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {

    }
}
