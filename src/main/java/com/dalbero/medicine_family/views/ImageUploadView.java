/*
 * Single image slot that moves through placeholder, uploading, uploaded and failed states by
 * toggling a progress bar, a delete button and an error label over one ImageView. The caller
 * drives the states, calling startUpload before sending, then uploadFinish with the image URL or
 * local Uri, or uploadError on failure. Tapping the delete button returns the slot to its
 * placeholder and then notifies the listener set with setDeleteImgListener.
 */
package com.dalbero.medicine_family.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalbero.medicine_family.R;

public class ImageUploadView extends FrameLayout implements View.OnClickListener {

    private ImageView pictureView;
    private ProgressBar pictureLoading;
    private ImageView pictureDelete;
    private TextView pictureError;
    private View.OnClickListener mListener;
    private int addPictureImg;

    public ImageUploadView(Context context) {
        this(context, null);
    }

    public ImageUploadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageUploadView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ImageUploadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Attributes are read before inflation because initView shows addPictureImg as the
        // starting image.
        initAttrs(attrs);
        initView(context, attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray imageStype = getContext().obtainStyledAttributes(attrs, R.styleable.ImageUpload);
        // Index 0 is the first attribute of the ImageUpload styleable; when it is absent the
        // default add-photo drawable is used.
        addPictureImg = imageStype.getResourceId(0, R.drawable.icon_add_photo);
        imageStype.recycle();
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_image_upload, this, true);
        pictureView = findViewById(R.id.picture);
        pictureLoading = findViewById(R.id.picture_loading);
        pictureDelete = findViewById(R.id.picture_delete);
        pictureError = findViewById(R.id.picture_error);
        // Only the delete button is wired to this view's onClick.
        pictureDelete.setOnClickListener(this);

        pictureView.setImageResource(addPictureImg);
    }

    public void startUpload() {
        pictureView.setImageResource(R.drawable.shape_bg_picture);
        pictureView.setImageBitmap(null);
        pictureLoading.setVisibility(VISIBLE);
        pictureDelete.setVisibility(GONE);
        pictureError.setVisibility(GONE);
    }


    public void uploadFinish(String url) {
        // Glide loads asynchronously, so the controls switch to the finished state before the
        // image appears.
        Glide.with(getContext()).load(url).into(pictureView);
        pictureLoading.setVisibility(GONE);
        pictureError.setVisibility(GONE);
        pictureDelete.setVisibility(VISIBLE);
    }

    public void uploadFinish(Uri uri) {
        Glide.with(getContext()).load(uri).into(pictureView);
        pictureLoading.setVisibility(GONE);
        pictureError.setVisibility(GONE);
        pictureDelete.setVisibility(VISIBLE);
    }

    public void uploadError() {
        pictureError.setVisibility(VISIBLE);
        pictureLoading.setVisibility(GONE);
        pictureDelete.setVisibility(GONE);

        // The current image is not reset here; a short toast also reports the failure.
        Toast.makeText(getContext(), "上传失败，请重新上传！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Resets to the placeholder image and clears this view's tag, so any state the caller kept in the
        // tag is dropped. The external listener runs last, with the delete button as v.
        pictureView.setImageResource(addPictureImg);
        pictureView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setTag(null);
        pictureLoading.setVisibility(GONE);
        pictureDelete.setVisibility(GONE);
        if (mListener != null) {
            mListener.onClick(v);
        }
    }

    /**
     * Only one listener is held; a later call replaces it, and null turns the callback off.
     */
    public void setDeleteImgListener(View.OnClickListener listener) {
        this.mListener = listener;
    }
}
