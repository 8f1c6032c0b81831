/*
 * Shows the backup files stored on Drive (X_GoogleMetaData) as swipeable rows and handles restore,
 * rename, delete and multi-select for them. Tapping a row, when the licence allows, opens a
 * restore confirmation sheet, and the swipe option icon opens a menu that leads to the restore,
 * rename or delete sheets. A restore downloads the chosen backup through X_BackupManager and
 * replaces local data. After a delay it runs a chain of migrations, including rewriting
 * transaction image paths and mapping stored icon names through iosIconsCorrection. A long press
 * turns on selection mode, in which taps toggle a row's selected flag and selectedCount, and the
 * delete sheet uses that count to act on one file or on every selected file.
 */
package com.prirevo.dakhlokharj.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.refactor.library.SmoothCheckBox;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.db.DBManager;
import com.prirevo.dakhlokharj.model.Account;
import com.prirevo.dakhlokharj.model.Group;
import com.prirevo.dakhlokharj.model.GroupDetail;
import com.prirevo.dakhlokharj.model.Payee;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.dakhlokharj.ui.activities.GoogleDriveBackupAct;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.persiandate.PersianDateFormat;
import com.prirevo.x_backup_manager.X_BackupManager;
import com.prirevo.x_backup_manager.X_GoogleMetaData;
import com.prirevo.x_backup_manager.X_GoogleServices;
import com.prirevo.x_bottomsheet.X_BottomSheet;
import com.prirevo.x_bottomsheet.model.X_BottomSheetTextView;
import com.prirevo.x_payment3.models.License;
import com.prirevo.x_payment3.models.enums.AppModuleType;
import com.prirevo.x_utils.X_LanguageHelper;
import com.prirevo.x_utils.X_Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class RecoveryItemsAdapter extends RecyclerView.Adapter<RecoveryItemsAdapter.RecoveryItemsViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * When true, a tap on a row's surface toggles its selection instead of starting a restore.
     * Only setSelectedMode changes it in the shown code.
     */
    public boolean isSelectedMode;
    /**
     * Position of the row whose swipe most recently began opening, so that row can be rebound when
     * another row starts opening. Closing any row resets it to 0.
     */
    private int lastItemPosition = 0;
    private ArrayList<X_GoogleMetaData> metadataArrayList;
    /**
     * Number of selected rows. setSelectedMode resets it to 0 and handleSelectedArray moves it up
     * or down. Above 1, the delete action removes every selected file instead of only the tapped
     * one.
     */
    public int selectedCount = 0;


    /**
     * Maps icon names stored without hyphens or prefix, such as "shoppingcart", to the hyphenated
     * "fa-" form, such as "fa-shopping-cart". updateIosIcons uses it, and names that are not keys
     * are left unchanged. The double-brace initialiser builds an anonymous HashMap subclass once,
     * when the class loads.
     */
    private static HashMap<String,String> iosIconsCorrection = new HashMap<String, String>(){{
        put("home", "fa-home");
        put("buildingo", "fa-building-o");
        put("tint", "fa-tint");
        put("cutlery", "fa-cutlery");
        put("car", "fa-car");
        put("bus", "fa-bus");
        put("shoppingcart", "fa-shopping-cart");
        put("usero", "fa-user-o");
        put("futbolo", "fa-futbol-o");
        put("plane", "fa-plane");
        put("handshakeo", "fa-handshake-o");
        put("money", "fa-money");
        put("glass", "fa-glass");
        put("bolt", "fa-bolt");
        put("freecodecamp", "fa-free-code-camp");
        put("phone", "fa-phone");
        put("mobile", "fa-mobile");
        put("globe", "fa-globe");
        put("shoppingbasket", "fa-shopping-basket");
        put("coffee", "fa-coffee");
        put("gears", "fa-gears");
        put("stickynoteo", "fa-sticky-note-o");
        put("taxi", "fa-taxi");
        put("train", "fa-train");
        put("medkit", "fa-medkit");
        put("suno", "fa-sun-o");
        put("diamond", "fa-diamond");
        put("television", "fa-television");
        put("suitcase", "fa-suitcase");
        put("scissors", "fa-scissors");
        put("umbrella", "fa-umbrella");
        put("pencil", "fa-pencil");
        put("stethoscope", "fa-stethoscope");
        put("gift", "fa-gift");
        put("archive", "fa-archive");
        put("videocamera", "fa-video-camera");
        put("eye", "fa-eye");
        put("building", "fa-building");
        put("ccvisa", "fa-cc-visa");
        put("ship", "fa-ship");
        put("briefcase", "fa-briefcase");
        put("barchart", "fa-bar-chart");
        put("university", "fa-university");
        put("apple", "fa_apple");
        put("usersecret", "fa-user-secret");
        put("file", "fa-file");
        put("inbox", "fa-inbox");
        put("commento", "fa-comment-o");
        put("heartbeat", "fa-heartbeat");
        put("motorcycle", "fa-motorcycle");
        put("questioncircle", "fa-question-circle");
        put("mapo", "fa-map-o");
        put("star", "fa-star");
        put("youtubeplay", "fa-youtube-play");
        put("renren", "fa-renren");
        put("linechart", "fa-line-chart");
        put("trophy", "fa-trophy");
        put("thlarge", "fa-th-large");
        put("users", "fa-users");
        put("btc", "fa-btc");
        put("usercircleo", "fa-user-circle-o");
        put("dollar", "fa-dollar");
        put("crosshairs", "fa-crosshairs");
        put("sendo", "fa-send-o");
        put("server", "fa-server");
        put("eraser", "fa-eraser");
        put("headphones", "fa-headphones");
        put("timescircleo", "fa-times-circle-o");
        put("edge", "fa-edge");
        put("ioxhost", "fa-ioxhost");
        put("hourglasshalf", "fa-hourglass-half");
        put("keyboardo", "fa-keyboard-o");
        put("clocko", "fa-clock-o");
        put("female", "fa-female");
        put("paw", "fa-paw");
        put("forumbee", "fa-forumbee");
        put("bell", "fa-bell");
        put("battery4", "fa-battery-4");
        put("signlanguage", "fa-sign-language");
        put("smileo", "fa-smile-o");
        put("registered", "fa-registered");
        put("tree", "fa-tree");
        put("binoculars", "fa-binoculars");
        put("frowno", "fa-frown-o");
        put("eur", "fa-eur");
        put("mobilephone", "fa-mobile-phone");
        put("cartplus", "fa-cart-plus");
        put("deafness", "fa-deafness");
        put("handscissorso", "fa-hand-scissors-o");
        put("birthdaycake", "fa-birthday-cake");
        put("rouble", "fa-rouble");
        put("dropbox", "fa-dropbox");
        put("institution", "fa-institution");
        put("mixcloud", "fa-mixcloud");
        put("lightbulbo", "fa-lightbulb-o");
        put("flago", "fa-flag-o");
        put("cogs", "fa-cogs");
        put("newspapero", "fa-newspaper-o");
        put("hddo", "fa-hdd-o");
        put("filezipo", "fa-file-zip-o");
        put("bitbucket", "fa-bitbucket");
        put("simplybuilt", "fa-simplybuilt");
        put("fax", "fa-fax");
        put("chrome", "fa-chrome");
        put("envelopeo", "fa-envelope-o");
        put("signal", "fa-signal");
        put("fighterjet", "fa-fighter-jet");
        put("slideshare", "fa-slideshare");
        put("tags", "fa-tags");
        put("barcharto", "fa-bar-chart-o");
        put("asterisk", "fa-asterisk");
        put("gavel", "fa-gavel");
        put("rocket", "fa-rocket");
        put("comments", "fa-comments");
        put("filephotoo", "fa-file-photo-o");
        put("book", "fa-book");
        put("wikipediaw", "fa-wikipedia-w");
        put("stackoverflow", "fa-stack-overflow");
        put("subway", "fa-subway");
        put("modx", "fa-modx");
        put("shoppingbag", "fa-shopping-bag");
        put("filepictureo", "fa-file-picture-o");
        put("instagram", "fa-instagram");
        put("spaceshuttle", "fa-space-shuttle");
        put("leanpub", "fa-leanpub");
        put("laptop", "fa-laptop");
        put("thumbsodown", "fa-thumbs-o-down");
        put("indent", "fa-indent");
        put("edit", "fa-edit");
        put("blacktie", "fa-black-tie");
        put("soundcloud", "fa-soundcloud");
        put("addressbooko", "fa-address-book-o");
        put("trash", "fa-trash");
        put("cameraretro", "fa-camera-retro");
        put("bed", "fa-bed");
        put("bullhorn", "fa-bullhorn");
        put("folderopen", "fa-folder-open");
        put("blind", "fa-blind");
        put("userplus", "fa-user-plus");
        put("minus", "fa-minus");
        put("shield", "fa-shield");
        put("try", "fa-try");
        put("mortarboard", "fa-mortar-board");
        put("film", "fa-film");
        put("tripadvisor", "fa-tripadvisor");
        put("piechart", "fa-pie-chart");
        put("lifebouy", "fa-life-bouy");
        put("plug", "fa-plug");
        put("camera", "fa-camera");
        put("lifesaver", "fa-life-saver");
        put("music", "fa-music");
        put("yelp", "fa-yelp");
        put("bank", "fa-bank");
        put("windows", "fa-windows");
        put("bellslash", "fa-bell-slash");
        put("safari", "fa-safari");
        put("tag", "fa-tag");
        put("viadeo", "fa-viadeo");
        put("thermometerthreequarters", "fa-thermometer-three-quarters");
        put("balancescale", "fa-balance-scale");
        put("fireextinguisher", "fa-fire-extinguisher");
        put("fa", "fa-fa");
        put("ge", "fa-ge");
        put("th", "fa-th");
        put("dotcircleo", "fa-dot-circle-o");
        put("gg", "fa-gg");
        put("gear", "fa-gear");
        put("qq", "fa-qq");
        put("universalaccess", "fa-universal-access");
        put("link", "fa-link");
    }
    };


    /**
     * Keeps the caller's list reference, so renames and deletes made here change that same list.
     */
    public RecoveryItemsAdapter(Context context, ArrayList<X_GoogleMetaData> metadataArrayList) {
        this.context = context;
        this.metadataArrayList = metadataArrayList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Both turning the mode on and turning it off reset selectedCount to 0. Every row is then
     * rebound so that check boxes reflect the mode.
     */
    public void setSelectedMode(boolean isSelectedMode) {
        this.isSelectedMode = isSelectedMode;
        selectedCount = 0;
        notifyDataSetChanged();
    }

    /**
     * Runs after the item's selected flag has been changed, so it reads the new state. true adds 1
     * and false subtracts 1. Example: selecting A and B gives 2, and deselecting A gives 1.
     */
    private void handleSelectedArray(X_GoogleMetaData metaData) {
        if (metaData.isSelected()) {
            selectedCount++;
        } else {
            selectedCount--;
        }
    }

    @NonNull
    @Override
    public RecoveryItemsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new RecoveryItemsViewHolder(inflater.inflate(R.layout.itm_recovery, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecoveryItemsViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return metadataArrayList.size();
    }

    /**
     * Fixes transaction image paths: converts PNG images to JPG, clears paths of missing files,
     * then corrects iOS icon names.
     */
    private void checkTrnFieldsAndChangeToJpg() {

        // Each transaction with a non-empty image path has only its trnImagePath column rewritten.
        // Transactions with a null or empty path are skipped.
        ArrayList<Transaction> trnArrayList = Transaction.getAll();

        for (int i = 0; i < trnArrayList.size(); i++) {

            Transaction transaction = trnArrayList.get(i);

            String trnImagePath = transaction.getTrnImagePath();
            boolean isExist = false;
            File file;

            if (trnImagePath != null && !trnImagePath.isEmpty()) {

                // A path without a dot is a bare name. Example: for "img12", if img12.png exists
                // the path becomes whatever resizeToJpg returns; if only img12.jpg exists it
                // becomes "img12.jpg". The PNG is checked first, so it wins when both files exist.
                if (!trnImagePath.contains(".")) {

                    file = new File(Dakhlokharj.imagesFolder, trnImagePath + ".png");
                    File file2 = new File(Dakhlokharj.imagesFolder, trnImagePath + ".jpg");

                    if (file.exists()) {
                        isExist = true;
                        trnImagePath = Dakhlokharj.resizeToJpg(file);

                    } else if (file2.exists()) {
                        isExist = true;
                        trnImagePath = trnImagePath + ".jpg";
                    }

                } else {
                    // A path that already has an extension is checked as given. Only a ".png" file
                    // is converted, and any other existing file keeps its path.
                    file = new File(Dakhlokharj.imagesFolder, trnImagePath);
                    isExist = file.exists();
                    if (isExist) {
                        if (trnImagePath.endsWith(".png")) {
                            trnImagePath = Dakhlokharj.resizeToJpg(file);
                        }
                    }
                }

                // When no file is found the path is saved as empty, so later reads do not point at
                // a missing image.
                if (!isExist) {
                    transaction.setTrnImagePath("");

                    transaction.update(new String[]{Transaction.TransactionCol.trnImagePath.value()});
                } else {
                    transaction.setTrnImagePath(trnImagePath);

                    transaction.update(new String[]{Transaction.TransactionCol.trnImagePath.value()});
                }
            }
        }

        // Icon names are corrected after the image paths. updateIosIcons also closes DBManager
        // when it finishes.
        updateIosIcons();
    }

    /**
     * Rebuilds the stored ordering of accounts and payees from all current rows. A restore calls
     * it only for backups whose title contains "ios".
     */
    private void reorderAccountAndPayees(){
        Account.updateAccountOrderHashMap(Account.getAll());
        Payee.updatePayeeOrderHashMap(Payee.getAll());
    }

    /**
     * Static, so it can run without an adapter instance. All groups and group details are loaded
     * first, and then each row whose icon is a key of iosIconsCorrection gets the mapped name,
     * with only that icon column updated. Rows whose icon is not a key are not written.
     */
    public static void updateIosIcons(){
        ArrayList<Group> groupArrayList = Group.getAll();
        ArrayList<GroupDetail> all = GroupDetail.getAll();

        for (int i = 0; i < groupArrayList.size(); i++) {
            Group group = groupArrayList.get(i);
            String lstIcon = group.getLstIcon();
            if(iosIconsCorrection.containsKey(lstIcon)){
                group.setLstIcon(iosIconsCorrection.get(lstIcon));
                group.update(new String[]{Group.GroupCol.lstIcon.value()});
            }
        }
        for (int i = 0; i < all.size(); i++) {
            GroupDetail groupDetail = all.get(i);
            String lsdIcon = groupDetail.getLsdIcon();
            if(iosIconsCorrection.containsKey(lsdIcon)){
                groupDetail.setLsdIcon(iosIconsCorrection.get(lsdIcon));
                groupDetail.update(new String[]{GroupDetail.GroupDetailCol.lsdIcon.value()});
            }
        }
        DBManager.close();
    }

    /**
     * Builds a confirmation sheet with one restore action. Whether the backup counts as "ios" is
     * decided from its title when the action is tapped.
     */
    private X_BottomSheet recoveryWarningBottomSheet(X_GoogleMetaData metaData) {
        X_BottomSheet x_bottomSheet = new X_BottomSheet(context, Dakhlokharj.newYekanRegular);
        x_bottomSheet.setHasHeader(false);
        x_bottomSheet.setHasEditText(false);
        x_bottomSheet.setDescriptionText(context.getResources().getString(R.string.recovery_warning_message));

        ArrayList<X_BottomSheetTextView> bottomSheetTextViews = new ArrayList<>();

        X_BottomSheetTextView recoveryTV = new X_BottomSheetTextView(context, context.getResources().getString(R.string.do_restore_text), v -> {
            boolean isIOS = metaData.getTitle().contains("ios");
            // Names handed to downloadAndReplaceBackupFile as its cached-names argument: two
            // resource strings and two fixed preference keys.
            ArrayList<String> cachedTablesName = new ArrayList<>();
            cachedTablesName.add(context.getResources().getString(R.string.payment_license_data));
            cachedTablesName.add(context.getResources().getString(R.string.app_version));
            cachedTablesName.add("APP_PIN");
            cachedTablesName.add("BACKUP_LAST_TIME");
            // Set up with the app's database path, the database file name list, the backup file
            // name, the preferences name, the app version, the backup extension and the images
            // folder path.
            X_BackupManager xBackupManager = new X_BackupManager(context, context.getDatabasePath("dakhlokharj.db").getAbsolutePath(), new ArrayList<>(Collections.singleton("dakhlokharj.db")), "DB_Dakhlokharj.db", Dakhlokharj.AppEnums.SHARED_PREFRENCES.value(), Dakhlokharj.APP_VERSION, Dakhlokharj.appExtension, null, Dakhlokharj.imagesFolder.getAbsolutePath(), false);

            // The progress dialog is shown before the download begins, and both the success and
            // the failure callback dismiss it.
            GoogleDriveBackupAct.ProgressDialog progressDialog = new GoogleDriveBackupAct.ProgressDialog(context, false);
            progressDialog.show();

            // The three callbacks handle progress updates, success and failure, in that order.
            xBackupManager.downloadAndReplaceBackupFile(X_GoogleServices.driveServiceHelper, metaData, cachedTablesName, snapshot -> {
                progressDialog.setNumberProgressBar(snapshot.getProgress());
            }, unused -> {
                // The migrations run 1500 ms after success, on a Handler bound to the looper of
                // the thread that ran the click.
                new Handler().postDelayed(() -> {
                    // Preferences are re-read and the database manager is closed before the
                    // migration steps, which then work on the restored data. The steps run in a
                    // fixed order, ending with the image path and icon rewrite and the creation of
                    // the extra table.
                    PreferencesHelper.init(context);
                    DBManager.close();
                    Dakhlokharj.tir_97_Update_hasNot_trnReference();
                    Dakhlokharj.fixTrnDateBug();
                    checkTrnFieldsAndChangeToJpg();
                    Dakhlokharj.createTalabBedehiTable();
                    // Account and payee order is rebuilt only for backups whose title contains
                    // "ios".
                    if(isIOS){
                        reorderAccountAndPayees();
                    }
                    progressDialog.dismiss();
                    GoogleDriveBackupAct.completeDialog(context, true).show();
                }, 1500);

            }, e -> {
                progressDialog.dismiss();
                GoogleDriveBackupAct.completeDialog(context, false).show();
            });


            // The sheet closes as soon as the download starts. From then on the progress dialog
            // shows the state.
            x_bottomSheet.dismiss();
        }, null, false, "Recover", 18, R.color.linkColor);
        bottomSheetTextViews.add(recoveryTV);

        x_bottomSheet.setTargetTextViews(bottomSheetTextViews);

        return x_bottomSheet;
    }

    /**
     * Builds a rename sheet. The first "#" in the description becomes the current title, and the
     * edit box is prefilled with that title.
     */
    private X_BottomSheet editNameBottomSheet(X_GoogleMetaData metaData) {
        X_BottomSheet x_bottomSheet = new X_BottomSheet(context, Dakhlokharj.newYekanRegular);
        x_bottomSheet.setHasHeader(false);
        x_bottomSheet.setEditTextExtraLabelText(context.getResources().getString(R.string.new_name));

        String editDescription = context.getResources().getString(R.string.recovery_edit_item_description).replaceFirst("#", metaData.getTitle());
        x_bottomSheet.setDescriptionText(editDescription);
        x_bottomSheet.setEditTextText(metaData.getTitle());

        ArrayList<X_BottomSheetTextView> bottomSheetTextViews = new ArrayList<>();

        X_BottomSheetTextView recoveryTV = new X_BottomSheetTextView(context, context.getResources().getString(R.string.change_name), v -> {

            String changedName = x_bottomSheet.getEditText().getText().toString();

            // Normalises the new name so that it contains "android" and ends with appExtension.
            // Example, with EXT standing for appExtension: "home" becomes "home_android" + EXT,
            // "home" + EXT becomes "home_android" + EXT, and "home_android" gets only EXT
            // appended.
            if (!changedName.endsWith(Dakhlokharj.appExtension)) {
                if (!changedName.contains("android")) {
                    changedName = changedName.concat("_android");
                }
                changedName = changedName.concat(Dakhlokharj.appExtension);
            } else {
                if (!changedName.contains("android")) {
                    // Only the trailing extension is rewritten; the extension is matched as plain
                    // text.
                    changedName = changedName.substring(0, changedName.length() - Dakhlokharj.appExtension.length()) + "_android" + Dakhlokharj.appExtension;
                }
            }

            // The Drive rename runs asynchronously, and a success or failure toast reports the
            // result.
            X_GoogleServices.driveServiceHelper.updateBackupFile(context, metaData.getFileID(), changedName)
                    .addOnSuccessListener(unused -> {
                        X_Utils.customToast(context, context.getResources().getString(R.string.google_backup_activity_change_name_successfully), X_Utils.ToastType.SUCCESS, X_Utils.ToastGravity.CENTER);

                    }).addOnFailureListener(e -> {
                X_Utils.customToast(context, context.getResources().getString(R.string.google_backup_activity_failed_error), X_Utils.ToastType.FAILED, X_Utils.ToastGravity.CENTER);

            });


            // The local title changes at once, without waiting for the Drive result, and all rows
            // are rebound.
            metaData.setTitle(changedName);

            notifyDataSetChanged();
            x_bottomSheet.dismiss();
        }, null, false, "ChangeName", 18, R.color.linkColor);
        bottomSheetTextViews.add(recoveryTV);

        x_bottomSheet.setTargetTextViews(bottomSheetTextViews);
        return x_bottomSheet;
    }

    /**
     * Builds the per-row menu. All three entries share one listener that dispatches on the view
     * tag, so each case string must match the tag string passed to its X_BottomSheetTextView.
     */
    private X_BottomSheet itemOptionsBottomSheet(X_GoogleMetaData metaData) {
        X_BottomSheet x = new X_BottomSheet(context, Dakhlokharj.newYekanRegular);
        x.setHeaderText(metaData.getTitle());
        x.setHeaderTextColor(context.getResources().getColor(R.color.x_bottom_sheet_color));
        x.setHasEditText(false);

        x.setDescriptionText(context.getResources().getString(R.string.recovery_warning_message));
        View.OnClickListener clickedItem = v -> {
            switch (String.valueOf(v.getTag())) {
                case "Recover":

                    // A restore needs a valid activation licence. Without one, the payment screen
                    // opens and this menu stays open.
                    if (License.isLicenseValid(AppModuleType.APP_ACTIVATION)) {
                        recoveryWarningBottomSheet(metaData).show();
                        x.dismiss();
                    } else {
                        context.getResources().getString(R.string.limitation_text);
                        Dakhlokharj.showPayment(context, null);
                    }

                    break;
                case "ChangeName":
                    editNameBottomSheet(metaData).show();
                    x.dismiss();
                    break;
                case "Remove":
                    // Receives this row's metadata. If selectedCount is above 1, the delete sheet
                    // removes all selected files instead.
                    removeWarningDialog(metaData).show();
                    x.dismiss();
                    break;
            }
        };
        X_BottomSheetTextView recoveryTV = new X_BottomSheetTextView(context, context.getResources().getString(R.string.recovery), clickedItem, null, false, "Recover", 18, R.color.black);
        X_BottomSheetTextView changeNameTV = new X_BottomSheetTextView(context, context.getResources().getString(R.string.change_name), clickedItem, null, false, "ChangeName", 18, R.color.black);
        X_BottomSheetTextView removeTV = new X_BottomSheetTextView(context, context.getResources().getString(R.string.remove), clickedItem, null, false, "Remove", 18, R.color.x_bottom_sheet_color);

        ArrayList<X_BottomSheetTextView> targetTextViews = new ArrayList<>(Arrays.asList(recoveryTV, changeNameTV, removeTV));
        x.setTargetTextViews(targetTextViews);

        return x;
    }

    /**
     * Builds the delete confirmation. Its message and its action both depend on selectedCount at
     * the moment the sheet is built or tapped.
     */
    private X_BottomSheet removeWarningDialog(X_GoogleMetaData metaData) {

        X_BottomSheet bottomSheet = new X_BottomSheet(context, Dakhlokharj.newYekanRegular);
        bottomSheet.setHasHeader(false);
        bottomSheet.setHasEditText(false);

        // Picks the multi-item message when more than one row is selected. Example: with 3
        // selected, the first "#" becomes "3" and is then shown in Persian digits. Outside
        // selection mode the count is 0, so the single-item message is used.
        String description = selectedCount > 1 ? context.getResources().getString(R.string.recovery_remove_multi_item_message) : context.getResources().getString(R.string.recovery_remove_item_message);
        description = description.replaceFirst("#", String.valueOf(selectedCount));
        bottomSheet.setDescriptionText(X_LanguageHelper.toPersianDigit(description));

        X_BottomSheetTextView recoveryTV = new X_BottomSheetTextView(context, context.getResources().getString(R.string.factor_remove), v -> {

            //It means its multi select
            if (selectedCount > 1) {

                // The iterator walks the list. Each selected row is removed from the list only
                // after Drive reports success for its delete, so a failed delete leaves it shown.
                Iterator<X_GoogleMetaData> iter = metadataArrayList.iterator();
                // Each selected file gets its own delete request. Successes arrive independently,
                // and each one removes that item and rebinds the list.
                while (iter.hasNext()) {
                    X_GoogleMetaData x_googleMetaData = iter.next();

                    if (x_googleMetaData.isSelected()) {
                        X_GoogleServices.driveServiceHelper.deleteBackupFile(context, x_googleMetaData.getFileID()).addOnSuccessListener(unused -> {
                            metadataArrayList.remove(x_googleMetaData);
                            notifyDataSetChanged();
                        });
                    }
                }
            } else {
                // With one or no selection, only the file whose row opened the sheet is deleted.
                X_GoogleServices.driveServiceHelper.deleteBackupFile(context, metaData.getFileID()).addOnSuccessListener(unused -> {
                    metadataArrayList.remove(metaData);
                    notifyDataSetChanged();
                });
            }

            // This toast appears as soon as the requests are sent, before any Drive result
            // arrives.
            X_Utils.customToast(context, context.getString(R.string.recovery_success_message), X_Utils.ToastType.NORMAL, X_Utils.ToastGravity.CENTER);

            bottomSheet.dismiss();
        }, null, false, "Remove", 18, R.color.x_bottom_sheet_color);

        bottomSheet.setTargetTextViews(new ArrayList<>(Collections.singletonList(recoveryTV)));

        return bottomSheet;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView does not reuse a
     * holder made for one position at another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holder for one backup row. The generated binding fills the annotated fields. bindData sets
     * currentMetaData, and every click handler reads it.
     */
    class RecoveryItemsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_recovery_meta_data_name)
        TextView name;
        @BindView(R.id.item_recovery_meta_data_date)
        TextView date;
        @BindView(R.id.item_recovery_meta_data_size)
        TextView size;
        @BindView(R.id.item_recovery_swipe_delete)
        ImageView removeLayout;
        @BindView(R.id.item_recovery_swipe_layout)
        SwipeLayout swipeLayout;
        @BindView(R.id.item_recovery_swipe_option)
        ImageView moreOption;
        @BindView(R.id.item_recovery_check_box)
        SmoothCheckBox selectCheckBox;

        private X_GoogleMetaData currentMetaData;

        /**
         * Handles the three views that the binding wires to this method, choosing the action by
         * view id.
         */
        @OnClick({R.id.item_recovery_swipe_delete, R.id.item_recovery_swipe_option, R.id.item_recovery_check_box})
        public void viewClick(View view) {
            switch (view.getId()) {
                case R.id.item_recovery_swipe_delete:

                    removeWarningDialog(currentMetaData).show();

                    break;
                case R.id.item_recovery_swipe_option:
                    itemOptionsBottomSheet(currentMetaData).show();
                    break;
                case R.id.item_recovery_check_box:
                    // A check box click is passed on to the surface click handler, so toggling
                    // follows the same licence and selection-mode rules as tapping the row.
                    swipeLayout.getSurfaceView().callOnClick();
                    break;
            }
        }

        public RecoveryItemsViewHolder(@NonNull View itemView) {
            super(itemView);

            // The views must be bound first, because the listeners below use swipeLayout.
            ButterKnife.bind(this, itemView);

            swipeLayout.getSurfaceView().setOnClickListener(v -> {
                if (License.isLicenseValid(AppModuleType.APP_ACTIVATION)) {
                    if (isSelectedMode) {
                        // Flips the selection, updates the count from the new state, and rebinds
                        // only this row.
                        currentMetaData.setSelected(!currentMetaData.isSelected());
                        handleSelectedArray(currentMetaData);

                        notifyItemChanged(getAdapterPosition());
                    } else {
                        // Titles containing "ios" first go through platformWarning. The restore
                        // sheet opens only if that callback receives true.
                        if (currentMetaData.getTitle().contains("ios")) {
                            X_BackupManager.platformWarning(context, aBoolean -> {
                                if (aBoolean) {
                                    recoveryWarningBottomSheet(currentMetaData).show();
                                }
                            }).show();
                        } else {
                            recoveryWarningBottomSheet(currentMetaData).show();
                        }
                    }
                } else {
                    Dakhlokharj.showPayment(context, null);
                }

            });
            // Entering selection mode resets selectedCount to 0 before marking this item, so the
            // count starts at 1. Returning true consumes the long press, so no click follows.
            swipeLayout.getSurfaceView().setOnLongClickListener(v -> {
                // Turning the mode on resets selectedCount to 0, so the pressed item becomes the
                // first selected row and the count is 1.
                setSelectedMode(true);
                currentMetaData.setSelected(true);

                handleSelectedArray(currentMetaData);
                return true;
            });
        }

        private void bindData(int position) {
            // The metadata comes from the shared list at the position being bound, and the
            // handlers use it later.
            currentMetaData = metadataArrayList.get(position);

            name.setText(currentMetaData.getTitle());

            // The file size is turned into a string and parsed as a double so that byteToMb can
            // format it.
            String sizeStr = X_Utils.byteToMb(Double.parseDouble(String.valueOf(currentMetaData.getFileSize())));


            size.setText(sizeStr);
            // createdTime is read as a long and formatted as "Y/m/d" in the Persian calendar.
            PersianDate persianDate = new PersianDate(Long.valueOf(currentMetaData.getCreatedTime()));
            PersianDateFormat pdFormatter = new PersianDateFormat("Y/m/d");
            String dateValue;
            // The two formatted strings are compared, so any creation time on the current day
            // shows the "today" text instead of a date.
            if (pdFormatter.format(persianDate).equals(pdFormatter.format(new PersianDate()))) {
                dateValue = context.getResources().getString(R.string.recovery_items_adapter_today);
            } else {
                dateValue = pdFormatter.format(persianDate);
            }
            date.setText(X_LanguageHelper.toPersianDigit(dateValue));


            // While a row is swiped open, its item view is disabled so a tap does not also start a
            // restore.
            swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    super.onStartOpen(layout);
                    itemView.setEnabled(false);
                    // Example: row 2 is open and row 5 starts opening, so row 2 is rebound and
                    // lastItemPosition becomes 5.
                    if (position != lastItemPosition) {
                        notifyItemChanged(lastItemPosition);
                    }
                    lastItemPosition = position;
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    super.onClose(layout);
                    itemView.setEnabled(true);
                    lastItemPosition = 0;
                }
            });
            // Here the platform warning applies to any title that does not contain "android". The
            // surface handler above checks for "ios" instead.
            itemView.setOnClickListener(v -> {
                if (License.isLicenseValid(AppModuleType.APP_ACTIVATION)) {
                    if (!currentMetaData.getTitle().contains("android")) {
                        X_BackupManager.platformWarning(context, aBoolean -> {
                            if (aBoolean) {
                                recoveryWarningBottomSheet(currentMetaData).show();
                            }
                        }).show();
                    } else {
                        recoveryWarningBottomSheet(currentMetaData).show();
                    }


                } else {

                    Dakhlokharj.showPayment(context, null);
                }

            });
        }
    }

    public interface RemoveCallBack {
        /**
         * Receives a single flag that reports whether a removal happened.
         */
        void call(boolean isRemoved);
    }
}
