/*
 * Shows one doctor's detail page and turns the user's choice of consultation service into the next
 * screen. Each time the page resumes, getDoctorDetail fetches the doctor by doctor_id and the
 * current user id, then fills the header, the stats, three service cards, the tag flow and the
 * bottom button from the response. The response is stored in mDoctorBean, which stays null until
 * the first reply, so most clicks wait for it. The chosen service lives in service_title,
 * service_id and service_prive; these are set either by the first response's default pick or by a
 * service card click, and jumpPage reads them. The follow button toggles through focusDoctor or
 * disfocusDoctor and updates its own state locally.
 */
package com.dalbero.medicine_family.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.DoctorListBean;
import com.dalbero.medicine_family.dialog.ShareDoctorFragment;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.SpUtil;
import com.dalbero.medicine_family.utils.Utils;
import com.dalbero.medicine_family.views.DoctorServiceItemView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

//医生详情
public class DoctorDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.doctor_info)
    FrameLayout doctorInfo;
    @BindView(R.id.doctor_avatar)
    SimpleDraweeView doctorAvatar;
    @BindView(R.id.doctor_name)
    TextView doctorName;
    @BindView(R.id.doctor_sign)
    TextView doctorSign;
    @BindView(R.id.doctor_department)
    TextView doctorDepartment;
    @BindView(R.id.doctor_hospital)
    TextView doctorHospital;
    @BindView(R.id.doctor_treatment_num)
    TextView doctorTreatmentNum;
    @BindView(R.id.doctor_comment_num)
    TextView doctorCommentNum;
    @BindView(R.id.doctor_consultation_num)
    TextView doctorConsultationNum;
    @BindView(R.id.doctor_ability_tags)
    TextView doctorAbilityTags;
    @BindView(R.id.focused_btn)
    TextView focusedBtn;
    @BindView(R.id.doctorServiceBtn1)
    DoctorServiceItemView doctorServiceBtn1;
    @BindView(R.id.doctorServiceBtn2)
    DoctorServiceItemView doctorServiceBtn2;
    @BindView(R.id.doctorServiceBtn3)
    DoctorServiceItemView doctorServiceBtn3;
    @BindView(R.id.ok_btn)
    TextView okBtn;
    @BindView(R.id.ability_tags)
    TagFlowLayout abilityTags;


    /**
     * Created on the first share click and then reused, so its arguments come from the doctor data
     * loaded at that time.
     */
    private ShareDoctorFragment shareDoctorFragment = null;

    /**
     * Disease names shown in the tag flow; cleared and refilled on every detail response.
     */
    private List<String> tags = new ArrayList<>();

    /**
     * Stays -1 when the intent carries no "doctor_id"; with -1 the detail, follow and unfollow
     * requests all return early.
     */
    private int doctor_id = -1;
    /**
     * -1 means no service has been chosen yet; getDoctorDetail then picks a default, and any other
     * value keeps the current choice across refreshes.
     */
    private int service_id = -1;
    @BindView(R.id.doctor_speciality)
    TextView doctorSpeciality;
    @BindView(R.id.doctor_des)
    TextView doctorDes;
    @BindView(R.id.doctor_notice)
    TextView doctorNotice;
    @BindView(R.id.doctor_visit_info)
    TextView doctorVisitInfo;
    /**
     * Placeholder shimmer over the doctor info area, hidden once when the first detail response
     * arrives.
     */
    private ViewSkeletonScreen mSkeletonScreen;
    /**
     * Null until the first successful detail response; onViewClicked ignores every button but back
     * while it is null.
     */
    private DoctorListBean.DoctorBean mDoctorBean;
    /**
     * Holds the resource text of the chosen service; jumpPage and the refresh branch compare it
     * with R.string.service_2 and service_3 to tell voice and video apart from text.
     */
    private String service_title;
    @BindView(R.id.service_des)
    TextView serviceDes;
    /**
     * Discounted price of the chosen service, passed to the pay page and shown in the bottom
     * button.
     */
    private float service_prive;

    /**
     * Entry point that only opens the page when Utils.isLoginToLoginPage returns true; the id
     * travels as the "doctor_id" extra read in getBundleExtras.
     */
    public static void startActivity(Context context, int doctor_id) {
        if (!Utils.isLoginToLoginPage(context)) {
            return;
        }
        context.startActivity(new Intent(context, DoctorDetailActivity.class)
                .putExtra("doctor_id", doctor_id));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing extra falls back to -1, which turns the network calls into no-ops.
        doctor_id = extras.getInt("doctor_id", -1);
    }

    @Override
    protected void initImmersionBar() {
        // Dark status bar text is used only outside night mode, so the icons stay readable on the
        // light background.
        ImmersionBar.with(this).statusBarView(R.id.status_bar).statusBarDarkFont(!Utils.isNightMode(mContext), 0.2f).init();
    }

    @Override
    public void initView() {
        // Reads an int stored under this class's full name, falling back to 56, and passes it with
        // doctor_id to setPageId.
        setPageId(SpUtil.getInt(getApplicationContext(), this.getClass().getName(), 56), 0, doctor_id);
        initSkeletonScreen();
        // Text consultation is the assumed choice before any response; it matters if the refresh
        // branch runs with service_id already set.
        service_title = getResources().getString(R.string.service_1);
    }

    private void initSkeletonScreen() {
        // Binds the skeleton layout over doctorInfo and shows it right away; it stays until
        // onSuccess hides it on the first response.
        mSkeletonScreen = Skeleton.bind(doctorInfo)
                .load(R.layout.activity_doctor_detail_skeleton)
                .duration(1000)
                .shimmer(true)
                .color(R.color.skeleton_color)
                .angle(5)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than once means the page reloads every time it comes back to
        // the front, for example after the pay page, so follow state and diagnosis status are
        // current.
        getDoctorDetail();
    }

    /**
     * 获取医生详情
     */
    private void getDoctorDetail() {
        // Without a doctor id there is nothing to request, so the skeleton stays visible.
        if (doctor_id == -1) {
            return;
        }
        MarkLoader.getInstance().getDoctorDetail(new ProgressSubscriber<DoctorListBean.DoctorBean>(mContext, false) {
                                                     @Override
                                                     public void onSuccess(DoctorListBean.DoctorBean doctorBean) {
                                                         super.onSuccess(doctorBean);
                                                         // A null bound view is taken to mean the page's
                                                         // views are gone, so the late response is dropped
                                                         // instead of touching them.
                                                         if (doctorName == null) {
                                                             return;
                                                         }
                                                         // mDoctorBean is still null only on the first
                                                         // response, so the skeleton is hidden once and not
                                                         // again on later resumes.
                                                         if (mDoctorBean == null) {
                                                             mSkeletonScreen.hide();
                                                         }
                                                         mDoctorBean = doctorBean;
                                                         mTitle.setText(doctorBean.getName());
                                                         doctorName.setText(doctorBean.getName());
                                                         // Text and selected state are both set from
                                                         // isFollow; the follow click handler reads the
                                                         // selected state to decide between follow and
                                                         // unfollow.
                                                         focusedBtn.setText(doctorBean.isFollow() ? getResources().getString(R.string.focused) : getResources().getString(R.string.focus));
                                                         focusedBtn.setSelected(doctorBean.isFollow());
                                                         if (TextUtils.isEmpty(doctorBean.getAvatar())) {
                                                             doctorAvatar.setImageResource(R.drawable.doctor_default_avatar);
                                                         } else {
                                                             doctorAvatar.setImageURI(doctorBean.getAvatar());
                                                         }
                                                         doctorSign.setVisibility(doctorBean.isSign() ? View.VISIBLE : View.GONE);
                                                         doctorDepartment.setText(doctorBean.getTitle() + " " + doctorBean.getDepartment());
                                                         doctorHospital.setText(doctorBean.getHospital());
                                                         doctorTreatmentNum.setText(doctorBean.getDiagnose_rate());
                                                         doctorCommentNum.setText(doctorBean.getFavorable_rate());
                                                         doctorConsultationNum.setText(doctorBean.getDiagnosedCountString());
                                                         // Sorts the services by type into three slots: 1 is
                                                         // text, 2 is voice, 3 is video. Other types are
                                                         // ignored, and if two services share a type the
                                                         // later one wins.
                                                         if (doctorBean.getServices() != null) {
                                                             for (DoctorListBean.DoctorBean.ServicesBean servicesBean : doctorBean.getServices()) {
                                                                 switch (servicesBean.getType()) {
                                                                     case 1:
                                                                         doctorBean.setDoctorService1(servicesBean);
                                                                         break;
                                                                     case 2:
                                                                         doctorBean.setDoctorService2(servicesBean);
                                                                         break;
                                                                     case 3:
                                                                         doctorBean.setDoctorService3(servicesBean);
                                                                         break;
                                                                 }
                                                             }
                                                         }
                                                         // First time only: chooses the first available
                                                         // service in the order text, voice, video, selects
                                                         // its card, and copies its id and discounted price
                                                         // into the shared selection fields.
                                                         if (service_id == -1) {
                                                             okBtn.setEnabled(true);
                                                             if (doctorBean.getDoctorService1() != null) {
                                                                 serviceDes.setText(getResources().getString(R.string.service_des_1));
                                                                 serviceDes.setBackgroundResource(R.drawable.icon_text_treatment_des_bg);
                                                                 serviceDes.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                                                                 service_title = getResources().getString(R.string.service_1);
                                                                 service_id = doctorBean.getDoctorService1().getId();
                                                                 service_prive = doctorBean.getDoctorService1().getDiscount_price();
                                                                 // With diagnosis_status 0 the button shows the
                                                                 // service name and price per visit, with the price
                                                                 // part shrunk by getSpannableString; any other
                                                                 // status shows the go_service text.
                                                                 okBtn.setText(mDoctorBean.getDiagnosis_status() == 0 ? getSpannableString("图文问诊（¥ " + Utils.getPrice2f(doctorBean.getDoctorService1().getDiscount_price()) + "/次）") : getResources().getString(R.string.go_service));
                                                                 doctorServiceBtn1.setSelectedBackground(R.drawable.icon_service_selected_bg);
                                                             } else if (doctorBean.getDoctorService2() != null) {
                                                                 serviceDes.setText(getResources().getString(R.string.service_des_2));
                                                                 serviceDes.setBackgroundResource(R.drawable.icon_voice_treatment_des_bg);
                                                                 serviceDes.setGravity(Gravity.CENTER);
                                                                 service_title = getResources().getString(R.string.service_2);
                                                                 service_id = doctorBean.getDoctorService2().getId();
                                                                 service_prive = doctorBean.getDoctorService2().getDiscount_price();
                                                                 okBtn.setText(mDoctorBean.getDiagnosis_status() == 0 ? getSpannableString("语音咨询（¥ " + Utils.getPrice2f(doctorBean.getDoctorService2().getDiscount_price()) + "/次）") : getResources().getString(R.string.go_service));
                                                                 doctorServiceBtn2.setSelectedBackground(R.drawable.icon_service_selected_bg);
                                                             } else if (doctorBean.getDoctorService3() != null) {
                                                                 serviceDes.setText(getResources().getString(R.string.service_des_3));
                                                                 serviceDes.setBackgroundResource(R.drawable.icon_video_treatment_des_bg);
                                                                 serviceDes.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                                                                 service_title = getResources().getString(R.string.service_3);
                                                                 service_id = doctorBean.getDoctorService3().getId();
                                                                 service_prive = doctorBean.getDoctorService3().getDiscount_price();
                                                                 okBtn.setText(mDoctorBean.getDiagnosis_status() == 0 ? getSpannableString("视频咨询（¥ " + Utils.getPrice2f(doctorBean.getDoctorService3().getDiscount_price()) + "/次）") : getResources().getString(R.string.go_service));
                                                                 doctorServiceBtn3.setSelectedBackground(R.drawable.icon_service_selected_bg);
                                                             } else {
                                                                 // No service in any slot: the button is disabled and
                                                                 // service_id stays -1, so the next refresh runs this
                                                                 // default pick again.
                                                                 okBtn.setEnabled(false);
                                                                 okBtn.setText("服务暂未开启");
                                                             }
                                                         } else {
                                                             // When a service is already chosen, the label is
                                                             // rebuilt from service_title and the stored
                                                             // service_prive, not from the new response's prices.
                                                             String serviceName = TextUtils.equals(service_title, getResources().getString(R.string.service_2)) ? "语音咨询"
                                                                     : TextUtils.equals(service_title, getResources().getString(R.string.service_3)) ? "视频咨询" : "图文问诊";
                                                             okBtn.setText(mDoctorBean.getDiagnosis_status() == 0 ? getSpannableString(serviceName + "（¥ " + Utils.getPrice2f(service_prive) + "/次）") : getResources().getString(R.string.go_service));
                                                         }
                                                         // Each card is refreshed from its slot. An empty
                                                         // slot gets the disabled icon, prices of -1f and a
                                                         // discount of 100, and is marked not enabled.
                                                         doctorServiceBtn1.setServiceEnabled(doctorBean.getDoctorService1() != null)
                                                                 .setServiceImg(doctorBean.getDoctorService1() != null ? R.drawable.icon_text_treatment : R.drawable.icon_text_treatment_disabled)
                                                                 .setServiceName("图文问诊")
                                                                 .setServicePrive(doctorBean.getDoctorService1() != null ? doctorBean.getDoctorService1().getDiscount_price() : -1f)
                                                                 .setDiscountPrive(doctorBean.getDoctorService1() != null ? doctorBean.getDoctorService1().getDiscount() : 100, doctorBean.getDoctorService1() != null ? doctorBean.getDoctorService1().getPrice() : -1f);
                                                         doctorServiceBtn2.setServiceEnabled(doctorBean.getDoctorService2() != null)
                                                                 .setServiceImg(doctorBean.getDoctorService2() != null ? R.drawable.icon_voice_treatment : R.drawable.icon_voice_treatment_disabled)
                                                                 .setServiceName("语音咨询")
                                                                 .setServicePrive(doctorBean.getDoctorService2() != null ? doctorBean.getDoctorService2().getDiscount_price() : -1f)
                                                                 .setDiscountPrive(doctorBean.getDoctorService2() != null ? doctorBean.getDoctorService2().getDiscount() : 100, doctorBean.getDoctorService2() != null ? doctorBean.getDoctorService2().getPrice() : -1f);
                                                         doctorServiceBtn3.setServiceEnabled(doctorBean.getDoctorService3() != null)
                                                                 .setServiceImg(doctorBean.getDoctorService3() != null ? R.drawable.icon_video_treatment : R.drawable.icon_video_treatment_disabled)
                                                                 .setServiceName("视频咨询")
                                                                 .setServicePrive(doctorBean.getDoctorService3() != null ? doctorBean.getDoctorService3().getDiscount_price() : -1f)
                                                                 .setDiscountPrive(doctorBean.getDoctorService3() != null ? doctorBean.getDoctorService3().getDiscount() : 100, doctorBean.getDoctorService3() != null ? doctorBean.getDoctorService3().getPrice() : -1f);
                                                         doctorSpeciality.setText(doctorBean.getSkill());
                                                         doctorDes.setText(doctorBean.getIntroduction());
                                                         doctorNotice.setText(doctorBean.getAnnouncement());
                                                         doctorVisitInfo.setText(doctorBean.getVisit_info());
                                                         // Rebuilds the disease tags from the same response.
                                                         initAbilityDiseases(doctorBean.getDiseases());
                                                     }
                                                 }
                , doctor_id, Utils.getUserId());
    }

    /**
     * 关注医生
     */
    private void focusDoctor() {
        // Same guard as the detail request: no id, no call.
        if (doctor_id == -1) {
            return;
        }
        // Sends the access token, user id and doctor id; on success the button and the cached bean
        // are flipped to followed without a new detail fetch.
        MarkLoader.getInstance().focusDoctor(new ProgressSubscriber<Object>(mContext, false) {
                                                 @Override
                                                 public void onSuccess(Object o) {
                                                     if (doctorName == null) {
                                                         return;
                                                     }
                                                     focusedBtn.setText(getResources().getString(R.string.focused));
                                                     focusedBtn.setSelected(true);
                                                     // Keeps the cached bean in step with the button, so
                                                     // the next toggle and any later read of isFollow
                                                     // agree.
                                                     if (mDoctorBean != null) {
                                                         mDoctorBean.setIs_follow(true);
                                                     }
                                                 }
                                             }
                , Utils.getAccessTolen(), Utils.getUserId(), doctor_id);
    }

    /**
     * 取关医生
     */
    private void disfocusDoctor() {
        // Mirrors focusDoctor: no id, no call.
        if (doctor_id == -1) {
            return;
        }
        // On success it sets the button back to "focus", deselects it and clears is_follow in the
        // cached bean.
        MarkLoader.getInstance().disfocusDoctor(new ProgressSubscriber<Object>(mContext, false) {
                                                    @Override
                                                    public void onSuccess(Object o) {
                                                        if (doctorName == null) {
                                                            return;
                                                        }
                                                        focusedBtn.setText(getResources().getString(R.string.focus));
                                                        focusedBtn.setSelected(false);
                                                        if (mDoctorBean != null) {
                                                            mDoctorBean.setIs_follow(false);
                                                        }
                                                    }
                                                }
                , Utils.getAccessTolen(), Utils.getUserId(), doctor_id);
    }

    /**
     * 初始化医生擅长疾病标签
     */
    private void initAbilityDiseases(List<DoctorListBean.DoctorBean.DiseaseBean> diseases) {
        // Clearing first keeps tags from an earlier response from piling up across resumes.
        tags.clear();
        for (DoctorListBean.DoctorBean.DiseaseBean diseaseBean : diseases) {
            tags.add(diseaseBean.getName());
        }
        // An empty list shows the doctorAbilityTags text view in place of the flow layout; a
        // non-empty list shows only the flow layout.
        doctorAbilityTags.setVisibility(tags.isEmpty() ? View.VISIBLE : View.GONE);
        abilityTags.setVisibility(tags.isEmpty() ? View.GONE : View.VISIBLE);
        // A new adapter is set on each call, so the flow layout redraws from the refilled list.
        abilityTags.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflates with abilityTags as the parent but without attaching, so the item
                // layout's params apply and TagFlowLayout adds the view itself.
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_ability_label, abilityTags, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    // 从第5个字符起（价格部分）使用较小字号
    private SpannableString getSpannableString(String content) {
        // Size in dp; dp2px turns it into pixels for AbsoluteSizeSpan.
        int num = 12;
        SpannableString string = new SpannableString(content);
        // Every caller passes a four-character service name first, so index 4 is the full-width
        // bracket. For "视频咨询（¥ P/次）" the span covers "（¥ P/次）" and leaves the name at normal size.
        // The content must be at least 4 characters long.
        string.setSpan(new AbsoluteSizeSpan(Utils.dp2px(getApplicationContext(), (float) num)), 4, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    /* 请求所需的权限 */
    private static final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 权限申请
     **/
    private boolean checkSelfPermission(String permission, int requestCode) {
        // When the given permission is missing, returns false at once and schedules a request for
        // the whole REQUESTED_PERMISSIONS array, not just this one, under the given request code.
        if (ContextCompat.checkSelfPermission(DoctorDetailActivity.this, permission)
                != PackageManager.PERMISSION_GRANTED) {
            // Posted on a view 1500 ms later, so the dialog opens on the main thread after the
            // caller has already shown its toast.
            mTitle.postDelayed(() ->
                            ActivityCompat.requestPermissions(DoctorDetailActivity.this, REQUESTED_PERMISSIONS, requestCode)
                    , 1500);
            return false;
        }
        return true;
    }

    /**
     * 跳转咨询页面
     */
    private void jumpPage() {
        // Only voice and video need device permissions; text consultation goes straight to
        // routing.
        if (TextUtils.equals(service_title, getResources().getString(R.string.service_2)) || TextUtils.equals(service_title, getResources().getString(R.string.service_3))) {
            /*
             * 如果是语音通话或者视频通话,需要先申请相关权限，如果没有获取到则提示无法进行通话
             */
            boolean isValid = (checkSelfPermission(REQUESTED_PERMISSIONS[0], 111)
                    && checkSelfPermission(REQUESTED_PERMISSIONS[1], 111)
                    && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || checkSelfPermission(REQUESTED_PERMISSIONS[2], 111))
                    && checkSelfPermission(REQUESTED_PERMISSIONS[3], 111)
                    && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || checkSelfPermission(REQUESTED_PERMISSIONS[4], 111))
            );
            // The user must tap again after granting; nothing here resumes the jump automatically.
            if (!isValid) {
                showToast("语音通话跟视频通话需要用户允许语音、照相机等权限！");
                return;
            }
        }
        // An existing order routes by diagnosis_status: 0 goes to payment, 1 to choosing a health
        // archive, 2 to the disease description, 3 to the consultation chat, and any other value
        // falls back to payment. With no order, payment is always next.
        if (!TextUtils.isEmpty(mDoctorBean.getOrder_id())) {
            switch (mDoctorBean.getDiagnosis_status()) {
                case 0:
                    PayOrderActivity.startActivity(DoctorDetailActivity.this, mDoctorBean.getId(), mDoctorBean.getName(), service_title, service_prive, service_id);
                    break;
                case 1:
                    SelectHealthArchiveActivity.startActivity(mContext, mDoctorBean.getOrder_id());
                    break;
                case 2:
                    DiseaseDesActivity.startActivity(mContext, mDoctorBean.getOrder_id());
                    break;
                case 3:
                    // The chat is opened with the bean's user_id, doctor id, name and avatar, not
                    // with the order id.
                    TreatmentChatActivity.startActivity(mContext, mDoctorBean.getUser_id(), mDoctorBean.getId(), mDoctorBean.getName(), mDoctorBean.getAvatar());
                    break;
                default:
                    PayOrderActivity.startActivity(DoctorDetailActivity.this, mDoctorBean.getId(), mDoctorBean.getName(), service_title, service_prive, service_id);
                    break;
            }
        } else {
            // A new order goes through the pay page with the service currently chosen in the
            // shared selection fields.
            PayOrderActivity.startActivity(DoctorDetailActivity.this, mDoctorBean.getId(), mDoctorBean.getName(), service_title, service_prive, service_id);
        }
    }

    @OnClick({R.id.back_btn, R.id.focused_btn, R.id.doctorServiceBtn1, R.id.doctorServiceBtn2, R.id.doctorServiceBtn3, R.id.ok_btn, R.id.share_doctor, R.id.send_gift})
    public void onViewClicked(View view) {
        // Every click except back is ignored until the first detail response arrives, because
        // each of those branches reads mDoctorBean.
        if (mDoctorBean == null && view.getId() != R.id.back_btn) {
            return;
        }
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.focused_btn:
                // 关注按钮
                if (!Utils.isLoginToLoginPage(this)) {
                    return;
                }
                // The selected state mirrors follow status, set from isFollow on load and by the
                // follow and unfollow callbacks.
                if (focusedBtn.isSelected()) {
                    disfocusDoctor();
                } else {
                    focusDoctor();
                }
                break;
            case R.id.doctorServiceBtn1:
                // 医生服务1按钮
                doctorServiceBtn1.setSelectedBackground(R.drawable.icon_service_selected_bg);
                doctorServiceBtn2.setSelectedBackground(R.drawable.shape_bg_white_8);
                doctorServiceBtn3.setSelectedBackground(R.drawable.shape_bg_white_8);
                serviceDes.setText(getResources().getString(R.string.service_des_1));
                serviceDes.setBackgroundResource(R.drawable.icon_text_treatment_des_bg);
                serviceDes.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                service_title = getResources().getString(R.string.service_1);
                service_id = mDoctorBean.getDoctorService1().getId();
                service_prive = mDoctorBean.getDoctorService1().getDiscount_price();
                okBtn.setText(mDoctorBean.getDiagnosis_status() == 0 ? getSpannableString("图文问诊（¥ " + Utils.getPrice2f(mDoctorBean.getDoctorService1().getDiscount_price()) + "/次）") : getResources().getString(R.string.go_service));
                break;
            case R.id.doctorServiceBtn2:
                // 医生服务2按钮
                doctorServiceBtn1.setSelectedBackground(R.drawable.shape_bg_white_8);
                doctorServiceBtn2.setSelectedBackground(R.drawable.icon_service_selected_bg);
                doctorServiceBtn3.setSelectedBackground(R.drawable.shape_bg_white_8);
                serviceDes.setText(getResources().getString(R.string.service_des_2));
                serviceDes.setBackgroundResource(R.drawable.icon_voice_treatment_des_bg);
                serviceDes.setGravity(Gravity.CENTER);
                service_title = getResources().getString(R.string.service_2);
                service_id = mDoctorBean.getDoctorService2().getId();
                service_prive = mDoctorBean.getDoctorService2().getDiscount_price();
                okBtn.setText(mDoctorBean.getDiagnosis_status() == 0 ? getSpannableString("语音咨询（¥ " + Utils.getPrice2f(mDoctorBean.getDoctorService2().getDiscount_price()) + "/次）") : getResources().getString(R.string.go_service));
                break;
            case R.id.doctorServiceBtn3:
                // 医生服务3按钮
                doctorServiceBtn1.setSelectedBackground(R.drawable.shape_bg_white_8);
                doctorServiceBtn2.setSelectedBackground(R.drawable.shape_bg_white_8);
                doctorServiceBtn3.setSelectedBackground(R.drawable.icon_service_selected_bg);
                serviceDes.setText(getResources().getString(R.string.service_des_3));
                serviceDes.setBackgroundResource(R.drawable.icon_video_treatment_des_bg);
                serviceDes.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                service_title = getResources().getString(R.string.service_3);
                service_id = mDoctorBean.getDoctorService3().getId();
                service_prive = mDoctorBean.getDoctorService3().getDiscount_price();
                okBtn.setText(mDoctorBean.getDiagnosis_status() == 0 ? getSpannableString("视频咨询（¥ " + Utils.getPrice2f(mDoctorBean.getDoctorService3().getDiscount_price()) + "/次）") : getResources().getString(R.string.go_service));
                break;
            case R.id.ok_btn:
                // 确定按钮
                if (!Utils.isLoginToLoginPage(mContext)) {
                    return;
                }
                jumpPage();
                break;
            case R.id.share_doctor://分享
                // Arguments are built only when the fragment is first created, from the bean
                // loaded at that moment.
                if (shareDoctorFragment == null) {
                    shareDoctorFragment = new ShareDoctorFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("doctor_id", mDoctorBean.getId());
                    bundle.putString("doctor_name", mDoctorBean.getName());
                    bundle.putString("doctor_avatar", mDoctorBean.getAvatar());
                    shareDoctorFragment.setArguments(bundle);
                }
                // Shown through the support fragment manager with a fixed tag, reusing the same
                // fragment instance on every click.
                shareDoctorFragment.show(getSupportFragmentManager(), "分享dialog");
                break;
            case R.id.send_gift://赠送礼物
                // Sending a gift requires login, like following and ordering.
                if (!Utils.isLoginToLoginPage(mContext)) {
                    return;
                }
                // Passes the intent's doctor_id, while the avatar comes from the loaded bean.
                SendGiftActivity.startActivity(mContext, doctor_id, mDoctorBean.getAvatar());
                break;
        }
    }
}
