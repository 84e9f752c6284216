/*
 * Connects the fields of RtcVideoChatActivity to views found under a root view and sends clicks on
 * seven of those views to the activity's single onViewClicked(View) method. The constructor looks
 * up each view by id and casts it to the field's type. For each clickable view it attaches a
 * debouncing listener and keeps the view in one of this object's own fields. unbind() reverses all
 * of this: it nulls the activity's thirteen view fields, removes each listener, and may be called
 * only once.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;

import org.webrtc.sdk.SophonSurfaceView;

public class RtcVideoChatActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind(), which is how a second unbind() call is detected.
   */
  private RtcVideoChatActivity target;

  /**
   * Each of the seven View fields holds a clicked view only so that unbind() can remove its
   * listener. Three of them (rtc_scale_btn, ok_btn, cancel_btn) have no matching field in the
   * activity.
   */
  private View view7f080381;

  private View view7f0800cd;

  private View view7f0801d4;

  private View view7f0801d3;

  private View view7f08033b;

  private View view7f0802bc;

  private View view7f0800c2;

  public RtcVideoChatActivity_ViewBinding(RtcVideoChatActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners capture it.
   */
  public RtcVideoChatActivity_ViewBinding(final RtcVideoChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mLocalView = Utils.findRequiredViewAsType(source, R.id.sf_local_view, "field 'mLocalView'", SophonSurfaceView.class);
    target.sfLocalViewFl = Utils.findRequiredViewAsType(source, R.id.sf_local_view_fl, "field 'sfLocalViewFl'", FrameLayout.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", SimpleDraweeView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userInfoLl = Utils.findRequiredViewAsType(source, R.id.user_info_ll, "field 'userInfoLl'", LinearLayout.class);
    target.sfRemoteView = Utils.findRequiredViewAsType(source, R.id.sf_remote_view, "field 'sfRemoteView'", SophonSurfaceView.class);
    // Looked up once and used both as the sfRemoteViewFl field and as a click source, so the same
    // view object is cast, stored and listened to.
    view = Utils.findRequiredView(source, R.id.sf_remote_view_fl, "field 'sfRemoteViewFl' and method 'onViewClicked'");
    target.sfRemoteViewFl = Utils.castView(view, R.id.sf_remote_view_fl, "field 'sfRemoteViewFl'", FrameLayout.class);
    view7f080381 = view;
    // The debouncing listener drops a click that arrives right after another one, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method with the tapped view, so onViewClicked must
        // tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_camera, "field 'changeCamera' and method 'onViewClicked'");
    target.changeCamera = Utils.castView(view, R.id.change_camera, "field 'changeCamera'", TextView.class);
    view7f0800cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hang_up, "field 'hangUp' and method 'onViewClicked'");
    target.hangUp = Utils.castView(view, R.id.hang_up, "field 'hangUp'", TextView.class);
    view7f0801d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hand_free, "field 'handFree' and method 'onViewClicked'");
    target.handFree = Utils.castView(view, R.id.hand_free, "field 'handFree'", TextView.class);
    view7f0801d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chatTime = Utils.findRequiredViewAsType(source, R.id.chat_time, "field 'chatTime'", Chronometer.class);
    target.okCancelLl = Utils.findRequiredViewAsType(source, R.id.ok_cancel_ll, "field 'okCancelLl'", LinearLayout.class);
    // shadow is kept as a plain View, so no cast is needed.
    target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
    // Bound for its click only; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.rtc_scale_btn, "method 'onViewClicked'");
    view7f08033b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_btn, "method 'onViewClicked'");
    view7f0802bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    view7f0800c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RtcVideoChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call hits the check above.
    this.target = null;

    target.mLocalView = null;
    target.sfLocalViewFl = null;
    target.userAvatar = null;
    target.userName = null;
    target.userInfoLl = null;
    target.sfRemoteView = null;
    target.sfRemoteViewFl = null;
    target.changeCamera = null;
    target.hangUp = null;
    target.handFree = null;
    target.chatTime = null;
    target.okCancelLl = null;
    target.shadow = null;

    // Each listener holds the activity through the captured target, so it is removed here; nulling
    // the field afterwards drops this object's hold on the view.
    view7f080381.setOnClickListener(null);
    view7f080381 = null;
    view7f0800cd.setOnClickListener(null);
    view7f0800cd = null;
    view7f0801d4.setOnClickListener(null);
    view7f0801d4 = null;
    view7f0801d3.setOnClickListener(null);
    view7f0801d3 = null;
    view7f08033b.setOnClickListener(null);
    view7f08033b = null;
    view7f0802bc.setOnClickListener(null);
    view7f0802bc = null;
    view7f0800c2.setOnClickListener(null);
    view7f0800c2 = null;
  }
}
