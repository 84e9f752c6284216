/*
 * Drives a list of picture upload slots. Each row is an ImageUploadView whose state follows its
 * PictureUploadBean status, and delete taps are forwarded to the listener set through
 * setDeleteImgListener.
 */
package com.dalbero.medicine_family.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.PictureUploadBean;
import com.dalbero.medicine_family.views.ImageUploadView;

import java.util.List;

public class PictureAdapter extends BaseQuickAdapter<PictureUploadBean, BaseViewHolder> {
    private DeleteImgListener mListener;

    public PictureAdapter(@Nullable List<PictureUploadBean> data) {
        super(R.layout.item_add_picture, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureUploadBean item) {
        // Status 1 means a finished upload, 0 one still in progress, and any other value an error.
        if (item.getStatus() == 1) {
            // A local Uri is preferred over the remote image URL; with neither, no finish call is
            // made.
            if (item.getUri() != null) {
                ((ImageUploadView) helper.itemView).uploadFinish(item.getUri());
            } else {
                if (!TextUtils.isEmpty(item.getImgUrl())) {
                    ((ImageUploadView) helper.itemView).uploadFinish(item.getImgUrl());
                }
            }
        } else if (item.getStatus() == 0) {
            ((ImageUploadView) helper.itemView).startUpload();
        } else {
            ((ImageUploadView) helper.itemView).uploadError();
        }
        ((ImageUploadView) helper.itemView).setDeleteImgListener(v -> {
            // Position is read at tap time rather than bind time, so it stays correct after rows
            // above are removed; taps before a listener is set are ignored.
            if (mListener != null)
                mListener.deleteImg(helper.getAdapterPosition());
        });
    }

    public void setDeleteImgListener(DeleteImgListener deleteImgListener) {
        mListener = deleteImgListener;
    }

    public interface DeleteImgListener {
        void deleteImg(int pos);
    }
}
