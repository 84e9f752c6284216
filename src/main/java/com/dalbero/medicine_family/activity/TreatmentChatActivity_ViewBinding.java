/*
 * Binds the chat screen's views into TreatmentChatActivity and sends every click on its buttons
 * and menu items to one onViewClicked(View) method. Some views are bound both as a field and as a
 * click source. Others are fields only, such as the input box, lists and layouts, and others are
 * click sources only, such as the send image, gift, survey and complaint buttons. Each clickable
 * view is also kept in a private field. That way unbind can remove exactly the listeners this
 * constructor added and null every field it filled.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.views.AudioRecorderButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TreatmentChatActivity_ViewBinding implements Unbinder {
  private TreatmentChatActivity target;

  /**
   * Each of these private View fields keeps one clickable view for unbind; the activity never
   * reads them.
   */
  private View view7f0800dc;

  private View view7f0800d1;

  private View view7f0800d4;

  private View view7f0800d6;

  private View view7f080370;

  private View view7f0800d8;

  private View view7f0800d7;

  private View view7f08006d;

  private View view7f080312;

  private View view7f0800cf;

  private View view7f08026f;

  private View view7f08026e;

  @UiThread
  public TreatmentChatActivity_ViewBinding(TreatmentChatActivity target) {
    // Uses the activity window's decor view as the root, so the ids are looked up in the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TreatmentChatActivity_ViewBinding(final TreatmentChatActivity target, View source) {
    this.target = target;

    View view;
    target.chatStateLl = Utils.findRequiredViewAsType(source, R.id.chat_state_ll, "field 'chatStateLl'", LinearLayout.class);
    target.chatState = Utils.findRequiredViewAsType(source, R.id.chat_state, "field 'chatState'", TextView.class);
    target.chatDes = Utils.findRequiredViewAsType(source, R.id.chat_des, "field 'chatDes'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // For a view that is both a field and a click source, it is first found as a plain View and
    // then cast. The same reference is used for the field, for the kept listener view and for
    // setOnClickListener.
    view = Utils.findRequiredView(source, R.id.chat_voice_btn, "field 'chatVoiceBtn' and method 'onViewClicked'");
    target.chatVoiceBtn = Utils.castView(view, R.id.chat_voice_btn, "field 'chatVoiceBtn'", ImageView.class);
    view7f0800dc = view;
    // A debounced listener that passes the tapped view to onViewClicked, which has to branch on
    // its id; this is the same for every button below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chatInputEt = Utils.findRequiredViewAsType(source, R.id.chatInputEt, "field 'chatInputEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.chat_emoji_btn, "field 'chatEmojiBtn' and method 'onViewClicked'");
    target.chatEmojiBtn = Utils.castView(view, R.id.chat_emoji_btn, "field 'chatEmojiBtn'", ImageView.class);
    view7f0800d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_more_btn, "field 'chatMoreBtn' and method 'onViewClicked'");
    target.chatMoreBtn = Utils.castView(view, R.id.chat_more_btn, "field 'chatMoreBtn'", ImageView.class);
    view7f0800d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as the app's own AudioRecorderButton, so the layout element with this id must be that
    // class or a subclass.
    target.sendVoice = Utils.findRequiredViewAsType(source, R.id.send_voice, "field 'sendVoice'", AudioRecorderButton.class);
    view = Utils.findRequiredView(source, R.id.chat_send_btn, "field 'chatSendBtn' and method 'onViewClicked'");
    target.chatSendBtn = Utils.castView(view, R.id.chat_send_btn, "field 'chatSendBtn'", TextView.class);
    view7f0800d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The more-actions grid, the emoji panel, the remaining-count text and the after-treatment and
    // input rows are bound as fields only and get no click handling here.
    target.chatMoreGl = Utils.findRequiredViewAsType(source, R.id.chat_more_gl, "field 'chatMoreGl'", GridLayout.class);
    target.chatEmojiGl = Utils.findRequiredViewAsType(source, R.id.chat_emoji_gl, "field 'chatEmojiGl'", FrameLayout.class);
    target.emojiRecyclerView = Utils.findRequiredViewAsType(source, R.id.emojiRecyclerView, "field 'emojiRecyclerView'", RecyclerView.class);
    target.surplusCount = Utils.findRequiredViewAsType(source, R.id.surplus_count, "field 'surplusCount'", TextView.class);
    target.afterTreatmentRl = Utils.findRequiredViewAsType(source, R.id.after_treatment_rl, "field 'afterTreatmentRl'", RelativeLayout.class);
    target.chatInputLl = Utils.findRequiredViewAsType(source, R.id.chat_input_ll, "field 'chatInputLl'", LinearLayout.class);
    // The buttons from here on are click-only: the activity has no field for them, and only the
    // kept View fields reach them.
    view = Utils.findRequiredView(source, R.id.send_survey_btn, "method 'onViewClicked'");
    view7f080370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_send_img_btn, "method 'onViewClicked'");
    view7f0800d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_send_gift_btn, "method 'onViewClicked'");
    view7f0800d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.after_treatment_btn, "method 'onViewClicked'");
    view7f08006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reTreatment_btn, "method 'onViewClicked'");
    view7f080312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_complaint_btn, "method 'onViewClicked'");
    view7f0800cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The complaint and close menu entries go to the same handler as the buttons above.
    view = Utils.findRequiredView(source, R.id.menu_complaint, "method 'onViewClicked'");
    view7f08026f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_close, "method 'onViewClicked'");
    view7f08026e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TreatmentChatActivity target = this.target;
    // Clearing target first makes any later unbind call throw here, not fail halfway through the
    // nulling below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity must not touch these views
    // after unbind.
    target.chatStateLl = null;
    target.chatState = null;
    target.chatDes = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.chatVoiceBtn = null;
    target.chatInputEt = null;
    target.chatEmojiBtn = null;
    target.chatMoreBtn = null;
    target.sendVoice = null;
    target.chatSendBtn = null;
    target.chatMoreGl = null;
    target.chatEmojiGl = null;
    target.emojiRecyclerView = null;
    target.surplusCount = null;
    target.afterTreatmentRl = null;
    target.chatInputLl = null;

    // Each listener is removed before its field is cleared, covering all twelve click views the
    // constructor kept.
    view7f0800dc.setOnClickListener(null);
    view7f0800dc = null;
    view7f0800d1.setOnClickListener(null);
    view7f0800d1 = null;
    view7f0800d4.setOnClickListener(null);
    view7f0800d4 = null;
    view7f0800d6.setOnClickListener(null);
    view7f0800d6 = null;
    view7f080370.setOnClickListener(null);
    view7f080370 = null;
    view7f0800d8.setOnClickListener(null);
    view7f0800d8 = null;
    view7f0800d7.setOnClickListener(null);
    view7f0800d7 = null;
    view7f08006d.setOnClickListener(null);
    view7f08006d = null;
    view7f080312.setOnClickListener(null);
    view7f080312 = null;
    view7f0800cf.setOnClickListener(null);
    view7f0800cf = null;
    view7f08026f.setOnClickListener(null);
    view7f08026f = null;
    view7f08026e.setOnClickListener(null);
    view7f08026e = null;
  }
}
