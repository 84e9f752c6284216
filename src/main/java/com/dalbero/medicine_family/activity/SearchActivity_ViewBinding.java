/*
 * Binds SearchActivity's searchView to the view with id search_page and clears it again in
 * unbind(), which throws if called a second time.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.views.SearchView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Throws if search_page is missing under source or is not a SearchView.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_page, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
  }
}
