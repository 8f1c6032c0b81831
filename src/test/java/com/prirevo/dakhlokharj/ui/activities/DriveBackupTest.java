/*
 * Drives the app's Google Drive backup screens under Robolectric against a local DriveServer on
 * port 8766. Each test signs in through SignInHubActivity, then backs up, lists, renames, deletes
 * or restores files, or lets the dashboard back up on its own. AsyncTasks run inline on the
 * calling thread; other asynchronous work is awaited with waitFor, which sleeps real time so the
 * server thread can answer and advances the paused main looper. The helpers reuse
 * MainDashboardTest.openDashboard and started and SettingTest.openSettings. Static Drive and
 * progress state is cleared before each test, and the server is stopped after it.
 */
package com.prirevo.dakhlokharj.ui.activities;

import static com.prirevo.dakhlokharj.ui.activities.MainDashboardTest.openDashboard;
import static com.prirevo.dakhlokharj.ui.activities.MainDashboardTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.SignInHubActivity;
import com.google.android.gms.tasks.Task;
import com.google.api.services.drive.model.FileList;
import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.EnumsAndConstants.TransactionTypes;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.stubs.DriveServer;
import com.prirevo.x_backup_manager.X_BackupManager;
import com.prirevo.x_backup_manager.X_GoogleMetaData;
import com.prirevo.x_backup_manager.X_GoogleServices;
import com.prirevo.x_payment3.models.License;
import com.prirevo.x_payment3.models.enums.AppModuleType;
import com.prirevo.x_payment3.views.PaymentAct;
import com.prirevo.x_utils.X_ModulesPh;
import com.prirevo.x_utils.X_Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * Google Drive backup from Settings, against the Drive replacement (DriveServer) with the local
 * account of the sign-in stand-in: sign in and out, back up and list, rename, delete, restore, and
 * the auto-backup of the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {

    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000 = 86400000), the unit the auto-backup tests use
     * to age BACKUP_LAST_TIME.
     */
    private static final long DAY = 86400000L;

    @Before
    public void setUp() throws Exception {
        // Each test starts the server on the same port, and tearDown stops it, so every start is
        // paired with one stop.
        DriveServer.start(8766);
        // Runs every AsyncTask's work on the thread that submits it, so that work has finished by
        // the time the click that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // static state that outlives an earlier test's app
        X_GoogleServices.driveServiceHelper = null;
        X_BackupManager.backupProgress.setValue(null);
    }

    @After
    public void tearDown() {
        // runs ButterKnife's re-enable of clicks, which a later test would miss
        idle();
        DriveServer.stop();
    }

    private static void idle() {
        // Runs the tasks already due on the paused main looper without moving its clock, so
        // delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sleeps in real time so background threads and the Drive server can progress, then drains the
     * main looper once; unlike waitFor it checks no condition.
     */
    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** Lets the Drive calls answer and the app's main thread run (its clock too) until done. */
    private static void waitFor(BooleanSupplier done) {
        // The condition is tested before any sleep, so a condition that already holds costs no
        // wait.
        boolean ok = done.getAsBoolean();
        // At most 400 rounds of a 20 ms sleep cap the wait at about 8 s of wall time, while the
        // looper clock moves 50 ms per round (up to 20 s of app time), so timed posts inside the
        // app fire too.
        for (int i = 0; i < 400 && !ok; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ok = done.getAsBoolean();
        }
        // Fails the test when the condition never held within the rounds, instead of returning
        // quietly.
        assertTrue(ok);
    }

    private static void licence(String mobile) {
        // Registers a full_lifetime licence for the given mobile; the restore test uses two
        // numbers to tell which licence is kept.
        License.Companion.addAndUpdateLicense("{\"product_id\":\"full_lifetime\",\"mobile\":\"" + mobile + "\"}");
    }

    private static void expense(double amount, String image) {
        // Inserts an expense of the given amount dated now, with the given image file name, or an
        // empty name for no image.
        new Transaction(0, 1, amount, String.valueOf(System.currentTimeMillis()), 0, 0, "", image, "", TransactionTypes.Expense.value()).insert();
    }

    /** Settings → Google Drive; the screen asks for sign-in and the sign-in screen answers. */
    private static GoogleDriveBackupAct signedIn() {
        SettingAct setting = SettingTest.openSettings();
        // The tap only queues a start; the Drive screen is built separately from the intent that
        // started finds.
        setting.findViewById(R.id.setting_activity_backup_google_layout).performClick();
        GoogleDriveBackupAct drive = Robolectric.buildActivity(GoogleDriveBackupAct.class, started(setting)).setup().get();
        // The Drive screen asks for sign-in with a start for result; that request is replayed into
        // SignInHubActivity, and its result is fed back to the Drive screen.
        ShadowActivity.IntentForResult request = shadowOf(drive).getNextStartedActivityForResult();
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, request.intent).create().get();
        shadowOf(drive).receiveResult(request.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        // Lets the screen apply the signed-in state before the caller inspects it.
        idle();
        return drive;
    }

    private static void backUp(GoogleDriveBackupAct drive, int button) {
        // Completion is detected by BACKUP_LAST_TIME changing from the value read before the tap,
        // so each call waits for its own backup.
        String last = X_ModulesPh.getPref("BACKUP_LAST_TIME");
        drive.findViewById(button).performClick();
        waitFor(() -> !X_ModulesPh.getPref("BACKUP_LAST_TIME").equals(last));
    }

    /** The names of the backups on the drive, newest first, through the app's Drive helper. */
    private static List<String> names(Context context) {
        // Queries through the app's own Drive helper, which setUp resets to null, so a screen must
        // have signed in first.
        Task<FileList> query = X_GoogleServices.driveServiceHelper.queryFiles(context);
        // The query completes on another thread; polling also idles the looper in case the result
        // is delivered there.
        waitFor(query::isComplete);
        List<String> names = new ArrayList<>();
        for (com.google.api.services.drive.model.File file : query.getResult().getFiles())
            names.add(file.getName());
        return names;
    }

    private static RecoveryAct recovery(GoogleDriveBackupAct drive) {
        drive.findViewById(R.id.act_google_drive_backup_recovery_text).performClick();
        Intent[] list = new Intent[1];
        // The recovery screen starts only after the file list returns from the drive, so its start
        // is polled for; the one-element array lets the lambda hand out the found intent.
        waitFor(() -> (list[0] = started(drive, RecoveryAct.class)) != null);
        // Building RecoveryAct from that intent keeps the metadataArrayList extra that the tests
        // read back.
        RecoveryAct recovery = Robolectric.buildActivity(RecoveryAct.class, list[0]).setup().get();
        idle();
        return recovery;
    }

    private static View row(RecoveryAct recovery, int position) {
        // Advancing the clock 100 ms lets the list lay out its rows, since
        // findViewHolderForAdapterPosition returns null for a position with no bound view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = recovery.findViewById(R.id.act_recovery_recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the action of that tag in the sheet on top. */
    private static void sheetAction(String tag) {
        // Sheet actions are found by tag rather than id, so one helper serves every bottom sheet
        // the tests open.
        ShadowDialog.getLatestDialog().findViewById(R.id.x_btmsheet_text_views).findViewWithTag(tag).performClick();
        idle();
    }

    @Test
    public void signInWithTheLocalAccountAndOut() {
        GoogleDriveBackupAct drive = signedIn();
        // The connection text must name the local account that SignInHubActivity returns.
        assertEquals("متصل به اکانت " + SignInHubActivity.LOCAL_ACCOUNT,
                ((TextView) drive.findViewById(R.id.act_google_drive_backup_connect_text)).getText().toString());
        assertEquals(View.VISIBLE, drive.findViewById(R.id.act_google_drive_backup_manual_backup_container).getVisibility());
        assertNotNull(GoogleSignIn.getLastSignedInAccount(drive));

        drive.findViewById(R.id.act_google_drive_sign_out).performClick();
        View signOut = ShadowDialog.getLatestDialog().findViewById(R.id.pop_sign_out_google_account_sign_out_text);
        // A raw ACTION_DOWN touch is dispatched instead of performClick, so the popup's touch
        // handling is what runs.
        signOut.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        // Once signed out, the manual backup container is hidden and no last signed-in account
        // remains.
        assertEquals(View.GONE, drive.findViewById(R.id.act_google_drive_backup_manual_backup_container).getVisibility());
        assertNull(GoogleSignIn.getLastSignedInAccount(drive));
    }

    @Test
    public void backupIsListedWithItsSizeAndDate() {
        // Without a licence the backup tap opens payment instead (see
        // unlicensedBackupOpensPayment).
        licence("09121234567");
        expense(1000, "");
        GoogleDriveBackupAct drive = signedIn();
        backUp(drive, R.id.act_google_drive_backup_manual_backup_container);
        assertTrue(((TextView) drive.findViewById(R.id.act_google_drive_backup_last_backup_date_text_view)).getText()
                .toString().startsWith(drive.getString(R.string.google_backup_activity_last_backup)));

        RecoveryAct recovery = recovery(drive);
        View row = row(recovery, 0);
        // Manual backups are named Backup_, then twelve digits, then _android.dak; automatic ones
        // add _AUTO before _android.
        assertTrue(((TextView) row.findViewById(R.id.item_recovery_meta_data_name)).getText().toString().matches("Backup_\\d{12}_android\\.dak"));
        X_GoogleMetaData listed = recovery.getIntent().<X_GoogleMetaData>getParcelableArrayListExtra("metadataArrayList").get(0);
        // A size over 1000 bytes shows the file carries data, and the row must show that size as
        // formatted by X_Utils.byteToMb.
        assertTrue(listed.getFileSize() > 1000);
        assertEquals(X_Utils.byteToMb(listed.getFileSize()), ((TextView) row.findViewById(R.id.item_recovery_meta_data_size)).getText().toString());
        // A backup made today is labelled with the "today" string rather than a date.
        assertEquals(recovery.getString(R.string.recovery_items_adapter_today),
                ((TextView) row.findViewById(R.id.item_recovery_meta_data_date)).getText().toString());

        // a backup cancelled while the drive has not answered yet leaves no file there
        synchronized (DriveServer.class) {
            // The tap, a half-second wait and the cancel all run while this thread holds the lock
            // on DriveServer.class; only after it is released does the test wait again and count
            // files.
            drive.findViewById(R.id.act_google_drive_backup_manual_backup_container).performClick();
            pause(500);
            X_BackupManager.Companion.cancelBackup();
        }
        pause(1000);
        // Only the first backup remains on the drive.
        assertEquals(1, names(drive).size());
    }

    @Test
    public void unlicensedBackupOpensPayment() {
        expense(1000, "");
        GoogleDriveBackupAct drive = signedIn();
        drive.findViewById(R.id.act_google_drive_backup_manual_backup_container).performClick();
        // The tap starts PaymentAct and no backup begins, so backupProgress stays null.
        assertNotNull(started(drive, PaymentAct.class));
        assertNull(X_BackupManager.backupProgress.getValue());
    }

    @Test
    public void renameAndDeleteOneSeveralAndAll() {
        licence("09121234567");
        expense(1000, "");
        GoogleDriveBackupAct drive = signedIn();
        // Six backups give enough rows to remove one, one, two and then the rest: 6, 5, 4, 2, 0.
        for (int i = 0; i < 6; i++)
            backUp(drive, R.id.act_google_drive_backup_manual_backup_container);
        RecoveryAct recovery = recovery(drive);

        row(recovery, 0).findViewById(R.id.item_recovery_swipe_option).performClick();
        // The first ChangeName tap opens the name field and the second confirms the typed name,
        // which comes back on the drive with _android.dak added.
        sheetAction("ChangeName");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.x_btmsheet_edit_text)).setText("home");
        sheetAction("ChangeName");
        // The rename is checked on the drive first, then on row 0, which is still the top row.
        waitFor(() -> names(recovery).contains("home_android.dak"));
        assertEquals("home_android.dak", ((TextView) row(recovery, 0).findViewById(R.id.item_recovery_meta_data_name)).getText().toString());

        // Clicks the row's delete option directly rather than swiping, then confirms with Remove.
        row(recovery, 1).findViewById(R.id.item_recovery_swipe_delete).performClick();
        sheetAction("Remove");
        waitFor(() -> names(recovery).size() == 5);

        // A single selected row gives the single-item warning; two selected rows give a warning
        // that starts with the given prefix.
        removeSelected(recovery, recovery.getString(R.string.recovery_remove_item_message), 1);
        waitFor(() -> names(recovery).size() == 4);
        removeSelected(recovery, "۲ ", 1, 2);
        waitFor(() -> names(recovery).size() == 2);
        // The renamed backup at row 0 was never selected, so it survives every partial delete.
        assertTrue(names(recovery).contains("home_android.dak"));

        recovery.findViewById(R.id.act_recovery_option_btn).performClick();
        sheetAction("RemoveAll");
        sheetAction("Remove");
        waitFor(() -> names(recovery).isEmpty());
        // The adapter empties along with the drive.
        assertEquals(0, count(recovery));
        // removing all from the emptied list deletes nothing
        recovery.findViewById(R.id.act_recovery_option_btn).performClick();
        sheetAction("RemoveAll");
        sheetAction("Remove");
        assertEquals(0, count(recovery));

        // a backup already gone from the drive stays listed when its delete fails, and no success is told
        backUp(drive, R.id.act_google_drive_backup_manual_backup_container);
        backUp(drive, R.id.act_google_drive_backup_manual_backup_container);
        RecoveryAct again = recovery(drive);
        String gone = again.getIntent().<X_GoogleMetaData>getParcelableArrayListExtra("metadataArrayList").get(1).getFileID();
        waitFor(X_GoogleServices.driveServiceHelper.deleteBackupFile(again, gone)::isComplete);
        int toasts = ShadowToast.shownToastCount();
        // Deleting rows 0 and 1 removes the first from the drive and fails on the one already
        // gone.
        removeSelected(again, "۲ ", 0, 1);
        waitFor(() -> names(again).isEmpty());
        idle();
        // The failed row stays in the adapter, and the toast count is unchanged, so no success
        // message was shown.
        assertEquals(1, count(again));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    private static int count(RecoveryAct recovery) {
        // Counts the rows the adapter holds, which can differ from the files on the drive when a
        // delete fails.
        return ((RecyclerView) recovery.findViewById(R.id.act_recovery_recycler_view)).getAdapter().getItemCount();
    }

    /** Picks the rows (a long press, then taps) and deletes them from the options button. */
    private static void removeSelected(RecoveryAct recovery, String warning, int... rows) {
        ((SwipeLayout) row(recovery, rows[0])).getSurfaceView().performLongClick();
        // The long press on the first row starts selection, and plain taps on the SwipeLayout
        // surface views add the others.
        for (int i = 1; i < rows.length; i++)
            ((SwipeLayout) row(recovery, rows[i])).getSurfaceView().performClick();
        recovery.findViewById(R.id.act_recovery_option_btn).performClick();
        sheetAction("RemoveSelected");
        // The confirmation text must start with the expected warning before Remove is tapped.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.x_btmsheet_description)).getText().toString().startsWith(warning));
        sheetAction("Remove");
    }

    @Test
    public void restoreBringsBackTheBackedUpDataAndKeepsLicencePinAndBackupTime() throws Exception {
        licence("09121111111");
        byte[] photo = new byte[400 * 1024]; // more than one upload chunk
        // A fixed seed gives the photo the same bytes on every run.
        new Random(1).nextBytes(photo);
        Files.write(new File(Dakhlokharj.imagesFolder, "receipt.jpg").toPath(), photo);
        expense(1000, "receipt.jpg");
        // Values set before the backup; after the restore CASH_TYPE_INDEX must return, while
        // APP_PIN must keep its later value.
        X_ModulesPh.savePref("CASH_TYPE_INDEX", "3");
        X_ModulesPh.savePref("APP_PIN", "1111");
        PreferencesHelper.setSetting("RESIZE_IMAGE_FLAG", "1");
        GoogleDriveBackupAct drive = signedIn();
        // Uses the with-images backup, so receipt.jpg is uploaded too.
        backUp(drive, R.id.act_google_drive_backup_manual_backup_with_image_container);

        // After the backup everything changes: the transactions are replaced, the photo is
        // deleted, the preferences and licence change, and the backup time is noted.
        for (Transaction transaction : Transaction.getAll())
            transaction.delete();
        expense(2000, "");
        assertTrue(new File(Dakhlokharj.imagesFolder, "receipt.jpg").delete());
        X_ModulesPh.savePref("CASH_TYPE_INDEX", "5");
        X_ModulesPh.savePref("APP_PIN", "2222");
        licence("09122222222");
        String lastBackup = X_ModulesPh.getPref("BACKUP_LAST_TIME");

        RecoveryAct recovery = recovery(drive);
        // Tapping the row opens the sheet whose Recover action starts the restore.
        row(recovery, 0).performClick();
        sheetAction("Recover");
        // The restore is done once the success popup appears.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.pop_google_drive_success_t_description) != null);
        assertEquals(recovery.getString(R.string.pop_recovery_success), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.pop_google_drive_success_t_description)).getText().toString());

        List<Transaction> restored = Transaction.getAll();
        // The database and the image come back byte for byte, and CASH_TYPE_INDEX returns to 3,
        // but the PIN, the last backup time and the licence keep their values from after the
        // backup.
        assertEquals(1, restored.size());
        assertEquals(1000, restored.get(0).getTrnAmount(), 0);
        assertArrayEquals(photo, Files.readAllBytes(new File(Dakhlokharj.imagesFolder, "receipt.jpg").toPath()));
        assertEquals("3", X_ModulesPh.getPref("CASH_TYPE_INDEX"));
        assertEquals("2222", X_ModulesPh.getPref("APP_PIN"));
        assertEquals(lastBackup, X_ModulesPh.getPref("BACKUP_LAST_TIME"));
        assertEquals("09122222222", License.getLicense(AppModuleType.APP_ACTIVATION).getMobile());
    }

    /** Auto-backup on, daily, at most one automatic backup kept. */
    private static void autoDailyKeepingOne(GoogleDriveBackupAct drive) {
        // Turns auto-backup on, then picks one choice in each of the period and maximum-count
        // popups; each idle lets a choice take effect before the next popup opens.
        drive.findViewById(R.id.act_google_drive_backup_automatic_backup_switch).performClick();
        drive.findViewById(R.id.act_google_drive_backup_period_backup_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_auto_backup_period_daily).performClick();
        idle();
        drive.findViewById(R.id.act_google_drive_backup_maximum_backups_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_maximum_backup_file_counter_1_file).performClick();
        idle();
    }

    /** Opens the dashboard with the last backup made that long ago; true if it backs up. */
    private static boolean dashboardBacksUp(long age) {
        // Sets the last backup to age milliseconds before now, so the dashboard sees that much
        // time as passed.
        String last = String.valueOf(System.currentTimeMillis() - age);
        X_ModulesPh.savePref("BACKUP_LAST_TIME", last);
        openDashboard();
        // A backup in progress or a changed backup time both count as backing up, since the upload
        // may not have finished when openDashboard returns.
        return X_BackupManager.backupProgress.getValue() != null || !X_ModulesPh.getPref("BACKUP_LAST_TIME").equals(last);
    }

    /** Until a backup has been made just now. */
    private static void waitForUpload() {
        // A backup time within the last day can only come from a new backup, because every caller
        // first sets it more than a day back.
        waitFor(() -> Long.parseLong(X_ModulesPh.getPref("BACKUP_LAST_TIME")) > System.currentTimeMillis() - DAY);
    }

    @Test
    public void dashboardBacksUpWhenThePeriodHasPassedKeepingTheMaximumCount() {
        licence("09121234567");
        expense(1000, "");
        GoogleDriveBackupAct drive = signedIn();
        autoDailyKeepingOne(drive);

        // Half a day is too soon for a daily backup.
        assertFalse(dashboardBacksUp(DAY / 2));
        for (int run = 0; run < 2; run++) {
            // Two overdue openings each back up, yet with a maximum of one the drive ends with a
            // single AUTO file.
            assertTrue(dashboardBacksUp(DAY + 60000));
            waitForUpload();
        }
        waitFor(() -> names(drive).size() == 1);
        assertTrue(names(drive).get(0).matches("Backup_\\d{12}_AUTO_android\\.dak"));
    }

    @Test
    public void weeklyAndMonthlyAutoBackupWaitForTheirWholePeriod() {
        licence("09121234567");
        expense(1000, "");
        autoDailyKeepingOne(signedIn());
        // The period is switched straight in preferences; each period is checked a minute short of
        // and a minute past its full length, 7 days for Weekly and 30 for Monthly.
        X_ModulesPh.savePref("BACKUP_PERIOD", "Weekly");
        assertFalse(dashboardBacksUp(7 * DAY - 60000));
        assertTrue(dashboardBacksUp(7 * DAY + 60000));
        waitForUpload();
        X_ModulesPh.savePref("BACKUP_PERIOD", "Monthly");
        assertFalse(dashboardBacksUp(30 * DAY - 60000));
        assertTrue(dashboardBacksUp(30 * DAY + 60000));
        waitForUpload();
    }
}
