/*
 * Screen for creating or editing one family member's health record (name, relation, sex, birthday,
 * phone, height, weight, medical and allergy history), opened for a result with request code 1001.
 * During setup, both pickers are built, and then the relation list and, in edit mode, the record
 * details are fetched from the server. Those two responses can arrive in either order, so each one
 * calls selectRelationship, which acts only once both are present. On submit, the fields are
 * checked and then either checkArchive followed by newArchive (new record) or updateArchive
 * (existing record) is called. A success or delete finishes the screen with result code 1001.
 */
package com.dalbero.medicine_family.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.ArchiveBean;
import com.dalbero.medicine_family.bean.RelationBean;
import com.dalbero.medicine_family.bean.SingleStringBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.listener.TextWatcherListener;
import com.dalbero.medicine_family.utils.Utils;
import com.vondear.rxtool.RxKeyboardTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Which mode the screen is in depends on archive_id: -1 means create, and any other value loads
 * and edits that record. The delete button in the title bar appears only for records the server
 * marks as deletable.
 */
public class HealthRecordsEditActivity extends BaseSecondActivity {

    @BindView(R.id.user_name)
    EditText userNameView;
    @BindView(R.id.user_relation)
    TextView userRelationView;
    @BindView(R.id.sex_men)
    RadioButton sexMen;
    @BindView(R.id.sex_women)
    RadioButton sexWomen;
    @BindView(R.id.sex_rg)
    RadioGroup sexRg;
    @BindView(R.id.user_birthday)
    TextView userBirthdayView;
    @BindView(R.id.user_phone)
    EditText userPhoneView;
    @BindView(R.id.user_height)
    EditText userHeightView;
    @BindView(R.id.user_weight)
    EditText userWeightView;
    @BindView(R.id.anamnesis_des)
    EditText anamnesisDesView;
    @BindView(R.id.allergy_des)
    EditText allergyDesView;
    @BindView(R.id.ok_btn)
    View okBtn;
    @BindView(R.id.xieyi)
    TextView xieyi;

    /**
     * Set only by the detail response; selectRelationship relies on it being null until then.
     */
    private ArchiveBean mArchiveBean;
    /**
     * archive_id keeps -1 to mean "new record". relationship_id holds the server id of the chosen
     * relation, not a picker index, and is sent with both create and update calls.
     */
    private int archive_id = -1, relationship_id;
    /**
     * Placeholder relation names shown until getRelationList replaces them with server titles. The
     * list object itself is kept and refilled in place, not reassigned.
     */
    private List<String> relationNames = new ArrayList<>(Arrays.asList("本人", "父母", "子女", "配偶", "兄弟", "姐妹", "其他"));
    /**
     * Server relation entries, in the same order as relationNames once loaded. Picker indexes map
     * to ids through this list.
     */
    private List<RelationBean> mRelationBeans = new ArrayList<>();
    private OptionsPickerView mRelationPicker;
    private TimePickerView pvTime;
    /**
     * Birthday in seconds, not milliseconds. It is filled from the record detail or from the date
     * picker and sent as-is to create and update.
     */
    private long birthdayTime;

    /**
     * Title-bar view handed over by setTitleRightView. It stays hidden unless the loaded record
     * allows deletion.
     */
    private TextView deleteBtn;


    @Override
    protected void initImmersionBar() {
        // Uses dark status-bar icons only outside night mode. Keyboard resize mode lets the form
        // shrink so focused inputs stay visible above the soft keyboard.
        ImmersionBar.with(this)
                .statusBarDarkFont(!Utils.isNightMode(mContext),0.2f)
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();

    }


    /**
     * Opens the screen in create mode. No archive_id extra is added.
     */
    public static void startActivity(Activity activity){
        activity.startActivityForResult(new Intent(activity, HealthRecordsEditActivity.class), 1001);
    }

    /**
     * Opens the screen in edit mode for the given record; callers read the result under request
     * code 1001.
     */
    public static void startActivity(Activity activity, int archive_id){
        activity.startActivityForResult(new Intent(activity, HealthRecordsEditActivity.class).putExtra("archive_id", archive_id), 1001);
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        // The edit/create switch in initContentView depends on this value.
        archive_id = extras.getInt("archive_id");

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_health_records_edit;
    }

    @Override
    protected String getFragmentTitle() {
        return getResources().getString(R.string.health_records_edit);
    }

