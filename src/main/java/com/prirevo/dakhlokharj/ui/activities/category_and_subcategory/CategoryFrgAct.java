/*
 * Shows a category picker for one transaction type. It first lists groups, then a tapped group's
 * sub-categories, and it returns the chosen GroupID and GroupDetailID to the caller.
 * LoadCategories reads isGroupMode (and a group ID in sub-category mode) on a background thread
 * and then replaces the adapter with the fresh listItems. In edit mode, taps open AddCategory for
 * editing instead of selecting. Items the adapter marks as removed are deleted only after the user
 * confirms the save, and any successful AddCategory result reloads the current level. The search
 * box filters listItems in memory, and back steps out in order: edit mode, then sub-categories,
 * then the search text, then the screen.
 */
package com.prirevo.dakhlokharj.ui.activities.category_and_subcategory;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.EnumsAndConstants;
import com.prirevo.dakhlokharj.model.Group;
import com.prirevo.dakhlokharj.model.GroupDetail;
import com.prirevo.dakhlokharj.ui.activities.BaseAct;
import com.prirevo.dakhlokharj.ui.adapters.category_and_subcategory.CategoryAdapter;
import com.prirevo.dakhlokharj.utils.DialogUtils;
import com.prirevo.x_utils.X_AcceptDialog;

import java.util.ArrayList;

public class CategoryFrgAct extends BaseAct implements CategoryListener, TextWatcher {
    public static final int SELECT_CATEGORY_REQUEST = 30;

    // UI components
    @BindView(R.id.pop_categories_add_item_container)
    ConstraintLayout addItemContainer;
    @BindView(R.id.pop_categories_empty_container)
    ConstraintLayout emptyContainer;
    @BindView(R.id.pop_categories_edit_text)
    TextView functionTxtV;
    @BindView(R.id.pop_categories_list_view)
    RecyclerView itemRecyclerView;
    @BindView(R.id.pop_categories_search_edittext)
    EditText searchEdtTxt;
    private CategoryAdapter categoryAdapter;
    private Dialog loading;

