/*
 * Connects HelpServiceDialog to its inflated view. The constructor looks up the content layout and
 * the three buttons, and routes each button's clicks to onViewClicked. unbind undoes all of this
 * and may run only once.
 */
package com.dalbero.medicine_family.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

public class HelpServiceDialog_ViewBinding implements Unbinder {
  private HelpServiceDialog target;

  private View helpPhoneBtn;

  private View helpWechatBtn;

  private View closeBtn;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing from source, so a layout
   * change surfaces at bind time rather than as a later null.
   */
  public HelpServiceDialog_ViewBinding(final HelpServiceDialog target, View source) {
    this.target = target;

    target.rlDialogContent = Utils.findRequiredViewAsType(source, R.id.rl_dialog_content, "field 'rlDialogContent'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.help_phone_btn, "method 'onViewClicked'");
    helpPhoneBtn = view;
    // The debouncing listener drops clicks that arrive before the previous click has been posted
    // through, which keeps a double tap from starting two dials or two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_wechat_btn, "method 'onViewClicked'");
    helpWechatBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onViewClicked'");
    closeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The button views are kept only so their listeners can be removed here. Nulling target makes a
   * second unbind call throw instead of silently running again.
   */
  @Override
  public void unbind() {
    HelpServiceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlDialogContent = null;

    helpPhoneBtn.setOnClickListener(null);
    helpPhoneBtn = null;
    helpWechatBtn.setOnClickListener(null);
    helpWechatBtn = null;
    closeBtn.setOnClickListener(null);
    closeBtn = null;
  }
}
