/*
 * Shows payees in a draggable list, one row per payee. The same ArrayList is kept in payees and
 * handed to the DragItemAdapter base through setItemList; item count, unique ids and row binding
 * all read payees, and setPayees swaps both together. Each row holder caches its layout's
 * top-border visibility and bottom-border margins, then adjusts them by position. Tapping a row
 * opens the edit screen. Tapping the delete icon asks for confirmation and then removes the payee
 * from storage, from the list and from the saved order map.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Payee;
import com.prirevo.dakhlokharj.ui.activities.NewAndEditPayeeAct;
import com.prirevo.dakhlokharj.ui.activities.PayeeListAct;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class PayeeListAdapter extends DragItemAdapter<Payee, PayeeListAdapter.PayeeViewHolder> {

    final int REQUEST_CODE_ADD_PAYEE = 1;
    private ArrayList<Payee> payees;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The list p is stored as payees and also passed to setItemList; count, ids and binding all
     * read payees.
     */
    public PayeeListAdapter(Context context, ArrayList<Payee> p) {
        this.context = context;
        payees = p;
        inflater = LayoutInflater.from(context);
        setItemList(p);
    }

    /**
     * Margins are applied only when the view's layout params support them; otherwise the call does
     * nothing. requestLayout makes the new margins take effect.
     */
    private void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    @Override
    public PayeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PayeeViewHolder(inflater.inflate(R.layout.itm_payee, parent, false));
    }

    @Override
    public void onBindViewHolder(PayeeViewHolder holder, int position) {
        // Runs the DragItemAdapter bind first, then fills the row from payees at the same
        // position.
        super.onBindViewHolder(holder, position);
        holder.bindData(position);
    }

    /**
     * The payee's database ID serves as the row's unique id for the drag list.
     */
    @Override
    public long getUniqueItemId(int position) {
        return payees.get(position).getID();
    }

    @Override
    public int getItemCount() {
        return payees.size();
    }

    /**
     * Replaces the list in both the field and the base class, then redraws every row.
     */
    public void setPayees(ArrayList<Payee> payees) {
        this.payees = payees;
        setItemList(payees);
        notifyDataSetChanged();
    }

    class PayeeViewHolder extends DragItemAdapter.ViewHolder implements View.OnClickListener {
        private Dialog removePayeeDialog;
        @BindView(R.id.item_payee_seperator2)
        View topBorder;
        @BindView(R.id.item_payee_seperator)
        View bottomBorder;
        @BindView(R.id.item_payee_payee_name)
        TextView payeeName;
        @BindView(R.id.item_payee_payee_status)
        TextView payeeStatus;
        @BindView(R.id.item_payee_parent)
        ConstraintLayout payeeParent;
        @BindView(R.id.itm_payee_swipe_delete)
        ImageView swipePayeeDelete;
        private Payee payee;
        private int topBorderVisibility;
        private int[] bottomMargins;

        public PayeeViewHolder(View v) {
            // The parent layout id is given as the drag handle, and true turns on dragging by long
            // press.
            super(v, R.id.item_payee_parent, true);
            ButterKnife.bind(this, v);
            // Records the layout's own top-border visibility before any binding changes it, so
            // rows other than the first can restore it when recycled.
            topBorderVisibility = topBorder.getVisibility();
            // bottomMargins stays null when the params carry no margins; bindData then leaves the
            // margins of rows other than the last untouched.
            if (bottomBorder.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) bottomBorder.getLayoutParams();
                bottomMargins = new int[]{m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin};
            }
            payeeParent.setOnClickListener(this);
            swipePayeeDelete.setOnClickListener(this);
        }

        private void bindData(int position) {
            this.payee = payees.get(position);

            // A payee counts as active when PyeIsActive is 1: its status label is hidden and its
            // name is drawn black. Any other value shows the label and greys the name.
            payeeStatus.setVisibility(payee.getPyeIsActive() == 1 ? View.GONE : View.VISIBLE);
            payeeName.setTextColor(Color.parseColor(this.payee.getPyeIsActive() == 1 ? "#000000" : "#a7a7a7"));
            payeeName.setText(payee.getPyeName());
            // Example: with three payees, row 0 forces the top border visible and rows 1 and 2
            // restore the layout value. Only row 2 (2 + 1 == 3) gets zero bottom margins; rows 0
            // and 1 get the cached margins back.
            if (position == 0)
                topBorder.setVisibility(View.VISIBLE);
            else
                topBorder.setVisibility(topBorderVisibility);

            if (position + 1 == payees.size())
                setMargins(bottomBorder, 0, 0, 0, 0);
            else if (bottomMargins != null)
                setMargins(bottomBorder, bottomMargins[0], bottomMargins[1], bottomMargins[2], bottomMargins[3]);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_payee_parent:
                    // The chosen payee reaches the edit screen through a static field on
                    // PayeeListAct rather than through the intent, so it must be set before
                    // startActivity.
                    PayeeListAct.targetPayee = payee;
                    Intent editPayee = new Intent(context, NewAndEditPayeeAct.class);
                    context.startActivity(editPayee);
                    break;
                case R.id.itm_payee_swipe_delete:
                    // Nothing is removed until the user confirms. The callback deletes the payee,
                    // removes it from payees and from PAYEE_ORDER_MAP, asks the activity to
                    // recheck its content and redraws the list. It casts context to PayeeListAct,
                    // so the adapter must be created with that activity.
                    removePayeeDialog = NewAndEditPayeeAct.removePayee(context, () -> {
                        payee.delete();
                        payees.remove(payee);

                        // Order entries are keyed by the payee ID as a string, so that same string
                        // form is used to remove the entry.
                        HashMap<String, String> payeeHashMap = PreferencesHelper.loadMap("PAYEE_ORDER_MAP");
                        payeeHashMap.remove(String.valueOf(payee.getID()));
                        PreferencesHelper.saveMap("PAYEE_ORDER_MAP", payeeHashMap);

                        ((PayeeListAct) context).checkListContent();
                        PayeeListAdapter.this.notifyDataSetChanged();
                    });
                    // The slide-up animation is set on the window before show so it applies when
                    // the dialog appears.
                    removePayeeDialog.getWindow().setWindowAnimations(R.style.slideUpDialogAnimation);
                    removePayeeDialog.show();
                    break;
            }
        }
    }
}
