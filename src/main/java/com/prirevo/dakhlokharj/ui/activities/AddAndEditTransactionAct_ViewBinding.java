/*
 * Connects the fields and click handling of the add-and-edit transaction screen to the views of
 * its layout, and later detaches them. The constructor looks up each view by resource id and
 * assigns it to the matching field on the activity; for clickable views it also installs a
 * debouncing listener that forwards the click to the activity's single onClick method. The
 * listener views are also kept in this object so that unbind can remove every listener it
 * installed. Binding must happen after the layout exists, and unbind may run only once per
 * binding.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.markushi.ui.CircleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

/**
 * Each instance belongs to one activity and holds it until unbind clears it, so a maintainer
 * adding a view must update the constructor and unbind together.
 */
public class AddAndEditTransactionAct_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a second
   * call.
   */
  private AddAndEditTransactionAct target;

  /**
   * The fields ending in Click hold the views that received a listener, so unbind can detach
   * exactly those listeners even after the activity's own fields have been set to null.
   */
  private View saveTxtViewClick;

  private View removeClick;

  private View categoryConsClick;

  private View priceConsClick;

  private View dateConsClick;

  private View timeConsClick;

  private View payToConsClick;

  private View fromAccountConsClick;

  private View imageNotAttachContainerClick;

  private View trnImageImgViewClick;

  private View removePayeeClick;

  private View removeAccountClick;

  private View ques1Click;

  private View ques2Click;

  private View tag1Click;

  private View tag2Click;

  private View tag3Click;

  private View tag4Click;

  private View tag5Click;

  private View tag6Click;

  private View tagNoColorClick;

  private View imageAttachedReplaceClick;

  private View imageAttachedDeleteClick;

  /**
   * Binds against the whole window, so the activity's content view must already be set; otherwise
   * the required lookups below find nothing and throw.
   */
  public AddAndEditTransactionAct_ViewBinding(AddAndEditTransactionAct target) {
    // The decor view is the root of the window, so it contains every view inflated as the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id or a view of the wrong class throws immediately,
   * with the quoted description naming the field or method that asked for it, so a layout change
   * surfaces at bind time rather than as a later NullPointerException.
   */
  public AddAndEditTransactionAct_ViewBinding(final AddAndEditTransactionAct target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup and the class check for views that only need a
    // field and no listener.
    target.subCategoryIcon = Utils.findRequiredViewAsType(source, R.id.add_expenses_and_incomes_activity_category_icon, "field 'subCategoryIcon'", AppCompatImageView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.add_expenses_and_incomes_activity_title_textview, "field 'header'", TextView.class);
    target.subCategory = Utils.findRequiredViewAsType(source, R.id.add_expenses_and_incomes_activity_category_textview, "field 'subCategory'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.add_expenses_and_incomes_activity_sub_category_textview, "field 'category'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.add_expenses_and_incomes_activity_amount_textview, "field 'amount'", TextView.class);
    target.amountCurrency = Utils.findRequiredViewAsType(source, R.id.add_expenses_and_incomes_activity_currency_textview, "field 'amountCurrency'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.add_expenses_and_incomes_activity_date_textview, "field 'date'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.add_expenses_and_incomes_activity_time_textview, "field 'timeTextView'", TextView.class);
    target.payeeName = Utils.findRequiredViewAsType(source, R.id.add_expenses_and_incomes_activity_payee_name, "field 'payeeName'", TextView.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.add_expenses_and_incomes_activity_account_name, "field 'accountName'", TextView.class);
    // Views that also take clicks are fetched as a plain View first, so the same reference can be
    // cast for the field and kept untyped for later listener removal.
    view = Utils.findRequiredView(source, R.id.add_expenses_and_incomes_activity_save_textview, "field 'saveTxtView' and method 'onClick'");
    // castView checks the view against the declared field type, here TextView; a layout that
    // changes this view to another class fails here.
    target.saveTxtView = Utils.castView(view, R.id.add_expenses_and_incomes_activity_save_textview, "field 'saveTxtView'", TextView.class);
    // Kept so unbind can clear this listener without going through the activity's field.
    saveTxtViewClick = view;
    // The debouncing listener drops a click that arrives while an earlier click from any such
    // listener is still pending, which stops a double tap from, for example, running the save
    // action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All bound views call the same onClick, so the activity must tell them apart by the
        // passed view, for instance by its id.
        target.onClick(p0);
      }
    });
    // Title views for the payee and account sections are bound only as fields; they get no click
    // handling here.
    target.payeeTitle = Utils.findRequiredViewAsType(source, R.id.act_add_ex_and_in_payee_title, "field 'payeeTitle'", TextView.class);
    target.accountTitle = Utils.findRequiredViewAsType(source, R.id.act_add_ex_and_in_account_title, "field 'accountTitle'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.add_expenses_and_incomes_activity_new_expenses_and_incomes_textview, "field 'titleTxt'", TextView.class);
    // The remove layout is a ConstraintLayout, so the whole area is the touch target rather than
    // an icon inside it.
    view = Utils.findRequiredView(source, R.id.add_expenses_and_incomes_activity_remove_layout, "field 'remove' and method 'onClick'");
    target.remove = Utils.castView(view, R.id.add_expenses_and_incomes_activity_remove_layout, "field 'remove'", ConstraintLayout.class);
    removeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The category, amount, date, time, payee and account rows that follow all use the same
    // pattern: a ConstraintLayout field plus a listener forwarding to onClick.
    view = Utils.findRequiredView(source, R.id.add_expenses_and_incomes_activity_category_layout, "field 'categoryCons' and method 'onClick'");
    target.categoryCons = Utils.castView(view, R.id.add_expenses_and_incomes_activity_category_layout, "field 'categoryCons'", ConstraintLayout.class);
    categoryConsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_expenses_and_incomes_activity_amount_layout, "field 'priceCons' and method 'onClick'");
    target.priceCons = Utils.castView(view, R.id.add_expenses_and_incomes_activity_amount_layout, "field 'priceCons'", ConstraintLayout.class);
    priceConsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_expenses_and_incomes_activity_date_layout, "field 'dateCons' and method 'onClick'");
    target.dateCons = Utils.castView(view, R.id.add_expenses_and_incomes_activity_date_layout, "field 'dateCons'", ConstraintLayout.class);
    dateConsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_expenses_and_incomes_activity_time_layout, "field 'timeCons' and method 'onClick'");
    target.timeCons = Utils.castView(view, R.id.add_expenses_and_incomes_activity_time_layout, "field 'timeCons'", ConstraintLayout.class);
    timeConsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_expenses_and_incomes_activity_attached_information1_layout, "field 'payToCons' and method 'onClick'");
    target.payToCons = Utils.castView(view, R.id.add_expenses_and_incomes_activity_attached_information1_layout, "field 'payToCons'", ConstraintLayout.class);
    payToConsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_expenses_and_incomes_activity_attached_information2_layout, "field 'fromAccountCons' and method 'onClick'");
    target.fromAccountCons = Utils.castView(view, R.id.add_expenses_and_incomes_activity_attached_information2_layout, "field 'fromAccountCons'", ConstraintLayout.class);
    fromAccountConsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The image area has two containers; only the not-attached one takes clicks, while the
    // attached one is bound below as a field only.
    view = Utils.findRequiredView(source, R.id.add_expenses_and_incomes_activity_image_not_attach_container, "field 'imageNotAttachContainer' and method 'onClick'");
    target.imageNotAttachContainer = Utils.castView(view, R.id.add_expenses_and_incomes_activity_image_not_attach_container, "field 'imageNotAttachContainer'", ConstraintLayout.class);
    imageNotAttachContainerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener here; clicks inside the attached state come from the image and from the replace
    // and delete views bound later.
    target.imageAttachedContainer = Utils.findRequiredViewAsType(source, R.id.add_expenses_and_incomes_activity_image_attached_container, "field 'imageAttachedContainer'", ConstraintLayout.class);
    // The attachment image is both a field and a click target, so tapping the attached picture
    // also reaches onClick.
    view = Utils.findRequiredView(source, R.id.add_expenses_and_incomes_activity_image_img, "field 'trnImageImgView' and method 'onClick'");
    target.trnImageImgView = Utils.castView(view, R.id.add_expenses_and_incomes_activity_image_img, "field 'trnImageImgView'", ImageView.class);
    trnImageImgViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The payee and account remove icons are separate click targets from their rows, so onClick
    // can clear a value without opening the row's own action.
    view = Utils.findRequiredView(source, R.id.add_expenses_and_incomes_activity_payee_name_remove, "field 'removePayee' and method 'onClick'");
    target.removePayee = Utils.castView(view, R.id.add_expenses_and_incomes_activity_payee_name_remove, "field 'removePayee'", ImageView.class);
    removePayeeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_expenses_and_incomes_activity_account_name_remove, "field 'removeAccount' and method 'onClick'");
    target.removeAccount = Utils.castView(view, R.id.add_expenses_and_incomes_activity_account_name_remove, "field 'removeAccount'", ImageView.class);
    removeAccountClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two question views are ConstraintLayouts despite their icon ids, and like the rows they
    // only forward clicks to onClick.
    view = Utils.findRequiredView(source, R.id.add_expenses_and_incomes_activity_question1_icon, "field 'ques1' and method 'onClick'");
    target.ques1 = Utils.castView(view, R.id.add_expenses_and_incomes_activity_question1_icon, "field 'ques1'", ConstraintLayout.class);
    ques1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_expenses_and_incomes_activity_question2_icon, "field 'ques2' and method 'onClick'");
    target.ques2 = Utils.castView(view, R.id.add_expenses_and_incomes_activity_question2_icon, "field 'ques2'", ConstraintLayout.class);
    ques2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description EditText gets no listener here; its text has to be read by the activity
    // itself.
    target.description = Utils.findRequiredViewAsType(source, R.id.add_expenses_and_incomes_activity_description_edittext, "field 'description'", EditText.class);
    // Tag buttons one to six and the no-color button are CircleButtons that all go to the same
    // onClick, so selection state between them is left to the activity.
    view = Utils.findRequiredView(source, R.id.add_expenses_and_incomes_activity_tag1_button, "field 'tag1' and method 'onClick'");
    target.tag1 = Utils.castView(view, R.id.add_expenses_and_incomes_activity_tag1_button, "field 'tag1'", CircleButton.class);
    tag1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_expenses_and_incomes_activity_tag2_button, "field 'tag2' and method 'onClick'");
    target.tag2 = Utils.castView(view, R.id.add_expenses_and_incomes_activity_tag2_button, "field 'tag2'", CircleButton.class);
    tag2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_expenses_and_incomes_activity_tag3_button, "field 'tag3' and method 'onClick'");
    target.tag3 = Utils.castView(view, R.id.add_expenses_and_incomes_activity_tag3_button, "field 'tag3'", CircleButton.class);
    tag3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_expenses_and_incomes_activity_tag4_button, "field 'tag4' and method 'onClick'");
    target.tag4 = Utils.castView(view, R.id.add_expenses_and_incomes_activity_tag4_button, "field 'tag4'", CircleButton.class);
    tag4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_expenses_and_incomes_activity_tag5_button, "field 'tag5' and method 'onClick'");
    target.tag5 = Utils.castView(view, R.id.add_expenses_and_incomes_activity_tag5_button, "field 'tag5'", CircleButton.class);
    tag5Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_expenses_and_incomes_activity_tag6_button, "field 'tag6' and method 'onClick'");
    target.tag6 = Utils.castView(view, R.id.add_expenses_and_incomes_activity_tag6_button, "field 'tag6'", CircleButton.class);
    tag6Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The no-color button follows the same pattern as the numbered tags and is the last of the
    // clickable CircleButtons.
    view = Utils.findRequiredView(source, R.id.add_expenses_and_incomes_activity_no_color_button, "field 'tagNoColor' and method 'onClick'");
    target.tagNoColor = Utils.castView(view, R.id.add_expenses_and_incomes_activity_no_color_button, "field 'tagNoColor'", CircleButton.class);
    tagNoColorClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The scroll view is bound only as a field, presumably for the activity to scroll
    // programmatically; it takes no clicks here.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.act_add_expense_and_incomes_scroll_view, "field 'scrollView'", ScrollView.class);
    // The replace and delete views are bound only for their click; the activity has no field for
    // them, so the references kept here are the only ones this binding holds.
    view = Utils.findRequiredView(source, R.id.add_expenses_and_incomes_activity_image_attached_replace_text, "method 'onClick'");
    imageAttachedReplaceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description passed for this lookup mentions only the method, since no field is assigned
    // from this view.
    view = Utils.findRequiredView(source, R.id.add_expenses_and_incomes_activity_image_attached_delete_text, "method 'onClick'");
    imageAttachedDeleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the activity's view references and removes every click listener this binding
   * installed; calling it a second time throws IllegalStateException.
   */
  @Override
  public void unbind() {
    AddAndEditTransactionAct target = this.target;
    // A second call finds the target already null and fails fast instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other work, so even if a later step throws, a retry reports
    // the bindings as already cleared.
    this.target = null;

    // Setting the activity's fields to null lets the old view hierarchy be freed even if the
    // activity object outlives it.
    target.subCategoryIcon = null;
    target.header = null;
    target.subCategory = null;
    target.category = null;
    target.amount = null;
    target.amountCurrency = null;
    target.date = null;
    target.timeTextView = null;
    target.payeeName = null;
    target.accountName = null;
    target.saveTxtView = null;
    target.payeeTitle = null;
    target.accountTitle = null;
    target.titleTxt = null;
    target.remove = null;
    target.categoryCons = null;
    target.priceCons = null;
    target.dateCons = null;
    target.timeCons = null;
    target.payToCons = null;
    target.fromAccountCons = null;
    target.imageNotAttachContainer = null;
    target.imageAttachedContainer = null;
    target.trnImageImgView = null;
    target.removePayee = null;
    target.removeAccount = null;
    target.ques1 = null;
    target.ques2 = null;
    target.description = null;
    target.tag1 = null;
    target.tag2 = null;
    target.tag3 = null;
    target.tag4 = null;
    target.tag5 = null;
    target.tag6 = null;
    target.tagNoColor = null;
    target.scrollView = null;

    // Each listener holds the activity as a captured variable, so removing it from the view breaks
    // that link as well; the held view reference is cleared afterwards.
    saveTxtViewClick.setOnClickListener(null);
    saveTxtViewClick = null;
    removeClick.setOnClickListener(null);
    removeClick = null;
    categoryConsClick.setOnClickListener(null);
    categoryConsClick = null;
    priceConsClick.setOnClickListener(null);
    priceConsClick = null;
    dateConsClick.setOnClickListener(null);
    dateConsClick = null;
    timeConsClick.setOnClickListener(null);
    timeConsClick = null;
    payToConsClick.setOnClickListener(null);
    payToConsClick = null;
    fromAccountConsClick.setOnClickListener(null);
    fromAccountConsClick = null;
    imageNotAttachContainerClick.setOnClickListener(null);
    imageNotAttachContainerClick = null;
    trnImageImgViewClick.setOnClickListener(null);
    trnImageImgViewClick = null;
    removePayeeClick.setOnClickListener(null);
    removePayeeClick = null;
    removeAccountClick.setOnClickListener(null);
    removeAccountClick = null;
    ques1Click.setOnClickListener(null);
    ques1Click = null;
    ques2Click.setOnClickListener(null);
    ques2Click = null;
    tag1Click.setOnClickListener(null);
    tag1Click = null;
    tag2Click.setOnClickListener(null);
    tag2Click = null;
    tag3Click.setOnClickListener(null);
    tag3Click = null;
    tag4Click.setOnClickListener(null);
    tag4Click = null;
    tag5Click.setOnClickListener(null);
    tag5Click = null;
    tag6Click.setOnClickListener(null);
    tag6Click = null;
    tagNoColorClick.setOnClickListener(null);
    tagNoColorClick = null;
    // The replace and delete views have no activity field, so this is the only place their
    // listeners are removed.
    imageAttachedReplaceClick.setOnClickListener(null);
    imageAttachedReplaceClick = null;
    // After this last pair every stored view reference in the binding is null, and the object
    // cannot be reused for another bind.
    imageAttachedDeleteClick.setOnClickListener(null);
    imageAttachedDeleteClick = null;
  }
}
