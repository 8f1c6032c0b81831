/*
 * Sets up process-wide state in static fields during onCreate: fonts, the store in use,
 * directories, currency, notifications, and device and version ids. It then runs a fixed sequence
 * of one-time database schema checks and data fixes, and finally registers app info with
 * analytics. The order matters: preferences and the database manager come first, the
 * T_Talab_Bedehi table is created before unused images are swept because the image query reads it,
 * and the store is resolved before its link and key are used. The image helpers resize stored
 * transaction photos to JPEG on a background thread and can show a progress dialog while they do.
 */
package com.prirevo.dakhlokharj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.prirevo.dakhlokharj.db.DBManager;
import com.prirevo.dakhlokharj.model.Account;
import com.prirevo.dakhlokharj.model.Payee;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.dakhlokharj.ui.activities.MainAct;
import com.prirevo.x_notification.X_NotificationPublisher;
import com.prirevo.x_notification.X_NotificationUtils;
import com.prirevo.x_payment3.interfaces.PurchaseResult;
import com.prirevo.x_payment3.models.License;
import com.prirevo.x_payment3.models.Payment;
import com.prirevo.x_payment3.models.Product;
import com.prirevo.x_payment3.models.enums.AppModuleType;
import com.prirevo.x_payment3.models.enums.Store;
import com.prirevo.x_utils.X_App;
import com.prirevo.x_utils.X_CurrencyManager;
import com.prirevo.x_utils.X_ForegroundCheckTask;
import com.prirevo.x_utils.X_LanguageHelper;
import com.prirevo.x_utils.X_ModulesPh;
import com.prirevo.x_utils.X_Utils;
import com.prirevo.x_utils.activity.X_CameraAct;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

public class Dakhlokharj extends MultiDexApplication {


    /**
     * Store page link for the app; checkStore replaces it when a non-default store build finds
     * that store's app installed.
     */
    public static String appSourceLink = "https://play.google.com/store/apps/details?id=com.prirevo.dakhlokharj";
    /**
     * Set to the running instance at the start of onCreate. getBase64 reads string resources
     * through it, so it is null until then.
     */
    public static Dakhlokharj dakhlokharj;
    /**
     * Chosen from the build flavor in onCreate, and changed to GooglePlay by checkStore when the
     * matching store app is not installed.
     */
    public static Store APP_SOURCE;

    public static String APP_ID = "dakhlokharj";
    public static Payment xPayment;
    /**
     * Filled from the package version name in onCreate. It keeps its previous value if the package
     * lookup throws, and the version-specific update below compares against it.
     */
    public static String APP_VERSION = "";
    public static String DEVICE_ID = "";
    public static String OS = "android";


    static public File appCacheDir;
    static public File appExternalCacheDir;
    static public File appDocumentDir;


    public static String appImagesDirName = "DakhlokharjImages";
    public static File imagesFolder;
    static public String appExtension = ".dak";


    public static Typeface newYekanLight;
    public static Typeface newYekanRegular;


