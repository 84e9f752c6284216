/*
 * Collects a consultation's disease description: required self-report text, two single tongue
 * photos, and up to six extra photos in a horizontal list, all submitted against the order_id
 * extra. Each picture uploads as soon as it is picked. A tongue photo keeps its server path in its
 * view's tag, while a list photo keeps its path in its PictureUploadBean, with status 0 while
 * uploading, 1 when done and -1 on failure. currentImageUploadView and currentUploadImgPosition
 * record which slot opened the picker, so onActivityResult knows where the image belongs. The next
 * button submits the text, both tags and the uploaded list paths, then loads the order and opens
 * the doctor chat.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.adapter.PictureAdapter;
import com.dalbero.medicine_family.bean.PictureUploadBean;
import com.dalbero.medicine_family.bean.TreatmentRecordListBean;
import com.dalbero.medicine_family.dialog.ChangeAvatarPopWindow;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.AppManager;
import com.dalbero.medicine_family.utils.Utils;
import com.dalbero.medicine_family.views.ImageUploadView;
import com.vondear.rxtool.RxKeyboardTool;
import com.vondear.rxtool.RxPhotoTool;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 疾病描述
 */
public class DiseaseDesActivity extends BaseSecondActivity {

    @BindView(R.id.disease_title_1)
    TextView diseaseTitle1;
    @BindView(R.id.picture_tongue_1)
    ImageUploadView pictureTongue1;
    @BindView(R.id.disease_title_2)
    TextView diseaseTitle2;
    @BindView(R.id.picture_tongue_2)
    ImageUploadView pictureTongue2;
    @BindView(R.id.disease_des)
    EditText diseaseDes;
    @BindView(R.id.photoRecyclerView)
    RecyclerView photoRecyclerView;
    @BindView(R.id.next_btn)
    TextView nextBtn;

    /**
     * The add-photo tile appended as the adapter's footer; it is hidden while six photos are in
     * the list.
     */
    private ImageView photoFooterView;
    private PictureAdapter mPhotoAdapter;
    /**
     * Backs the photo adapter, so adapter positions are indexes into this list.
     */
    private List<PictureUploadBean> mPictureUploadBeans = new ArrayList<>();


    /**
     * Non-null only when a tongue view opened the picker; null sends the result into the photo
     * list instead.
     */
    private ImageUploadView currentImageUploadView;
    /**
     * -1 means a picked image is appended as a new row; any other value replaces the photo at that
     * index.
     */
    private int currentUploadImgPosition = -1;

    private String order_id;

    @Override
    protected String getFragmentTitle() {
        return getResources().getString(R.string.edit_disease_des);
    }

    public static void startActivity(Context context, String order_id) {
        context.startActivity(new Intent(context, DiseaseDesActivity.class).putExtra("order_id", order_id));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        order_id = extras.getString("order_id");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_disease_des;
    }

    @Override
    protected void initContentView() {

        // Only the last character of the heading gets the theme colour.
        diseaseTitle1.setText(getSpannableString(getResources().getString(R.string.disease_des_2)));

        // Dropping the tag removes the uploaded path, so submitting sends null for this photo.
        pictureTongue1.setDeleteImgListener(v -> {
            pictureTongue1.setTag(null);

        });

        pictureTongue2.setDeleteImgListener(v -> {
            pictureTongue2.setTag(null);
        });

        photoRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mPhotoAdapter = new PictureAdapter(mPictureUploadBeans);
        photoRecyclerView.setAdapter(mPhotoAdapter);

        // The preview list is built in adapter order so position selects the tapped photo; a local
        // Uri is preferred over the server URL.
        mPhotoAdapter.setOnItemClickListener((adapter, view, position) -> {
            RxKeyboardTool.hideSoftInput(DiseaseDesActivity.this);

            ArrayList<String> mImgList = new ArrayList<>();
            for (PictureUploadBean uploadBean : mPictureUploadBeans) {
                if (uploadBean.getUri() != null) {
                    mImgList.add(uploadBean.getUri().toString());
                } else {
                    mImgList.add(uploadBean.getImgUrl());
                }
            }

            ImgFullscreenActivity.startActivity(mContext, position, mImgList);
        });

        mPhotoAdapter.setDeleteImgListener(position -> {
            mPictureUploadBeans.get(position).getFile_path();
            mPictureUploadBeans.remove(position);
            mPhotoAdapter.notifyItemRemoved(position);
            // Going from 6 photos to 5 makes the add tile visible again.
            if (mPictureUploadBeans.size() < 6 && photoFooterView != null) {
                photoFooterView.setVisibility(View.VISIBLE);
            }
        });

        mPhotoAdapter.addFooterView(getPhotoFooterView(), -1, LinearLayout.HORIZONTAL);
    }

