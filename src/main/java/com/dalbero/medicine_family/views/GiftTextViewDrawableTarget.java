/*
 * Glide target that shows a loaded image above a TextView's text as its top compound drawable at a
 * fixed 65dp square. A failed load shows a fixed gift icon at its intrinsic size instead. Clearing
 * the request leaves the current drawable in place.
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

public class GiftTextViewDrawableTarget extends CustomViewTarget<TextView, Drawable> {
    public GiftTextViewDrawableTarget(TextView view) {
        super(view);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        view.setCompoundDrawablesWithIntrinsicBounds(null, getView().getContext().getDrawable(R.drawable.gift_0), null, null);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // Bounds must be set before setCompoundDrawables, which uses them unchanged.
        resource.setBounds(0, 0, Utils.dp2px(getView().getContext(), 65), Utils.dp2px(getView().getContext(), 65));
        view.setCompoundDrawables(null, resource, null, null);
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {

    }
}
