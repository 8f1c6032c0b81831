/*
 * Connects the views of the talab/bedehi add/edit screen to NewAndEditTalabBedehiAct and sends
 * taps on fifteen views to the activity's single onClick method. The constructor assigns eighteen
 * activity fields. Thirteen are display or input views with no listener. Five are views that are
 * both stored on the activity and clickable. Ten more views are click-only and are held solely by
 * this binder. unbind clears the eighteen activity fields, then detaches and drops all fifteen
 * listener views, and it may run only once.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class NewAndEditTalabBedehiAct_ViewBinding implements Unbinder {
  private NewAndEditTalabBedehiAct target;

  /**
   * The fifteen View fields below exist only so unbind can remove click listeners. Five of them
   * mirror an activity field, and the other ten have no activity field at all.
   */
  private View payeeRemoveBtnView;

  private View accountRemoveBtnView;

  private View settleDateRemoveView;

  private View imageNotAttachContainerView;

  /**
   * This holds the same view that the activity calls talabBedehiImageView; the name differs but
   * the id is the same.
   */
  private View talabBedehiImageClickView;

  private View saveTextView;

  private View payeeContainerView;

  private View priceContainerView;

  private View settledPriceContainerView;

  private View dateContainerView;

  private View settleDateContainerView;

  private View accountContainerView;

  private View accountQuestionIconView;

  private View imageAttachedReplaceView;

  private View imageAttachedDeleteView;

  /**
   * Uses the window's decor view as the search root, which requires the activity's layout to be in
   * place before binding.
   */
  public NewAndEditTalabBedehiAct_ViewBinding(NewAndEditTalabBedehiAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Field assignments and listener setup interleave in layout-id order. A missing or mistyped id
   * throws partway through, leaving earlier fields set and later ones unset.
   */
  public NewAndEditTalabBedehiAct_ViewBinding(final NewAndEditTalabBedehiAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
    // has another class.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.act_add_talab_bedehi_title_textview, "field 'titleText'", TextView.class);
    target.payeeTitle = Utils.findRequiredViewAsType(source, R.id.act_add_talab_bedehi_payee_title, "field 'payeeTitle'", TextView.class);
    target.payeeName = Utils.findRequiredViewAsType(source, R.id.act_add_talab_bedehi_payee_name, "field 'payeeName'", TextView.class);
    // The remove button is both a field and a click source, so it is fetched as a plain View
    // first, cast for the field, then kept for listener removal.
    view = Utils.findRequiredView(source, R.id.act_add_talab_bedehi_payee_name_remove, "field 'payeeRemoveBtn' and method 'onClick'");
    target.payeeRemoveBtn = Utils.castView(view, R.id.act_add_talab_bedehi_payee_name_remove, "field 'payeeRemoveBtn'", ImageView.class);
    payeeRemoveBtnView = view;
    // DebouncingOnClickListener ignores rapid repeat taps. Each listener passes the tapped view
    // on, and the activity's onClick separates these sources by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The amount, currency, date, account and description views are display or input only, with no
    // listener, so unbind just nulls them on the target.
    target.amountText = Utils.findRequiredViewAsType(source, R.id.act_add_talab_bedehi_price_textview, "field 'amountText'", TextView.class);
    target.settledAmountText = Utils.findRequiredViewAsType(source, R.id.act_add_talab_bedehi_settled_price_textview, "field 'settledAmountText'", TextView.class);
    target.amountCurrencyText = Utils.findRequiredViewAsType(source, R.id.act_add_talab_bedehi_price_currency_textview, "field 'amountCurrencyText'", TextView.class);
    target.settledAmountCurrencyText = Utils.findRequiredViewAsType(source, R.id.act_add_talab_bedehi_settled_price_currency_textview, "field 'settledAmountCurrencyText'", TextView.class);
    target.dateTitleText = Utils.findRequiredViewAsType(source, R.id.act_add_talab_bedehi_date_title_textview, "field 'dateTitleText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.act_add_talab_bedehi_date_textview, "field 'dateText'", TextView.class);
    target.settleDateText = Utils.findRequiredViewAsType(source, R.id.act_add_talab_bedehi_settle_date_textview, "field 'settleDateText'", TextView.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.act_add_talab_bedehi_account_name, "field 'accountName'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.act_add_talab_bedehi_description_edittext, "field 'descriptionText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.act_add_talab_bedehi_account_name_remove, "field 'accountRemoveBtn' and method 'onClick'");
    target.accountRemoveBtn = Utils.castView(view, R.id.act_add_talab_bedehi_account_name_remove, "field 'accountRemoveBtn'", ImageView.class);
    accountRemoveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_add_talab_bedehi_settle_date_remove, "field 'settleDateRemove' and method 'onClick'");
    target.settleDateRemove = Utils.castView(view, R.id.act_add_talab_bedehi_settle_date_remove, "field 'settleDateRemove'", ImageView.class);
    settleDateRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the not-attached container is clickable. Its attached counterpart on the next line is
    // bound without a listener, and taps in that state go to the image, replace and delete views
    // instead.
    view = Utils.findRequiredView(source, R.id.act_add_talab_bedehi_image_not_attach_container, "field 'imageNotAttachContainer' and method 'onClick'");
    target.imageNotAttachContainer = Utils.castView(view, R.id.act_add_talab_bedehi_image_not_attach_container, "field 'imageNotAttachContainer'", ConstraintLayout.class);
    imageNotAttachContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageAttachedContainer = Utils.findRequiredViewAsType(source, R.id.act_add_talab_bedehi_image_attached_container, "field 'imageAttachedContainer'", ConstraintLayout.class);
    // The attached image view itself is clickable, in addition to being exposed to the activity as
    // a field.
    view = Utils.findRequiredView(source, R.id.act_add_talab_bedehi_image_img, "field 'talabBedehiImageView' and method 'onClick'");
    target.talabBedehiImageView = Utils.castView(view, R.id.act_add_talab_bedehi_image_img, "field 'talabBedehiImageView'", ImageView.class);
    talabBedehiImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only views start here: the save button, the row containers, the account help icon and
    // the replace and delete texts are never assigned to the activity, so these private fields are
    // their only references.
    view = Utils.findRequiredView(source, R.id.act_add_talab_bedehi_save_textview, "method 'onClick'");
    saveTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A tap anywhere on a row container reaches onClick with the container's id, not the id of the
    // text inside it.
    view = Utils.findRequiredView(source, R.id.act_add_talab_bedehi_payee_container, "method 'onClick'");
    payeeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_add_talab_bedehi_price_container, "method 'onClick'");
    priceContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_add_talab_bedehi_settled_price_container, "method 'onClick'");
    settledPriceContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_add_talab_bedehi_date_container, "method 'onClick'");
    dateContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_add_talab_bedehi_settle_date_container, "method 'onClick'");
    settleDateContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_add_talab_bedehi_account_container, "method 'onClick'");
    accountContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The question icon beside the account row has its own listener, separate from the account
    // container's.
    view = Utils.findRequiredView(source, R.id.act_add_talab_bedehi_account_question_icon, "method 'onClick'");
    accountQuestionIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_add_talab_bedehi_image_attached_replace_text, "method 'onClick'");
    imageAttachedReplaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_add_talab_bedehi_image_attached_delete_text, "method 'onClick'");
    imageAttachedDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy of target is taken before this.target is nulled, so the fields can still be
    // cleared while a later unbind call sees null and throws.
    NewAndEditTalabBedehiAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.payeeTitle = null;
    target.payeeName = null;
    target.payeeRemoveBtn = null;
    target.amountText = null;
    target.settledAmountText = null;
    target.amountCurrencyText = null;
    target.settledAmountCurrencyText = null;
    target.dateTitleText = null;
    target.dateText = null;
    target.settleDateText = null;
    target.accountName = null;
    target.descriptionText = null;
    target.accountRemoveBtn = null;
    target.settleDateRemove = null;
    target.imageNotAttachContainer = null;
    target.imageAttachedContainer = null;
    target.talabBedehiImageView = null;

    // Detaching each listener releases the anonymous listener, which captures the activity, before
    // the view reference itself is dropped.
    payeeRemoveBtnView.setOnClickListener(null);
    payeeRemoveBtnView = null;
    accountRemoveBtnView.setOnClickListener(null);
    accountRemoveBtnView = null;
    settleDateRemoveView.setOnClickListener(null);
    settleDateRemoveView = null;
    imageNotAttachContainerView.setOnClickListener(null);
    imageNotAttachContainerView = null;
    talabBedehiImageClickView.setOnClickListener(null);
    talabBedehiImageClickView = null;
    saveTextView.setOnClickListener(null);
    saveTextView = null;
    payeeContainerView.setOnClickListener(null);
    payeeContainerView = null;
    priceContainerView.setOnClickListener(null);
    priceContainerView = null;
    settledPriceContainerView.setOnClickListener(null);
    settledPriceContainerView = null;
    dateContainerView.setOnClickListener(null);
    dateContainerView = null;
    settleDateContainerView.setOnClickListener(null);
    settleDateContainerView = null;
    accountContainerView.setOnClickListener(null);
    accountContainerView = null;
    accountQuestionIconView.setOnClickListener(null);
    accountQuestionIconView = null;
    imageAttachedReplaceView.setOnClickListener(null);
    imageAttachedReplaceView = null;
    imageAttachedDeleteView.setOnClickListener(null);
    imageAttachedDeleteView = null;
  }
}