    private View getPhotoFooterView() {
        photoFooterView = new ImageView(mContext);
        photoFooterView.setImageResource(R.drawable.icon_add_photo);
        // An 80dp square tile with 4dp top and 2dp right margins, each converted from dp to
        // pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dp2px(getApplicationContext(), 80), Utils.dp2px(getApplicationContext(), 80));
        lp.topMargin = Utils.dp2px(getApplicationContext(), 4);
        lp.rightMargin = Utils.dp2px(getApplicationContext(), 2);
        photoFooterView.setLayoutParams(lp);
        photoFooterView.setOnClickListener(v -> {
            RxKeyboardTool.hideSoftInput(DiseaseDesActivity.this);
            new ChangeAvatarPopWindow(DiseaseDesActivity.this).showBottom();
            // Resetting both slots routes the coming picker result to a new list row.
            currentUploadImgPosition = -1;
            currentImageUploadView = null;
        });
        return photoFooterView;
    }

    private SpannableString getSpannableString(String text) {
        SpannableString stringSpan = new SpannableString(text);
        // The span covers [length-1, length), so only the final character is coloured.
        stringSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringSpan;
    }


    /**
     * Server paths of list photos whose upload has finished; rebuilt on every submit.
     */
    private List<String> mPictureUploadSuccessBeans = new ArrayList<>();

    /**
     * 提交问诊需要的疾病信息
     *
     * @param disease_description 病症自述
     * @param tongue_base         上传舌苔照
     * @param furred_tongue       上传舌质照
     */
    private void commitDiseaseInfo(String disease_description, String tongue_base, String furred_tongue) {
        // Only status 1 photos are sent; photos still uploading (0) or failed (-1) are left out,
        // and the paths go as one JSON array string.
        mPictureUploadSuccessBeans.clear();
        for (PictureUploadBean item : mPictureUploadBeans) {
            if (item.getStatus() == 1) {
                mPictureUploadSuccessBeans.add(item.getFile_path());
            }
        }
        MarkLoader.getInstance().commitDiseaseInfo(new ProgressSubscriber<Object>(mContext, true) {
            @Override
            public void onSuccess(Object o) {
                // A null bound view means the screen is gone, so the follow-up request is skipped.
                if (diseaseTitle1 == null) {
                    return;
                }
                // Submission is chained: the order is fetched only after the disease info is
                // accepted.
                getOrderQueryTreatment();
            }
        }, Utils.getAccessTolen(), order_id, disease_description, tongue_base, furred_tongue, JSONArray.toJSONString(mPictureUploadSuccessBeans));
    }

    /***
     * 获取用户订单信息
     *
     */
    private void getOrderQueryTreatment() {
        MarkLoader.getInstance().getOrderQueryTreatment(new ProgressSubscriber<TreatmentRecordListBean.TreatmentOrderBean>(mContext, true) {
            @Override
            public void onSuccess(TreatmentRecordListBean.TreatmentOrderBean treatmentOrderBean) {
                if (diseaseTitle1 == null) {
                    return;
                }
                // Opens the chat with the order's doctor, then closes this screen and the archive
                // picker behind it.
                TreatmentChatActivity.startActivity(mContext, treatmentOrderBean.getDoctor().getUser_id(), treatmentOrderBean.getDoctor().getId(), treatmentOrderBean.getDoctor().getName(), treatmentOrderBean.getDoctor().getAvatar());
                AppManager.getInstance().finishActivity(DiseaseDesActivity.class);
                AppManager.getInstance().finishActivity(SelectHealthArchiveActivity.class);
            }
        }, Utils.getAccessTolen(), Utils.getUserId(), order_id);
    }


