/*
 * Lists the Drive backup metadata passed in through the "metadataArrayList" intent extra and lets
 * the user delete backups. The option button opens one of two bottom sheets. With at least one
 * item selected, its remove entry opens the warning dialog for the selected items. Otherwise it
 * offers to enter selection mode, or to mark every item selected and open the same dialog.
 * removeWarningDialog issues the Drive deletes. As each delete succeeds, it removes that entry
 * from metadataArrayList, the list given to RecoveryItemsAdapter, and notifies the adapter. Back
 * press leaves selection mode first and finishes only when not in selection mode.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.ui.adapters.RecoveryItemsAdapter;
import com.prirevo.x_backup_manager.X_GoogleMetaData;
import com.prirevo.x_backup_manager.X_GoogleServices;
import com.prirevo.x_bottomsheet.X_BottomSheet;
import com.prirevo.x_bottomsheet.model.X_BottomSheetTextView;
import com.prirevo.x_utils.X_LanguageHelper;
import com.prirevo.x_utils.X_Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecoveryAct extends BaseAct {

    @BindView(R.id.act_recovery_recycler_view)
    RecyclerView recyclerView;
    /**
     * Filled from the intent in onCreate. Every method below calls size() on it or iterates it, so
     * the caller must supply the extra. Each entry carries its own selected flag, which the delete
     * dialog reads.
     */
    private ArrayList<X_GoogleMetaData> metadataArrayList;
    private RecoveryItemsAdapter recoveryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recovery);
        ButterKnife.bind(this);

        metadataArrayList = getIntent().getParcelableArrayListExtra("metadataArrayList");
        initRecycler();
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recoveryAdapter = new RecoveryItemsAdapter(this, metadataArrayList);
        recyclerView.setAdapter(recoveryAdapter);
        // Declares that item changes don't change the RecyclerView's own size, so it can skip
        // re-measuring itself on adapter updates.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    protected void handleBackPress() {
        // hasSelection ends true exactly when the adapter was in selection mode, and only then are
        // the selection flags cleared and each row redrawn. Example: in selection mode with 3
        // rows, all three are unselected and the activity stays open; outside selection mode
        // nothing changes and the activity finishes.
        boolean hasSelection = false;
        for (int i = 0; i < metadataArrayList.size(); i++) {
            if (recoveryAdapter.isSelectedMode) {
                metadataArrayList.get(i).setSelected(false);
                recoveryAdapter.notifyItemChanged(i);
                hasSelection = true;
            }
        }
        // Leaving selection mode consumes the back press even when the list is empty
        if (recoveryAdapter.isSelectedMode) {
            hasSelection = true;
        }
        // Always leaves selection mode, whether or not this press finishes the activity.
        recoveryAdapter.setSelectedMode(false);
        if (!hasSelection) {
            finishWithAnimation();
        }
    }

    @OnClick(R.id.act_recovery_option_btn)
    public void viewClicked(View view) {
        if (view.getId() == R.id.act_recovery_option_btn) {
            // The adapter's selectedCount decides which sheet opens: 1 or more selected items go
            // straight to removal, while 0 shows the choose/remove-all sheet.
            if (recoveryAdapter.selectedCount >= 1) {
                removeMultipleBottomSheet().show();
            } else {
                optionsBottomSheet().show();
            }
        }
    }

    private X_BottomSheet removeMultipleBottomSheet() {
        X_BottomSheet xBottomSheet = new X_BottomSheet(this, Dakhlokharj.newYekanRegular);
        xBottomSheet.setHeaderText(getResources().getString(R.string.remove_multiple));
        xBottomSheet.setHeaderTextColor(getResources().getColor(R.color.x_bottom_sheet_color));
        xBottomSheet.setHasEditText(false);
        xBottomSheet.setHasDescription(false);

        List<X_BottomSheetTextView> textViewList = new ArrayList<>();
        X_BottomSheetTextView RemoveTxt = new X_BottomSheetTextView(this,
                getResources().getString(R.string.remove),
                v -> {
                    // The selected count only shapes the message; the dialog decides which entries
                    // get deleted from each entry's selected flag.
                    removeWarningDialog(this, recoveryAdapter.selectedCount).show();
                    xBottomSheet.dismiss();
                }, null,
                false, "RemoveSelected", 18, R.color.x_bottom_sheet_color);

        textViewList.add(RemoveTxt);
        xBottomSheet.setTargetTextViews(new ArrayList<>(textViewList));

        return xBottomSheet;
    }

    private X_BottomSheet optionsBottomSheet() {
        X_BottomSheet xBottomSheet = new X_BottomSheet(this, Dakhlokharj.newYekanRegular);
        xBottomSheet.setHeaderText(getResources().getString(R.string.customer_options_btm_sht));
        xBottomSheet.setHeaderTextColor(getResources().getColor(R.color.x_bottom_sheet_color));
        xBottomSheet.setHasEditText(false);
        xBottomSheet.setHasDescription(false);

        X_BottomSheetTextView ChooseTextView = new X_BottomSheetTextView(this,
                getResources().getString(R.string.choose), v -> {
            recoveryAdapter.setSelectedMode(true);
            xBottomSheet.dismiss();
        }, null, false, "Choose", 18, R.color.black);

        X_BottomSheetTextView RemoveAllTextView = new X_BottomSheetTextView(this,
                getResources().getString(R.string.remove_all), v -> {
            // Marks every entry selected so that the multi-item branch of the dialog, which
            // deletes only selected entries, deletes all of them.
            for (int i = 0; i < metadataArrayList.size(); i++) {
                metadataArrayList.get(i).setSelected(true);
            }
            removeWarningDialog(this, metadataArrayList.size()).show();
            xBottomSheet.dismiss();
        }, null, false, "RemoveAll", 18, R.color.x_bottom_sheet_color);

        ArrayList<X_BottomSheetTextView> textViewList = new ArrayList<>(Arrays.asList(ChooseTextView, RemoveAllTextView));
        xBottomSheet.setTargetTextViews(textViewList);

        return xBottomSheet;
    }

    private X_BottomSheet removeWarningDialog(Context context, int fileCount) {
        X_BottomSheet xBottomSheet = new X_BottomSheet(context, Dakhlokharj.newYekanRegular);
        xBottomSheet.setHasHeader(false);
        xBottomSheet.setHasEditText(false);

        // fileCount picks the wording and fills the first "#". For example, 3 gives the multi-item
        // message with "#" replaced by "3" and its digits turned into Persian digits, while 1 or 0
        // gives the single-item message.
        String message = (fileCount > 1) ? context.getResources().getString(R.string.recovery_remove_multi_item_message) : context.getResources().getString(R.string.recovery_remove_item_message);
        xBottomSheet.setDescriptionText(X_LanguageHelper.toPersianDigit(message.replaceFirst("#", String.valueOf(fileCount))));

        List<X_BottomSheetTextView> textViewList = new ArrayList<>();
        X_BottomSheetTextView RemoveTxt = new X_BottomSheetTextView(context, context.getResources().getString(R.string.factor_remove),
                viewClick -> {
                    // With more than one item, a delete is issued for each selected entry, and each
                    // entry leaves the list only once Drive reports its delete succeeded.
                    List<Task<Void>> deletes = new ArrayList<>();
                    if (metadataArrayList.size() > 1) {
                        for (X_GoogleMetaData metaData : metadataArrayList) {
                            if (metaData.isSelected()) {
                                // Listeners added without an executor run on the main thread after
                                // this click handler returns, so entries are never removed while
                                // this for-each loop is still iterating.
                                deletes.add(X_GoogleServices.driveServiceHelper.deleteBackupFile(context, metaData.getFileID())
                                        .addOnSuccessListener(aVoid -> {
                                            metadataArrayList.remove(metaData);
                                            recoveryAdapter.notifyDataSetChanged();
                                        }));
                            }
                        }
                        // Selection mode is turned off right away, before any delete has finished.
                        recoveryAdapter.setSelectedMode(false);
                    } else if (!metadataArrayList.isEmpty()) {
                        // With a single item, it leaves the list only after Drive reports the
                        // delete succeeded. An empty list has nothing to delete.
                        deletes.add(X_GoogleServices.driveServiceHelper.deleteBackupFile(context, metadataArrayList.get(0).getFileID())
                                .addOnSuccessListener(aVoid -> {
                                    metadataArrayList.remove(metadataArrayList.get(0));
                                    recoveryAdapter.notifyDataSetChanged();
                                }));
                    }
                    // The success message waits for every delete; a failed one shows none.
                    Tasks.whenAll(deletes).addOnSuccessListener(aVoid ->
                            X_Utils.customToast(context, getString(R.string.recovery_success_message), X_Utils.ToastType.SUCCESS, X_Utils.ToastGravity.CENTER));
                    // The sheet closes as soon as the deletes are issued; their results arrive
                    // later through the listeners above.
                    xBottomSheet.dismiss();
                }, null, false, "Remove", 18, R.color.x_bottom_sheet_color);

        textViewList.add(RemoveTxt);
        xBottomSheet.setTargetTextViews(new ArrayList<>(textViewList));

        return xBottomSheet;
    }
}
