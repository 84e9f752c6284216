/*
 * Wires SendGiftActivity's avatar, six gift buttons and message box from a view tree, checking
 * each view's type. It routes debounced clicks on the six buttons and the send button to
 * onViewClicked with the clicked view, which the activity uses to tell them apart. unbind nulls
 * the activity fields, detaches every listener, and may be called only once.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;

public class SendGiftActivity_ViewBinding implements Unbinder {
  private SendGiftActivity target;

  /**
   * Each clickable view is kept so unbind can detach its listener after target is cleared.
   */
  private View giftBtn1View;

  private View giftBtn2View;

  private View giftBtn3View;

  private View giftBtn4View;

  private View giftBtn5View;

  private View giftBtn6View;

  private View sendGiftBtnView;

  /**
   * Uses the window's decor view as the tree; the activity binds against its header view, which
   * ButterKnife.bind routes to the two-argument constructor.
   */
  public SendGiftActivity_ViewBinding(SendGiftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendGiftActivity_ViewBinding(final SendGiftActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups fail when the id is absent from the tree, and the quoted text
    // names the field or method in that failure message.
    target.doctorAvatar = Utils.findRequiredViewAsType(source, R.id.doctor_avatar, "field 'doctorAvatar'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.gift_btn_1, "field 'giftBtn1' and method 'onViewClicked'");
    target.giftBtn1 = Utils.castView(view, R.id.gift_btn_1, "field 'giftBtn1'", TextView.class);
    giftBtn1View = view;
    // The listener passes the clicked view on, so one onViewClicked serves all seven views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_btn_2, "field 'giftBtn2' and method 'onViewClicked'");
    target.giftBtn2 = Utils.castView(view, R.id.gift_btn_2, "field 'giftBtn2'", TextView.class);
    giftBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_btn_3, "field 'giftBtn3' and method 'onViewClicked'");
    target.giftBtn3 = Utils.castView(view, R.id.gift_btn_3, "field 'giftBtn3'", TextView.class);
    giftBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_btn_4, "field 'giftBtn4' and method 'onViewClicked'");
    target.giftBtn4 = Utils.castView(view, R.id.gift_btn_4, "field 'giftBtn4'", TextView.class);
    giftBtn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_btn_5, "field 'giftBtn5' and method 'onViewClicked'");
    target.giftBtn5 = Utils.castView(view, R.id.gift_btn_5, "field 'giftBtn5'", TextView.class);
    giftBtn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_btn_6, "field 'giftBtn6' and method 'onViewClicked'");
    target.giftBtn6 = Utils.castView(view, R.id.gift_btn_6, "field 'giftBtn6'", TextView.class);
    giftBtn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.giftContent = Utils.findRequiredViewAsType(source, R.id.gift_content, "field 'giftContent'", EditText.class);
    // The send button is wired only to the click method; no activity field holds it, so only its
    // listener is kept here.
    view = Utils.findRequiredView(source, R.id.send_gift_btn, "method 'onViewClicked'");
    sendGiftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendGiftActivity target = this.target;
    // A second unbind throws because target is nulled first. The activity's doctorAvatar null
    // check depends on these fields becoming null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorAvatar = null;
    target.giftBtn1 = null;
    target.giftBtn2 = null;
    target.giftBtn3 = null;
    target.giftBtn4 = null;
    target.giftBtn5 = null;
    target.giftBtn6 = null;
    target.giftContent = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous click
    // classes that capture it.
    giftBtn1View.setOnClickListener(null);
    giftBtn1View = null;
    giftBtn2View.setOnClickListener(null);
    giftBtn2View = null;
    giftBtn3View.setOnClickListener(null);
    giftBtn3View = null;
    giftBtn4View.setOnClickListener(null);
    giftBtn4View = null;
    giftBtn5View.setOnClickListener(null);
    giftBtn5View = null;
    giftBtn6View.setOnClickListener(null);
    giftBtn6View = null;
    sendGiftBtnView.setOnClickListener(null);
    sendGiftBtnView = null;
  }
}
