/*
 * Builds a bottom popup that offers navigation to an address in up to two external map apps, each
 * launched by an explicit package and deep-link URI. The constructor wires everything, and
 * showBottom then dims the host activity's window and shows the popup. A dismiss listener undoes
 * the dimming on every way the popup closes.
 */
package com.dalbero.medicine_family.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbero.medicine_family.R;

public class MapNavigationPopWindow extends PopupWindow {
    private Activity mActivity;

    /**
     * The two booleans each show or hide one map option together with its divider line. address is
     * both displayed and passed to the map app.
     */
    public MapNavigationPopWindow(Activity activity, boolean baidu, boolean ali, String address) {
        super(activity);
        this.mActivity = activity;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // The throwaway parent lets the layout's root params resolve, and attachToRoot false keeps
        // the view unattached so setContentView can own it.
        LinearLayout nullParent = new LinearLayout(mActivity);
        View view = inflater.inflate(R.layout.popwindow_map_navigation, nullParent,false);
        TextView addressTxv = view.findViewById(R.id.address);
        TextView baiduTxv = view.findViewById(R.id.baiduMap);
        View baiduViw = view.findViewById(R.id.baidu_line);
        TextView aliTxv = view.findViewById(R.id.aliMap);
        View aliViw = view.findViewById(R.id.ali_line);
        TextView cancelTxv = view.findViewById(R.id.btnCancel);



        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.DialogBottomAnim);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(false);
        // The displayed text is "navigate to" followed by the address.
        addressTxv.setText("导航到" + address);
        baiduTxv.setVisibility(baidu?View.VISIBLE:View.GONE);
        baiduViw.setVisibility(baidu?View.VISIBLE:View.GONE);
        aliTxv.setVisibility(ali?View.VISIBLE:View.GONE);
        aliViw.setVisibility(ali?View.VISIBLE:View.GONE);
        baiduTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.encode escapes characters such as spaces or & in the address so they cannot
                // break the query string. setPackage sends the intent only to that one app.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("baidumap://map/geocoder?src=" + mActivity.getPackageName() + "&address=" + Uri.encode(address)));
                intent.setPackage("com.baidu.BaiduMap");
                mActivity.startActivity(intent);
                dismiss();
            }
        });
        aliTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // style=2 is passed through as given, and the DEFAULT category is added before
                // launching.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("androidamap://keywordNavi?sourceApplication=" + mActivity.getPackageName() + "&keyword=" + Uri.encode(address) + "&style=2"));
                intent.setPackage("com.autonavi.minimap");
                intent.addCategory("android.intent.category.DEFAULT");
                mActivity.startActivity(intent);
                dismiss();
            }
        });

        // Dismiss can come from a map option, from cancel, or from the system. All of these pass
        // through here, so the 0.5 dim set by showBottom is always reset to 1.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        cancelTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
    /**
     * Anchors to the activity's decor view at the bottom with no offset, after dimming the window
     * to half opacity.
     */
    public void showBottom() {
        setBackgroundAlpha(0.5f);
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0,0);
    }

    /**
     * Changes the alpha of the whole activity window, not of the popup.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }
}