    @Override
    protected void setTitleRightView(TextView right_title_view) {
        // Kept so the detail response can reveal the button later. Tapping it deletes the current
        // archive_id straight away, with no confirmation step here.
        this.deleteBtn = right_title_view;

        right_title_view.setText(getResources().getString(R.string.delete));
        right_title_view.setVisibility(View.GONE);
        right_title_view.setOnClickListener(v -> deleteArchive());
    }

    @Override
    protected void initContentView() {

        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The
        // transparent highlight stops a tapped span from flashing a background colour.
        xieyi.setMovementMethod(LinkMovementMethod.getInstance());
        xieyi.setHighlightColor(Color.TRANSPARENT);
        xieyi.setText(getSpannableString());

        // Both pickers must exist before any network response arrives, because selectRelationship
        // and the detail callback call methods on them.
        initRelationPicker();

        initBirthdayPicker();

        getRelationList();

        // In create mode no detail is fetched, so mArchiveBean stays null and the relation field
        // starts empty until the user picks one.
        if (archive_id != -1) {
            getArchivedetail();
        }

        // Keeps height a positive whole number up to 300. A value of 0 clears the field, leading
        // zeros are stripped, and values over 300 clear the field, each with a toast.
        userHeightView.addTextChangedListener(new TextWatcherListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Editing the Editable here fires this watcher again. The empty-text return ends
                // the repeat after a clear, and a stripped value like "70" has no leading zero, so
                // it passes straight through.
                if (TextUtils.isEmpty(s.toString())) return;
                if (Integer.parseInt(s.toString()) == 0) {
                    s.clear();
                    Toast.makeText(mContext, "身高不可能为0的！", Toast.LENGTH_SHORT).show();
                } else {
                    // Example: typing "070" is rewritten to "70". A lone "0" never reaches this
                    // branch because the zero check above catches it first.
                    if (s.length() > 1 && s.toString().startsWith("0")) {
                        s.replace(0, s.length(), String.valueOf(Integer.parseInt(s.toString())));
                    }

                    if (Integer.parseInt(s.toString()) > 300) {
                        s.clear();
                        Toast.makeText(mContext, "至今还没有人的身高超过300cm的吧！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Same rules as height, but the upper limit is 500 instead of 300.
        userWeightView.addTextChangedListener(new TextWatcherListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) return;
                if (Integer.parseInt(s.toString()) == 0) {
                    s.clear();
                    Toast.makeText(mContext, "体重不可能为0的！", Toast.LENGTH_SHORT).show();
                } else {
                    if (s.length() > 1 && s.toString().startsWith("0")) {
                        s.replace(0, s.length(), String.valueOf(Integer.parseInt(s.toString())));
                    }

                    if (Integer.parseInt(s.toString()) > 500) {
                        s.clear();
                        Toast.makeText(mContext, "至今还没有人的体重超过500kg的吧！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * 获取关系列表
     */
    private void getRelationList() {
        MarkLoader.getInstance().getRelationList(new ProgressSubscriber<List<RelationBean>>(mContext, false) {
            @Override
            public void onSuccess(List<RelationBean> relationBeans) {
                // A null bound view means the screen's views are no longer attached, so the
                // response is dropped rather than touching them.
                if (userRelationView == null) return;

                // Titles are copied in the same order as the beans, so index i in the picker names
                // the relation whose id is mRelationBeans.get(i).getId().
                mRelationBeans.addAll(relationBeans);
                relationNames.clear();
                for (RelationBean relationBean : mRelationBeans) {
                    relationNames.add(relationBean.getTitle());
                }

                // If the detail response already arrived, this now selects its relation; otherwise
                // the detail callback will do it.
                selectRelationship();
            }
        });
    }

    private void getArchivedetail() {
        MarkLoader.getInstance().getArchiveDetail(new ProgressSubscriber<ArchiveBean>(mContext, false) {
            @Override
            public void onSuccess(ArchiveBean archiveBean) {
                if (userNameView == null) return;

                mArchiveBean = archiveBean;

                userNameView.setText(archiveBean.getName());

                // Works only if the relation list has already loaded; otherwise getRelationList's
                // callback performs the selection later.
                selectRelationship();

                // Any sex value other than 1 checks the women button. Submit maps back the same
                // way: men gives 1, anything else gives 0.
                sexRg.check(archiveBean.getSex() == 1 ? R.id.sex_men : R.id.sex_women);

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                // The server birthday is in seconds, so it is multiplied by 1000 for Date.
                // Example: 86400 becomes 86400000 ms. The long literal keeps an int birthday from
                // overflowing.
                userBirthdayView.setText(simpleDateFormat.format(new Date(archiveBean.getBirthday() * 1000L)));
                // Seeds birthdayTime so an update that never opens the date picker still sends the
                // stored birthday.
                birthdayTime = archiveBean.getBirthday();

                Calendar birthday = Calendar.getInstance();
                birthday.setTimeInMillis(archiveBean.getBirthday() * 1000L);
                // initBirthdayPicker ran before this data existed, so the picker's starting date
                // is moved to the loaded birthday here.
                pvTime.setDate(birthday);

                userPhoneView.setText(archiveBean.getPhone());
                userHeightView.setText(archiveBean.getHeight());
                userWeightView.setText(archiveBean.getWeight());
                allergyDesView.setText(archiveBean.getAllergic_history());
                anamnesisDesView.setText(archiveBean.getAnamnesis());

                deleteBtn.setVisibility(archiveBean.isCan_delete() ? View.VISIBLE : View.GONE);
            }
        }, Utils.getAccessTolen(), archive_id, 0);
    }


    /**
     * 检测是不是有同名档案
     * @param name 档案名字
     */
    private void checkArchive(String name){
        MarkLoader.getInstance().checkArchive(new ProgressSubscriber<SingleStringBean>(mContext, true) {
            @Override
            public void onSuccess(SingleStringBean s) {
                if (userNameView == null) return;

                // When no record with that name exists, the form is read again at response time
                // and a create request is sent.
                if (s.isIs_exist()){
                    showToast("已存在“" + name + "”同名的健康档案，请勿重复创建。");
                }else {
                    newArchive(userNameView.getText().toString().trim(),sexRg.getCheckedRadioButtonId()==sexMen.getId()?1:0,
                            userPhoneView.getText().toString().trim(),userHeightView.getText().toString().trim(),
                            userWeightView.getText().toString().trim(),anamnesisDesView.getText().toString().trim(),allergyDesView.getText().toString().trim());
                }

            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
            }
        }, Utils.getAccessTolen(), name);
    }

    private void deleteArchive(){
        MarkLoader.getInstance().deleteArchive(new ProgressSubscriber<Object>(mContext, false) {
            @Override
            public void onSuccess(Object o) {
                if (userNameView == null) return;

                // The caller can tell a delete from a save by the isDelete extra, since both use
                // result code 1001.
                Intent intent = new Intent();
                intent.putExtra("isDelete", true);
                setResult(1001, intent);
                finish();
            }
        }, Utils.getAccessTolen(), archive_id);
    }

    private void selectRelationship(){
        // Runs only when both the relation list and the record are present, so either callback can
        // call it safely whatever order they arrive in.
        if (mRelationBeans.size() > 0 && mArchiveBean != null){
            for (int i = 0; i < mRelationBeans.size(); i++) {
                // Matches by server id, not position. If no id matches, relationship_id and the
                // relation field are left unchanged.
                if (mRelationBeans.get(i).getId() == mArchiveBean.getRelationship_id()) {
                    mRelationPicker.setSelectOptions(i);
                    relationship_id = mRelationBeans.get(i).getId();
                    userRelationView.setText(mRelationBeans.get(i).getTitle());
                }

            }
        }
    }


    /**
     * 新建健康档案
     * @param name xingm
     * @param sex xingbie (1男，0女)
     * @param phone shoujihao
     * @param height shengao
     * @param weight tizhong
     * @param anamnesis jibingshi
     * @param allergy guomingshi
     */
    private void newArchive(String name, int sex, String phone, String height, String weight, String anamnesis, String allergy){
        // With no connection the method returns without a request or a result, so the screen stays
        // open.
        if (!Utils.isConnectNetWork(getApplicationContext())) {
            return;
        }
        MarkLoader.getInstance().newArchive(new ProgressSubscriber<Object>(mContext, true) {
            @Override
            public void onSuccess(Object o) {
                if (userNameView == null) return;

                Intent intent = new Intent();
                // In create mode archive_id is still -1, so the caller receives -1 rather than the
                // new record's id.
                intent.putExtra("archive_id", archive_id);
                setResult(1001,intent);
                finish();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
            }
        },Utils.getAccessTolen(), name, birthdayTime, sex,phone, height,weight, relationship_id,anamnesis, allergy);
    }

    /**
     * 更新健康档案
     * @param name xingm
     * @param sex xingbie (1男，0女)
     * @param phone shoujihao
     * @param height shengao
     * @param weight tizhong
     * @param anamnesis jibingshi
     * @param allergy guomingshi
     */
    private void updateArchive(String name, int sex, String phone, String height, String weight, String anamnesis, String allergy){
        // Uses the same flow as newArchive, plus archive_id to identify the record. birthdayTime
        // is whatever was loaded or picked last.
        Log.e("updateArchive", "updateArchive1: " + birthdayTime);
        if (!Utils.isConnectNetWork(getApplicationContext())) {
            return;
        }
        MarkLoader.getInstance().updateArchive(new ProgressSubscriber<Object>(mContext, true) {
            @Override
            public void onSuccess(Object o) {
                if (userNameView == null) return;

                Intent intent = new Intent();
                intent.putExtra("archive_id", archive_id);
                setResult(1001,intent);
                finish();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
            }
        },Utils.getAccessTolen(), archive_id, name, birthdayTime, sex,phone, height,weight, relationship_id,anamnesis, allergy);
    }

    private void initRelationPicker() {
        mRelationPicker =
                new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置


                        if (options1 >= mRelationBeans.size()) return;
                        // Before the server list loads, mRelationBeans is empty, so a pick from
                        // the placeholder names is ignored by the bounds check above and no id is
                        // set.
                        relationship_id = mRelationBeans.get(options1).getId();
                        userRelationView.setText(relationNames.get(options1));
                    }
                })

                        .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                            @Override
                            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                            }
                        })
                        .setSubmitText(getResources().getString(R.string.sure))//确定按钮文字
                        .setCancelText(getResources().getString(R.string.cancel))//取消按钮文字
                        .setTitleText("选择关系")//标题
                        .setTitleSize(18)//标题文字大小
                        .setTitleColor(getResources().getColor(R.color.black))//标题文字颜色
                        .setSubmitColor(getResources().getColor(R.color.theme_color))//确定按钮文字颜色
                        .setCancelColor(getResources().getColor(R.color.theme_color))//取消按钮文字颜色
                        .setBgColor(getResources().getColor(R.color.card_bg_color))//滚轮背景颜色
                        .setContentTextSize(16)//滚轮文字大小
                        .setItemVisibleCount(7)
                        .setLineSpacingMultiplier(2.5f)
                        .isCenterLabel(false)
                        .setCyclic(false, false, false)//循环与否
                        .setTextColorCenter(getResources().getColor(R.color.black))//设置选中项文字颜色
                        .setSelectOptions(0)
                        .setOutSideCancelable(false)//点击外部dismiss default true
                        .isDialog(false)
                        .isRestoreItem(true)
                        .build();
        // The picker is given the relationNames list object, which getRelationList later refills
        // in place.
        mRelationPicker.setPicker(relationNames);


        mRelationPicker.findViewById(R.id.rv_topbar).setBackground(getResources().getDrawable(R.drawable.shape_picker_title_bg));
    }

    private void initBirthdayPicker() {
        // The birthday field is normally still empty here, because the detail response arrives
        // later and then calls pvTime.setDate itself.
        String time = userBirthdayView.getText().toString().trim();
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            try {
                // If the text doesn't match the format, the exception is only logged and the
                // picker starts at the current time.
                selectedDate.setTime(simpleDateFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else {
            // The fixed epoch-millisecond value gives the picker a starting date when no birthday
            // has been entered.
            selectedDate.setTimeInMillis(631123200000L);
        }
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this is 1 January 1900. Together with endDate it
        // restricts birthdays to the range from then until the moment the picker was built.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(System.currentTimeMillis());
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picker reports milliseconds and the server expects seconds. Example: 1000 ms
                // is stored as 1.
                birthdayTime = date.getTime() / 1000;
                Log.e("updateArchive", "updateArchive0: " + birthdayTime);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                userBirthdayView.setText(simpleDateFormat.format(date));

            }
        })

                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setSubmitText(getResources().getString(R.string.sure))//确定按钮文字
                .setCancelText(getResources().getString(R.string.cancel))//取消按钮文字
                .setTitleText("选择日期")//标题
                .setTitleSize(18)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.black))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.theme_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.theme_color))//取消按钮文字颜色
                .setOutSideCancelable(false)// default is true
                .isCyclic(false)//是否循环滚动
                .setTextColorCenter(getResources().getColor(R.color.black))//设置选中项文字颜色
                .setBgColor(getResources().getColor(R.color.card_bg_color))//滚轮背景颜色
                .setContentTextSize(16)//滚轮文字大小
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(2.5f)
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();


        pvTime.findViewById(R.id.rv_topbar).setBackground(getResources().getDrawable(R.drawable.shape_picker_title_bg));
    }

    /**
     * 判断 TextView 的内容是否为空并 弹出提示吐司
     *
     * @param tv 要检查的控件
     * @param str 提示词汇
     * @return 内容为空时返回 true
     */
    private boolean isEmptyToast(TextView tv, String str) {
        // Trims first, so a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(tv.getText().toString().trim())) {
            showToast(str + "不能为空！");
            return true;
        }
        return false;
    }


    private SpannableString getSpannableString() {
        // The span offsets below are character positions in this exact text. Editing the sentence
        // means recounting every start and end.
        SpannableString spanableInfo = new SpannableString("* 点击保存表示您已阅读《用户协议》、《问诊协议》及《隐私政策》。");
        // Offsets 0 to 12 cover the lead-in up to the first bracket. It has a no-op click and
        // exists only to set colour and remove the underline.
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.title_color_333333));    //设置文字颜色
            }
        }, 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 12 to 18 are the first bracketed title, which opens the web page with type 1.
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonWebActivity.startActivityData(HealthRecordsEditActivity.this, getResources().getString(R.string.xieyi), 1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.theme_color));    //设置文字颜色
            }
        }, 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The single separator character at 18 to 19 is greyed and not clickable in effect. The
        // same treatment is used for the connector at 25 to 26.
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.text_color_999999));    //设置文字颜色
            }
        }, 18, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 19 to 25 open web page type 2, and offsets 26 to 32 open type 3. The final full
        // stop at 32 has no span.
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonWebActivity.startActivityData(HealthRecordsEditActivity.this, "问诊协议",  2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.theme_color));    //设置文字颜色
            }
        }, 19, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.text_color_999999));    //设置文字颜色
            }
        }, 25, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonWebActivity.startActivityData(HealthRecordsEditActivity.this, getResources().getString(R.string.privacy_agreement), 3);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.theme_color));    //设置文字颜色
            }
        }, 26, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    @OnClick({R.id.ok_btn, R.id.user_birthday, R.id.user_relation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_relation:
                // The soft keyboard is hidden first so it doesn't cover the bottom-anchored
                // picker.
                RxKeyboardTool.hideSoftInput(this);
                mRelationPicker.show();
                break;
            case R.id.user_birthday:
                RxKeyboardTool.hideSoftInput(this);
                pvTime.show();
                break;
            case R.id.ok_btn:
                // Required fields are checked in on-screen order, and only the first problem is
                // reported. Phone is optional, but if it is filled in it must pass
                // Utils.isMobileNO.
                if (isEmptyToast(userNameView, "姓名")) return;
                if (isEmptyToast(userRelationView, "关系")) return;
                if (sexRg.getCheckedRadioButtonId() == -1) {
                    showToast("性别还未选择！");
                    return;
                }
                if (isEmptyToast(userBirthdayView, "出生日期")) return;

                if (!TextUtils.isEmpty(userPhoneView.getText().toString().trim()) && !Utils.isMobileNO(userPhoneView.getText().toString().trim())) {
                    showToast("手机号格式错误,请重新输入!");
                    return;
                }
                // New records go through a duplicate-name check on the server before creation.
                // Edits skip that check and update directly.
                if (archive_id == -1) {
                    checkArchive(userNameView.getText().toString().trim());
                }else {
                    updateArchive(userNameView.getText().toString().trim(),sexRg.getCheckedRadioButtonId()==sexMen.getId()?1:0,
                            userPhoneView.getText().toString().trim(),userHeightView.getText().toString().trim(),
                            userWeightView.getText().toString().trim(),anamnesisDesView.getText().toString().trim(),allergyDesView.getText().toString().trim());

                }

                break;
        }
    }
}
