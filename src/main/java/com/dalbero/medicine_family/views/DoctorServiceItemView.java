/*
 * Card for one doctor service that inflates a layout with an image, a name, a price and an
 * original price, and fills them through chainable setters. setServicePrive formats a price with a
 * currency prefix and a per-time suffix and enlarges the number. setDiscountPrive shows a
 * struck-through original price unless there is no discount. setServiceEnabled switches the text
 * colors between an active and an inactive look.
 */
package com.dalbero.medicine_family.views;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.utils.Utils;

public class DoctorServiceItemView extends FrameLayout {
    private TextView mServicePrive;
    private TextView mServiceName;
    private ImageView mServiceImg;
    private TextView mDiscountPrive;
    private View mView;

    public DoctorServiceItemView(@NonNull Context context) {
        this(context, null);
    }

    public DoctorServiceItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoctorServiceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DoctorServiceItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflated with attachToRoot false and then added by hand, so mView is the inflated root
        // itself, the single child that setSelectedBackground styles.
        mView = LayoutInflater.from(context).inflate(R.layout.item_doctor_service, this, false);
        mServiceImg = mView.findViewById(R.id.service_img);
        mServiceName = mView.findViewById(R.id.service_name);
        mServicePrive = mView.findViewById(R.id.service_price);
        mDiscountPrive = mView.findViewById(R.id.discount_price);
        this.addView(mView);
    }

    /**
     * made usable or disabled
     */
    public DoctorServiceItemView setServiceEnabled(boolean enabled) {
        setEnabled(enabled);
        // Disabling overwrites the price with a not-yet-available message; enabling restores only
        // the colors, so the price must be set again to replace that message.
        if (!enabled) {
            setElevation(Utils.dp2px(getContext(), 5));
            mServiceName.setTextColor(0xFFCCCCCC);
            mServicePrive.setTextColor(0xFF999999);
            mServicePrive.setText("暂未开通");
        } else {
            mServiceName.setTextColor(getResources().getColor(R.color.title_color_333333));
            mServicePrive.setTextColor(getResources().getColor(R.color.theme_color));
        }
        return this;
    }

    /**
     * choose service
     */
    public void setSelectedBackground(int selectedBackground) {
        mView.setBackgroundResource(selectedBackground);
    }

    /**
     * service image
     *
     * @param serviceImg img resId
     */
    public DoctorServiceItemView setServiceImg(int serviceImg) {
        mServiceImg.setImageResource(serviceImg);
        return this;
    }

    public DoctorServiceItemView setServiceName(String serviceName) {
        mServiceName.setText(serviceName);
        return this;
    }

    public DoctorServiceItemView setServicePrive(float priveNum) {
        // A value of -1 means no price, and the current price text is left unchanged.
        if (priveNum != -1) {
            this.mServicePrive.setText(getSpannableString("¥ " + Utils.getPrice2f(priveNum) + "/次"));
        }
        return this;
    }

    private SpannableString getSpannableString(String priveStr) {
        SpannableString spannableString = new SpannableString(priveStr);
        // The span runs from index 2 to length minus 2, skipping the two-character currency prefix
        // and the two-character suffix, so only the number is drawn at 15dp. Example: if the
        // formatted price is 12.50, the text ¥ 12.50/次 has length 9 and the span covers indices 2
        // to 7.
        spannableString.setSpan(new AbsoluteSizeSpan(Utils.dp2px(getContext(), 15)), 2, priveStr.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 原价
     */
    public DoctorServiceItemView setDiscountPrive(int discount, float originalPrice) {
        // A discount of 100 or an original price of -1 hides the original price; any other pair
        // shows it.
        if (discount == 100 || originalPrice == -1) {
            mDiscountPrive.setVisibility(View.GONE);
        } else {
            // The strike-through flag is OR-ed into the existing paint flags, so the other flags
            // are kept.
            mDiscountPrive.getPaint().setFlags(mDiscountPrive.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mDiscountPrive.setVisibility(View.VISIBLE);
            mDiscountPrive.setText("¥ " + Utils.getPrice2f(originalPrice));
        }
        return this;
    }
}