    // Models
    private Intent addCategoryIntent;
    /**
     * Holds Group objects in group mode and GroupDetail objects in sub-category mode; search and
     * the adapter both read from it.
     */
    private ArrayList listItems;
    /**
     * Reused across searches: it is cleared and refilled each time, then handed to the adapter.
     */
    private ArrayList searchedItems = new ArrayList();
    private boolean isGroupMode = true, isEditMode = false;
    private EnumsAndConstants.TransactionTypes trnType = EnumsAndConstants.TransactionTypes.Expense;
    /**
     * The group whose sub-categories are shown; set on a group tap and sent with the result and
     * with new sub-category requests.
     */
    private int groupID = -1;
    public int groupDetailID = -1;
    public int shouldNotEditCategoryID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frg_categories);
        ButterKnife.bind(this);
        // One intent is reused for every AddCategory launch, so extras from earlier launches stay
        // on it. Each path sets the keys AddCategory reads for the mode it requests.
        addCategoryIntent = new Intent(this, AddCategory.class);

        int trnTypeValue = getIntent().getIntExtra("TrnType",-1);
        // Callers must pass "TrnType"; the -1 default is treated as missing and stops the
        // activity.
        if (trnTypeValue == -1) throw new RuntimeException("Transaction Type Not Defined. Probably You Forget Using PutExtra()");
        shouldNotEditCategoryID = getIntent().getIntExtra("ShouldNotEditCategoryID",-1);
        trnType = EnumsAndConstants.TransactionTypes.getTrnTypeByID(trnTypeValue);

        loading = DialogUtils.loading(this);
        // The loading dialog cannot be dismissed by the user; only onPostExecute closes it.
        loading.setCancelable(false);

        itemRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The item animator is removed so that replacing items (for example by search) redraws
        // without animation.
        itemRecyclerView.setItemAnimator(null);
        // No argument is passed because isGroupMode starts true and group mode does not read one.
        new LoadCategories().execute();
        searchEdtTxt.addTextChangedListener(this);
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * AndroidX result API requires.
     */
    ActivityResultLauncher<Intent> addCategoryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK){
                    if (isGroupMode)new LoadCategories().execute();
                    else new LoadCategories().execute(result.getData().getIntExtra("GroupDetailID",-1));
                    // Any saved add or edit also leaves edit mode.
                    disableEditMode();
                }
            });

    @OnClick({R.id.pop_categories_add_item_container,R.id.pop_categories_edit_text,R.id.pop_categories_empty_add_text})
    void onClick(View view){
        switch (view.getId()){
            case R.id.pop_categories_add_item_container:
                addCategoryIntent.putExtra("IsGroup",isGroupMode);
                addCategoryIntent.putExtra("Add",true);
                addCategoryIntent.putExtra("TrnType",trnType.value());
                if (!isGroupMode)addCategoryIntent.putExtra("GroupID",groupID);
                addCategoryLauncher.launch(addCategoryIntent);
                break;
            case R.id.pop_categories_empty_add_text:
                // The empty-state "add" text behaves like the add row by re-dispatching with that
                // container's view.
                onClick(addItemContainer);
                break;
            case R.id.pop_categories_edit_text:
                // The same button toggles edit mode: the first tap enters it, and a second tap
                // leaves it. Leaving asks for confirmation only when the adapter holds removed
                // items.
                if (!isEditMode)enableEditMode();
                else if (categoryAdapter.getRemovedItems().size() > 0) {
                    new X_AcceptDialog(this, getString(R.string.save_deleted_category_title),
                            getString(R.string.save_deleted_category_description),
                            getString(R.string.cancel), getString(R.string.errormsgpop_ok), new X_AcceptDialog.AcceptDialogVoidCallBack() {
                        @Override
                        public void accept() {
                            // Deletion happens only here. Until the user accepts, removals exist
                            // only inside the adapter.
                            for (Object item : categoryAdapter.getRemovedItems()) {
                                if (item instanceof Group)((Group)item).delete();
                                else if (item instanceof GroupDetail)((GroupDetail)item).delete();
                            }
                            disableEditMode();
                        }
                        @Override
                        public void cancel() {}
                    }, false).show();
                }
                else disableEditMode();
                break;
        }
    }

    @Override
    public void onCategoryClick(Group group) {
        if (!isEditMode){
            // Outside edit mode a group tap switches to sub-category mode and loads that group's
            // details, so groupID must be set before the load runs.
            groupID = group.getID();
            isGroupMode = false;
            new LoadCategories().execute(group.getID());
        }
        else {
            addCategoryIntent.putExtra("IsGroup",true);
            addCategoryIntent.putExtra("Add",false);
            addCategoryIntent.putExtra("GroupID",group.getID());
            addCategoryLauncher.launch(addCategoryIntent);
        }
    }

    @Override
    public void onSubCategoryClick(GroupDetail groupDetail) {
        if (!isEditMode){
            groupDetailID = groupDetail.getID();
            Intent intent = new Intent();
            intent.putExtra("GroupID",groupID);
            intent.putExtra("GroupDetailID",groupDetailID);
            // The caller receives both IDs; groupID is the parent chosen in the previous step.
            setResult(RESULT_OK,intent);
            finish();
        }
        else {
            addCategoryIntent.putExtra("IsGroup",false);
            addCategoryIntent.putExtra("Add",false);
            addCategoryIntent.putExtra("GroupDetailID",groupDetail.getID());
            addCategoryLauncher.launch(addCategoryIntent);
        }
    }

    private void enableEditMode(){
        isEditMode = true;
        addItemContainer.setVisibility(View.VISIBLE);
        categoryAdapter.setEditMode(true);
        functionTxtV.setText(getString(R.string.add_expenses_and_incomes_activity_save));
    }

    private void disableEditMode(){
        isEditMode = false;
        addItemContainer.setVisibility(View.GONE);
        categoryAdapter.setEditMode(false);
        functionTxtV.setText(getString(R.string.select_category_edit));
    }

    /**
     * Runs its query on a background thread. The loading dialog is shown before the query and
     * dismissed after the new adapter is set, and each run builds a fresh CategoryAdapter.
     */
    class LoadCategories extends AsyncTask<Integer,Void,Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.show();
        }

        @Override
        protected Void doInBackground(Integer... groupID) {
            if (isGroupMode)listItems = Group.getAllWithCurrMonthBudgetAndTransactions(trnType);
            else listItems = GroupDetail.getAll(groupID[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            categoryAdapter = new CategoryAdapter(CategoryFrgAct.this,listItems,CategoryFrgAct.this);
            itemRecyclerView.setAdapter(categoryAdapter);
            // The empty-state view appears when the loaded level has zero items.
            emptyContainer.setVisibility(categoryAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            loading.dismiss();
        }
    }

    private void searchFunc(String charSequence) {
        // The watcher is detached until the posted filter has run, so text changes made before
        // then do not start another search.
        searchEdtTxt.removeTextChangedListener(this);
            searchedItems.clear();
            new Handler().post(() -> {
                for (Object item : listItems){
                    if (item instanceof Group){
                        // String.contains is case-sensitive: "Food" matches "oo" but not "f".
                        if (((Group)item).getLstName().contains(charSequence))searchedItems.add(item);
                    }
                    else if (item instanceof GroupDetail){
                        if (((GroupDetail)item).getLsdName().contains(charSequence))searchedItems.add(item);
                    }
                }
                categoryAdapter.setItems(searchedItems);
                searchEdtTxt.addTextChangedListener(this);
            });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        String sText = s.toString();
        // Clearing the box restores the full listItems. The null check covers text changes before
        // the first load has created an adapter.
        if (sText.length() > 0)searchFunc(sText);
        else if (categoryAdapter != null)categoryAdapter.setItems(listItems);
    }

    @Override
    protected void handleBackPress() {
        if (isEditMode) {
            new X_AcceptDialog(this, getString(R.string.select_category_not_saved_title_error),
                    getString(R.string.select_category_not_saved_description_error),
                    getString(R.string.cancel), getString(R.string.errormsgpop_ok), new X_AcceptDialog.AcceptDialogVoidCallBack() {
                @Override
                public void accept() {
                    // Accepting discards unsaved work: edit mode ends and the removed items are
                    // appended back to the end of the adapter's list.
                    disableEditMode();
                    new Handler().post(() -> {
                        if (categoryAdapter.getRemovedItems().size() > 0) {
                            for (Object item : categoryAdapter.getRemovedItems())categoryAdapter.getItems().add(item);
                        }
                    });
                }
                @Override
                public void cancel() {}
            }, false).show();
        }
        else if (!isGroupMode) {
            isGroupMode = true;
            // Clearing the text first fires afterTextChanged, which resets the current adapter
            // before the group list is reloaded.
            searchEdtTxt.setText("");
            new LoadCategories().execute();
        }
        else if (searchEdtTxt.getText().toString().length() > 0)searchEdtTxt.setText("");
        else finishWithAnimation();
    }
}
