/*
 * Wires SelectHealthArchiveActivity's recycler view and next button from a view tree, checking
 * each view's type, and sends debounced clicks on the button to the activity's no-argument
 * onViewClicked. The one-argument constructor uses the window's decor view as that tree. unbind
 * may be called only once: it nulls the activity's view fields and detaches the click listener.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

public class SelectHealthArchiveActivity_ViewBinding implements Unbinder {
  private SelectHealthArchiveActivity target;

  /**
   * Holds the button view so unbind can still remove its click listener after the target reference
   * is cleared.
   */
  private View view7f090101;

  public SelectHealthArchiveActivity_ViewBinding(SelectHealthArchiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectHealthArchiveActivity_ViewBinding(final SelectHealthArchiveActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", TextView.class);
    view7f090101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectHealthArchiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.nextBtn = null;

    view7f090101.setOnClickListener(null);
    view7f090101 = null;
  }
}