    /**
     * Builds a new Typeface on every call from the asset under fonts/ named by the
     * AMOUNT_TYPE_FACE setting. PreferencesHelper must be initialised first, and the setting must
     * name an existing asset.
     */
    public static Typeface amountTypeFace(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + PreferencesHelper.getSetting("AMOUNT_TYPE_FACE"));
    }

    public static Typeface newYekanBold;

    public static X_NotificationUtils notificationUtils;
    private static X_CurrencyManager xCurrency;


    /**
     * Runs only for non-GooglePlay builds. If the flavor's store app package is not installed,
     * APP_SOURCE falls back to GooglePlay and appSourceLink keeps its default; otherwise the link
     * is switched to that store's page.
     */
    private void checkStore() {
        switch (APP_SOURCE) {

            case Bazaar:
                boolean isBazaarInstalled = appInstalledOrNot(this, "com.farsitel.bazaar");
                if (!isBazaarInstalled) {
                    APP_SOURCE = Store.GooglePlay;
                } else {
                    appSourceLink = "https://cafebazaar.ir/app/com.prirevo.dakhlokharj/?l=fa";
                }
                break;

            case Myket:
                boolean isAnyMarket = appInstalledOrNot(this, "ir.mservices.market");
                if (!isAnyMarket) {
                    APP_SOURCE = Store.GooglePlay;
                } else {
                    appSourceLink = "https://myket.ir/app/com.prirevo.dakhlokharj";
                }
                break;

            case CharKhoone:
                boolean isAnyMarket2 = appInstalledOrNot(this, "net.jhoobin.jhub.charkhune");
                if (!isAnyMarket2) {
                    APP_SOURCE = Store.GooglePlay;
                } else {
                    appSourceLink = "http://www.charkhoneh.com/content/930662969";
                }
                break;

            default:
                break;
        }
    }

    /**
     * Runs the foreground-check task and blocks the calling thread on get() until it finishes. An
     * interruption or a failure inside the task surfaces as the declared exceptions.
     */
    public static boolean appIsForeground(Context context) throws ExecutionException, InterruptedException {
        X_ForegroundCheckTask foreground = new X_ForegroundCheckTask();
        return foreground.execute(context).get();
    }

    /**
     * Forces the given context's shared resources to the fa locale in place, keeping the current
     * display metrics.
     */
    public static void localization(Context context) {


        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        Locale locale = new Locale("fa");
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, displayMetrics);
    }


    /**
     * Depends on xCurrency, which onCreate creates, and on the default Locale, which
     * attachBaseContext sets to fa.
     */
    public static X_CurrencyManager.Currency getCurrentCurrency() {

        return xCurrency.getCurrentCurrency(Locale.getDefault());
    }

    /**
     * Asks the currency manager to format price in the given form for the current currency, and
     * returns the digit-grouped text.
     */
    public static String getFormattedPrice(Double price, X_CurrencyManager.CurrencyForm currencyForm) {
        X_CurrencyManager.CurrencyResult currency = xCurrency.getCurrency(price, currencyForm, getCurrentCurrency());

        return currency.getSeparated();
    }


    public static boolean isCurrencyPersian() {
        return xCurrency.isPersian();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is swapped before super, so every resource the application loads
        // resolves with the fa locale.
        super.attachBaseContext(updateBaseContextLocale(base));
    }

    private Context updateBaseContextLocale(Context context) {
        String language = "fa"; // Your preferred language here for "fa"
        Locale locale = new Locale(language);
        // Also changes the JVM default Locale, which getCurrentCurrency passes to the currency
        // manager.
        Locale.setDefault(locale);

        return updateResourcesLocale(context, locale);
    }

    private Context updateResourcesLocale(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);

        // Returns a new context that carries the locale, rather than changing the shared
        // resources; attachBaseContext installs it.
        return context.createConfigurationContext(configuration);
    }

    @SuppressWarnings("deprecation")
    private Context updateResourcesLocaleLegacy(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // Assigned first so that static helpers reading resources through this instance work
        // during the rest of onCreate.
        dakhlokharj = this;

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // Must come before every step below that reads or writes settings.
        PreferencesHelper.init(this);

        // Created before the schema checks below, all of which go through DBManager.database.
        new DBManager(this);


        newYekanLight = Typeface.createFromAsset(getAssets(), "fonts/IRANYekanMobileLight.ttf");
        newYekanBold = Typeface.createFromAsset(getAssets(), "fonts/IRANYekanMobileBold.ttf");
        newYekanRegular = Typeface.createFromAsset(getAssets(), "fonts/IRANYekanMobileRegular.ttf");

        // Maps the build flavor to a store; any flavor other than the three named ones falls to
        // the last store value.
        if (BuildConfig.FLAVOR.equals("google")) APP_SOURCE = Store.GooglePlay;
        else if (BuildConfig.FLAVOR.equals("bazaar")) APP_SOURCE = Store.Bazaar;
        else if (BuildConfig.FLAVOR.equals("myket")) APP_SOURCE = Store.Myket;
        else APP_SOURCE = Store.CharKhoone;


        if (APP_SOURCE != Store.GooglePlay)
            checkStore();

        // These checks run on every start. Each first looks for its column and changes the table
        // only when the column is absent, so repeat runs leave the schema unchanged.
        tir_97_Update_hasNot_trnReference();

        bankTableChecker();


        notificationUtils = new X_NotificationUtils(this, MainAct.class, getResources().getString(R.string.app_name_dak), R.drawable.ic_notification, getResources().getString(R.string.notification_push_id), X_NotificationPublisher.class);
        xCurrency = new X_CurrencyManager(this);
        try {
            // The device id and version feed X_App and analytics at the end of onCreate.
            DEVICE_ID = X_Utils.macAddressHandling("DAKHLOKHARJ_");
            APP_VERSION = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // When an activation license exists, its mobile number is saved under TX_USER_NUMBER,
        // which X_App and analytics read below.
        if (License.getLicense(AppModuleType.APP_ACTIVATION) != null)
            X_ModulesPh.savePref("TX_USER_NUMBER", License.getLicense(AppModuleType.APP_ACTIVATION).getMobile());

        imagesFolder = new File(getFilesDir(), appImagesDirName);
        appCacheDir = getCacheDir();
        appExternalCacheDir = getExternalCacheDir();
        appDocumentDir = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);


        // mkdir creates only the last folder level, while the documents folder uses mkdirs so that
        // missing parent folders are created too.
        if (!imagesFolder.exists())
            imagesFolder.mkdir();

        if (!appCacheDir.exists())
            appCacheDir.mkdir();

        if (!appExternalCacheDir.exists())
            appExternalCacheDir.mkdir();

        if (!appDocumentDir.exists())
            appDocumentDir.mkdirs();


        // For this exact version name only, each account's icon is copied from its bank id; a SQL
        // error here is ignored.
        if (APP_VERSION.equals("1.1.4")) {
            DBManager.openForWrite();

            try {
                DBManager.database.execSQL("UPDATE T_Account SET acnIcon = bnkID");
            } catch (SQLException ignored) {

            }

        }

        // Must run before deleteUnusedImages, whose getImages query reads tabImagePath from this
        // table.
        createTalabBedehiTable();


        // One-time step guarded by a setting: the stored order maps for accounts and payees are
        // rebuilt from all rows, then the flag is set to 1 so later starts skip it.
        if (PreferencesHelper.getSetting("IS_ACCOUNT_PAYEE_ORDERED_FIRST_TIME").equals("0")) {
            Account.updateAccountOrderHashMap(Account.getAll());
            Payee.updatePayeeOrderHashMap(Payee.getAll());
            PreferencesHelper.setSetting("IS_ACCOUNT_PAYEE_ORDERED_FIRST_TIME", "1");
        }

        // Runs after imagesFolder is assigned, because it lists that folder.
        deleteUnusedImages(this);



        // Starts background resizing of transaction images for older stored versions; onCreate
        // does not wait for it to finish.
        resizeScript();



        // Registers the app id, store id, version, device id, user number and OS with X_App, then
        // passes the store, activation validity and user number to analytics.
        new X_App(APP_ID, APP_SOURCE.getIdStr(), APP_VERSION, DEVICE_ID, X_ModulesPh.getPref("TX_USER_NUMBER"), OS);
        X_Utils.firebaseAnalitycsHandling(this, APP_SOURCE.getIdStr(), "", License.isLicenseValid(AppModuleType.APP_ACTIVATION), X_ModulesPh.getPref("TX_USER_NUMBER"));
    }


    public static void tir_97_Update_hasNot_trnReference() {
        //دستور کنترل کردن فیلد trnReference
        boolean trnReference = false;
        DBManager.openForWrite();
        try {
            Cursor c = DBManager.database.rawQuery("PRAGMA table_info(T_Transaction)", null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                trnReference = c.getString(c.getColumnIndex("name")).equals("trnReference");
                if (trnReference) break;
                c.moveToNext();
            }
            c.close();


        } catch (SQLException ignored) {

        }
        if (!trnReference)
            DBManager.database.execSQL("ALTER TABLE T_Transaction ADD COLUMN trnReference INTEGER Default 0;");
    }


    /**
     * Runs the same column scan for bnkIsDeleted on T_Bank. When the column is missing, the table
     * is rebuilt: rename it, create the new schema, copy rows with SELECT *, then drop the renamed
     * copy. SELECT * copies columns by position, not by name.
     */
    public static void bankTableChecker() {
        //دستور کنترل کردن فیلد bnkIsDeleted
        boolean bankTable = false;
        DBManager.openForWrite();
        try {
            Cursor c = DBManager.database.rawQuery("PRAGMA table_info(T_Bank)", null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                bankTable = c.getString(c.getColumnIndex("name")).equals("bnkIsDeleted");
                if (bankTable) break;
                c.moveToNext();
            }
            c.close();


        } catch (SQLException ignored) {

        }
        if (!bankTable) {
            DBManager.database.execSQL("ALTER TABLE T_Bank RENAME TO T_Bank_TEMP;");
            DBManager.database.execSQL("CREATE TABLE 'T_Bank' ('ID' INTEGER PRIMARY KEY AUTOINCREMENT,'bnkTitle' TEXT,'bnkLogo' TEXT,'bnkIsDeleted' INTEGER,'bnkOrder' INTEGER);");
            DBManager.database.execSQL("INSERT INTO T_Bank SELECT * FROM T_Bank_TEMP;");
            DBManager.database.execSQL("DROP TABLE IF EXISTS T_Bank_TEMP;");
        }
    }

    /**
     * IF NOT EXISTS makes this a no-op once the table exists. RowAddedDate defaults to the insert
     * time as Unix seconds.
     */
    public static void createTalabBedehiTable() {
        DBManager.openForWrite();
        DBManager.database.execSQL("CREATE TABLE IF NOT EXISTS 'T_Talab_Bedehi' (" +
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT," +
                "'pyeID' INTEGER NOT NULL," +
                "'acnID' INTEGER," +
                "'tabType' INTEGER NOT NULL DEFAULT 0," +
                "'tabAmount' REAL NOT NULL DEFAULT 0," +
                "'tabSettledAmount' REAL NOT NULL DEFAULT 0," +
                "'tabDate' INTEGER NOT NULL DEFAULT 0," +
                "'tabSettleDate' INTEGER DEFAULT 0," +
                "'tabDescription' TEXT DEFAULT ''," +
                "'tabImagePath' TEXT DEFAULT ''," +
                "'RowAddedDate' TEXT DEFAULT (strftime('%s','now'))" +
                ");");
    }


    /**
     * Returns true when the package manager knows the package name, and false when the lookup
     * throws NameNotFoundException.
     */
    private boolean appInstalledOrNot(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {

        }

        return false;
    }


    /**
     * Normalises every transaction date to a millisecond string and writes back only trnDate.
     * Example: "1530000000.5" parses to 1530000000, which has 10 digits, so "000" is appended to
     * give "1530000000000". A longer value such as "15300000000001234" is first cut to its first
     * 13 characters. A non-numeric date makes Double.valueOf throw out of the loop.
     */
    public static void fixTrnDateBug() {
        ArrayList<Transaction> transactions = Transaction.getAll();

        for (int i = 0; i < transactions.size(); i++) {
            Transaction t = transactions.get(i);
            String trnDate = t.getTrnDate();

            if (trnDate.length() > 13)
                trnDate = trnDate.substring(0, 13);
            Long aLong = Double.valueOf(trnDate).longValue();
            String millis = String.valueOf(aLong);

            if (millis.length() == 10)
                millis = millis.concat("000");


            t.setTrnDate(millis);
            t.update(new String[]{Transaction.TransactionCol.trnDate.value()});
        }
    }

    /**
     * Returns the public key string resource for the current store, and stays empty when the store
     * matches no case. It reads resources through the static instance, so onCreate must have run
     * first.
     */
    public static String getBase64() {
        String base64 = "";
        switch (APP_SOURCE) {
            case Bazaar:
                base64 = Dakhlokharj.dakhlokharj.getString(R.string.dakhlokharj_bazaar_base64EncodedPublicKey);
                break;
            case Myket:
                base64 = Dakhlokharj.dakhlokharj.getString(R.string.dakhlokharj_myket_base64EncodedPublicKey);
                break;
            case CharKhoone:
                base64 = Dakhlokharj.dakhlokharj.getString(R.string.dakhlokharj_charkhoone_base64EncodedPublicKey);
                break;
        }

        return base64;
    }


    /**
     * Each constant carries a string key that value() returns.
     */
    public enum AppEnums {
        SHARED_PREFRENCES("SHARED_PREFRENCES");

        private final String name;

        private AppEnums(String s) {
            name = s;
        }


        public String value() {
            return this.name;
        }
    }


    /**
     * Starts the activation purchase through xPayment, which must be non-null. On success, the
     * paid product's price is saved as APP_AMOUNT before the caller is told. With a null callback,
     * neither success nor failure does anything, and the price is not saved.
     */
    public static void showPayment(Context context, PurchaseResult purchaseResult) {
        xPayment.showPayment(context, AppModuleType.APP_ACTIVATION, new PurchaseResult() {
            @Override
            public void onPurchaseSuccess(ArrayList<License> licenseArrayList, Product paidProduct, boolean newPurchase) {
                if (purchaseResult != null) {
                    if (paidProduct != null)
                        PreferencesHelper.setSetting("APP_AMOUNT", paidProduct.getPrice());
                    purchaseResult.onPurchaseSuccess(licenseArrayList, paidProduct, newPurchase);
                }
            }

            @Override
            public void onPurchaseFailed(String errorMessage) {
                if (purchaseResult != null)
                    purchaseResult.onPurchaseFailed(errorMessage);
            }
        });
    }


    ///////////////////image utils
    public interface ResizeImagesCallback {
        void onResizeCompleted();
    }

    /**
     * Collects every non-empty image file name referenced by transactions or by T_Talab_Bedehi
     * rows. UNION removes duplicates, and the result column takes the first SELECT's name,
     * trnImagePath. IFNULL turns nulls into empty strings, which the loop then skips. The database
     * is closed when done.
     */
    public static ArrayList<String> getImages() {
        ArrayList<String> images = new ArrayList<>();
        DBManager.openForRead();
        Cursor q = DBManager.database.rawQuery("SELECT IFNULL(trnImagePath , '') trnImagePath " +
                "FROM T_Transaction " +
                "UNION " +
                "SELECT IFNULL(tabImagePath , '') " +
                "FROM T_Talab_Bedehi", null);

        q.moveToFirst();

        while (!q.isAfterLast()) {
            String trnImage = q.getString(q.getColumnIndex("trnImagePath"));
            if (!trnImage.equals(""))
                images.add(trnImage);

            q.moveToNext();
        }

        q.close();
        DBManager.close();

        return images;
    }

    /**
     * Clears cache files, then deletes each file in imagesFolder whose name is not in the database
     * list, comparing names exactly. An exception stops the sweep and is only logged.
     */
    public static void deleteUnusedImages(Context context) {

        X_Utils.deleteCacheFiles(context, new ArrayList<>());

        ArrayList<String> imagesListFromAppRootDir = new ArrayList<>(Arrays.asList(imagesFolder.list()));

        ArrayList<String> imageListFromDb = getImages();


        try {


            for (int i = 0; i < imagesListFromAppRootDir.size(); i++) {
                String fileName = imagesListFromAppRootDir.get(i);
                boolean shouldDeleteImages = true;
                if (imageListFromDb.contains(fileName))
                    shouldDeleteImages = false;

                if (shouldDeleteImages) {
                    File imageToDelete = new File(imagesFolder.getAbsolutePath() + "/" + fileName);
                    Log.i("shouldDeleteImages", imageToDelete.getName() + " (Deleted!)");
                    imageToDelete.delete();
                }
            }
        } catch (Exception e) {
            Log.e("deleteUselessImages", e.getMessage());
        }
    }


    /**
     * The stored APP_VERSION preference is compared as a string: for example, "2.6" sorts below
     * "2.7", so images are resized with no dialog and an empty callback.
     */
    private void resizeScript() {
        if (X_ModulesPh.getPref("APP_VERSION").compareTo("2.7") < 0) {
            resizeImages(null, false, () -> {
            });
        }
    }

    /**
     * Shared between the worker thread and the UI posts; it is set or cleared only from the main
     * thread.
     */
    private static ResizeImageProgress resizeDialog;

    /**
     * Resizes every transaction image on a new thread. A dialog is shown only when requested, when
     * context is non-null and when at least one transaction has an image; context must then be an
     * AppCompatActivity. resizeCallback is invoked unconditionally, so it must not be null.
     */
    public static void resizeImages(Context context, boolean shouldCreateProgressDialog, ResizeImagesCallback resizeCallback) {
        try {
            new Thread(() -> {

                ArrayList<Transaction> transactions = Transaction.getAllHasImage();
                int transactionsSize = transactions.size();
                if (shouldCreateProgressDialog && context != null && transactionsSize != 0) {
                    ((AppCompatActivity) context).runOnUiThread(() -> {
                        resizeDialog = new ResizeImageProgress(context, transactionsSize);
                        resizeDialog.show();
                    });
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> resizeDialog = null);
                }

                // Progress is reported 1-based before each item is processed, so the last item
                // shows N of N.
                for (int i = 0; i < transactionsSize; i++) {
                    if (shouldCreateProgressDialog && context != null) {
                        int finalI = i;
                        ((AppCompatActivity) context).runOnUiThread(() -> {
                            if (resizeDialog != null)
                                resizeDialog.setProgress(finalI + 1);
                        });
                    }

                    Transaction transaction = transactions.get(i);
                    File file = new File(imagesFolder, transaction.getTrnImagePath());

                    // An existing file is replaced by its JPEG name and a missing file clears the
                    // path; in both cases only trnImagePath is written back.
                    if (file.exists()) {
                        transaction.setTrnImagePath(resizeToJpg(file));
                    } else {
                        transaction.setTrnImagePath("");
                    }

                    transaction.update(new String[]{Transaction.TransactionCol.trnImagePath.value()});
                }

                // Posted to the main thread 500 ms after the loop ends, so it runs after the
                // progress updates already queued. It runs the callback and then dismisses and
                // clears the dialog.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    resizeCallback.onResizeCompleted();
                    if (resizeDialog != null) {
                        ((AppCompatActivity) context).runOnUiThread(resizeDialog::dismiss);
                        resizeDialog = null;
                    }
                }, 500);
            }).start();
        } catch (Exception ignored) {
        }
    }


    /**
     * Loads the image upright, falling back to a plain decode if that throws, then scales it
     * through getResizedBitmap with 900. The result is saved as JPEG at quality 85 in the same
     * folder. The new name is cut at the first dot: "a.b.png" becomes "a.jpg" and "photo" becomes
     * "photo.jpg". The original is deleted only when the name changed, so "photo.jpg" is
     * overwritten in place. An undecodable file returns its own name unchanged.
     */
    public static String resizeToJpg(File photoFile) {
        String photoFileParent = photoFile.getParentFile().getAbsolutePath();
        String photoFileName = photoFile.getName();
        Bitmap originalBitmap;

        try {
            originalBitmap = X_CameraAct.getPortraitBitmap(photoFile);
        } catch (Exception ignored) {
            originalBitmap = X_Utils.convertFileToBitmap(photoFile.getAbsolutePath());
        }

        if (originalBitmap == null)
            return photoFile.getName();

        originalBitmap = X_Utils.getResizedBitmap(originalBitmap, 900);
        int dotIndex = photoFileName.indexOf(".");
        photoFileName = (dotIndex < 0 ? photoFileName : photoFileName.substring(0, dotIndex)) + ".jpg";

        X_Utils.convertBitmapToFile(
                originalBitmap,
                photoFileParent,
                photoFileName,
                Bitmap.CompressFormat.JPEG,
                85
        );

        if (!photoFileName.equals(photoFile.getName()))
            photoFile.delete();

        return photoFileName;
    }

    /**
     * Non-cancelable dialog showing the processed count out of allImagesSize; setup and every
     * update run on the activity's UI thread.
     */
    private static class ResizeImageProgress extends Dialog {
        int allImagesSize;
        Context context;
        TextView progressText;
        ProgressBar progressBar;

        public ResizeImageProgress(@NonNull Context context, int allImagesSize) {
            super(context);
            this.context = context;
            this.allImagesSize = allImagesSize;

            ((AppCompatActivity) context).runOnUiThread(() -> {
                this.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.setContentView(R.layout.pop_resize_image_progress);
                this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                this.setCancelable(false);

                progressText = this.findViewById(R.id.pop_resize_image_progress_text);
                progressBar = this.findViewById(R.id.pop_resize_image_progress_progressbar);

                // Starts the display at 0 of allImagesSize with an empty bar.
                setProgress(0);
            });

        }

        void setProgress(int progress) {
            ((Activity) context).runOnUiThread(() -> {
                // The count and the total are shown with Persian digits.
                progressText.setText(context.getString(R.string.resize_image_x_from_y,
                        X_LanguageHelper.toPersianDigit(String.valueOf(progress)),
                        X_LanguageHelper.toPersianDigit(String.valueOf(allImagesSize))));

                int progressBarPercent = 0;
                if (progress != 0) {
                    // Integer percent, rounded down: 3 of 8 gives 300 / 8 = 37. allImagesSize is
                    // never zero here, because resizeImages creates the dialog only for a
                    // non-empty list.
                    progressBarPercent = progress * 100 / allImagesSize;
                }
                progressBar.setProgress(progressBarPercent);

                Log.i("setProgress: ",context.getString(R.string.resize_image_x_from_y,
                        X_LanguageHelper.toPersianDigit(String.valueOf(progress)),
                        X_LanguageHelper.toPersianDigit(String.valueOf(allImagesSize))));
            });
        }
    }
}
