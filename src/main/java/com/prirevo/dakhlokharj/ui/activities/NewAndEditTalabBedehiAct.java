/*
 * Runs a form that creates or edits one TalabBedehi record. init reads "id" and "type" from the
 * launching intent, loads or creates the record, keeps a clone as a snapshot and fills the views
 * from it. The click handlers, keypad and date picker callbacks, and the results arriving in
 * onActivityResult all write straight into the shared talabBedehi object, and nothing reaches
 * storage until save runs. An image comes from the gallery or the camera, goes through the
 * cropper, is written into the app cache under a random name, and save copies it into the images
 * folder. On back press the record is compared with the snapshot to decide whether to ask before
 * leaving.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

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
import com.prirevo.dakhlokharj.model.Payee;
import com.prirevo.dakhlokharj.model.TalabBedehi;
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
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public class NewAndEditTalabBedehiAct extends BaseAct {

    @BindView(R.id.act_add_talab_bedehi_title_textview) TextView titleText;
    @BindView(R.id.act_add_talab_bedehi_payee_title) TextView payeeTitle;
    @BindView(R.id.act_add_talab_bedehi_payee_name) TextView payeeName;
    @BindView(R.id.act_add_talab_bedehi_payee_name_remove) ImageView payeeRemoveBtn;
    @BindView(R.id.act_add_talab_bedehi_date_title_textview) TextView dateTitleText;
    @BindView(R.id.act_add_talab_bedehi_date_textview) TextView dateText;
    @BindView(R.id.act_add_talab_bedehi_settle_date_textview) TextView settleDateText;
    @BindView(R.id.act_add_talab_bedehi_settle_date_remove) ImageView settleDateRemove;
    @BindView(R.id.act_add_talab_bedehi_price_currency_textview) TextView amountCurrencyText;
    @BindView(R.id.act_add_talab_bedehi_price_textview) TextView amountText;
    @BindView(R.id.act_add_talab_bedehi_settled_price_currency_textview) TextView settledAmountCurrencyText;
    @BindView(R.id.act_add_talab_bedehi_settled_price_textview) TextView settledAmountText;
    @BindView(R.id.act_add_talab_bedehi_account_name) TextView accountName;
    @BindView(R.id.act_add_talab_bedehi_account_name_remove) ImageView accountRemoveBtn;
    @BindView(R.id.act_add_talab_bedehi_description_edittext) EditText descriptionText;
    @BindView(R.id.act_add_talab_bedehi_image_not_attach_container) ConstraintLayout imageNotAttachContainer;
    @BindView(R.id.act_add_talab_bedehi_image_attached_container) ConstraintLayout imageAttachedContainer;
    @BindView(R.id.act_add_talab_bedehi_image_img) ImageView talabBedehiImageView;


    /**
     * Taken from the intent's "type" extra in init, even in edit mode. It picks the Talab or
     * Bedehi wording for titles, labels and toasts.
     */
    private TalabBedehi.TalabBedehiType type;
    /**
     * The record being edited. Every handler writes into this object, and it is only persisted
     * when save calls update or insert.
     */
    private TalabBedehi talabBedehi;
    /**
     * Snapshot taken in init right after the record is loaded or created. handleBackPress compares
     * it with the live record to detect unsaved changes.
     */
    private TalabBedehi cloneTalabBedehi;
    /**
     * True when the intent carried a nonzero "id". It decides between update and insert in save.
     */
    private boolean isEditMode;

    /**
     * Receives the cropper's result. The launcher is registered in a field initializer, so it
     * exists before the activity starts, as registerForActivityResult requires. On success the
     * cropped image is decoded, resized, written as a JPEG at quality 85 into the app cache dir,
     * and shown.
     */
    ActivityResultLauncher<CropImageContractOptions> cropImage =
            registerForActivityResult(
                    new CropImageContract(),
                    result -> {
                        if (result.isSuccessful()) {
                            // startCropActivity switched the language to "en" before launching the
                            // cropper, so both branches switch it back to "fa".
                            X_Utils.applyLanguage(this, "fa");
                            // A fresh UUID name gives each crop its own cache file. A new crop
                            // therefore never overwrites the file behind a name already stored on
                            // the record.
                            String fileName = UUID.randomUUID().toString() + ".jpg";
                            Uri uri = result.getUriContent();
                            try {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                                Bitmap resizedBitmap = X_Utils.Companion.getResizedBitmap(bitmap, 900);
                                File imageFile = X_Utils.Companion.convertBitmapToFile(resizedBitmap, Dakhlokharj.appCacheDir.getAbsolutePath(), fileName, Bitmap.CompressFormat.JPEG, 85);

                                if (imageFile.exists()) {
                                    switchImageContainers(true);
                                    talabBedehiImageView.setImageBitmap(X_CameraAct.getPortraitBitmap(imageFile));
                                    // Only the bare file name is stored. The image click handler
                                    // and copySavedImage resolve it against appCacheDir and
                                    // imagesFolder.
                                    talabBedehi.setImagePath(imageFile.getName());
                                } else
                                    handleImageError();
                            } catch (Exception ex) {
                                // Any failure while decoding, resizing or writing takes the same
                                // path as a failed crop, which clears the image path on the
                                // record.
                                handleImageError();
                            }
                        } else {
                            X_Utils.applyLanguage(this, "fa");
                            // A cancelled or failed crop also shows the error toast, hides the
                            // image and clears any image path the record already had.
                            handleImageError();
                        }
                    }
            );

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: 998 is the gallery pick and 999 is the camera, both started in
        // choosePictureDialog. SELECT_ACCOUNT and SELECT_PAYEE return an "id" and a "name" for the
        // account and the payee.
        switch (requestCode) {
            case Account.SELECT_ACCOUNT:
                if(resultCode == RESULT_OK){
                    // A missing "id" extra gives 0, which the rest of the form treats as "no
                    // account", as the remove button handler does.
                    int id = data.getIntExtra("id",0);
                    String name = data.getStringExtra("name");

                    talabBedehi.setAcnId(id);

                    accountName.setText(name);
                    accountRemoveBtn.setVisibility(View.VISIBLE);
                }

                break;
            // Same flow as the account case. The stored payee id later passes the nonzero check in
            // the save handler.
            case Payee.SELECT_PAYEE:
                if(resultCode == RESULT_OK){
                    int id = data.getIntExtra("id",0);
                    String name = data.getStringExtra("name");

                    talabBedehi.setPyeId(id);

                    payeeName.setText(name);
                    payeeRemoveBtn.setVisibility(View.VISIBLE);
                }
                break;
            // For a gallery pick, the bitmap is decoded from the returned URI and rewritten into
            // the cache as "toCropImage.jpg", so the cropper always receives a file. Each pick
            // overwrites that same file.
            case 998:
                if (data == null || data.getData() == null)
                    break;

                Uri imageUri = data.getData();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                    File imageFile = X_Utils.Companion.convertBitmapToFile(bitmap, Dakhlokharj.appCacheDir.getAbsolutePath(), "toCropImage.jpg", Bitmap.CompressFormat.JPEG, 85);

                    startCropActivity(imageFile);

                } catch (IOException e) {
                    // Only an IOException from decoding or writing is caught here. It shows the
                    // error toast and clears the image.
                    handleImageError();
                }
                break;
            case 999:
                // The camera screen returns the photo's path in the "filePath" extra. A null
                // intent or a missing extra, as on a cancelled capture, is ignored and the current
                // image is kept.
                if (data == null || !data.hasExtra("filePath"))
                    break;

                // Whether the file exists is checked in startCropActivity, which reports a missing
                // file through handleImageError.
                File file = new File(data.getStringExtra("filePath"));

                startCropActivity(file);

                break;
            default:
                // Any other request code only re-applies the "fa" language.
                X_Utils.applyLanguage(this, "fa");
                break;
        }

    }

    /**
     * Starts the cropper on an existing file with flipping turned off. The language is switched to
     * "en" just before launching, and the cropImage callback restores "fa". If the file does not
     * exist, this goes straight to handleImageError.
     */
    private void startCropActivity(File file) {
        if (file.exists()) {
            X_Utils.applyLanguage(this, "en");
            CropImageOptions options = new CropImageOptions();
            options.allowFlipping = false; //disable flip option
            cropImage.launch(new CropImageContractOptions(Uri.fromFile(file), options));
        } else {
            handleImageError();
        }
    }

    /**
     * Shared failure path for every image step. It shows a failure toast, shows the "no image"
     * container and empties the record's image path, so the record drops any earlier attachment.
     */
    private void handleImageError() {
        X_Utils.customToast(this, getResources().getString(R.string.add_and_edit_expenses_and_incomes_take_picture_error), X_Utils.ToastType.FAILED, X_Utils.ToastGravity.CENTER);
        switchImageContainers(false);
        talabBedehi.setImagePath("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_and_edit_talab_bedehi);
        // Binding must happen before init, because init writes into the bound views.
        ButterKnife.bind(this);

        init();
    }

    /**
     * One handler serves all the listed view ids. Each case edits the shared talabBedehi and
     * refreshes its own views.
     */
    @OnClick({R.id.act_add_talab_bedehi_date_container,
            R.id.act_add_talab_bedehi_image_attached_delete_text,
            R.id.act_add_talab_bedehi_settle_date_container,
            R.id.act_add_talab_bedehi_settle_date_remove,
            R.id.act_add_talab_bedehi_settled_price_container,
            R.id.act_add_talab_bedehi_price_container,
            R.id.act_add_talab_bedehi_account_name_remove,
            R.id.act_add_talab_bedehi_account_container,
            R.id.act_add_talab_bedehi_save_textview,
            R.id.act_add_talab_bedehi_image_img,
            R.id.act_add_talab_bedehi_image_attached_replace_text,
            R.id.act_add_talab_bedehi_image_not_attach_container,
            R.id.act_add_talab_bedehi_payee_name_remove,
            R.id.act_add_talab_bedehi_payee_container,
            R.id.act_add_talab_bedehi_account_question_icon})
    void onClick(View view) {
        switch (view.getId()){
            case R.id.act_add_talab_bedehi_date_container: {
                    // The picker opens at the record's current date. The callback stores the
                    // chosen time, shows it as Y/m/d in Persian digits, and remembers the picker
                    // type under "LAST_DATEPICKER_TYPE".
                    new X_DatePickerManager(
                            X_DatePickerManager.DatePickerLayoutType.DIALOG,
                            talabBedehi.getDate(),
                            X_DatePickerManager.DatePickerMode.SELECT,
                            (date, type) -> {
                                talabBedehi.setDate(date.getTime());
                                dateText.setText(X_LanguageHelper.toPersianDigit(PersianDateFormat.format(new PersianDate(date.getTime()), "Y/m/d")));
                                // Inside this lambda, type is the picker callback's parameter and
                                // not the activity's type field.
                                PreferencesHelper.setSetting("LAST_DATEPICKER_TYPE", type.getIdStr());
                            },
                            getSupportFragmentManager(),
                            null
                    );
                }
                break;
            case R.id.act_add_talab_bedehi_account_container: {
                    // An empty list is passed to selectAccountIntent. The chosen account comes
                    // back through onActivityResult under Account.SELECT_ACCOUNT.
                    ArrayList<Integer> accounts = new ArrayList<>();
                    Account.selectAccountIntent(this, accounts);
                }
                break;
            case R.id.act_add_talab_bedehi_payee_container: {
                // The chosen payee comes back through onActivityResult under Payee.SELECT_PAYEE.
                Payee.selectPayeeIntent(this);
            }
            break;
            case R.id.act_add_talab_bedehi_save_textview: {
                // Checks run in order: a payee id other than 0, then an amount other than 0, then
                // a settle date other than 0, which is required only when the settled amount is
                // positive. Example: payee 5, amount 1000, settled 200, settle date 0 gives the
                // settlement_date_error toast, and nothing is saved.
                if(talabBedehi.getPyeId() != 0){
                    if(talabBedehi.getAmount() != 0){
                        if(talabBedehi.getSettledAmount() > 0) {
                            if (talabBedehi.getSettleDate() != 0)
                                save();
                            else
                                X_Utils.customToast(NewAndEditTalabBedehiAct.this, getResources().getString(R.string.settlement_date_error), X_Utils.ToastType.FAILED, X_Utils.ToastGravity.CENTER);
                        }
                        else save();
                    } else {
                        // The error text is formatted with the Talab or Bedehi title, chosen from
                        // the type field.
                        X_Utils.customToast(NewAndEditTalabBedehiAct.this, String.format(getResources().getString(R.string.amount_error), (type == TalabBedehi.TalabBedehiType.Talab)? getResources().getString(R.string.main_act_talab_title): getResources().getString(R.string.main_act_bedehi_title)), X_Utils.ToastType.FAILED, X_Utils.ToastGravity.CENTER);
                    }
                } else {
                    X_Utils.customToast(NewAndEditTalabBedehiAct.this, String.format(getResources().getString(R.string.payee_error), (type == TalabBedehi.TalabBedehiType.Talab)? getResources().getString(R.string.main_act_talab_title): getResources().getString(R.string.main_act_bedehi_title)), X_Utils.ToastType.FAILED, X_Utils.ToastGravity.CENTER);
                }


            }
            break;
            case R.id.act_add_talab_bedehi_account_question_icon: {
                accountQuestionMark(this).show();
            }
            break;
            case R.id.act_add_talab_bedehi_account_name_remove: {
                // An account id of 0 means no account, and the label returns to its placeholder
                // text.
                talabBedehi.setAcnId(0);

                accountName.setText(getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_select_account));
                accountRemoveBtn.setVisibility(View.GONE);
            }
            break;
            // Replacing an image and attaching the first one open the same picture chooser.
            case R.id.act_add_talab_bedehi_image_attached_replace_text:
            case R.id.act_add_talab_bedehi_image_not_attach_container: {
                choosePictureDialog().show();
            }
            break;
            case R.id.act_add_talab_bedehi_image_attached_delete_text: {
                deleteImageDialog().show();
            }
            break;
            case R.id.act_add_talab_bedehi_image_img:
                // The cache copy is preferred because a crop from this session exists only in
                // appCacheDir until save copies it into imagesFolder.
                File savedImageFile = new File(Dakhlokharj.imagesFolder, talabBedehi.getImagePath());
                File cachedImageFile = new File(Dakhlokharj.appCacheDir, talabBedehi.getImagePath());
                String imagePath = cachedImageFile.exists() ? cachedImageFile.getAbsolutePath() : savedImageFile.getAbsolutePath();
                String typeTitle = type == TalabBedehi.TalabBedehiType.Talab ? getResources().getString(R.string.main_act_talab_title) : getResources().getString(R.string.main_act_bedehi_title);

                // The viewer title is a fixed prefix followed by the Talab or Bedehi title.
                X_DocumentViewerAct.documentViewerIntent(
                        this,
                        X_DocumentViewerAct.Type.IMAGE.getValue(),
                        imagePath,
                        "عکس " + typeTitle,
                        getResources().getString(R.string.app_name_dak),
                        false
                );
                break;
            case R.id.act_add_talab_bedehi_payee_name_remove: {
                talabBedehi.setPyeId(0);
                payeeName.setText(getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_select_payee));
                payeeRemoveBtn.setVisibility(View.GONE);
            }
            break;
            case R.id.act_add_talab_bedehi_settle_date_container: {
                    // The picker opens at the current settle date, and a value of 0 means none has
                    // been chosen yet.
                    new X_DatePickerManager(
                            X_DatePickerManager.DatePickerLayoutType.DIALOG,
                            talabBedehi.getSettleDate(),
                            X_DatePickerManager.DatePickerMode.SELECT,
                            (date, type) -> {
                                // A settle date is accepted only when it is strictly later than
                                // the record date. Example: with a record date of 1000 ms, picking
                                // 1000 is rejected with a toast and picking 1001 is stored. If the
                                // record date is still 0, any positive date is accepted.
                                if (date.getTime() > talabBedehi.getDate()) {
                                    talabBedehi.setSettleDate(date.getTime());
                                    settleDateText.setText(X_LanguageHelper.toPersianDigit(PersianDateFormat.format(new PersianDate(date.getTime()), "Y/m/d")));
                                    PreferencesHelper.setSetting("LAST_DATEPICKER_TYPE", type.getIdStr());
                                    settleDateRemove.setVisibility(View.VISIBLE);
                                } else {
                                    X_Utils.customToast(
                                            this,
                                            String.format(getResources().getString(R.string.talab_bedehi_settle_date_error), getResources().getString(talabBedehi.getType() == TalabBedehi.TalabBedehiType.Talab ? R.string.talab_date_title : R.string.bedehi_date_title)),
                                            X_Utils.ToastType.FAILED,
                                            X_Utils.ToastGravity.CENTER
                                    );
                                }
                            },
                            getSupportFragmentManager(),
                            null
                    );
                }
                break;
            case R.id.act_add_talab_bedehi_settle_date_remove: {
                // Setting the settle date back to 0 makes the save check fail again while the
                // settled amount is positive.
                talabBedehi.setSettleDate(0);


                settleDateText.setText(getResources().getString(R.string.choose));
                settleDateRemove.setVisibility(View.GONE);
            }
            break;
            case R.id.act_add_talab_bedehi_price_container: {
                    (new X_KeyPadDialog(this, Dakhlokharj.isCurrencyPersian() ? X_KeyPadDialog.KeyPadType.TRIPLE_ZERO : X_KeyPadDialog.KeyPadType.FLOATING_POINT, (price, resultCode) -> {
                        if (price < talabBedehi.getSettledAmount()) {
                            settleAmountError();
                            return;
                        }
                        talabBedehi.setAmount(price);
                        // An amount of 0 shows the "choose" text instead of a formatted price.
                        amountText.setText((talabBedehi.getAmount() != 0) ? Dakhlokharj.getFormattedPrice(talabBedehi.getAmount(), X_CurrencyManager.CurrencyForm.None) : getResources().getString(R.string.choose));
                    })).show();
                }
                break;
            case R.id.act_add_talab_bedehi_settled_price_container: {
                    (new X_KeyPadDialog(this, Dakhlokharj.isCurrencyPersian() ? X_KeyPadDialog.KeyPadType.TRIPLE_ZERO : X_KeyPadDialog.KeyPadType.FLOATING_POINT, (amount, resultCode) -> {
                        // The settled amount may equal the amount but not exceed it. Example: with
                        // an amount of 1000, 1000 is accepted and 1001 is rejected. On a new
                        // record the amount starts at 0, so any positive settled amount is refused
                        // until an amount is entered.
                        if (amount > talabBedehi.getAmount()) {
                            settleAmountError();
                        } else {
                            settledAmountText.setText(X_LanguageHelper.toPersianDigit(Dakhlokharj.getFormattedPrice(amount, X_CurrencyManager.CurrencyForm.None)));
                            talabBedehi.setSettledAmount(amount);
                            // Entering a settled amount sets the settle date to now, overwriting
                            // any date chosen earlier, when now is later than the record date.
                            long now = new PersianDate().getTime();
                            if (now > talabBedehi.getDate()) {
                                talabBedehi.setSettleDate(now);
                                settleDateText.setText(X_LanguageHelper.toPersianDigit(new PersianDateFormat("Y/m/d").format(new PersianDate(talabBedehi.getSettleDate()))));
                                settleDateRemove.setVisibility(View.VISIBLE);
                            }
                        }
                    })).show();
                }
                break;
        }
    }
    /**
     * Builds the form from the intent. An "id" of 0 means a new record, and any other id loads
     * that record for editing. Every view is then filled from the record, and the image is set up
     * last.
     */
    private void init() {
        int id = getIntent().getIntExtra("id", 0);
        type = (TalabBedehi.TalabBedehiType) getIntent().getSerializableExtra("type");
        boolean isTalab = type == TalabBedehi.TalabBedehiType.Talab;

        isEditMode = id != 0;

        if(isEditMode){
            // The record is loaded by id from TalabBedehi.getTalabBedehiById. Its stored values
            // fill the views below.
            talabBedehi = TalabBedehi.getTalabBedehiById(id);
            titleText.setText(getResources().getString(isTalab ? R.string.edit_talab : R.string.edit_bedehi));
        } else {
            talabBedehi = new TalabBedehi();
            // Only a new record takes its type from the intent. An edited record keeps the type it
            // was loaded with.
            talabBedehi.setType(type);

            titleText.setText(getResources().getString(isTalab ? R.string.new_talab : R.string.new_bedehi));
        }
        // The snapshot is taken before the user can change anything, so handleBackPress can tell
        // whether edits were made.
        cloneTalabBedehi = talabBedehi.clone();

        // The payee and date labels switch wording between Talab and Bedehi.
        payeeTitle.setText(isTalab ? getResources().getString(R.string.talab_from_title) : getResources().getString(R.string.bedehi_to_title));
        dateTitleText.setText(isTalab ? getResources().getString(R.string.talab_date_title) : getResources().getString(R.string.bedehi_date_title));

        // A null payee shows the placeholder text and hides the remove button.
        payeeName.setText(talabBedehi.getPayee() == null ? getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_select_payee) : talabBedehi.getPayee().getPyeName());
        payeeRemoveBtn.setVisibility(talabBedehi.getPayee() == null ? View.GONE : View.VISIBLE);

        amountText.setText((talabBedehi.getAmount() != 0) ? Dakhlokharj.getFormattedPrice(talabBedehi.getAmount(), X_CurrencyManager.CurrencyForm.None) : getResources().getString(R.string.choose));
        // Unlike the amount, the settled amount is always shown as a formatted price, even when it
        // is 0.
        settledAmountText.setText(Dakhlokharj.getFormattedPrice(talabBedehi.getSettledAmount(), X_CurrencyManager.CurrencyForm.None));
        amountText.setTypeface(Dakhlokharj.amountTypeFace(this));
        settledAmountText.setTypeface(Dakhlokharj.amountTypeFace(this));
        // Both amount rows show the full name of the current currency.
        String currencyTitle = Dakhlokharj.getCurrentCurrency().getCurrencyFullName();
        amountCurrencyText.setText(currencyTitle);
        settledAmountCurrencyText.setText(currencyTitle);

        // A date of 0 shows "choose". Any other date is formatted as Y/m/d and converted to
        // Persian digits.
        dateText.setText(talabBedehi.getDate() == 0 ? getResources().getString(R.string.choose) : X_LanguageHelper.toPersianDigit(new PersianDateFormat("Y/m/d").format(new PersianDate(talabBedehi.getDate()))));
        settleDateText.setText(talabBedehi.getSettleDate() == 0 ? getResources().getString(R.string.choose) : X_LanguageHelper.toPersianDigit(new PersianDateFormat("Y/m/d").format(new PersianDate(talabBedehi.getSettleDate()))));
        // The settle date remove button is shown only when a settle date is set.
        settleDateRemove.setVisibility(talabBedehi.getSettleDate() == 0 ? View.GONE : View.VISIBLE);

        // Same null handling as the payee: the placeholder text is shown and the remove button is
        // hidden.
        accountName.setText((talabBedehi.getAccount() == null ? getResources().getString(R.string.add_and_edit_expenses_and_incomes_activity_select_account) : talabBedehi.getAccount().getAcnName()));
        accountRemoveBtn.setVisibility(talabBedehi.getAccount() == null ? View.GONE : View.VISIBLE);

        descriptionText.setText(talabBedehi.getDescription());

        // initImage may clear the image path, so it runs after every other field has been shown.
        initImage();
    }
    /**
     * Exactly one of the two image containers is visible at any time.
     */
    private void switchImageContainers(boolean imageAttached) {
        imageNotAttachContainer.setVisibility(imageAttached ? View.GONE : View.VISIBLE);
        imageAttachedContainer.setVisibility(imageAttached ? View.VISIBLE : View.GONE);
    }

    /**
     * Only imagesFolder is searched here, because at this point the record holds either no image
     * or an image saved earlier. If the path is set but the file is missing, the path is cleared.
     * If decoding throws, the image is hidden but the path is kept.
     */
    private void initImage() {
        if (!talabBedehi.getImagePath().equals("")) {
            switchImageContainers(true);
            File file = new File(Dakhlokharj.imagesFolder.getAbsolutePath() + "/" + talabBedehi.getImagePath());
            if (file.exists()) {
                try {
                    Bitmap bitmap = X_CameraAct.getPortraitBitmap(file);
                    talabBedehiImageView.setImageBitmap(bitmap);
                } catch (Exception e) {
                    switchImageContainers(false);
                }
            } else {
                switchImageContainers(false);
                talabBedehi.setImagePath("");
            }
        } else
            switchImageContainers(false);
    }
    /**
     * The description is copied from the EditText here, because it is the only field not written
     * into the record as it changes. After the database write, the cached image is copied,
     * RESULT_OK is set, a success toast is shown and the activity finishes.
     */
    private void save() {
        talabBedehi.setDescription(descriptionText.getText().toString());

        String toast = "";
        if(isEditMode) {
            // In edit mode the update names every column to write, from the id through the image
            // path.
            talabBedehi.update(
                    new String[]{
                            TalabBedehi.TalabBedehiCol.id.value(),
                            TalabBedehi.TalabBedehiCol.pyeId.value(),
                            TalabBedehi.TalabBedehiCol.acnId.value(),
                            TalabBedehi.TalabBedehiCol.tabType.value(),
                            TalabBedehi.TalabBedehiCol.tabAmount.value(),
                            TalabBedehi.TalabBedehiCol.tabSettledAmount.value(),
                            TalabBedehi.TalabBedehiCol.tabDate.value(),
                            TalabBedehi.TalabBedehiCol.tabSettleDate.value(),
                            TalabBedehi.TalabBedehiCol.tabDescription.value(),
                            TalabBedehi.TalabBedehiCol.tabImagePath.value(),
                    }
            );

            toast = String.format(getResources().getString(R.string.talab_bedehi_edit_toast), (type == TalabBedehi.TalabBedehiType.Talab) ? getResources().getString(R.string.main_act_talab_title) : getResources().getString(R.string.main_act_bedehi_title));
        }
        else {
            // A new record is inserted with every value collected on the form.
            talabBedehi.insert();

            toast = String.format(getResources().getString(R.string.talab_bedehi_insert_toast), (type == TalabBedehi.TalabBedehiType.Talab) ? getResources().getString(R.string.main_act_talab_title) : getResources().getString(R.string.main_act_bedehi_title));
        }

        // Runs after the database write, so the stored image name also exists in imagesFolder once
        // the cache copy is made.
        copySavedImage();

        setResult(RESULT_OK);

        X_Utils.customToast(this, toast, X_Utils.ToastType.SUCCESS, X_Utils.ToastGravity.CENTER);
        finish();
    }
    /**
     * Builds the picture source chooser, which cannot be dismissed by touching outside it. Gallery
     * starts request 998 and camera starts request 999, and onActivityResult sends both into the
     * cropper.
     */
    private Dialog choosePictureDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_choose_picture);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ConstraintLayout gallery = dialog.findViewById(R.id.pop_choose_picture_from_gallery);
        ConstraintLayout camera = dialog.findViewById(R.id.pop_choose_picture_by_camera_container);
        ConstraintLayout cancel = dialog.findViewById(R.id.pop_choose_picture_cancel);

        View.OnClickListener onClickListener = view -> {
            if (view.equals(gallery)) {
                // The chooser is dismissed only after the activity has been started, in both the
                // gallery and the camera branches.
                startActivityForResult(X_CameraAct.pickImageIntent(), 998);
                dialog.dismiss();
            }
            if (view.equals(camera)) {
                // The camera screen gets a fresh UUID plus title and permission texts. Its result
                // comes back with a "filePath" extra.
                startActivityForResult(
                        X_CameraAct.getIntent(
                                this,
                                UUID.randomUUID().toString(),
                                getResources().getString(R.string.app_name_dak),
                                getResources().getString(R.string.take_picture_short_desc_permission),
                                null,
                                false
                        ),
                        999
                );
                dialog.dismiss();
            }

            if (view.equals(cancel))
                dialog.dismiss();
        };

        gallery.setOnClickListener(onClickListener);
        camera.setOnClickListener(onClickListener);
        cancel.setOnClickListener(onClickListener);

        return dialog;
    }
    /**
     * Confirming only clears the image path and hides the image. No file is deleted here, and the
     * removal is stored only if save runs.
     */
    private Dialog deleteImageDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_delete_picture);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView desText = dialog.findViewById(R.id.pop_check_delete_picture_description);
        TextView accept = dialog.findViewById(R.id.pop_check_delete_picture_accept);
        TextView cancel = dialog.findViewById(R.id.pop_check_delete_picture_cancel);

        desText.setText(getResources().getString(R.string.pop_delete_pic_description));

        View.OnClickListener onClickListener = view -> {
            if (view.equals(accept)) {
                talabBedehi.setImagePath("");
                switchImageContainers(false);
                dialog.dismiss();
            }
            if (view.equals(cancel))
                dialog.dismiss();
        };

        accept.setOnClickListener(onClickListener);
        cancel.setOnClickListener(onClickListener);

        return dialog;
    }
    /**
     * The copy happens only when the named file exists in the cache, which means it came from a
     * crop in this session. An IOException is only printed, and the record stays saved.
     */
    private void copySavedImage() {
        File cachedImageFile = new File(Dakhlokharj.appCacheDir, talabBedehi.getImagePath());
        File savedImageFile = new File(Dakhlokharj.imagesFolder, talabBedehi.getImagePath());

        try {
            if (cachedImageFile.exists())
                X_Utils.copy(cachedImageFile, savedImageFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Explains why an account can be chosen. The Talab or Bedehi title is taken from the record's
     * own type and fills both placeholders of the format string, with Locale.US.
     */
    private Dialog accountQuestionMark(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.pop_why_payee_account);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView titleText = (TextView) dialog.findViewById(R.id.title);
        TextView desText = (TextView) dialog.findViewById(R.id.pop_why_payee_account_description);

        titleText.setText(getResources().getString(R.string.talab_bedehi_why_account));

        String typeTitle = (talabBedehi.getType() == TalabBedehi.TalabBedehiType.Talab ? getResources().getString(R.string.main_act_talab_title) : getResources().getString(R.string.main_act_bedehi_title));
        desText.setText(String.format(Locale.US, getResources().getString(R.string.talab_bedehi_account_question), typeTitle, typeTitle));


        // The dialog slides in using the slideDownDialogAnimation style.
        dialog.getWindow().setWindowAnimations(R.style.slideDownDialogAnimation);

        TextView close = (TextView) dialog.findViewById(R.id.pop_why_payee_account_close);
        close.setOnClickListener(view -> {
            dialog.dismiss();
        });

        return dialog;
    }
    /**
     * Tells that the settled amount may not exceed the amount.
     */
    private void settleAmountError() {
        X_Utils.customToast(this, String.format(getResources().getString(R.string.settle_amount_error), getResources().getString(type == TalabBedehi.TalabBedehiType.Talab ? R.string.main_act_talab_title : R.string.main_act_bedehi_title)), X_Utils.ToastType.FAILED, X_Utils.ToastGravity.CENTER);
    }
    /**
     * Builds the confirm-exit dialog on the x_pop_allways_deny layout, with its buttons relabelled
     * as exit and cancel. Cancel closes the dialog, and exit finishes the activity without saving.
     */
    private Dialog cancelDialog() {
        Dialog dialog = new Dialog(this, R.style.dialog_default_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.x_pop_allways_deny);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView exit = dialog.findViewById(R.id.pop_allways_deny_go_to_setting);
        TextView cancel = dialog.findViewById(R.id.pop_allways_deny_cancel);
        TextView title = dialog.findViewById(R.id.pop_always_deny_title);
        TextView description = dialog.findViewById(R.id.pop_always_deny_description);

        title.setText(getResources().getString(R.string.exit));
        description.setText(String.format(getResources().getString(R.string.talab_bedehi_sure_exit),  (type == TalabBedehi.TalabBedehiType.Talab ? getResources().getString(R.string.main_act_talab_title) : getResources().getString(R.string.main_act_bedehi_title))));

        exit.setText(getResources().getString(R.string.exit));
        cancel.setText(getResources().getString(R.string.cancel));
        // The exit button is shown in red.
        exit.setTextColor(Color.RED);

        View.OnClickListener onClickListener = view -> {
            if (view.equals(cancel))
                dialog.dismiss();
            // Finishing here discards every change made to the record since init.
            if (view.equals(exit))
                this.finish();
        };

        cancel.setOnClickListener(onClickListener);
        exit.setOnClickListener(onClickListener);


        return dialog;
    }

    /**
     * Leaves straight away when nothing changed, and otherwise asks through cancelDialog. The
     * description is compared separately because it reaches the record only in save. A null stored
     * description counts as "", so an untouched empty field still matches.
     */
    @Override
    protected void handleBackPress() {
        String initialDescription = cloneTalabBedehi.getDescription() == null ? "" : cloneTalabBedehi.getDescription();
        // Both conditions must hold. Example: picking a payee changes the record, so equal returns
        // false and the exit dialog appears.
        if(cloneTalabBedehi.equal(talabBedehi) && descriptionText.getText().toString().equals(initialDescription))
            finishWithAnimation();
        else
            cancelDialog().show();
    }
}
