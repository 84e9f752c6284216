/*
 * Connects ImgFullscreenActivity to its layout. It stores the PhotoView and RecyclerView on the
 * activity. It routes clicks on the PhotoView and the back button through debounced listeners to
 * the activity's onViewClicked. The back button has no field, so its view is kept only in
 * backBtnClickView. unbind nulls the activity's fields and then detaches both listeners through
 * the views held here; it must follow construction and can succeed only once.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.dalbero.medicine_family.R;

public class ImgFullscreenActivity_ViewBinding implements Unbinder {
    private ImgFullscreenActivity target;

    private View imagePhotoViewClickView;
    private View backBtnClickView;

    public ImgFullscreenActivity_ViewBinding(ImgFullscreenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ImgFullscreenActivity_ViewBinding(final ImgFullscreenActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.image_photoview, "field 'imagePhotoView' and method 'onViewClicked'");
        target.imagePhotoView = Utils.castView(view, R.id.image_photoview, "field 'imagePhotoView'", PhotoView.class);
        imagePhotoViewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Bound for its click only; the description names just the method, since no field receives
        // this view.
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
        backBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        ImgFullscreenActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imagePhotoView = null;
        target.recyclerView = null;

        // Listeners come off after the fields are cleared, using this binding's own references to
        // the clicked views.
        imagePhotoViewClickView.setOnClickListener(null);
        imagePhotoViewClickView = null;
        backBtnClickView.setOnClickListener(null);
        backBtnClickView = null;
    }
}
