/*
 * Shows the saved payees in a drag-reorderable list, with an empty-state layout when there are
 * none. Every onResume reloads the payees through two runnables posted to one Handler. The first
 * fetches the payees and sorts them by the stored order map when that map has entries. The second
 * fills or refreshes the adapter, toggles visibility, and dismisses the loading dialog after a
 * delay. Finishing a drag that changes a position, and destroying the activity, both write the
 * adapter's current order back through Payee.updatePayeeOrderHashMap.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Payee;
import com.prirevo.dakhlokharj.ui.adapters.PayeeListAdapter;
import com.prirevo.dakhlokharj.utils.DialogUtils;
import com.prirevo.x_utils.X_Utils;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;
import java.util.List;

public class PayeeListAct extends BaseAct {

    @BindView(R.id.payee_list_new_payee_image)
    ImageView addPayee;
    @BindView(R.id.payee_list_activity_list_view)
    DragListView payeeList;
    @BindView(R.id.payee_list_activity_didnt_add_payee_layout)
    ConstraintLayout didntAddPayeeLayout;
    @BindView(R.id.payee_list_activity_textview1)
    TextView listTitle;

    private PayeeListAdapter payeeListAdapter;
    /**
     * Assigned only by the load runnable. saveListOrder and checkListContent read it, so they
     * assume a load has already run.
     */
    private ArrayList<Payee> payees;
    /**
     * Created on the thread that runs onCreate, so every runnable posted to it runs on that same
     * thread.
     */
    private Handler handler = new Handler();
    private Dialog loadingDialog;

    /**
     * Static, so it is shared across instances; the list activity itself only clears it, and does
     * so whenever an existing adapter is refreshed.
     */
    public static Payee targetPayee;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_payee_list);
        ButterKnife.bind(this);

        setPayeeListDragListener();

        // The dialog is shown here and dismissed by updateList's UI step, so it stays visible
        // until the first load completes.
        loadingDialog = DialogUtils.loading(this);
        loadingDialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        updateList();
    }

    @Override
    protected void onDestroy() {
        // Pending posts, including the delayed dismiss, are removed first, and the dialog is then
        // dismissed directly so it never outlives the activity.
        handler.removeCallbacksAndMessages(null);
        loadingDialog.dismiss();
        super.onDestroy();
        saveListOrder();
    }


    @OnClick({R.id.payee_list_new_payee_image})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.payee_list_new_payee_image:
                startActivity(new Intent(PayeeListAct.this, NewAndEditPayeeAct.class));
                break;
        }
    }

    private void saveListOrder() {
        // An empty list writes nothing, so an existing saved order is left unchanged when no
        // payees remain.
        if (payees.size() > 0) {
            Payee.updatePayeeOrderHashMap(listToArrayList(payeeListAdapter.getItemList()));
        }
    }

    public void updateList() {

        Runnable updateUiRunnable = () -> {
            if (payeeListAdapter == null) {
                // The first load creates the adapter; later loads reuse it and only swap in the
                // new list.
                payeeListAdapter = new PayeeListAdapter(PayeeListAct.this, payees);
                payeeList.setAdapter(payeeListAdapter, true);
            } else {
                targetPayee = null;
                payeeListAdapter.setPayees(payees);
            }
            checkListContent();
            // The dialog stays up for 700 ms after the list is shown. On a later onResume it is
            // already dismissed, so this has no visible effect.
            handler.postDelayed(() -> {
                loadingDialog.dismiss();
            }, 700);
        };

        Runnable loadDataRunnable = () -> {
            ArrayList<Payee> tempPayees = Payee.getAll();

            //Sort by order
            if (PreferencesHelper.loadMap("PAYEE_ORDER_MAP").size() > 0) {
                payees = Payee.sortPayeesOrder(tempPayees, PreferencesHelper.loadMap("PAYEE_ORDER_MAP"));
            } else {
                payees = tempPayees;
            }

            // The UI step is posted instead of being called directly, so it runs as a separate
            // message after loading finishes.
            handler.removeCallbacks(updateUiRunnable);
            handler.post(updateUiRunnable);
        };

        handler.removeCallbacks(loadDataRunnable);
        handler.post(loadDataRunnable);
    }

    public void checkListContent() {
        // With zero payees, only the empty-state layout shows; otherwise the title and the list
        // show and the empty-state layout is gone.
        didntAddPayeeLayout.setVisibility(payees.size() == 0 ? View.VISIBLE : View.GONE);
        listTitle.setVisibility(payees.size() == 0 ? View.GONE : View.VISIBLE);
        payeeList.setVisibility(payees.size() == 0 ? View.GONE : View.VISIBLE);
    }

    private void setPayeeListDragListener() {
        payeeList.setLayoutManager(new LinearLayoutManager(this));
        payeeList.setDragListListener(new DragListView.DragListListener() {
            @Override
            public void onItemDragStarted(int position) {
            }

            @Override
            public void onItemDragging(int itemPosition, float x, float y) {
            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                // Dropping an item back in its original position saves nothing and shows no toast.
                if (fromPosition != toPosition){
                    saveListOrder();
                    X_Utils.customToast(PayeeListAct.this, "ترتیب نمایش لیست طرف حساب ها بروزرسانی شد", X_Utils.ToastType.SUCCESS, X_Utils.ToastGravity.CENTER);
                }

            }
        });
        // Items can only be moved along the list's vertical axis.
        payeeList.setCanDragHorizontally(false);
    }

    /**
     * Copies the adapter's list so the value passed on is an ArrayList, which
     * updatePayeeOrderHashMap takes.
     */
    private ArrayList<Payee> listToArrayList(List<Payee> itemList) {
        return new ArrayList<>(itemList);
    }
}
