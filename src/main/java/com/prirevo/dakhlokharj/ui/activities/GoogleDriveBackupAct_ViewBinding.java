/*
 * Connects GoogleDriveBackupAct to its layout: fourteen view fields on the activity are filled,
 * and nine clickable views get listeners that all forward the clicked view to the activity's
 * single onClick. Views that are both a field and a click target are looked up once and then cast.
 * The binding keeps its own references to the clickable views so unbind can detach their listeners
 * and null every field it set, after which the object cannot be used again.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.material.switchmaterial.SwitchMaterial;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

/**
 * ButterKnife binding for GoogleDriveBackupAct, written like the generated ones: its @BindView fields and
 * @OnClick views.
 */
public class GoogleDriveBackupAct_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here is how a second unbind is detected.
   */
  private GoogleDriveBackupAct target;

  /**
   * The clickable views are kept only so unbind can remove their listeners; the activity holds no
   * field for most of them.
   */
  private View view_act_google_drive_back_btn;

  private View view_act_google_drive_backup_connect_text;

  private View view_act_google_drive_backup_connect;

  private View view_act_google_drive_backup_recovery_text;

  private View view_act_google_drive_backup_maximum_backups_container;

  private View view_act_google_drive_backup_manual_backup_container;

  private View view_act_google_drive_backup_manual_backup_with_image_container;

  private View view_act_google_drive_sign_out;

  private View view_act_google_drive_backup_period_backup_container;

  public GoogleDriveBackupAct_ViewBinding(GoogleDriveBackupAct target) {
    // Uses the window's decor view as the search root, so every id must be found anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public GoogleDriveBackupAct_ViewBinding(final GoogleDriveBackupAct target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view in turn, the value being copied to a
    // field before the next lookup.
    View view;
    // A missing id or a view of another class throws IllegalStateException at bind time, with the
    // quoted description naming the field.
    target.settingTitle = Utils.findRequiredViewAsType(source, R.id.act_google_drive_backup_settings_title_text, "field 'settingTitle'", TextView.class);
    target.signInLayoutFooterContainer = Utils.findRequiredViewAsType(source, R.id.act_google_drive_backup_sign_in_footer_container, "field 'signInLayoutFooterContainer'", ConstraintLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.act_google_drive_backup_loading_progress, "field 'loading'", ConstraintLayout.class);
    target.autoBackupSwitch = Utils.findRequiredViewAsType(source, R.id.act_google_drive_backup_automatic_backup_switch, "field 'autoBackupSwitch'", SwitchMaterial.class);
    target.autoBackupPeriodText = Utils.findRequiredViewAsType(source, R.id.act_google_drive_backup_automatic_period_backup_text, "field 'autoBackupPeriodText'", TextView.class);
    target.maximumBackupFileCountText = Utils.findRequiredViewAsType(source, R.id.act_google_drive_backup_maximum_backups_text_view, "field 'maximumBackupFileCountText'", TextView.class);
    target.connectedBorder = Utils.findRequiredViewAsType(source, R.id.act_google_drive_backup_connect_connected_border, "field 'connectedBorder'", View.class);
    target.notConnectedBorder = Utils.findRequiredViewAsType(source, R.id.act_google_drive_backup_connect_not_connected_border, "field 'notConnectedBorder'", View.class);
    target.lastBackupTextView = Utils.findRequiredViewAsType(source, R.id.act_google_drive_backup_last_backup_date_text_view, "field 'lastBackupTextView'", TextView.class);
    target.backupInProgressContainer = Utils.findRequiredViewAsType(source, R.id.act_google_drive_backup_backup_in_progress_container, "field 'backupInProgressContainer'", ConstraintLayout.class);
    target.backupInProgressProgressbar = Utils.findRequiredViewAsType(source, R.id.act_google_drive_backup_backup_in_progress_progressbar, "field 'backupInProgressProgressbar'", NumberProgressBar.class);
    // The description only names the method, since this view is not kept on the activity.
    view = Utils.findRequiredView(source, R.id.act_google_drive_back_btn, "method 'onClick'");
    view_act_google_drive_back_btn = view;
    // ButterKnife's DebouncingOnClickListener drops a click that comes while the previous one is
    // still being posted, which keeps a double tap from firing onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view serves both as the signIn field and as a click target, so it is found once and
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.act_google_drive_backup_connect_text, "field 'signIn' and method 'onClick'");
    // castView throws if the found view is not a TextView, naming the signIn field.
    target.signIn = Utils.castView(view, R.id.act_google_drive_backup_connect_text, "field 'signIn'", TextView.class);
    view_act_google_drive_backup_connect_text = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_google_drive_backup_connect, "method 'onClick'");
    view_act_google_drive_backup_connect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_google_drive_backup_recovery_text, "method 'onClick'");
    view_act_google_drive_backup_recovery_text = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_google_drive_backup_maximum_backups_container, "method 'onClick'");
    view_act_google_drive_backup_maximum_backups_container = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The manual backup containers are likewise both fields and click targets, cast to
    // ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.act_google_drive_backup_manual_backup_container, "field 'manualBackupContainer' and method 'onClick'");
    target.manualBackupContainer = Utils.castView(view, R.id.act_google_drive_backup_manual_backup_container, "field 'manualBackupContainer'", ConstraintLayout.class);
    view_act_google_drive_backup_manual_backup_container = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_google_drive_backup_manual_backup_with_image_container, "field 'manualBackupWithImageContainer' and method 'onClick'");
    target.manualBackupWithImageContainer = Utils.castView(view, R.id.act_google_drive_backup_manual_backup_with_image_container, "field 'manualBackupWithImageContainer'", ConstraintLayout.class);
    view_act_google_drive_backup_manual_backup_with_image_container = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_google_drive_sign_out, "method 'onClick'");
    view_act_google_drive_sign_out = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All nine listeners call the same target.onClick with the clicked view, so that method has to
    // distinguish them by the view it receives.
    view = Utils.findRequiredView(source, R.id.act_google_drive_backup_period_backup_container, "method 'onClick'");
    view_act_google_drive_backup_period_backup_container = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoogleDriveBackupAct target = this.target;
    // A second unbind fails fast instead of silently touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so unbind cannot be run twice even if a later step throws.
    this.target = null;

    // Every field set in the constructor is nulled, so the activity holds no views once unbound.
    target.settingTitle = null;
    target.signIn = null;
    target.signInLayoutFooterContainer = null;
    target.loading = null;
    target.manualBackupContainer = null;
    target.manualBackupWithImageContainer = null;
    target.autoBackupSwitch = null;
    target.autoBackupPeriodText = null;
    target.maximumBackupFileCountText = null;
    target.connectedBorder = null;
    target.notConnectedBorder = null;
    target.lastBackupTextView = null;
    target.backupInProgressContainer = null;
    target.backupInProgressProgressbar = null;

    // Removing the listeners drops each anonymous listener's reference to the activity before the
    // view references are released.
    view_act_google_drive_back_btn.setOnClickListener(null);
    view_act_google_drive_back_btn = null;
    view_act_google_drive_backup_connect_text.setOnClickListener(null);
    view_act_google_drive_backup_connect_text = null;
    view_act_google_drive_backup_connect.setOnClickListener(null);
    view_act_google_drive_backup_connect = null;
    view_act_google_drive_backup_recovery_text.setOnClickListener(null);
    view_act_google_drive_backup_recovery_text = null;
    view_act_google_drive_backup_maximum_backups_container.setOnClickListener(null);
    view_act_google_drive_backup_maximum_backups_container = null;
    view_act_google_drive_backup_manual_backup_container.setOnClickListener(null);
    view_act_google_drive_backup_manual_backup_container = null;
    view_act_google_drive_backup_manual_backup_with_image_container.setOnClickListener(null);
    view_act_google_drive_backup_manual_backup_with_image_container = null;
    view_act_google_drive_sign_out.setOnClickListener(null);
    view_act_google_drive_sign_out = null;
    view_act_google_drive_backup_period_backup_container.setOnClickListener(null);
    view_act_google_drive_backup_period_backup_container = null;
  }
}
