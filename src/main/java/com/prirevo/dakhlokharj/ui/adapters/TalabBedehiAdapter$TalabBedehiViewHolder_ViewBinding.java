/*
 * Wires the TalabBedehiViewHolder to its row layout, and ButterKnife.bind in the holder's
 * constructor creates it. The constructor looks up each required view by id inside the inflated
 * row and stores it in the matching holder field. unbind releases those fields again. The binder's
 * only state is the holder reference, and unbind clears that reference, so it can succeed only
 * once.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class TalabBedehiAdapter$TalabBedehiViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being populated; unbind sets this to null to mark the bindings as cleared.
   */
  private TalabBedehiAdapter.TalabBedehiViewHolder target;

  /**
   * Each lookup searches source for the id and casts the view to the given class. The quoted text
   * names the field in the error ButterKnife raises when the view is missing or has another type.
   * So a row layout lacking any of these twelve ids fails here, at binding time, rather than later
   * with a null field.
   */
  @UiThread
  public TalabBedehiAdapter$TalabBedehiViewHolder_ViewBinding(TalabBedehiAdapter.TalabBedehiViewHolder target,
      View source) {
    this.target = target;

    target.typeImage = Utils.findRequiredViewAsType(source, R.id.itm_talab_bedehi_img, "field 'typeImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.itm_talab_bedehi_title_text_view, "field 'titleText'", TextView.class);
    target.remainingAmountText = Utils.findRequiredViewAsType(source, R.id.itm_talab_bedehi_remaining_amount_text_view, "field 'remainingAmountText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.itm_talab_bedehi_date_text, "field 'dateText'", TextView.class);
    target.settleDateTitleText = Utils.findRequiredViewAsType(source, R.id.settle_date_title_text, "field 'settleDateTitleText'", TextView.class);
    target.settleDateText = Utils.findRequiredViewAsType(source, R.id.itm_talab_bedehi_settle_date_text, "field 'settleDateText'", TextView.class);
    target.amountText = Utils.findRequiredViewAsType(source, R.id.itm_talab_bedehi_amount_text, "field 'amountText'", TextView.class);
    target.settledAmountText = Utils.findRequiredViewAsType(source, R.id.itm_talab_bedehi_settled_amount_text, "field 'settledAmountText'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.itm_talab_bedehi_parent, "field 'parent'", ConstraintLayout.class);
    target.expandedLayout = Utils.findRequiredViewAsType(source, R.id.itm_talab_bedehi_expanded_layout, "field 'expandedLayout'", ConstraintLayout.class);
    target.swipeDeleteImg = Utils.findRequiredViewAsType(source, R.id.itm_talab_bedehi_swipe_delete, "field 'swipeDeleteImg'", ImageView.class);
    target.hasImage = Utils.findRequiredViewAsType(source, R.id.itm_talab_bedehi_has_image_img, "field 'hasImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalabBedehiAdapter.TalabBedehiViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound view drops the holder's references to the row's widgets; any later use
    // of these fields in the holder would throw NullPointerException.
    target.typeImage = null;
    target.titleText = null;
    target.remainingAmountText = null;
    target.dateText = null;
    target.settleDateTitleText = null;
    target.settleDateText = null;
    target.amountText = null;
    target.settledAmountText = null;
    target.parent = null;
    target.expandedLayout = null;
    target.swipeDeleteImg = null;
    target.hasImage = null;
  }
}
