/*
 * Lets the user create or edit either a category (Group) or a sub-category (GroupDetail), chosen
 * by the "IsGroup" extra, with "Add" choosing between a new record and loading an existing one by
 * ID. onCreate builds the model and fills the name field and the color and icon pickers from it.
 * Picks from the color list are forwarded to the icon adapter through the two click callbacks.
 * Save copies the name, color and icon back into whichever model was set, inserts or updates it,
 * and returns RESULT_OK, while back returns RESULT_CANCELED.
 */
package com.prirevo.dakhlokharj.ui.activities.category_and_subcategory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Group;
import com.prirevo.dakhlokharj.model.GroupDetail;
import com.prirevo.dakhlokharj.ui.activities.BaseAct;
import com.prirevo.dakhlokharj.ui.adapters.category_and_subcategory.CategoryColorAdapter;
import com.prirevo.dakhlokharj.ui.adapters.category_and_subcategory.CategoryIconAdapter;
import com.prirevo.x_utils.X_AcceptDialog;
import com.prirevo.x_utils.X_Utils;

public class AddCategory extends BaseAct implements CategoryColorAdapter.ColorClickListener,CategoryIconAdapter.IconClickListener {

    // Models
    private Group group;
    /**
     * Only one of group and groupDetail is ever assigned in onCreate, and the save branch uses
     * which one is non-null to decide what to write.
     */
    private GroupDetail groupDetail;
    // Ui components
    @BindView(R.id.pop_add_and_edit_categories_and_subcategories_category_name)
    EditText nameEditTxt;
    @BindView(R.id.pop_add_and_edit_categories_and_subcategories_error_text_view)
    TextView errorMessageTxtV;
    @BindView(R.id.pop_add_and_edit_categories_and_subcategories_horizontal_scroll_view)
    RecyclerView colorRecyclerV;
    @BindView(R.id.pop_add_and_edit_categories_and_subcategories_grid_view)
    RecyclerView iconRecyclerV;
    private CategoryColorAdapter colorAdapter;
    private CategoryIconAdapter iconAdapter;
    /**
     * Read once from the "Add" extra and decides insert versus update on save.
     */
    private boolean isAddMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_add_and_edit_categories_and_subcategories);
        ButterKnife.bind(this);

        // A missing "Add" extra defaults to false, so the screen opens in edit mode and loads a
        // record by ID.
        isAddMode = getIntent().getBooleanExtra("Add",false);

        String name,icon,color;
        if (getIntent().getBooleanExtra("IsGroup",false)){
            // In edit mode a missing "GroupID" extra falls back to ID 1 rather than failing.
            group = isAddMode ? new Group() : Group.getGroupByID(getIntent().getIntExtra("GroupID",1));
            // A new category takes its transaction type from "TrnType", defaulting to 1; an
            // existing one keeps its stored type.
            if (isAddMode)group.setLstType(getIntent().getIntExtra("TrnType",1));
            name = group.getLstName();icon = group.getLstIcon();color = group.getLstColor();
        }
        else {
            groupDetail = isAddMode ? new GroupDetail() : GroupDetail.getGroupDetailByID(getIntent().getIntExtra("GroupDetailID",1));
            // A new sub-category is attached to its parent through setLstID with the "GroupID"
            // extra.
            if (isAddMode)groupDetail.setLstID(getIntent().getIntExtra("GroupID",1));
            name = groupDetail.getLsdName();icon = groupDetail.getLsdIcon();color = groupDetail.getLsdColor();
        }
        // A new model pre-fills these fields with whatever its no-argument constructor leaves in
        // name, icon and color.
        nameEditTxt.setText(name);
        colorAdapter = new CategoryColorAdapter(this,this,color);
        // The icon adapter is given the starting color as well, and onColorClick and onIconClick
        // keep it in step with later color picks.
        iconAdapter = new CategoryIconAdapter(this,this,icon,color);
        colorRecyclerV.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL,false));
        // Icons are laid out four per row.
        iconRecyclerV.setLayoutManager(new GridLayoutManager(this,4));
        colorRecyclerV.setAdapter(colorAdapter);
        iconRecyclerV.setAdapter(iconAdapter);
    }

    @OnClick({R.id.pop_add_and_edit_categories_and_subcategories_back,R.id.pop_add_and_edit_categories_and_subcategories_save})
    void onCLick(View view){
        switch (view.getId()){
            case R.id.pop_add_and_edit_categories_and_subcategories_back:
                // Leaving with a typed name asks for confirmation first; with an empty name the
                // screen closes at once. Either way the caller gets RESULT_CANCELED.
                if (!nameEditTxt.getText().toString().equals("")){
                    new X_AcceptDialog(this, getString(R.string.add_category_back_title_error),
                            getString(R.string.add_category_back_description_error), getString(R.string.cancel),
                            getString(R.string.errormsgpop_ok), new X_AcceptDialog.AcceptDialogVoidCallBack() {
                        @Override
                        public void accept() {
                            setResult(RESULT_CANCELED);
                            finishWithAnimation();
                        }
                        @Override
                        public void cancel() {}
                    },false).show();
                }
                else {
                    setResult(RESULT_CANCELED);
                    finishWithAnimation();
                }
                break;
            case R.id.pop_add_and_edit_categories_and_subcategories_save:
                if (group != null){
                    // The name is written into the model before the empty check, so an empty name
                    // reaches the model but is never saved.
                    group.setLstName(nameEditTxt.getText().toString());
                    if (!group.getLstName().equals("")){
                        group.setLstColor(colorAdapter.getSelectedColor());
                        group.setLstIcon(iconAdapter.getSelectedIcon());
                        // In edit mode only the name, icon and color columns are updated, leaving
                        // other stored columns such as the transaction type as they were.
                        if (isAddMode)group.insert();
                        else group.update(new String[]{Group.GroupCol.lstName.value(),Group.GroupCol.lstIcon.value()
                                ,Group.GroupCol.lstColor.value()});
                        setResult(RESULT_OK);
                        X_Utils.customToast(this,getString(R.string.add_category_saved_message), X_Utils.ToastType.SUCCESS,X_Utils.ToastGravity.CENTER);
                        // Success closes with finish(), not finishWithAnimation() as the back path
                        // does.
                        finish();
                    }
                    else X_Utils.customToast(this,getString(R.string.add_category_name_is_necessary), X_Utils.ToastType.NORMAL,X_Utils.ToastGravity.CENTER);
                }
                else if (groupDetail != null){
                    groupDetail.setLsdName(nameEditTxt.getText().toString());
                    if (!groupDetail.getLsdName().equals("")){
                        groupDetail.setLsdColor(colorAdapter.getSelectedColor());
                        groupDetail.setLsdIcon(iconAdapter.getSelectedIcon());
                        // insert() returns the new row's ID, which is stored on the model before
                        // the result is built.
                        if (isAddMode)groupDetail.setID(groupDetail.insert());
                        else groupDetail.update(new String[]{GroupDetail.GroupDetailCol.lsdName.value(),
                                GroupDetail.GroupDetailCol.lsdIcon.value(),GroupDetail.GroupDetailCol.lsdColor.value()});
                        Intent intent = new Intent();
                        // The value sent back under "GroupDetailID" is the sub-category's
                        // getLstID(); CategoryFrgAct passes it straight to GroupDetail.getAll to
                        // reload the list.
                        intent.putExtra("GroupDetailID",groupDetail.getLstID());
                        setResult(RESULT_OK,intent);
                        X_Utils.customToast(this,getString(R.string.add_category_saved_message), X_Utils.ToastType.SUCCESS,X_Utils.ToastGravity.CENTER);
                        finish();
                    }
                    else X_Utils.customToast(this,getString(R.string.add_category_name_is_necessary), X_Utils.ToastType.NORMAL,X_Utils.ToastGravity.CENTER);
                }
                break;
        }
    }

    @Override
    public void onColorClick(String selectedColor) {
        // A new color is passed to the icon adapter.
        iconAdapter.setSelectedColor(selectedColor);
    }

    @Override
    public void onIconClick(String selectedIcon) {
        // Clicking an icon re-applies the color adapter's current color to the icon adapter; the
        // icon itself is only read from iconAdapter at save time.
        iconAdapter.setSelectedColor(colorAdapter.getSelectedColor());
    }
}
