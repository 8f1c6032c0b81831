/*
 * Connects the views of the advanced transaction search screen to fields of a
 * TransactionAdvancedSearchAct and routes every tap on them to that activity's single
 * onClick(View). The two-argument constructor looks up each view by resource id under a root view.
 * It casts the ones the activity keeps to TextView, EditText, ImageView or CircleButton. It gives
 * each clickable view a debouncing listener and remembers that view in a field of its own. unbind
 * clears the activity's fields, detaches each listener and drops the remembered views, after which
 * a second call throws.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import at.markushi.ui.CircleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

/**
 * ButterKnife binding for TransactionAdvancedSearchAct, written like the generated ones: its @BindView fields and
 * @OnClick views.
 */
public class TransactionAdvancedSearchAct_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; set by the constructor and set back to null by
   * unbind, which uses that null to detect a repeated call.
   */
  private TransactionAdvancedSearchAct target;

  /**
   * Each of the 28 view_* fields holds one clickable view only so unbind can remove its listener
   * later. For the row layouts, which have no matching field on the activity, these are the only
   * references kept.
   */
  private View view_act_transaction_advanced_search_expense_checkbox_img;

  private View view_act_transaction_advanced_search_income_checkbox_img;

  private View view_act_transaction_advanced_search_account_remove;

  private View view_act_transaction_advanced_search_group_name_remove;

  /**
   * Whole-row layouts such as this one are clickable but not stored on the activity; their taps
   * still reach onClick, which has to tell them apart from the other views by view id.
   */
  private View view_act_transaction_advanced_search_group_layout;

  private View view_act_transaction_advanced_search_sub_group_name_remove;

  private View view_act_transaction_advanced_search_sub_group_layout;

  private View view_act_transaction_advanced_search_from_price_remove;

  private View view_act_transaction_advanced_search_to_price_remove;

  private View view_act_transaction_advanced_search_from_price_layout;

  private View view_act_transaction_advanced_search_to_price_layout;

  private View view_act_transaction_advanced_search_from_date_layout;

  private View view_act_transaction_advanced_search_to_date_layout;

  private View view_act_transaction_advanced_search_from_date_remove;

  private View view_act_transaction_advanced_search_to_date_remove;

  private View view_act_transaction_advanced_search_payee_layout;

  private View view_act_transaction_advanced_search_payee_remove;

  private View view_act_transaction_advanced_search_account_layout;

  private View view_act_transaction_advanced_search_tag1_button;

  private View view_act_transaction_advanced_search_tag2_button;

  private View view_act_transaction_advanced_search_tag3_button;

  private View view_act_transaction_advanced_search_tag4_button;

  private View view_act_transaction_advanced_search_tag5_button;

  private View view_act_transaction_advanced_search_tag6_button;

  private View view_act_transaction_advanced_search_no_color_button;

  private View view_act_transaction_advanced_search_search_layout;

  private View view_act_transaction_advanced_search_expense_layout;

  private View view_act_transaction_advanced_search_income_layout;

  /**
   * Binds under the activity window's decor view. setContentView must already have run, because
   * every lookup in the other constructor is required and fails on a view that is not in the
   * content.
   */
  public TransactionAdvancedSearchAct_ViewBinding(TransactionAdvancedSearchAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredView throws IllegalStateException naming the quoted field or method when an
   * id is absent, and castView throws likewise when the view is of another class. So a layout
   * change that drops or retypes one of these ids fails here, at bind time, rather than later with
   * a null field.
   */
  public TransactionAdvancedSearchAct_ViewBinding(final TransactionAdvancedSearchAct target, View source) {
    // The listeners below capture the final parameter, not this field. Nulling this field in
    // unbind alone would leave them calling into the activity, so unbind also detaches every
    // listener.
    this.target = target;

    // Scratch reference reused for each clickable view, so one instance is cast into the activity
    // field, kept in the binding field and given the listener.
    View view;
    // Display-only texts: assigned to the activity with no listener, so unbind only has to null
    // them.
    target.groupText = Utils.findRequiredViewAsType(source, R.id.act_transaction_advanced_group_title_text, "field 'groupText'", TextView.class);
    target.subGroupText = Utils.findRequiredViewAsType(source, R.id.act_transaction_advanced_sub_group_title_text, "field 'subGroupText'", TextView.class);
    target.fromPriceText = Utils.findRequiredViewAsType(source, R.id.act_transaction_advanced_search_from_price_text, "field 'fromPriceText'", TextView.class);
    target.toPriceText = Utils.findRequiredViewAsType(source, R.id.act_transaction_advanced_search_to_price_text, "field 'toPriceText'", TextView.class);
    target.fromDateText = Utils.findRequiredViewAsType(source, R.id.act_transaction_advanced_search_from_date_text, "field 'fromDateText'", TextView.class);
    target.toDateText = Utils.findRequiredViewAsType(source, R.id.act_transaction_advanced_search_to_date_text, "field 'toDateText'", TextView.class);
    target.payeeText = Utils.findRequiredViewAsType(source, R.id.act_transaction_advanced_search_payee_text, "field 'payeeText'", TextView.class);
    target.accountText = Utils.findRequiredViewAsType(source, R.id.act_transaction_advanced_search_account_text, "field 'accountText'", TextView.class);
    // The description input is the only EditText bound here, and like the texts above it gets no
    // click handler.
    target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.act_transaction_advanced_search_description_edittext, "field 'descriptionEditText'", EditText.class);
    // The description string names both the field and the method, so a missing id reports both
    // uses in the exception message.
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_expense_checkbox_img, "field 'expenseCheckBox' and method 'onClick'");
    // castView checks this same view against ImageView before assigning it; the id is passed again
    // only so the error message can name the resource.
    target.expenseCheckBox = Utils.castView(view, R.id.act_transaction_advanced_search_expense_checkbox_img, "field 'expenseCheckBox'", ImageView.class);
    view_act_transaction_advanced_search_expense_checkbox_img = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier click from any such
    // listener has been re-enabled on the main thread. A quick double tap therefore reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same onClick(View), passing the
        // tapped view so the activity can decide by its id what was pressed.
        target.onClick(p0);
      }
    });
    // Expense and income each have two tap targets: the checkbox image here and the whole layout
    // near the end of the constructor. Both reach onClick, with different view ids.
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_income_checkbox_img, "field 'incomeCheckBox' and method 'onClick'");
    target.incomeCheckBox = Utils.castView(view, R.id.act_transaction_advanced_search_income_checkbox_img, "field 'incomeCheckBox'", ImageView.class);
    view_act_transaction_advanced_search_income_checkbox_img = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each *Remove image sits beside a filter value and shares onClick with the rest. Unlike the
    // row layouts, it is also kept as an ImageView field on the activity.
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_account_remove, "field 'accountRemove' and method 'onClick'");
    target.accountRemove = Utils.castView(view, R.id.act_transaction_advanced_search_account_remove, "field 'accountRemove'", ImageView.class);
    view_act_transaction_advanced_search_account_remove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_group_name_remove, "field 'groupRemove' and method 'onClick'");
    target.groupRemove = Utils.castView(view, R.id.act_transaction_advanced_search_group_name_remove, "field 'groupRemove'", ImageView.class);
    view_act_transaction_advanced_search_group_name_remove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No cast and no activity field here: the description names only the method, and the view is
    // stored solely in the binding field so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_group_layout, "method 'onClick'");
    view_act_transaction_advanced_search_group_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the group pair above: the remove image is both a field and a click source,
    // and the sub-group row layout after it is only a click source.
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_sub_group_name_remove, "field 'subGroupRemove' and method 'onClick'");
    target.subGroupRemove = Utils.castView(view, R.id.act_transaction_advanced_search_sub_group_name_remove, "field 'subGroupRemove'", ImageView.class);
    view_act_transaction_advanced_search_sub_group_name_remove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_sub_group_layout, "method 'onClick'");
    view_act_transaction_advanced_search_sub_group_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The from and to remove images for the price filter are bound one after the other, then their
    // two row layouts.
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_from_price_remove, "field 'fromPriceRemove' and method 'onClick'");
    target.fromPriceRemove = Utils.castView(view, R.id.act_transaction_advanced_search_from_price_remove, "field 'fromPriceRemove'", ImageView.class);
    view_act_transaction_advanced_search_from_price_remove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_to_price_remove, "field 'toPriceRemove' and method 'onClick'");
    target.toPriceRemove = Utils.castView(view, R.id.act_transaction_advanced_search_to_price_remove, "field 'toPriceRemove'", ImageView.class);
    view_act_transaction_advanced_search_to_price_remove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Price row layouts carry no activity field; taps on them reach onClick like those on the
    // remove images.
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_from_price_layout, "method 'onClick'");
    view_act_transaction_advanced_search_from_price_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_to_price_layout, "method 'onClick'");
    view_act_transaction_advanced_search_to_price_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Date filter rows come in the same from/to pairs as the price rows, layouts first and remove
    // images after.
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_from_date_layout, "method 'onClick'");
    view_act_transaction_advanced_search_from_date_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_to_date_layout, "method 'onClick'");
    view_act_transaction_advanced_search_to_date_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_from_date_remove, "field 'fromDateRemove' and method 'onClick'");
    target.fromDateRemove = Utils.castView(view, R.id.act_transaction_advanced_search_from_date_remove, "field 'fromDateRemove'", ImageView.class);
    view_act_transaction_advanced_search_from_date_remove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_to_date_remove, "field 'toDateRemove' and method 'onClick'");
    target.toDateRemove = Utils.castView(view, R.id.act_transaction_advanced_search_to_date_remove, "field 'toDateRemove'", ImageView.class);
    view_act_transaction_advanced_search_to_date_remove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Binding order has no effect on behavior, since each block is independent. The sequence only
    // decides which missing id is reported first; here the payee layout precedes its remove image.
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_payee_layout, "method 'onClick'");
    view_act_transaction_advanced_search_payee_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_payee_remove, "field 'payeeRemove' and method 'onClick'");
    target.payeeRemove = Utils.castView(view, R.id.act_transaction_advanced_search_payee_remove, "field 'payeeRemove'", ImageView.class);
    view_act_transaction_advanced_search_payee_remove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The account row layout is bound long after the account remove image; the gap changes
    // nothing, as both go to the same onClick.
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_account_layout, "method 'onClick'");
    view_act_transaction_advanced_search_account_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The six numbered tag buttons and the no-color button are CircleButton views, so castView
    // fails if the layout declares any of them as another class.
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_tag1_button, "field 'tag1Color' and method 'onClick'");
    target.tag1Color = Utils.castView(view, R.id.act_transaction_advanced_search_tag1_button, "field 'tag1Color'", CircleButton.class);
    view_act_transaction_advanced_search_tag1_button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_tag2_button, "field 'tag2Color' and method 'onClick'");
    target.tag2Color = Utils.castView(view, R.id.act_transaction_advanced_search_tag2_button, "field 'tag2Color'", CircleButton.class);
    view_act_transaction_advanced_search_tag2_button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_tag3_button, "field 'tag3Color' and method 'onClick'");
    target.tag3Color = Utils.castView(view, R.id.act_transaction_advanced_search_tag3_button, "field 'tag3Color'", CircleButton.class);
    view_act_transaction_advanced_search_tag3_button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_tag4_button, "field 'tag4Color' and method 'onClick'");
    target.tag4Color = Utils.castView(view, R.id.act_transaction_advanced_search_tag4_button, "field 'tag4Color'", CircleButton.class);
    view_act_transaction_advanced_search_tag4_button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_tag5_button, "field 'tag5Color' and method 'onClick'");
    target.tag5Color = Utils.castView(view, R.id.act_transaction_advanced_search_tag5_button, "field 'tag5Color'", CircleButton.class);
    view_act_transaction_advanced_search_tag5_button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_tag6_button, "field 'tag6Color' and method 'onClick'");
    target.tag6Color = Utils.castView(view, R.id.act_transaction_advanced_search_tag6_button, "field 'tag6Color'", CircleButton.class);
    view_act_transaction_advanced_search_tag6_button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tagNoColor is stored and routed like the six numbered tag buttons, so onClick sees it as one
    // more tag choice by id.
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_no_color_button, "field 'tagNoColor' and method 'onClick'");
    target.tagNoColor = Utils.castView(view, R.id.act_transaction_advanced_search_no_color_button, "field 'tagNoColor'", CircleButton.class);
    view_act_transaction_advanced_search_no_color_button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search row also goes to onClick, so starting the search and changing a filter share one
    // entry point told apart only by view id.
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_search_layout, "method 'onClick'");
    view_act_transaction_advanced_search_search_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Second tap target for expense, alongside the checkbox image bound near the start.
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_expense_layout, "method 'onClick'");
    view_act_transaction_advanced_search_expense_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last lookup. If any earlier lookup threw, the constructor never completed and no later
    // listener was set, but the activity fields assigned before the failure stay assigned.
    view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_income_layout, "method 'onClick'");
    view_act_transaction_advanced_search_income_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the activity's views and listeners; valid once per binding.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the rest of the work uses the activity.
    TransactionAdvancedSearchAct target = this.target;
    // A second call finds null and throws, so a double unbind is reported rather than silently
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeat call stops at the check above instead of redoing
    // the clearing.
    this.target = null;

    // Nulls all 26 view fields the constructor assigned on the activity, in an order unrelated to
    // binding. The row layouts are absent from this list because the activity has no fields for
    // them.
    target.expenseCheckBox = null;
    target.incomeCheckBox = null;
    target.groupText = null;
    target.subGroupText = null;
    target.groupRemove = null;
    target.subGroupRemove = null;
    target.fromPriceText = null;
    target.fromPriceRemove = null;
    target.toPriceText = null;
    target.toPriceRemove = null;
    target.fromDateText = null;
    target.fromDateRemove = null;
    target.toDateText = null;
    target.toDateRemove = null;
    target.payeeText = null;
    target.payeeRemove = null;
    target.accountText = null;
    target.accountRemove = null;
    target.descriptionEditText = null;
    target.tagNoColor = null;
    target.tag1Color = null;
    target.tag2Color = null;
    target.tag3Color = null;
    target.tag4Color = null;
    target.tag5Color = null;
    target.tag6Color = null;

    // Each listener is set to null before its view reference is dropped, so the view stops holding
    // a listener that captured the activity. None of these fields is null here, because the
    // constructor assigns every one or throws.
    view_act_transaction_advanced_search_expense_checkbox_img.setOnClickListener(null);
    view_act_transaction_advanced_search_expense_checkbox_img = null;
    view_act_transaction_advanced_search_income_checkbox_img.setOnClickListener(null);
    view_act_transaction_advanced_search_income_checkbox_img = null;
    view_act_transaction_advanced_search_account_remove.setOnClickListener(null);
    view_act_transaction_advanced_search_account_remove = null;
    view_act_transaction_advanced_search_group_name_remove.setOnClickListener(null);
    view_act_transaction_advanced_search_group_name_remove = null;
    view_act_transaction_advanced_search_group_layout.setOnClickListener(null);
    view_act_transaction_advanced_search_group_layout = null;
    view_act_transaction_advanced_search_sub_group_name_remove.setOnClickListener(null);
    view_act_transaction_advanced_search_sub_group_name_remove = null;
    view_act_transaction_advanced_search_sub_group_layout.setOnClickListener(null);
    view_act_transaction_advanced_search_sub_group_layout = null;
    view_act_transaction_advanced_search_from_price_remove.setOnClickListener(null);
    view_act_transaction_advanced_search_from_price_remove = null;
    view_act_transaction_advanced_search_to_price_remove.setOnClickListener(null);
    view_act_transaction_advanced_search_to_price_remove = null;
    view_act_transaction_advanced_search_from_price_layout.setOnClickListener(null);
    view_act_transaction_advanced_search_from_price_layout = null;
    view_act_transaction_advanced_search_to_price_layout.setOnClickListener(null);
    view_act_transaction_advanced_search_to_price_layout = null;
    view_act_transaction_advanced_search_from_date_layout.setOnClickListener(null);
    view_act_transaction_advanced_search_from_date_layout = null;
    view_act_transaction_advanced_search_to_date_layout.setOnClickListener(null);
    view_act_transaction_advanced_search_to_date_layout = null;
    view_act_transaction_advanced_search_from_date_remove.setOnClickListener(null);
    view_act_transaction_advanced_search_from_date_remove = null;
    view_act_transaction_advanced_search_to_date_remove.setOnClickListener(null);
    view_act_transaction_advanced_search_to_date_remove = null;
    view_act_transaction_advanced_search_payee_layout.setOnClickListener(null);
    view_act_transaction_advanced_search_payee_layout = null;
    view_act_transaction_advanced_search_payee_remove.setOnClickListener(null);
    view_act_transaction_advanced_search_payee_remove = null;
    view_act_transaction_advanced_search_account_layout.setOnClickListener(null);
    view_act_transaction_advanced_search_account_layout = null;
    view_act_transaction_advanced_search_tag1_button.setOnClickListener(null);
    view_act_transaction_advanced_search_tag1_button = null;
    view_act_transaction_advanced_search_tag2_button.setOnClickListener(null);
    view_act_transaction_advanced_search_tag2_button = null;
    view_act_transaction_advanced_search_tag3_button.setOnClickListener(null);
    view_act_transaction_advanced_search_tag3_button = null;
    view_act_transaction_advanced_search_tag4_button.setOnClickListener(null);
    view_act_transaction_advanced_search_tag4_button = null;
    view_act_transaction_advanced_search_tag5_button.setOnClickListener(null);
    view_act_transaction_advanced_search_tag5_button = null;
    view_act_transaction_advanced_search_tag6_button.setOnClickListener(null);
    view_act_transaction_advanced_search_tag6_button = null;
    view_act_transaction_advanced_search_no_color_button.setOnClickListener(null);
    view_act_transaction_advanced_search_no_color_button = null;
    view_act_transaction_advanced_search_search_layout.setOnClickListener(null);
    view_act_transaction_advanced_search_search_layout = null;
    view_act_transaction_advanced_search_expense_layout.setOnClickListener(null);
    view_act_transaction_advanced_search_expense_layout = null;
    // After this last pair, target and every view_* field are null, so this object holds no view
    // or activity any more.
    view_act_transaction_advanced_search_income_layout.setOnClickListener(null);
    view_act_transaction_advanced_search_income_layout = null;
  }
}
