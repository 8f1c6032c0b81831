/*
 * An Android screen for entering a new income or expense, editing, cloning or deleting a stored
 * one, or editing a transaction row parsed from SMS before it is registered. onCreate binds the
 * views and calls init, which reads the "Type" extra (an IntentTypes value), loads or builds the
 * Transaction, fills every field from it and then clones it into tempTransaction. Clicks, pickers
 * and activity results write straight into that one transaction object. On save,
 * generateTransaction copies the date, time and description text in, and the transaction is
 * inserted, updated or written back into SMSAdapter.transactionList. Pictures come from the
 * gallery (request 998) or the camera (999), go through the cropper, and land as a resized JPEG in
 * the cache directory whose file name is stored on the transaction; copySavedImage moves it into
 * the images folder after saving.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.markushi.ui.CircleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Account;
import com.prirevo.dakhlokharj.model.Budget;
import com.prirevo.dakhlokharj.model.EnumsAndConstants;
import com.prirevo.dakhlokharj.model.Group;
import com.prirevo.dakhlokharj.model.GroupDetail;
import com.prirevo.dakhlokharj.model.Payee;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.dakhlokharj.ui.activities.category_and_subcategory.CategoryFrgAct;
import com.prirevo.dakhlokharj.ui.adapters.SMSAdapter;
import com.prirevo.dakhlokharj.utils.AppModules;
import com.prirevo.dakhlokharj.utils.DialogUtils;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.persiandate.PersianDateFormat;
import com.prirevo.x_date_picker.X_DatePickerManager;
import com.prirevo.x_key_pad_dialog.X_KeyPadDialog;
import com.prirevo.x_utils.X_CurrencyManager;
import com.prirevo.x_utils.X_LanguageHelper;
import com.prirevo.x_utils.X_Utils;
import com.prirevo.x_utils.activity.X_CameraAct;
import com.prirevo.x_utils.activity.X_DocumentViewerAct;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class AddAndEditTransactionAct extends BaseAct {

    @BindView(R.id.act_add_expense_and_incomes_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.add_expenses_and_incomes_activity_remove_layout)
    ConstraintLayout remove;
    @BindView(R.id.add_expenses_and_incomes_activity_title_textview)
    TextView header;
    @BindView(R.id.add_expenses_and_incomes_activity_new_expenses_and_incomes_textview)
    TextView titleTxt;
    @BindView(R.id.add_expenses_and_incomes_activity_save_textview)
    TextView saveTxtView;
    @BindView(R.id.add_expenses_and_incomes_activity_category_layout)
    ConstraintLayout categoryCons;
    @BindView(R.id.add_expenses_and_incomes_activity_amount_layout)
    ConstraintLayout priceCons;
    @BindView(R.id.add_expenses_and_incomes_activity_date_layout)
    ConstraintLayout dateCons;
    @BindView(R.id.add_expenses_and_incomes_activity_time_layout)
    ConstraintLayout timeCons;
    @BindView(R.id.add_expenses_and_incomes_activity_attached_information1_layout)
    ConstraintLayout payToCons;
    @BindView(R.id.add_expenses_and_incomes_activity_attached_information2_layout)
    ConstraintLayout fromAccountCons;
    @BindView(R.id.add_expenses_and_incomes_activity_amount_textview)
    TextView amount;
    @BindView(R.id.add_expenses_and_incomes_activity_date_textview)
    TextView date;
    @BindView(R.id.add_expenses_and_incomes_activity_time_textview)
    TextView timeTextView;
    @BindView(R.id.add_expenses_and_incomes_activity_payee_name)
    TextView payeeName;
    @BindView(R.id.add_expenses_and_incomes_activity_account_name)
    TextView accountName;
    @BindView(R.id.add_expenses_and_incomes_activity_payee_name_remove)
    ImageView removePayee;
    @BindView(R.id.add_expenses_and_incomes_activity_account_name_remove)
    ImageView removeAccount;
    @BindView(R.id.add_expenses_and_incomes_activity_description_edittext)
    EditText description;
    @BindView(R.id.add_expenses_and_incomes_activity_category_icon)
    AppCompatImageView subCategoryIcon;
    @BindView(R.id.add_expenses_and_incomes_activity_category_textview)
    TextView subCategory;
    @BindView(R.id.add_expenses_and_incomes_activity_sub_category_textview)
    TextView category;


    @BindView(R.id.add_expenses_and_incomes_activity_question1_icon)
    ConstraintLayout ques1;
    @BindView(R.id.add_expenses_and_incomes_activity_question2_icon)
    ConstraintLayout ques2;
    @BindView(R.id.add_expenses_and_incomes_activity_currency_textview)
    TextView amountCurrency;
    @BindView(R.id.act_add_ex_and_in_payee_title)
    TextView payeeTitle;
    @BindView(R.id.act_add_ex_and_in_account_title)
    TextView accountTitle;

    //ImageView
    @BindView(R.id.add_expenses_and_incomes_activity_image_img)
    ImageView trnImageImgView;
    @BindView(R.id.add_expenses_and_incomes_activity_image_attached_container)
    ConstraintLayout imageAttachedContainer;
    @BindView(R.id.add_expenses_and_incomes_activity_image_not_attach_container)
    ConstraintLayout imageNotAttachContainer;
    //Tag
    @BindView(R.id.add_expenses_and_incomes_activity_tag1_button)
    CircleButton tag1;
    @BindView(R.id.add_expenses_and_incomes_activity_tag2_button)
    CircleButton tag2;
    @BindView(R.id.add_expenses_and_incomes_activity_tag3_button)
    CircleButton tag3;
    @BindView(R.id.add_expenses_and_incomes_activity_tag4_button)
    CircleButton tag4;
    @BindView(R.id.add_expenses_and_incomes_activity_tag5_button)
    CircleButton tag5;
    @BindView(R.id.add_expenses_and_incomes_activity_tag6_button)
    CircleButton tag6;
    @BindView(R.id.add_expenses_and_incomes_activity_no_color_button)
    CircleButton tagNoColor;


    /**
     * Loaded in onCreate and started on the category or amount label when save finds that field
     * unset.
     */
    private Animation shake;
    /**
     * Group id of the chosen category, or -1 while none is set. The keypad listener only looks up
     * a budget when this is not -1, so new expenses get no budget warning until a category has
     * been picked.
     */
    private int groupID = -1;
    /**
     * Filled by init in a fixed order: six colour tags, then the no-colour button. tagHandling
     * walks this list, so a tag button left out of it would never be resized.
     */
    private ArrayList<View> tagArray = new ArrayList<>();
    /**
     * The single transaction being edited. Every picker callback, tag tap and dialog writes into
     * it, and the save branch persists it or hands it back to the SMS list.
     */
    private Transaction transaction;
    /**
     * A clone taken as the last step of init, so set-up changes such as the type, a cleared image
     * path or a clone's reset id count as the starting state and not as edits.
     */
    private Transaction tempTransaction;//for compare when back pressed

    /**
     * Set in every init branch from the intent or the loaded transaction, then used by the budget
     * check and the insert path.
     */
    private EnumsAndConstants.TransactionTypes type;

    /**
     * Receives the cropper's result. On success the cropped URI is decoded to a bitmap, passed to
     * getResizedBitmap with 900, and written as a JPEG at quality 85 into the app cache directory.
     * Only the file name is stored on the transaction, so later code resolves it against
     * appCacheDir before saving and imagesFolder afterwards. A missing file, any exception or an
     * unsuccessful crop all end in handleImageError. Both branches reapply "fa", because
     * startCropActivity switched the language to "en" before launching.
     */
    ActivityResultLauncher<CropImageContractOptions> cropImage = registerForActivityResult(new CropImageContract(), result -> {
        if (result.isSuccessful()) {
            X_Utils.applyLanguage(AddAndEditTransactionAct.this, "fa");

            // A random UUID name gives each crop its own file, so replacing a picture does not
            // overwrite the file a saved transaction may still point to.
            String fName = UUID.randomUUID().toString() + ".jpg";
            Uri cropImageUri = result.getUriContent();

            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), cropImageUri);
                bitmap = X_Utils.Companion.getResizedBitmap(bitmap, 900);
                File file = X_Utils.Companion.convertBitmapToFile(bitmap, Dakhlokharj.appCacheDir.getAbsolutePath(), fName, Bitmap.CompressFormat.JPEG, 85);
                if (file.exists()) {
                    switchImageContainers(true);
                    // The bitmap shown is read back from the written file through
                    // getPortraitBitmap rather than taken from the in-memory bitmap.
                    trnImageImgView.setImageBitmap(X_CameraAct.getPortraitBitmap(file));
                    transaction.setTrnImagePath(file.getName());
                } else {
                    handleImageError();
                }
            } catch (Exception IgnoredException) {
                handleImageError();
            }
        } else {
            X_Utils.applyLanguage(AddAndEditTransactionAct.this, "fa");
            handleImageError();
        }
    });

    /**
     * Only RESULT_OK results are handled; a cancelled picker leaves the form as it was. Request
     * SELECT_CATEGORY_REQUEST comes from the category screen, 999 from the camera, 998 from the
     * gallery, and SELECT_PAYEE and SELECT_ACCOUNT carry an "id" and "name" for payee and account.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // All results are passed on to the superclass first, whatever their request code or
        // result.
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            File file = null;
            switch (requestCode) {
                // The category screen returns both ids. The sub-category id goes into isdID, which
                // the save check requires to be nonzero, and the group id is copied into groupID
                // so later amount entries can be checked against that group's budget.
                case CategoryFrgAct.SELECT_CATEGORY_REQUEST:
                    if (intent != null) {
                        Group group = Group.getGroupByID(intent.getIntExtra("GroupID", -1));
                        GroupDetail groupDetail = GroupDetail.getGroupDetailByID(intent.getIntExtra("GroupDetailID", -1));
                        transaction.setIsdID(groupDetail.getID());
                        transaction.setGroup(group);
                        transaction.setGroupDetail(groupDetail);
                        groupID = group.getID();
                        // Turns the label from its placeholder look to the active blue, the same
                        // colour the amount label gets once a value is entered.
                        subCategory.setTextColor(Color.parseColor("#3295f3"));
                        subCategory.setText(groupDetail.getLsdName());
                        category.setText("(" + group.getLstName() + ")");
                        subCategoryIcon.setImageResource(AppModules.convertIconFromString(AddAndEditTransactionAct.this, groupDetail.getLsdIcon()));
                        subCategoryIcon.setColorFilter(Color.parseColor(groupDetail.getLsdColor()), PorterDuff.Mode.SRC_IN);
                    }
                    break;
                // The id and the name are read only when present, but the remove icon is shown
                // either way so the choice can be cleared.
                case Payee.SELECT_PAYEE:
                    if (intent.hasExtra("id")) {
                        transaction.setPyeId(intent.getIntExtra("id", 0));
                    }
                    if (intent.hasExtra("name")) {
                        payeeName.setText(intent.getStringExtra("name"));
                    }
                    removePayee.setVisibility(View.VISIBLE);
                    break;
                // Same pattern as the payee case: id into the transaction, name into the label,
                // remove icon made visible.
                case Account.SELECT_ACCOUNT:
                    if (intent.hasExtra("id")) {
                        transaction.setAcnId(intent.getIntExtra("id", 0));
                    }
                    if (intent.hasExtra("name")) {
                        accountName.setText(intent.getStringExtra("name"));
                    }
                    removeAccount.setVisibility(View.VISIBLE);

                    break;
                // The camera screen reports the saved photo through a "filePath" extra. Without it
                // nothing happens, and with it the photo is sent to the cropper.
                case 999: {
                    if (intent != null) {
                        if (intent.hasExtra("filePath")) {
                            file = new File(intent.getStringExtra("filePath"));
                        }
                    }
                    if (file != null)
                        startCropActivity(file);

                    break;
                }
                // A gallery URI is first written to a fixed cache file, "toCropImage.jpg", at JPEG
                // quality 85, since startCropActivity works from a File. Each pick overwrites that
                // file. The cropped output then gets its own UUID name in the crop callback.
                case 998: {
                    if (intent != null) {
                        if (intent.getData() != null) {
                            Uri uri = intent.getData();
                            try {
                                Bitmap bitmap1 = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                                file = X_Utils.Companion.convertBitmapToFile(bitmap1, Dakhlokharj.appCacheDir.getAbsolutePath(), "toCropImage.jpg", Bitmap.CompressFormat.JPEG, 85);
                                startCropActivity(file);
                            } catch (IOException IgnoredException) {
                                handleImageError();

                            }
                        }
                    }

                    break;
                }
                // After a new account is added, a click on the account row is simulated so that
                // the account picker opens again.
                case AccountListAct.REQUEST_CODE_ADD_ACCOUNT:
                    fromAccountCons.callOnClick();
                    break;
                default:
                    // Any other successful result only restores the "fa" language setting.
                    X_Utils.applyLanguage(AddAndEditTransactionAct.this, "fa");
                    break;
            }
        }
    }

    /**
     * Switches the app language to "en" before opening the cropper; the cropImage callback
     * switches it back to "fa" on both success and failure. A file that no longer exists skips the
     * cropper and reports the error instead.
     */
    private void startCropActivity(File file) {
        if (file.exists()) {
            X_Utils.applyLanguage(AddAndEditTransactionAct.this, "en");
            CropImageOptions cropImageOptions = new CropImageOptions();
            // Flipping is turned off in the crop screen; every other option keeps the
            // CropImageOptions defaults.
            cropImageOptions.allowFlipping = false;
            CropImageContractOptions cropImageContractOptions = new CropImageContractOptions(Uri.fromFile(file), cropImageOptions);
            cropImage.launch(cropImageContractOptions);
        } else {
            handleImageError();
        }

    }

    /**
     * Shows the failure toast, returns the picture area to its empty state and clears the stored
     * image name. That empty name is the value initImage reads as no picture, and copySavedImage
     * then finds no cache file to copy.
     */
    private void handleImageError() {
        X_Utils.customToast(AddAndEditTransactionAct.this, getResources().getString(R.string.add_and_edit_expenses_and_incomes_take_picture_error), X_Utils.ToastType.FAILED, X_Utils.ToastGravity.CENTER);
        switchImageContainers(false);
        transaction.setTrnImagePath("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_expenses_and_incomes);
        ButterKnife.bind(this);
        init();
        setTypeFaces();
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);

        scrollView.post(() -> {
            // Scroll up
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        });


    }

    /**
     * One ButterKnife handler for every clickable view on the form. It dispatches on the view id,
     * so a new clickable id must be added both to this list and to the switch.
     */
    @OnClick({R.id.add_expenses_and_incomes_activity_remove_layout, R.id.add_expenses_and_incomes_activity_payee_name_remove, R.id.add_expenses_and_incomes_activity_amount_layout, R.id.add_expenses_and_incomes_activity_question1_icon, R.id.add_expenses_and_incomes_activity_question2_icon, R.id.add_expenses_and_incomes_activity_date_layout, R.id.add_expenses_and_incomes_activity_category_layout, R.id.add_expenses_and_incomes_activity_attached_information1_layout,
            R.id.add_expenses_and_incomes_activity_attached_information2_layout, R.id.add_expenses_and_incomes_activity_tag1_button, R.id.add_expenses_and_incomes_activity_tag2_button, R.id.add_expenses_and_incomes_activity_tag3_button, R.id.add_expenses_and_incomes_activity_tag4_button, R.id.add_expenses_and_incomes_activity_tag5_button,
            R.id.add_expenses_and_incomes_activity_tag6_button, R.id.add_expenses_and_incomes_activity_no_color_button, R.id.add_expenses_and_incomes_activity_save_textview, R.id.add_expenses_and_incomes_activity_time_layout, R.id.add_expenses_and_incomes_activity_account_name_remove,
            R.id.add_expenses_and_incomes_activity_image_not_attach_container, R.id.add_expenses_and_incomes_activity_image_attached_replace_text, R.id.add_expenses_and_incomes_activity_image_attached_delete_text, R.id.add_expenses_and_incomes_activity_image_img})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_expenses_and_incomes_activity_attached_information1_layout:
                // Opens the payee picker; the chosen id and name come back through
                // onActivityResult under Payee.SELECT_PAYEE.
                Payee.selectPayeeIntent(this);
                break;
            case R.id.add_expenses_and_incomes_activity_attached_information2_layout:
                Account.getAllActive();
                Account.selectAccountIntent(this, new ArrayList<>());
                break;
            case R.id.add_expenses_and_incomes_activity_remove_layout:
                // Deletion happens only after the confirm dialog's callback runs; it removes the
                // stored transaction and closes the screen without any further check.
                DialogUtils.removeTransactionDialog(this, () -> {
                    transaction.delete();
                    finish();
                }).show();
                break;
            case R.id.add_expenses_and_incomes_activity_no_color_button:
                // Each tag case first resizes the tag buttons and then stores that button's colour
                // string, or an empty string for no colour. init maps the same strings back to
                // buttons, so a colour changed here must also change in all three colour switches
                // in init.
                tagHandling(view);
                transaction.setTrnColor("");
                break;
            case R.id.add_expenses_and_incomes_activity_tag1_button:
                tagHandling(view);
                transaction.setTrnColor("#FC635A");
                break;
            case R.id.add_expenses_and_incomes_activity_tag2_button:
                tagHandling(view);
                transaction.setTrnColor("#FCAF39");
                break;
            case R.id.add_expenses_and_incomes_activity_tag3_button:
                tagHandling(view);
                transaction.setTrnColor("#F9E53D");
                break;
            case R.id.add_expenses_and_incomes_activity_tag4_button:
                tagHandling(view);
                transaction.setTrnColor("#C3E742");
                break;
            case R.id.add_expenses_and_incomes_activity_tag5_button:
                tagHandling(view);
                transaction.setTrnColor("#56A5FB");
                break;
            case R.id.add_expenses_and_incomes_activity_tag6_button:
                tagHandling(view);
                transaction.setTrnColor("#B8B8B8");

                break;
            case R.id.add_expenses_and_incomes_activity_date_layout:
                // The picker opens on the date currently shown: the Persian-digit label is
                // converted to English digits and parsed by string2TimeStamp. The chosen date is
                // written back to the label as "Y/m/d" in Persian digits, and the picker's mode is
                // saved under LAST_DATEPICKER_TYPE. The transaction's date is not changed here;
                // generateTransaction reads the label again on save.
                X_DatePickerManager x_datePickerManager = new X_DatePickerManager(X_DatePickerManager.DatePickerLayoutType.DIALOG, Long.parseLong(AppModules.string2TimeStamp(X_LanguageHelper.toEnglishDigit(date.getText().toString()))), X_DatePickerManager.DatePickerMode.SELECT, (selectedDate, mode) -> {
                    date.setText(X_LanguageHelper.toPersianDigit(PersianDateFormat.format(new PersianDate(selectedDate.getTime()), "Y/m/d")));
                    PreferencesHelper.setSetting("LAST_DATEPICKER_TYPE", mode.getIdStr());
                }, getSupportFragmentManager(), null);
                break;
            case R.id.add_expenses_and_incomes_activity_amount_layout:
                // Runs when the keypad returns a value. A budget of 0 from getListBudget means no
                // budget is set and skips the check. For example, with a budget of 500000 an entry
                // of 600000 shows the warning dialog, but the amount is still shown and stored, so
                // the warning never blocks the entry.
                X_KeyPadDialog.X_KeyPadListener listener = (value, rawValue) -> {
                    if (type == EnumsAndConstants.TransactionTypes.Expense && groupID != -1) {
                        double budget = Budget.getListBudget(groupID);
                        if (budget != 0 && value > budget)
                            budgeError(AddAndEditTransactionAct.this).show();
                    }
                    amount.setTextColor(Color.parseColor("#3295f3"));
                    // The label shows the value formatted with CurrencyForm.None and Persian
                    // digits, while the raw double goes into the transaction.
                    amount.setText(X_LanguageHelper.toPersianDigit(Dakhlokharj.getFormattedPrice(value, X_CurrencyManager.CurrencyForm.None)));
                    transaction.setTrnAmount(value);
                };
                // TRIPLE_ZERO is used when the current currency is Persian and FLOATING_POINT
                // otherwise.
                X_KeyPadDialog x_keyPadDialog = Dakhlokharj.isCurrencyPersian() ? new X_KeyPadDialog(this,
                        X_KeyPadDialog.KeyPadType.TRIPLE_ZERO,
                        listener) : new X_KeyPadDialog(this, X_KeyPadDialog.KeyPadType.FLOATING_POINT, listener);
                x_keyPadDialog.show();
                break;
            case R.id.add_expenses_and_incomes_activity_category_layout:
                // Passes the transaction type so the category screen can offer matching
                // categories, plus the current group id as "ShouldNotEditCategoryID" when a group
                // is already set.
                Intent intent = new Intent(AddAndEditTransactionAct.this, CategoryFrgAct.class);
                intent.putExtra("TrnType", transaction.getTrnType());
                if (transaction.getGroup() != null) {
                    intent.putExtra("ShouldNotEditCategoryID", transaction.getGroup().getID());
                }
                startActivityForResult(intent, CategoryFrgAct.SELECT_CATEGORY_REQUEST);
                break;
            case R.id.add_expenses_and_incomes_activity_question1_icon:
                payToQuestionMark(this).show();
                break;
            case R.id.add_expenses_and_incomes_activity_question2_icon:
                fromAccountQuestionMark(this).show();
                break;
            case R.id.add_expenses_and_incomes_activity_save_textview:
                // Checks run in order and stop at the first problem. A missing sub-category (isdID
                // of 0) is flagged before the amount, and an amount of 0 or -1 counts as not
                // entered. Each failure turns the label red and shakes it without saving.
                if (transaction.getIsdID() == 0) {
                    subCategory.setTextColor(Color.RED);
                    subCategory.startAnimation(shake);
                } else if (transaction.getTrnAmount() == -1 || transaction.getTrnAmount() == 0) {
                    amount.setTextColor(Color.RED);
                    amount.startAnimation(shake);
                } else {
                    // Must run before every branch below, because the date, time and description
                    // live only in the views until this copies them into the transaction.
                    generateTransaction();
                    // An SMS row goes back to the SMS dialog, which saves its rows.
                    if (getIntent().getIntExtra("Type", 0) == IntentTypes.SmsMode.value()) {
                        // The edited object replaces the row at the same "position" this screen
                        // read in init; nothing is written to the database here.
                        SMSAdapter.transactionList.set(getIntent().getIntExtra("position", 0), transaction);
                        finish();
                    } else if (transaction.getID() == -1) {//new transaction
                        transaction.setTrnType(type.value());
                        transaction.insert();
                        X_Utils.customToast(AddAndEditTransactionAct.this, getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_add_new_transaction), X_Utils.ToastType.SUCCESS, X_Utils.ToastGravity.CENTER);
                        finish();
                    } else {
                        // Only the listed columns are written on update. A field made editable on
                        // this screen must be added to this list, or its changes are silently left
                        // out.
                        transaction.update(new String[]{Transaction.TransactionCol.lsdID.value(), Transaction.TransactionCol.trnAmount.value(), Transaction.TransactionCol.trnDate.value(), Transaction.TransactionCol.trnColor.value(), Transaction.TransactionCol.acnID.value(), Transaction.TransactionCol.pyeID.value(), Transaction.TransactionCol.trnDescription.value(), Transaction.TransactionCol.trnImagePath.value()});
                        X_Utils.customToast(AddAndEditTransactionAct.this, getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_edited_transaction), X_Utils.ToastType.SUCCESS, X_Utils.ToastGravity.CENTER);
                        finish();
                    }
                    // Runs after finish() has been called, which only schedules closing the
                    // screen, so the copy still happens. It moves a newly cropped picture from the
                    // cache into the images folder under the same name stored on the transaction.
                    copySavedImage();
                }
                break;
            case R.id.add_expenses_and_incomes_activity_time_layout:
                // The time picker gets the label's text in English digits and writes its answer
                // back in Persian digits. As with the date, the transaction is updated only by
                // generateTransaction on save.
                DialogUtils.timePickerDialog(AddAndEditTransactionAct.this, X_LanguageHelper.toEnglishDigit(timeTextView.getText().toString()), time1 -> timeTextView.setText(X_LanguageHelper.toPersianDigit(time1))).show();
                break;
            case R.id.add_expenses_and_incomes_activity_account_name_remove:
                // An account id of 0 means no account. The label returns to its placeholder text
                // and the remove icon is hidden until another account is picked.
                accountName.setText(R.string.choose_account);
                transaction.setAcnId(0);
                removeAccount.setVisibility(View.INVISIBLE);
                break;
            case R.id.add_expenses_and_incomes_activity_payee_name_remove:
                // Same reset for the payee: id 0, placeholder text, icon hidden.
                payeeName.setText(R.string.choose_payee);
                transaction.setPyeId(0);
                removePayee.setVisibility(View.INVISIBLE);
                break;
            case R.id.add_expenses_and_incomes_activity_image_img:
                // The cache copy is preferred because it holds a picture cropped in this session
                // and not yet saved. Otherwise the saved copy in imagesFolder is shown.
                File tmpFile = new File(Dakhlokharj.imagesFolder, transaction.getTrnImagePath());
                File tmpFile2 = new File(Dakhlokharj.appCacheDir, transaction.getTrnImagePath());


                String imagePath = tmpFile2.exists() ? tmpFile2.getAbsolutePath() : tmpFile.getAbsolutePath();
                X_DocumentViewerAct.documentViewerIntent(this, X_DocumentViewerAct.Type.IMAGE.getValue(), imagePath, "عکس تراکنش", getResources().getString(R.string.app_name_dak), false);

                break;
            case R.id.add_expenses_and_incomes_activity_image_not_attach_container:
            // The empty-picture area and the replace link both open the source chooser; a new crop
            // simply overwrites the stored image name.
            case R.id.add_expenses_and_incomes_activity_image_attached_replace_text:
                choosePictureDialog().show();
                break;
            case R.id.add_expenses_and_incomes_activity_image_attached_delete_text:
                deleteImageDialog().show();
                break;
            default:
                break;
        }

    }

    @Override
    protected void handleBackPress() {
        if (tempTransaction.equals(transaction)) {
            finishWithAnimation();

        } else {
            cancelDialog(AddAndEditTransactionAct.this).show();

        }
    }

    /**
     * Prepares the tag list, loads the transaction and fills the form for one of the modes
     * numbered in IntentTypes, then takes the snapshot used on back press. Unknown type values
     * fill nothing beyond the currency name.
     */
    private void init() {
        // This order fixes which entry tagHandling treats as the no-colour button only through the
        // tagNoColor reference, so the list order itself only affects iteration.
        tagArray.add(tag1);
        tagArray.add(tag2);
        tagArray.add(tag3);
        tagArray.add(tag4);
        tagArray.add(tag5);
        tagArray.add(tag6);
        tagArray.add(tagNoColor);

        amountCurrency.setText(Dakhlokharj.getCurrentCurrency().getCurrencyFullName());

        PersianDateFormat persianDateFormat = new PersianDateFormat("Y/m/d");
        PersianDateFormat timeFormat = new PersianDateFormat("H:i");

        // The id defaults to -1 when the extra is absent; the save branch treats an id of -1 as a
        // new row.
        transaction = Transaction.getTransaction(getIntent().getIntExtra("TransactionID", -1));
        // Only a "state" value of "clone" changes behaviour, and only in the edit modes 2 and 4.
        // With the extra present but any other value, neither the clone set-up nor the edit header
        // is applied.
        boolean hasState = getIntent().hasExtra("state");
        // values match IntentTypes
        switch (getIntent().getIntExtra("Type", 0)) {
            // New expense: the delete option is hidden, the type is fixed to Expense and the
            // picture area starts empty.
            case 1:
                header.setText(getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_new_expenses));
                titleTxt.setText(header.getText());
                header.setTextColor(Color.BLACK);
                payeeTitle.setText(R.string.add_and_edit_ex_payee_title);
                accountTitle.setText(R.string.add_and_edit_ex_account_title);
                remove.setVisibility(View.GONE);
                type = EnumsAndConstants.TransactionTypes.Expense;
                transaction.setTrnType(type.value());

                amount.setText(X_LanguageHelper.toPersianDigit(Dakhlokharj.getFormattedPrice(transaction.getTrnAmount(), X_CurrencyManager.CurrencyForm.None)));
                /*set appropriate day and month*/
                if (TransactionListAct.staticPersianDate != null) {
                    if (TransactionListAct.staticPersianDate.getMonth() == new PersianDate().getMonth()) {
                        date.setText(X_LanguageHelper.toPersianDigit(persianDateFormat.format(new PersianDate())));
                    } else {
                        date.setText(X_LanguageHelper.toPersianDigit(persianDateFormat.format(TransactionListAct.staticPersianDate)));
                    }
                } else {
                    date.setText(X_LanguageHelper.toPersianDigit(persianDateFormat.format(new PersianDate())));
                }

                switchImageContainers(false);

                // The current time is taken from the device clock with the default locale, then
                // shown in Persian digits.
                SimpleDateFormat timeFormat2 = new SimpleDateFormat("HH:mm ", Locale.getDefault());

                timeTextView.setText(X_LanguageHelper.toPersianDigit(timeFormat2.format(new Date())));
                break;
            // Edit expense. As a clone the id is set to -1 so that save inserts a copy, and the
            // screen is titled and hidden like a new entry; without "state" it is titled as an
            // edit and keeps the delete option.
            case 2:

                if (hasState) {
                    if (getIntent().getStringExtra("state").equals("clone")) {
                        transaction.setID(-1);
                        header.setText(getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_new_expenses));
                        titleTxt.setText(header.getText());
                        remove.setVisibility(View.GONE);
                    }
                } else {
                    header.setText(getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_edit_expenses));
                    titleTxt.setText(header.getText());
                }
                // The category fields read the transaction's loaded GroupDetail and Group objects
                // directly, so a stored expense is expected to have both.
                subCategory.setText(transaction.getGroupDetail().getLsdName());
                subCategoryIcon.setImageResource(AppModules.convertIconFromString(this, transaction.getGroupDetail().getLsdIcon()));
                subCategoryIcon.setColorFilter(Color.parseColor(transaction.getGroupDetail().getLsdColor()), PorterDuff.Mode.SRC_IN);

                category.setText("(" + transaction.getGroup().getLstName() + ")");
                amount.setText(X_LanguageHelper.toPersianDigit(Dakhlokharj.getFormattedPrice(transaction.getTrnAmount(), X_CurrencyManager.CurrencyForm.None)));
                amountCurrency.setText(Dakhlokharj.getCurrentCurrency().getCurrencyFullName());
                payeeTitle.setText(R.string.add_and_edit_ex_payee_title);
                accountTitle.setText(R.string.add_and_edit_ex_account_title);
                // A null account name counts as no account: the placeholder text is shown and the
                // remove icon hidden. The payee lines below do the same.
                String accountStr = transaction.getAccount().getAcnName() == null ?
                        getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_select_account) : transaction.getAccount().getAcnName();
                accountName.setText(accountStr);
                removeAccount.setVisibility(transaction.getAccount().getAcnName() == null ? View.INVISIBLE : View.VISIBLE);

                String payeeStr = transaction.getPayee().getPyeName() == null ?
                        getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_select_payee) : transaction.getPayee().getPyeName();
                payeeName.setText(payeeStr);
                removePayee.setVisibility(transaction.getPayee().getPyeName() == null ? View.INVISIBLE : View.VISIBLE);

                // The stored date is a numeric string; it is parsed to a long for PersianDate and
                // then shown as date ("Y/m/d") and time ("H:i") separately.
                PersianDate tempDate = new PersianDate(Long.valueOf(transaction.getTrnDate()));

                date.setText(X_LanguageHelper.toPersianDigit(persianDateFormat.format(tempDate)));
                timeTextView.setText(X_LanguageHelper.toPersianDigit(timeFormat.format(tempDate)));
                description.setText(transaction.getTrnDescription());
                // Called before the snapshot, so a missing picture file that initImage clears is
                // not taken as a user edit.
                initImage();

                type = EnumsAndConstants.TransactionTypes.Expense;
                // Copying the group id turns on the budget check for amounts re-entered while
                // editing this expense.
                groupID = transaction.getGroup().getID();
                transaction.setTrnType(type.value());
                // Maps the stored colour string back to its tag button. Any string not in the
                // list, including an empty one, selects the no-colour button.
                switch (transaction.getTrnColor()) {
                    case "#FC635A":
                        tagHandling(tag1);
                        break;
                    case "#FCAF39":
                        tagHandling(tag2);
                        break;

                    case "#F9E53D":
                        tagHandling(tag3);
                        break;

                    case "#C3E742":
                        tagHandling(tag4);
                        break;
                    case "#56A5FB":
                        tagHandling(tag5);
                        break;
                    case "#B8B8B8":
                        tagHandling(tag6);
                        break;
                    default:
                        tagHandling(tagNoColor);
                        break;
                }
                break;
            // New income: the same set-up as a new expense but with income titles and type Income.
            // groupID stays -1 here, and the budget check applies only to expenses in any case.
            case 3:
                header.setText(getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_new_incomes));
                titleTxt.setText(header.getText());
                header.setTextColor(Color.BLACK);
                payeeTitle.setText(R.string.add_and_edit_in_payee_title);
                accountTitle.setText(R.string.add_and_edit_in_account_title);
                remove.setVisibility(View.GONE);
                type = EnumsAndConstants.TransactionTypes.Income;
                transaction.setTrnType(type.value());
                amount.setText(X_LanguageHelper.toPersianDigit(Dakhlokharj.getFormattedPrice(transaction.getTrnAmount(), X_CurrencyManager.CurrencyForm.None)));
                if (TransactionListAct.staticPersianDate != null) {
                    if (TransactionListAct.staticPersianDate.getMonth() == new PersianDate().getMonth()) {
                        date.setText(X_LanguageHelper.toPersianDigit(persianDateFormat.format(new PersianDate())));
                    } else {
                        date.setText(X_LanguageHelper.toPersianDigit(persianDateFormat.format(TransactionListAct.staticPersianDate)));
                    }
                } else {
                    date.setText(X_LanguageHelper.toPersianDigit(persianDateFormat.format(new PersianDate())));
                }

                switchImageContainers(false);
                SimpleDateFormat timeFormat22 = new SimpleDateFormat("HH:mm", Locale.getDefault());

                timeTextView.setText(X_LanguageHelper.toPersianDigit(timeFormat22.format(new Date())));
                break;
            // Edit income: the same as edit expense with income wording. groupID is not copied,
            // since budgets are checked only for expenses.
            case 4:
                if (hasState) {
                    if (getIntent().getStringExtra("state").equals("clone")) {
                        transaction.setID(-1);
                        header.setText(getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_new_incomes));
                        titleTxt.setText(header.getText());
                        remove.setVisibility(View.GONE);
                    }
                } else {
                    header.setText(getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_edit_incomes));
                    titleTxt.setText(header.getText());
                }
                subCategory.setText(transaction.getGroupDetail().getLsdName());
                subCategoryIcon.setImageResource(AppModules.convertIconFromString(this, transaction.getGroupDetail().getLsdIcon()));
                subCategoryIcon.setColorFilter(Color.parseColor(transaction.getGroupDetail().getLsdColor()), PorterDuff.Mode.SRC_IN);

                category.setText("(" + transaction.getGroup().getLstName() + ")");
                amount.setText(X_LanguageHelper.toPersianDigit(Dakhlokharj.getFormattedPrice(transaction.getTrnAmount(), X_CurrencyManager.CurrencyForm.None)));
                amountCurrency.setText(Dakhlokharj.getCurrentCurrency().getCurrencyFullName());
                accountName.setText(Account.getAccount(transaction.getAcnId()).getAcnName());
                payeeName.setText(Payee.getPayee(transaction.getPyeId()).getPyeName());
                payeeTitle.setText(R.string.add_and_edit_in_payee_title);
                accountTitle.setText(R.string.add_and_edit_in_account_title);

                // As in the expense edit branch, a null account or payee name shows the
                // placeholder and hides the remove icon.
                String accountStr2 = transaction.getAccount().getAcnName() == null ?
                        getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_select_account) : transaction.getAccount().getAcnName();
                accountName.setText(accountStr2);
                removeAccount.setVisibility(transaction.getAccount().getAcnName() == null ? View.INVISIBLE : View.VISIBLE);


                String payeeStr2 = transaction.getPayee().getPyeName() == null ?
                        getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_select_payee) : transaction.getPayee().getPyeName();
                payeeName.setText(payeeStr2);
                removePayee.setVisibility(transaction.getPayee().getPyeName() == null ? View.INVISIBLE : View.VISIBLE);

                PersianDate tempDate2 = new PersianDate(Long.valueOf(transaction.getTrnDate()));

                date.setText(X_LanguageHelper.toPersianDigit(persianDateFormat.format(tempDate2)));
                timeTextView.setText(X_LanguageHelper.toPersianDigit(timeFormat.format(tempDate2)));
                description.setText(transaction.getTrnDescription());
                initImage();
                // The type is set again here, after the fields are filled, in the same way the
                // expense edit branch ends.
                type = EnumsAndConstants.TransactionTypes.Income;
                transaction.setTrnType(type.value());
                switch (transaction.getTrnColor()) {
                    case "#FC635A":
                        tagHandling(tag1);
                        break;
                    case "#FCAF39":
                        tagHandling(tag2);
                        break;

                    case "#F9E53D":
                        tagHandling(tag3);
                        break;

                    case "#C3E742":
                        tagHandling(tag4);
                        break;
                    case "#56A5FB":
                        tagHandling(tag5);
                        break;
                    case "#B8B8B8":
                        tagHandling(tag6);
                        break;
                    default:
                        tagHandling(tagNoColor);
                        break;
                }
                break;
            case 5:
                // The row at "position" of the SMS dialog's list; a copy, put back on registering.
                transaction = SMSAdapter.transactionList.get(getIntent().getIntExtra("position", 0)).clone();
                transaction.setAccount(Account.getAccount(transaction.getAcnId()));
                transaction.setPayee(Payee.getPayee(transaction.getPyeId()));
                // A stored type of 1 is read as an expense and every other value as an income.
                type = transaction.getTrnType() == 1 ? EnumsAndConstants.TransactionTypes.Expense : EnumsAndConstants.TransactionTypes.Income;
                transaction.setTrnType(type.value());
                if (type == EnumsAndConstants.TransactionTypes.Expense) {
                    header.setText(getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_edit_expenses));
                    titleTxt.setText(header.getText());
                    payeeTitle.setText(R.string.add_and_edit_ex_payee_title);
                    accountTitle.setText(R.string.add_and_edit_ex_account_title);
                }
                if (type == EnumsAndConstants.TransactionTypes.Income) {
                    header.setText(getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_edit_incomes));
                    titleTxt.setText(header.getText());
                    payeeTitle.setText(R.string.add_and_edit_in_payee_title);
                    accountTitle.setText(R.string.add_and_edit_in_account_title);

                }
                // Category details are filled in only when a sub-category is set (id above 0).
                if (transaction.getIsdID() > 0) {
                    GroupDetail groupDetail = GroupDetail.getGroupDetailByID(transaction.getIsdID());
                    subCategory.setText(groupDetail.getLsdName());
                    subCategoryIcon.setImageResource(AppModules.convertIconFromString(this, groupDetail.getLsdIcon()));
                    subCategoryIcon.setColorFilter(Color.parseColor(groupDetail.getLsdColor()), PorterDuff.Mode.SRC_IN);
                    category.setText(Group.getGroupNameWithLsdID(groupDetail.getID()));
                }
                // Date, time, amount and description are filled the same way as in the edit modes,
                // but from the cloned SMS row.
                amount.setText(X_LanguageHelper.toPersianDigit(Dakhlokharj.getFormattedPrice(transaction.getTrnAmount(), X_CurrencyManager.CurrencyForm.None)));
                PersianDate tempDate4 = new PersianDate(Long.valueOf(transaction.getTrnDate()));
                date.setText(X_LanguageHelper.toPersianDigit(persianDateFormat.format(tempDate4)));
                timeTextView.setText(X_LanguageHelper.toPersianDigit(timeFormat.format(tempDate4)));
                accountName.setText(Account.getAccount(transaction.getAcnId()).getAcnName());
                payeeName.setText(Payee.getPayee(transaction.getPyeId()).getPyeName());
                amountCurrency.setText(Dakhlokharj.getCurrentCurrency().getCurrencyFullName());
                description.setText(transaction.getTrnDescription());

                String accountStr3 = transaction.getAccount().getAcnName() == null ?
                        getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_select_account) : transaction.getAccount().getAcnName();
                accountName.setText(accountStr3);
                removeAccount.setVisibility(transaction.getAccount().getAcnName() == null ? View.INVISIBLE : View.VISIBLE);


                String payeeStr3 = transaction.getPayee().getPyeName() == null ?
                        getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_select_payee) : transaction.getPayee().getPyeName();
                payeeName.setText(payeeStr3);
                removePayee.setVisibility(transaction.getPayee().getPyeName() == null ? View.INVISIBLE : View.VISIBLE);


                // An SMS row has no stored record to delete, and the save button is relabelled for
                // registering.
                remove.setVisibility(View.GONE);
                saveTxtView.setText(getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_registration));

                // The picture is resolved against imagesFolder like any saved transaction; a name
                // with no file there is cleared.
                initImage();
                switch (transaction.getTrnColor()) {
                    case "#FC635A":
                        tagHandling(tag1);
                        break;
                    case "#FCAF39":
                        tagHandling(tag2);
                        break;

                    case "#F9E53D":
                        tagHandling(tag3);
                        break;
                    case "#C3E742":
                        tagHandling(tag4);
                        break;
                    case "#56A5FB":
                        tagHandling(tag5);
                        break;
                    case "#B8B8B8":
                        tagHandling(tag6);
                        break;
                    default:
                        tagHandling(tagNoColor);
                        break;
                }
                break;
            // Started with the "trnType" string extra, where "1" means expense and anything else
            // income, plus a preset "groupDetailID". Setting isdID here means save does not stop
            // at the category check.
            case 6:
                type = getIntent().getStringExtra("trnType").equals("1") ? EnumsAndConstants.TransactionTypes.Expense : EnumsAndConstants.TransactionTypes.Income;
                transaction.setTrnType(type.value());
                // The group detail id defaults to 0 when the extra is missing.
                GroupDetail groupDetail = GroupDetail.getGroupDetailByID(getIntent().getIntExtra("groupDetailID", 0));
                subCategory.setText(groupDetail.getLsdName());
                subCategoryIcon.setImageResource(AppModules.convertIconFromString(this, groupDetail.getLsdIcon()));
                subCategoryIcon.setColorFilter(Color.parseColor(groupDetail.getLsdColor()), PorterDuff.Mode.SRC_IN);
                category.setText("(" + Group.getGroupNameWithLsdID(groupDetail.getID()) + ")");
                transaction.setIsdID(groupDetail.getID());
                // Account and payee always start on their placeholder text in this mode.
                accountName.setText(getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_select_account));
                removeAccount.setVisibility(transaction.getAccount() == null ? View.INVISIBLE : View.VISIBLE);
                payeeName.setText(getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_select_payee));
                removePayee.setVisibility(transaction.getPayee() == null ? View.INVISIBLE : View.VISIBLE);

                // Titles and the payee and account captions follow the type read from the intent.
                if (type == EnumsAndConstants.TransactionTypes.Income) {//income
                    header.setText(getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_new_incomes));
                    titleTxt.setText(header.getText());
                    payeeTitle.setText(R.string.add_and_edit_in_payee_title);
                    accountTitle.setText(R.string.add_and_edit_in_account_title);
                } else if (type == EnumsAndConstants.TransactionTypes.Expense) { //expense
                    header.setText(getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_new_expenses));
                    titleTxt.setText(header.getText());
                    payeeTitle.setText(R.string.add_and_edit_ex_payee_title);
                    accountTitle.setText(R.string.add_and_edit_ex_account_title);
                }

                switchImageContainers(false);


                header.setTextColor(Color.BLACK);
                titleTxt.setText(header.getText());
                remove.setVisibility(View.GONE);
                // Date and time are always the current moment here; the transaction list's date is
                // not consulted in this mode.
                date.setText(X_LanguageHelper.toPersianDigit(persianDateFormat.format(new PersianDate())));
                timeTextView.setText(X_LanguageHelper.toPersianDigit(new PersianDateFormat("H:i").format(new PersianDate())));
                break;
            default:
                break;
        }
        // Must stay the last step of init, after every branch has adjusted the transaction, or
        // handleBackPress would report those adjustments as unsaved changes.
        tempTransaction = transaction.clone();
    }

    /**
     * A non-empty image name switches to the attached view and loads the file from imagesFolder.
     * If the file exists but cannot be decoded, the view returns to empty while the name is kept.
     * If the file is gone, the name is cleared as well. An empty name just shows the empty
     * container.
     */
    private void initImage() {
        if (!transaction.getTrnImagePath().equals("")) {
            switchImageContainers(true);

            File tmpFile = new File(Dakhlokharj.imagesFolder.getAbsolutePath() + "/" + transaction.getTrnImagePath());

            if (tmpFile.exists()) {
                try {
                    trnImageImgView.setImageBitmap(X_CameraAct.getPortraitBitmap(tmpFile));
                } catch (Exception IgnoredException) {
                    switchImageContainers(false);
                }
            } else {
                switchImageContainers(false);
                transaction.setTrnImagePath("");
            }
        } else {
            switchImageContainers(false);
        }
    }

    /**
     * Copies a picture made in this session from the cache to imagesFolder under the same name.
     * When no cache file of that name exists, as after editing without changing the picture,
     * nothing is copied. Copy failures are only printed.
     */
    private void copySavedImage() {
        File imageFileTmp = new File(Dakhlokharj.appCacheDir, transaction.getTrnImagePath());
        File imageFile = new File(Dakhlokharj.imagesFolder, transaction.getTrnImagePath());
        try {
            if (imageFileTmp.exists()) {
                X_Utils.copy(imageFileTmp, imageFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the amount label gets the app's amount typeface; the other labels keep the layout's
     * font.
     */
    private void setTypeFaces() {
        amount.setTypeface(Dakhlokharj.amountTypeFace(this));
    }

    /**
     * Joins the date label and the time label with one space, converts the Persian digits to
     * English and turns the result into the stored timestamp string. The description is copied as
     * typed, including an empty one.
     */
    private void generateTransaction() {
        transaction.setTrnDate(AppModules.string2TimeStamp(X_LanguageHelper.toEnglishDigit(date.getText().toString() + " " + timeTextView.getText().toString())));
        transaction.setTrnDescription(description.getText().toString());
    }

    /**
     * Highlights the given button and dims the others. The selected button gets the clicked size
     * and full opacity; the rest get the default size and 0.6 opacity. The no-colour button uses
     * its own pair of sizes. For example, tapping tag3 enlarges tag3 and shrinks the other six.
     * The width check skips replacing the layout of a button that is already enlarged. In init the
     * buttons are not laid out yet, so the check always passes there.
     */
    private void tagHandling(View tag) {
        int small_size = (int) (getResources().getDimension(R.dimen.tag_buttons_default_size));
        int big_size = (int) (getResources().getDimension(R.dimen.tag_buttons_clicked_size));
        int small_size_no_color = (int) (getResources().getDimension(R.dimen.tag_no_color_buttons_default_size));
        int big_size_no_color = (int) (getResources().getDimension(R.dimen.tag_no_color_buttons_clicked_size));
        for (int i = 0; i < tagArray.size(); i++) {
            if (tag.equals(tagArray.get(i))) {
                if (tag.equals(tagNoColor)) {
                    if (tagArray.get(i).getWidth() != big_size_no_color) {
                        tagArray.get(i).setLayoutParams(new LinearLayout.LayoutParams(big_size_no_color, big_size_no_color));
                        tagArray.get(i).setAlpha(1.0f);

                    }
                } else if (tagArray.get(i).getWidth() != big_size) {
                    tagArray.get(i).setLayoutParams(new LinearLayout.LayoutParams(big_size, big_size));
                    tagArray.get(i).setAlpha(1.0f);

                }
            } else {
                if (tagArray.get(i).equals(tagNoColor)) {
                    tagArray.get(i).setLayoutParams(new LinearLayout.LayoutParams(small_size_no_color, small_size_no_color));
                    tagArray.get(i).setAlpha(0.6f);

                } else {
                    tagArray.get(i).setLayoutParams(new LinearLayout.LayoutParams(small_size, small_size));
                    tagArray.get(i).setAlpha(0.6f);

                }
            }

        }
    }

    /**
     * Explains the account field. Only the close text is wired, and it dismisses the dialog.
     */
    private Dialog fromAccountQuestionMark(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.pop_why_select_account);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.slideDownDialogAnimation);
        TextView close = (TextView) dialog.findViewById(R.id.pop_why_select_account_close);
        close.setOnClickListener(v -> {
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * Reuses the account-explanation layout with its title and description replaced by the budget
     * warning. Like that dialog, it only closes and changes nothing on the form.
     */
    private Dialog budgeError(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.pop_why_select_account);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.slideDownDialogAnimation);
        TextView close = dialog.findViewById(R.id.pop_why_select_account_close);
        TextView description = dialog.findViewById(R.id.pop_why_select_account_description);
        TextView title = dialog.findViewById(R.id.pop_why_select_account_title);
        close.setOnClickListener(v -> dialog.dismiss());
        title.setText(getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_attention));
        description.setText(getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_message_displayed));
        return dialog;
    }

    /**
     * The explanation text follows the transaction's stored type, so it shows the expense text for
     * expenses and the income text for everything else.
     */
    private Dialog payToQuestionMark(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.pop_why_payee_account);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView description = dialog.findViewById(R.id.pop_why_payee_account_description);
        description.setText(transaction.getTrnType() == EnumsAndConstants.TransactionTypes.Expense.value() ? getString(R.string.whypayeeaccountpop_expense_text) : getString(R.string.whypayeeaccountpop_income_text));
        dialog.getWindow().setWindowAnimations(R.style.slideDownDialogAnimation);
        TextView close = dialog.findViewById(R.id.pop_why_payee_account_close);
        close.setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    /**
     * A generic confirm layout is reused: its settings button becomes the red exit action, which
     * closes the screen without saving, while cancel returns to the form. A touch outside does not
     * close the dialog.
     */
    private Dialog cancelDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog_default_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.x_pop_allways_deny);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView exit = (TextView) dialog.findViewById(R.id.pop_allways_deny_go_to_setting);
        TextView cancel = (TextView) dialog.findViewById(R.id.pop_allways_deny_cancel);
        TextView title = (TextView) dialog.findViewById(R.id.pop_always_deny_title);
        TextView description = (TextView) dialog.findViewById(R.id.pop_always_deny_description);
        title.setText(getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_exit));
        description.setText(getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_sure_exit));
        exit.setText(getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_exit));
        cancel.setText(getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_cancel));
        exit.setTextColor(Color.RED);

        View.OnClickListener onClickListener = v -> {

            if (v.equals(cancel))
                dialog.dismiss();

            if (v.equals(exit))
                finish();

        };
        cancel.setOnClickListener(onClickListener);
        exit.setOnClickListener(onClickListener);
        return dialog;
    }

    /**
     * Accepting clears only the stored name and the preview. No file is deleted, and the change is
     * kept only when the form is saved. The window spans the full width and wraps its content
     * height.
     */
    private Dialog deleteImageDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_delete_picture);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(-1, -2);
        //----------------------------Bind View----------------------------------
        TextView description = dialog.findViewById(R.id.pop_check_delete_picture_description);
        TextView accept = dialog.findViewById(R.id.pop_check_delete_picture_accept);
        TextView cancel = dialog.findViewById(R.id.pop_check_delete_picture_cancel);
        //-----------------------------------------------------------------------
        description.setText(getResources().getString(R.string.pop_delete_pic_description));
        //----------------------------Listeners----------------------------------
        View.OnClickListener onClickListener = v -> {
            if (v.equals(accept)) {
                transaction.setTrnImagePath("");
                switchImageContainers(false);
                dialog.dismiss();
            }
            if (v.equals(cancel)) {
                dialog.dismiss();
            }
        };
        accept.setOnClickListener(onClickListener);
        cancel.setOnClickListener(onClickListener);
        //-----------------------------------------------------------------------
        return dialog;
    }

    /**
     * Exactly one of the two picture containers is visible at a time: the preview when a picture
     * is attached, otherwise the add-picture area.
     */
    private void switchImageContainers(boolean isImageAttached) {
        imageNotAttachContainer.setVisibility(isImageAttached ? View.GONE : View.VISIBLE);
        imageAttachedContainer.setVisibility(isImageAttached ? View.VISIBLE : View.GONE);
    }

    /**
     * Both sources are started for a result: the gallery with request 998 and the camera with 999.
     * A random UUID is passed to the camera screen, which reports its file back through
     * "filePath". The dialog closes after either choice or after cancel, but not on a touch
     * outside.
     */
    private Dialog choosePictureDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_choose_picture);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //Bind View
        ConstraintLayout gallery = (ConstraintLayout) dialog.findViewById(R.id.pop_choose_picture_from_gallery);
        ConstraintLayout camera = (ConstraintLayout) dialog.findViewById(R.id.pop_choose_picture_by_camera_container);
        ConstraintLayout cancel = (ConstraintLayout) dialog.findViewById(R.id.pop_choose_picture_cancel);

        View.OnClickListener onClickListener = v -> {
            if (v.equals(gallery)) {
                startActivityForResult(X_CameraAct.pickImageIntent(), 998);
                dialog.dismiss();
            }
            if (v.equals(camera)) {
                startActivityForResult(X_CameraAct.getIntent(this, UUID.randomUUID().toString(), getResources().getString(R.string.app_name_dak),
                        getResources().getString(R.string.take_picture_short_desc_permission), null, false), 999);
                dialog.dismiss();
            }
            if (v.equals(cancel)) {
                dialog.dismiss();
            }
        };
        gallery.setOnClickListener(onClickListener);
        camera.setOnClickListener(onClickListener);
        cancel.setOnClickListener(onClickListener);
        return dialog;
    }


    /**
     * Launch modes read from the "Type" extra. Their numbers are the case labels in init's switch,
     * and SmsMode's value is also checked on save to send the row back to the SMS list.
     */
    public enum IntentTypes {
        NewExpense(1), EditExpense(2), NewIncome(3), EditIncome(4), SmsMode(5), Widget(6);
        private int type;

        IntentTypes(int type) {
            this.type = type;
        }

        public int value() {
            return type;
        }
    }
}
