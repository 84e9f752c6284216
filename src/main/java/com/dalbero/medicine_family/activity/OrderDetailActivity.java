/*
 * Shows one consultation order fetched by its id. startActivity passes the id as the order_id
 * extra, and getBundleExtras reads it back. initView covers the detail layout with a shimmering
 * skeleton, and every onResume requests the order again. The success callback stores the order in
 * mOrderBean, hides the skeleton and fills the doctor, patient, time and price views.
 * onViewClicked then uses mOrderBean to choose the next screen (payment, archive selection,
 * disease description, chat or doctor detail), or it finishes or opens the help dialog.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.TreatmentRecordListBean;
import com.dalbero.medicine_family.dialog.HelpServiceDialog;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OrderDetailActivity extends BaseActivity {

    /**
     * The id travels as the order_id extra. It must be non-empty for the pay button to act.
     */
    public static void startActivity(Context mContext, String id){
        mContext.startActivity(new Intent(mContext,OrderDetailActivity.class)
                .putExtra("order_id",id));
    }

    @BindView(R.id.order_detail)
    LinearLayout orderDetail;
    @BindView(R.id.order_state_img)
    ImageView orderStateImg;
    @BindView(R.id.order_state_title)
    TextView orderStateTitle;
    @BindView(R.id.order_state_des)
    TextView orderStateDes;
    @BindView(R.id.doctor_avatar)
    SimpleDraweeView doctorAvatar;
    @BindView(R.id.doctor_name_service)
    TextView doctorNameService;
    @BindView(R.id.doctor_department_level)
    TextView doctorDepartmentLevel;
    @BindView(R.id.service_price)
    TextView servicePrice;
    @BindView(R.id.user_name_sex_age)
    TextView userNameSexAge;
    @BindView(R.id.user_disease_des)
    TextView userDiseaseDes;
    @BindView(R.id.user_info)
    LinearLayout userInfo;
    @BindView(R.id.order_no)
    TextView orderNo;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.treatment_time)
    TextView treatmentTime;
    @BindView(R.id.treatment_time_ll)
    FrameLayout treatmentTimeLl;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.coupon_price)
    TextView couponPrice;
    @BindView(R.id.actual_price)
    TextView actualPrice;
    @BindView(R.id.next_btn)
    TextView nextBtn;
    @BindView(R.id.last_price)
    TextView lastPrice;
    @BindView(R.id.pay_btn)
    TextView payBtn;
    @BindView(R.id.pay_ll)
    LinearLayout payLl;
    /**
     * Placeholder drawn over orderDetail until a load succeeds; onSuccess hides it.
     */
    protected SkeletonScreen mSkeletonScreen;


    /**
     * Null when the extra is absent, and it is sent unchanged as the order query's id.
     */
    private String order_id;
    /**
     * Last order loaded. It stays null until the first success, so the pay and next handlers check
     * it before use.
     */
    private TreatmentRecordListBean.TreatmentOrderBean mOrderBean;

    @Override
    protected void initImmersionBar() {
        // Dark status-bar text is requested only when the app is not in night mode.
        ImmersionBar.with(this)
                .statusBarView(R.id.status_bar)
                .statusBarDarkFont(!Utils.isNightMode(mContext), 0.2f)
                .init();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        order_id = extras.getString("order_id", null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {
        initSkeletonScreen();
    }

    private void initSkeletonScreen() {
        // The skeleton layout is drawn over orderDetail with a 1000 ms shimmer at a 5 degree
        // angle. show() returns the screen that onSuccess later hides.
        mSkeletonScreen = Skeleton.bind(orderDetail)
                .load(R.layout.activity_order_detail_skeleton)
                .duration(1000)
                .shimmer(true)
                .color(R.color.skeleton_color)
                .angle(5)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query runs on every resume, not once in initView, so coming back from the pay or
        // follow-up screens shows the order's new state.
        getOrderQueryTreatment();
    }

    private void getOrderQueryTreatment() {
        MarkLoader.getInstance().getOrderQueryTreatment(new ProgressSubscriber<TreatmentRecordListBean.TreatmentOrderBean>(mContext,false) {
            @Override
            public void onSuccess(TreatmentRecordListBean.TreatmentOrderBean mOrderBean) {
                // The order is stored before the null check, so the click handlers still have it
                // even when the view updates are skipped.
                OrderDetailActivity.this.mOrderBean = mOrderBean;
                // Butter Knife's unbind nulls the view fields. A response that arrives after the
                // screen is torn down therefore returns here instead of touching cleared views.
                if(orderStateTitle == null) return;
                mSkeletonScreen.hide();
                orderStateImg.setImageResource(mOrderBean.getOrderStateImgRes());
                orderStateTitle.setText(mOrderBean.getOrderStateTitle());
                orderStateDes.setText(mOrderBean.getOrderStateDes());
                doctorAvatar.setImageURI(mOrderBean.getDoctor().getAvatar());
                doctorNameService.setText(mOrderBean.getDoctor().getName()+"   "+mOrderBean.getDoctor().getServiceTypeString());
                doctorDepartmentLevel.setText(mOrderBean.getDoctor().getDepartment()+"  "+mOrderBean.getDoctor().getTitle());
                servicePrice.setText("¥ "+Utils.getPrice2f(mOrderBean.getDoctor().getService_price()));
                // The patient block shows only when an archive was chosen. Its two texts are
                // filled only in that case, so otherwise they keep whatever text they had.
                userInfo.setVisibility(mOrderBean.getPatient().isSelectArchive()?View.VISIBLE:View.GONE);
                if(mOrderBean.getPatient().isSelectArchive()){
                    userNameSexAge.setText(mOrderBean.getPatient().getName()+" "+mOrderBean.getPatient().getSexString()+" "+mOrderBean.getPatient().getAge()+"岁");
                    // When no disease description was entered, a fixed placeholder text is shown.
                    userDiseaseDes.setText(mOrderBean.getPatient().isEditDiseaseDes()?mOrderBean.getPatient().getDescription():"无");
                }
                orderNo.setText(mOrderBean.getOut_trade_no());
                // The pattern uses the Chinese locale and includes seconds. Date reads both the
                // created time and the response time as milliseconds since the epoch.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA);
                orderTime.setText(sdf.format(new Date(mOrderBean.getCreated_time())));
                // A response time of 0 hides the response row. The text on the next line is still
                // formatted even then.
                treatmentTimeLl.setVisibility(mOrderBean.getResponseed_at()==0?View.GONE:View.VISIBLE);
                treatmentTime.setText(sdf.format(new Date(mOrderBean.getResponseed_at())));
                // The total comes from the doctor's service price, while the actual and bottom-bar
                // amounts come from the order's own price.
                totalPrice.setText("¥ "+Utils.getPrice2f(mOrderBean.getDoctor().getService_price()));
                actualPrice.setText("¥ "+Utils.getPrice2f(mOrderBean.getPrice()));
                nextBtn.setText(mOrderBean.getOrderStateBtnText());
                lastPrice.setText("¥ "+Utils.getPrice2f(mOrderBean.getPrice()));
                // State 1 shows the pay bar and hides the next button, and every other state does
                // the reverse, so exactly one of the two is visible.
                payLl.setVisibility(mOrderBean.getOrderState()==1?View.VISIBLE:View.GONE);
                nextBtn.setVisibility(mOrderBean.getOrderState()==1?View.GONE:View.VISIBLE);
            }
        },Utils.getAccessTolen(),Utils.getUserId(),order_id);
    }


    @OnClick({R.id.pay_btn, R.id.next_btn, R.id.back_btn, R.id.help_service_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_btn:
                // Both are needed because PayActivity receives this id together with the order's
                // price.
                if(mOrderBean != null && !TextUtils.isEmpty(order_id))
                    PayActivity.startActivity(mContext,order_id,mOrderBean.getPrice());
                break;
            case R.id.next_btn:
                if(mOrderBean != null){
                    // States 6, 2 and 8 continue the consultation step by step: choose a health
                    // archive first, then write a disease description, and open the doctor chat
                    // only when both are done. For example, a state-2 order that has an archive
                    // but no description goes to DiseaseDesActivity.
                    if(mOrderBean.getOrderState() == 6 || mOrderBean.getOrderState() == 2 || mOrderBean.getOrderState() == 8){
                        if(!mOrderBean.getPatient().isSelectArchive()){
                            SelectHealthArchiveActivity.startActivity(mContext,order_id);
                        }else if(!mOrderBean.getPatient().isEditDiseaseDes()){
                            DiseaseDesActivity.startActivity(mContext,order_id);
                        }else{
                            TreatmentChatActivity.startActivity(mContext, mOrderBean.getDoctor().getUser_id(),mOrderBean.getDoctor().getId(),mOrderBean.getDoctor().getName(),mOrderBean.getDoctor().getAvatar());
                        }
                    }else{
                        // Every other state reachable here leads to the doctor's profile,
                        // identified by the doctor's id.
                        DoctorDetailActivity.startActivity(mContext,mOrderBean.getDoctor().getId());
                    }
                }
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.help_service_btn:
                // The string is the key the help dialog is opened with.
                HelpServiceDialog.showDialog(getSupportFragmentManager(), "customer_show_patient_order");
                break;
        }
    }
}
