/*
 * Binds a group header holder's views from an inflated header row and later clears them. The
 * constructor fills six fields of the target holder, and `unbind` nulls them and drops the target;
 * `unbind` may run only once.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class TransactionAdapter$TransactionGroupVH_ViewBinding implements Unbinder {
  private TransactionAdapter.TransactionGroupVH target;

  public TransactionAdapter$TransactionGroupVH_ViewBinding(TransactionAdapter.TransactionGroupVH target,
      View source) {
    this.target = target;

    // Optional lookups leave a field null when the inflated header lacks that id, so one holder
    // serves both header layouts and each bind method touches only its own layout's views.
    target.groupNameTxtV = Utils.findOptionalViewAsType(source, R.id.expenses_list_activity_header_category_name, "field 'groupNameTxtV'", TextView.class);
    target.totalAmountTxtV = Utils.findOptionalViewAsType(source, R.id.expenses_list_activity_header_total_amount, "field 'totalAmountTxtV'", TextView.class);
    target.categoryIconImgV = Utils.findOptionalViewAsType(source, R.id.expenses_list_activity_header_category_icon, "field 'categoryIconImgV'", AppCompatImageView.class);
    // The expand icon is a required lookup, so every header layout inflated into this holder must
    // contain it or binding throws.
    target.expandIconImgV = Utils.findRequiredViewAsType(source, R.id.expenses_list_activity_header_ic_expand, "field 'expandIconImgV'", ImageView.class);
    target.searchTitle = Utils.findOptionalViewAsType(source, R.id.item_header_search_list_header_search_title, "field 'searchTitle'", TextView.class);
    target.itemCount = Utils.findOptionalViewAsType(source, R.id.item_header_search_list_header_search_child_count, "field 'itemCount'", TextView.class);
  }

  @Override
  public void unbind() {
    TransactionAdapter.TransactionGroupVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupNameTxtV = null;
    target.totalAmountTxtV = null;
    target.categoryIconImgV = null;
    target.expandIconImgV = null;
    target.searchTitle = null;
    target.itemCount = null;
  }
}
