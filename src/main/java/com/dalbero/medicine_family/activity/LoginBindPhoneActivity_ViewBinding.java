/*
 * Binds the phone-binding login screen's views to its activity and routes their clicks to it. The
 * constructor looks up each required view under a root view, stores it into the activity's fields,
 * and attaches a listener that calls target.onClick with the clicked view. Views that get a
 * listener are also kept here, so unbind can detach those listeners after clearing the activity's
 * fields.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

public class LoginBindPhoneActivity_ViewBinding implements Unbinder {
    private LoginBindPhoneActivity target;

    /**
     * Only the five views that get a click listener are kept here; phoneNum and authCode have no
     * listener, so they are written to the activity but not stored.
     */
    private View view7f0802f0;
    private View view7f0800f2;
    private View view7f080250;
    private View view7f080418;
    private View view7f0800ea;

    public LoginBindPhoneActivity_ViewBinding(LoginBindPhoneActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public LoginBindPhoneActivity_ViewBinding(final LoginBindPhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source, and the description string
        // goes into that error message; the result is then cast to TextView.
        view = Utils.findRequiredView(source, R.id.phone_flag, "field 'phoneFlag' and method 'onClick'");
        target.phoneFlag = Utils.castView(view, R.id.phone_flag, "field 'phoneFlag'", TextView.class);
        view7f0802f0 = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding, and all
        // five listeners share the single onClick, which must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'phoneNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.clear_text, "field 'phoneClear' and method 'onClick'");
        target.phoneClear = Utils.castView(view, R.id.clear_text, "field 'phoneClear'", ImageView.class);
        view7f0800ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.authCode = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'authCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.txt_get_code, "field 'txtGetCode' and method 'onClick'");
        target.txtGetCode = Utils.castView(view, R.id.txt_get_code, "field 'txtGetCode'", TextView.class);
        view7f080418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_button, "field 'loginBtn' and method 'onClick'");
        target.loginBtn = Utils.castView(view, R.id.login_button, "field 'loginBtn'", TextView.class);
        view7f080250 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // close_page only gets a click handler; no activity field is set for it, so unbind has no
        // field to clear for it.
        view = Utils.findRequiredView(source, R.id.close_page, "method 'onClick'");
        view7f0800f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginBindPhoneActivity target = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // released only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.phoneFlag = null;
        target.phoneNum = null;
        target.phoneClear = null;
        target.authCode = null;
        target.txtGetCode = null;
        target.loginBtn = null;

        // Removing the listeners drops the anonymous listeners, which hold the activity, from the
        // views.
        view7f0802f0.setOnClickListener(null);
        view7f0802f0 = null;
        view7f0800ea.setOnClickListener(null);
        view7f0800ea = null;
        view7f080418.setOnClickListener(null);
        view7f080418 = null;
        view7f080250.setOnClickListener(null);
        view7f080250 = null;
        view7f0800f2.setOnClickListener(null);
        view7f0800f2 = null;
    }
}
