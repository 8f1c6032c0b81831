/*
 * Binds TalabBedehiListAct's list, search, total, header and empty-state views, and attaches
 * forwarding listeners to the search-clear, add and share views. searchClearButton is both a field
 * and a click target, so it is looked up once and cast. unbind reverses all of it and fails on a
 * second call.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

/**
 * ButterKnife binding for TalabBedehiListAct: eight view fields, and three clickable views that
 * all forward to onClick(View).
 */
public class TalabBedehiListAct_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind and used to detect a repeated unbind.
   */
  private TalabBedehiListAct target;

  private View viewAddBtn;

  private View viewSearchClearBtn;

  private View viewShare;

  /**
   * Meant for the main thread, since it touches views; it searches the window's decor view.
   */
  @UiThread
  public TalabBedehiListAct_ViewBinding(TalabBedehiListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TalabBedehiListAct_ViewBinding(final TalabBedehiListAct target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing or
    // the view has another class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.act_talab_bedehi_recycler, "field 'recyclerView'", RecyclerView.class);
    // Found as a plain view first because the same reference is stored both as the field and for
    // removing its listener later.
    view = Utils.findRequiredView(source, R.id.act_talab_bedehi_search_clear_btn, "field 'searchClearButton' and method 'onClick'");
    target.searchClearButton = Utils.castView(view, R.id.act_talab_bedehi_search_clear_btn, "field 'searchClearButton'", ImageView.class);
    viewSearchClearBtn = view;
    // DebouncingOnClickListener drops a click that arrives while the previous one is still
    // pending; it forwards the clicked view, so onClick tells the three views apart by that
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.act_talab_bedehi_search_edit_text, "field 'searchEditText'", EditText.class);
    target.remainSumText = Utils.findRequiredViewAsType(source, R.id.talab_bedehi_list_remain_sum_text, "field 'remainSumText'", TextView.class);
    target.remainSumTitle = Utils.findRequiredViewAsType(source, R.id.talab_bedehi_list_remain_sum_title, "field 'remainSumTitle'", TextView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.act_talab_bedehi_header_title, "field 'headerText'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.act_talab_bedehi_empty_layout, "field 'emptyLayout'", ConstraintLayout.class);
    target.emptyTitleText = Utils.findRequiredViewAsType(source, R.id.act_talab_bedehi_empty_title, "field 'emptyTitleText'", TextView.class);
    // The add and share views are click-only and kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.act_talab_bedehi_add_btn, "method 'onClick'");
    viewAddBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.talab_bedehi_list_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * CallSuper makes any subclass that overrides unbind call this version, so fields and listeners
   * are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    TalabBedehiListAct target = this.target;
    // Fails fast on a second call instead of nulling already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.searchClearButton = null;
    target.searchEditText = null;
    target.remainSumText = null;
    target.remainSumTitle = null;
    target.headerText = null;
    target.emptyLayout = null;
    target.emptyTitleText = null;

    // Listeners are removed so the views stop holding the activity through the anonymous
    // callbacks.
    viewSearchClearBtn.setOnClickListener(null);
    viewSearchClearBtn = null;
    viewAddBtn.setOnClickListener(null);
    viewAddBtn = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
