/*
 * Builds one lead page from a layout holding a centre image, a title and a description, and fills
 * them through setters. The three views are looked up once, right after inflation, so each setter
 * writes straight to its view.
 */
package com.dalbero.medicine_family.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbero.medicine_family.R;

/**
 * description ：引导页的一页：中间图片、标题和描述
 */
public class LeadPageView extends FrameLayout {

    private ImageView mLeadCenterImg;
    private TextView mLeadTitle;
    private TextView mLeadDes;

    public LeadPageView(Context context) {
        this(context, null);
    }

    public LeadPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this FrameLayout makes the layout's views children of this page, which the
        // lookups below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_lead_page, this, true);
        mLeadCenterImg = findViewById(R.id.lead_center_img);
        mLeadTitle = findViewById(R.id.lead_title);
        mLeadDes = findViewById(R.id.lead_des);
    }

    /**
     * Each setter returns this so a page can be filled in one chain, e.g. new
     * LeadPageView(ctx).setLeadCenterImg(res).setLeadTitle(t).
     */
    public LeadPageView setLeadCenterImg(int resId) {
        mLeadCenterImg.setImageResource(resId);
        return this;
    }

    public LeadPageView setLeadTitle(String title) {
        mLeadTitle.setText(title);
        return this;
    }

    public LeadPageView setLeadDes(String des) {
        mLeadDes.setText(des);
        return this;
    }
}
