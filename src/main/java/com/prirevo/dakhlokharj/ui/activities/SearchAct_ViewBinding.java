/*
 * Looks up the search screen's edit text, list and clear button in a view tree and stores them in
 * the activity's fields. Clicks on the clear button go through a debouncing listener to
 * onClearClick. unbind reverses this by clearing the fields and detaching the listener, and it may
 * run only once per binding.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class SearchAct_ViewBinding implements Unbinder {
  private SearchAct target;

  /**
   * Keeps the clear button so unbind can still remove its listener after the activity's field has
   * been nulled.
   */
  private View view7f0a0662;

  @UiThread
  public SearchAct_ViewBinding(SearchAct target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAct_ViewBinding(final SearchAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the member in that error.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_activity_search_edittext, "field 'searchEditText'", EditText.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.frg_search_expandable_listview, "field 'expandableListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_activity_clear_btn, "field 'clearImg' and method 'onClearClick'");
    target.clearImg = Utils.castView(view, R.id.search_activity_clear_btn, "field 'clearImg'", ImageView.class);
    view7f0a0662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAct target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.expandableListView = null;
    target.clearImg = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view7f0a0662.setOnClickListener(null);
    view7f0a0662 = null;
  }
}
