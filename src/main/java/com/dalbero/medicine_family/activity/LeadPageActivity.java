/*
 * Runs a four-page introduction pager. initData builds one LeadPageView per entry of the parallel
 * image, title and description arrays, plus a gray dot for each. The adapter serves those prebuilt
 * views, while the page listener slides a red dot across the dots and shows the start button only
 * on the last page. Tapping start saves a flag, opens MainActivity and finishes. Back is ignored.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.utils.SpUtil;
import com.dalbero.medicine_family.utils.Utils;
import com.dalbero.medicine_family.views.LeadPageView;

import java.util.ArrayList;
import java.util.List;

public class LeadPageActivity extends BaseActivity {


    private List<LeadPageView> imgs;
    /**
     * This array is read by index together with title and des; initData loops over its length, so
     * the other two must be at least as long.
     */
    private int[] img_center = {R.drawable.lead_center_1,
            R.drawable.lead_center_2,
            R.drawable.lead_center_3,
            R.drawable.lead_center_4,};
    private int[] img_bottom = {R.drawable.lead_bottom_1,
            R.drawable.lead_bottom_2,
            R.drawable.lead_bottom_3,
            R.drawable.lead_bottom_4,};
    private String[] title = {"在线问诊", "健康自测", "经方药铺", "养生讲堂"};
    private String[] des = {"足不出户，享受名医服务", "选择症状，智能诊断", "知名企业特贡，快递次日达", "名师讲座，实用健康知识"};

    private LinearLayout ll_guide_points;
    private ImageView iv_guide_redpoint;
    private TextView btn_guide_start;

    /**
     * The cast requires context to be a FragmentActivity, or a ClassCastException is thrown;
     * passing 0 for both resources turns off the transition animation.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LeadPageActivity.class));
        ((FragmentActivity) context).overridePendingTransition(0, 0);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_lead_page;
    }


    @Override
    public void initView() {
        ll_guide_points = (LinearLayout) findViewById(R.id.ll_guide_points);
        ViewPager vp_guide_bg = (ViewPager) findViewById(R.id.vp_guide_bg);
        iv_guide_redpoint = (ImageView) findViewById(R.id.iv_guide_redpoint);
        btn_guide_start = (TextView) findViewById(R.id.btn_guide_start);

        btn_guide_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before navigating away; the key string must stay identical
                // wherever it is read.
                SpUtil.saveBoolean(getApplicationContext(), "is_app_first_open_10055", false);
                startActivity(new Intent(mContext, MainActivity.class));
                // Finishing removes the guide from the back stack, so Back in MainActivity does
                // not return here.
                finish();
            }
        });

        // This call must come before setAdapter, because getCount reads imgs and would fail on a
        // null list.
        initData();

        vp_guide_bg.setAdapter(new MyAdapter());
        vp_guide_bg.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    private void initData() {
        imgs = new ArrayList<>();
        //将图片装载到数据中
        for (int i = 0; i < img_center.length; ++i) {
            LeadPageView imageView = new LeadPageView(getApplicationContext());
            imageView.setLeadCenterImg(img_center[i]);
            imageView.setLeadTitle(title[i]);
            imageView.setLeadDes(des[i]);
            imgs.add(imageView);
            //加小白点,指示器
            ImageView point = new ImageView(getApplicationContext());
            /**单位是像素，自动根据分辨率使用单位px*/
            int dp2px = Utils.dp2px(getApplicationContext(), 10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp2px, dp2px);
            // Only dots after the first get a left gap, so each dot starts 2 × dp2px after the
            // previous one; onPageScrolled moves the red dot by that same pitch per page.
            if (i != 0) {
                params.leftMargin = dp2px;
            }
            point.setLayoutParams(params);
            point.setBackgroundResource(R.drawable.guide_point_gray_shape);
            ll_guide_points.addView(point);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish so the exit animation is suppressed as well.
        overridePendingTransition(0, 0);
    }

    /**
     * The empty body swallows Back, so the start button is the only way to leave the guide.
     */
    @Override
    public void onBackPressed() {
    }

    private class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same prebuilt view is handed back whenever its position is instantiated, so
            // pages are never rebuilt.
            LeadPageView view = imgs.get(position);
            container.addView(view);
            return view;
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Red dot offset = (page + fraction) × dot pitch. For example, with dp2px at 30 px,
            // halfway from page 1 to page 2 gives 1.5 × 60 = 90 px. The cast below requires the
            // red dot's parent to be a RelativeLayout.
            float f = (positionOffset + position) * (2 * Utils.dp2px(getApplicationContext(), 10));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_guide_redpoint.getLayoutParams();
            params.leftMargin = (int) f;
            iv_guide_redpoint.setLayoutParams(params);
        }

        @Override
        public void onPageSelected(int position) {
            if (position == imgs.size() - 1) {
                btn_guide_start.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the button's space reserved on the earlier
                // pages.
                btn_guide_start.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

}