    private void uploadFile(String file_path, ImageUploadView imageUploadView, int position) {
        // For user 12, order "A9" and pictureTongue1, the name is "user_12_A9_furred_tongue.png";
        // pictureTongue2 gives "tongue_base", and list photos get "disease_diagnosis_" plus the
        // current millis so each name differs.
        String file_name = "user_" + Utils.getUserId() + "_" + order_id + "_" + (imageUploadView == null ?
                "disease_diagnosis_" + System.currentTimeMillis() :
                (imageUploadView == pictureTongue1 ?
                        "furred_tongue" :
                        "tongue_base"))
                + ".png";
        // Holding the bean rather than its index lets the callbacks find the row again after
        // earlier rows were removed.
        final PictureUploadBean uploadBean = imageUploadView == null ? mPictureUploadBeans.get(position) : null;
        MarkLoader.getInstance().uploadFile(new ProgressSubscriber<Object>(mContext, false) {
            @Override
            public void onSuccess(Object o) {
                if (diseaseTitle1 == null) {
                    return;
                }
                if (imageUploadView != null) {
                    // The tag holds the server path "user/disease" plus the file name, which is
                    // what the next button reads.
                    imageUploadView.setTag("user/disease" + File.separator + file_name);
                    imageUploadView.uploadFinish(file_path);
                } else {
                    int index = mPictureUploadBeans.indexOf(uploadBean);
                    // A negative index means the photo was deleted while uploading, so the result
                    // is discarded.
                    if (index < 0) {
                        return;
                    }
                    uploadBean.setFile_path("user/disease" + File.separator + file_name);
                    uploadBean.setStatus(1);
                    mPhotoAdapter.notifyItemChanged(index);
                }

            }

            @Override
            public void onError(String code, String message) {
                // After the base error handling, the slot is marked failed so it can be shown as
                // such.
                super.onError(code, message);
                if (imageUploadView != null) {
                    imageUploadView.uploadError();
                } else {
                    int index = mPictureUploadBeans.indexOf(uploadBean);
                    if (index < 0) {
                        return;
                    }
                    uploadBean.setStatus(-1);
                    mPhotoAdapter.notifyItemChanged(index);
                }
            }
        }, file_path, "user/disease", file_name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For a tongue slot the base class receives the raw result first, and the upload starts
        // only when a UCrop result returns RESULT_OK.
        if (currentImageUploadView != null) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
                currentImageUploadView.startUpload();
                final Uri resultUri = UCrop.getOutput(data);
                uploadFile(RxPhotoTool.getImageAbsolutePath(this, resultUri), currentImageUploadView, -1);
            }
        } else {
            Uri resultUri = null;
            // 5001: camera, 5002: gallery; both are handed on as 50000
            switch (requestCode) {
                case 5001:
                    if (resultCode == RESULT_OK) {
                        // A camera pick is read from RxPhotoTool.imageUriFromCamera rather than
                        // from data.
                        resultUri = RxPhotoTool.imageUriFromCamera;
                        requestCode = 50000;
                    }
                    break;
                case 5002:
                    if (resultCode == RESULT_OK) {
                        resultUri = data.getData();
                        requestCode = 50000;
                    }
                    break;
            }
            // The base class sees 50000 for an accepted pick and the original code for anything
            // else.
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == 50000 && resultCode == RESULT_OK && resultUri != null) {
                if (currentUploadImgPosition == -1) {
                    PictureUploadBean bean = new PictureUploadBean();
                    bean.setStatus(0);
                    bean.setUri(resultUri);
                    mPictureUploadBeans.add(bean);

                    // Adding the sixth photo hides the add tile, which caps the list at six.
                    if (mPictureUploadBeans.size() >= 6 && photoFooterView != null) {
                        photoFooterView.setVisibility(View.GONE);
                    }

                    // Scrolls one past the new last photo so the end of the list is in view.
                    photoRecyclerView.smoothScrollToPosition(mPictureUploadBeans.size());

                    int mItemPosition = mPictureUploadBeans.size() - 1;
                    mPhotoAdapter.notifyItemInserted(mItemPosition);

                    // The new row's index is passed so uploadFile captures that bean.
                    uploadFile(RxPhotoTool.getImageAbsolutePath(this, resultUri), null, mItemPosition);

                } else {
                    // Replaces the existing row's image and restarts its upload as pending.
                    if (mPictureUploadBeans.get(currentUploadImgPosition) != null) {
                        mPictureUploadBeans.get(currentUploadImgPosition).setStatus(0);
                        mPictureUploadBeans.get(currentUploadImgPosition).setUri(resultUri);
                    }
                    mPhotoAdapter.notifyItemChanged(currentUploadImgPosition);

                    uploadFile(RxPhotoTool.getImageAbsolutePath(this, resultUri), null, currentUploadImgPosition);
                }
            }
        }
    }

    @OnClick({R.id.picture_tongue_2, R.id.picture_tongue_1, R.id.next_btn})
    public void onViewClicked(View view) {
        RxKeyboardTool.hideSoftInput(mContext);
        switch (view.getId()) {
            case R.id.picture_tongue_2:
                // The picker is shown first and the target recorded after it; the result arrives
                // later in onActivityResult.
                new ChangeAvatarPopWindow(this).showBottom();
                currentImageUploadView = pictureTongue2;
                break;

            case R.id.picture_tongue_1:
                new ChangeAvatarPopWindow(this).showBottom();
                currentImageUploadView = pictureTongue1;
                break;
            case R.id.next_btn:

                // Ignores a rapid second tap so the order is not submitted twice.
                if (Utils.isFastDoubleClick()) {
                    break;
                }

                // Whitespace-only text counts as empty, and the text is sent trimmed.
                if (TextUtils.isEmpty(diseaseDes.getText().toString().trim())) {
                    showToast("病症自述不能为空");
                    break;
                }

                // pictureTongue2's tag goes as tongue_base and pictureTongue1's as furred_tongue,
                // matching the file names in uploadFile; a photo that is unfinished or deleted is
                // sent as null.
                commitDiseaseInfo(diseaseDes.getText().toString().trim(), (String) pictureTongue2.getTag(), (String) pictureTongue1.getTag());

                break;
            default:
                break;
        }
    }
}
