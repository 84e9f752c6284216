/*
 * Wires an RtcAudioChatActivity to its layout. The constructors look up each required view by id
 * and store the typed ones in the activity's fields. They also attach debounced click listeners
 * that all forward to the activity's onViewClicked, which must tell clicks apart by the view
 * passed in. The six clickable views are kept here so unbind can detach their listeners. unbind
 * nulls the activity's fields and this object's references, and a second call throws.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;

public class RtcAudioChatActivity_ViewBinding implements Unbinder {
  private RtcAudioChatActivity target;

  private View muteAudioView;

  private View hangUpView;

  private View handFreeView;

  private View rtcScaleBtnView;

  private View cancelBtnView;

  private View okBtnView;

  /**
   * Searches the whole window through its decor view, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public RtcAudioChatActivity_ViewBinding(RtcAudioChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RtcAudioChatActivity_ViewBinding(final RtcAudioChatActivity target, View source) {
    this.target = target;

    View view;
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", SimpleDraweeView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.stateDes = Utils.findRequiredViewAsType(source, R.id.state_des, "field 'stateDes'", TextView.class);
    target.chatTime = Utils.findRequiredViewAsType(source, R.id.chat_time, "field 'chatTime'", Chronometer.class);
    // The description names both the field and the method, so an error for a missing view points
    // to both uses; castView then checks the type separately.
    view = Utils.findRequiredView(source, R.id.mute_audio, "field 'muteAudio' and method 'onViewClicked'");
    target.muteAudio = Utils.castView(view, R.id.mute_audio, "field 'muteAudio'", TextView.class);
    muteAudioView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread resets it, so a fast
    // double tap on a button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hang_up, "field 'hangUp' and method 'onViewClicked'");
    target.hangUp = Utils.castView(view, R.id.hang_up, "field 'hangUp'", TextView.class);
    hangUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hand_free, "field 'handFree' and method 'onViewClicked'");
    target.handFree = Utils.castView(view, R.id.hand_free, "field 'handFree'", TextView.class);
    handFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.okCancelLl = Utils.findRequiredViewAsType(source, R.id.ok_cancel_ll, "field 'okCancelLl'", LinearLayout.class);
    // rtc_scale_btn, cancel_btn and ok_btn have no activity field; only their listener is bound,
    // and the reference is kept solely so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.rtc_scale_btn, "method 'onViewClicked'");
    rtcScaleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_btn, "method 'onViewClicked'");
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the activity's fields can still
    // be nulled; a later call finds null and throws.
    RtcAudioChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userName = null;
    target.stateDes = null;
    target.chatTime = null;
    target.muteAudio = null;
    target.hangUp = null;
    target.handFree = null;
    target.okCancelLl = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer keep it reachable.
    muteAudioView.setOnClickListener(null);
    muteAudioView = null;
    hangUpView.setOnClickListener(null);
    hangUpView = null;
    handFreeView.setOnClickListener(null);
    handFreeView = null;
    rtcScaleBtnView.setOnClickListener(null);
    rtcScaleBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
