/*
 * Binds SettingAct's view fields and click handling to a view hierarchy, and undoes both later.
 * The constructor looks up each required view by resource id in source. It assigns fourteen typed
 * fields on the target and gives eighteen views a debouncing click listener. Every one of those
 * listeners forwards to the single target.onClick(View), so that method has to tell the views
 * apart by the clicked view. Each clickable view is also kept in its own field here so unbind()
 * can detach its listener. unbind() works once; after it the target's bound fields are null.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.prirevo.dakhlokharj.R;

/**
 * Holds the target until unbind() so that method can null the target's fields. A null target
 * afterwards marks the bindings as cleared.
 */
public class SettingAct_ViewBinding implements Unbinder {
  private SettingAct target;

  /**
   * Each of these view fields keeps one clickable view found in the constructor. unbind() uses it
   * to remove the listener that view was given, and nothing else here reads it.
   */
  private View view2131363461;

  private View view2131363451;

  private View view2131363455;

  private View view2131363448;

  private View view2131363459;

  private View view2131363462;

  private View view2131363444;

  private View view2131363453;

  private View view2131363452;

  private View view2131363471;

  private View view2131363465;

  private View view2131363450;

  private View view2131363466;

  private View view2131363446;

  private View view2131363468;

  private View view2131363469;

  private View view2131363476;

  private View view2131363445;

  /**
   * Binds against the activity's window decor view. The activity's content view must already be
   * set, or the required lookups throw.
   */
  public SettingAct_ViewBinding(SettingAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up every id inside source rather than the activity itself, so any hierarchy containing
   * these ids can be bound. The quoted description strings only name the field or method in the
   * error ButterKnife raises when an id is absent or has the wrong type.
   */
  public SettingAct_ViewBinding(final SettingAct target, View source) {
    this.target = target;

    // Reused for each clickable view. The untyped view is found first, castView checks its type
    // for the field, and then the same reference is cached and given a listener.
    View view;
    target.versionText = Utils.findRequiredViewAsType(source, R.id.setting_activity_version_text_view, "field 'versionText'", TextView.class);
    target.appSourceText = Utils.findRequiredViewAsType(source, R.id.setting_activity_source_text_view, "field 'appSourceText'", TextView.class);
    target.currencyTextView = Utils.findRequiredViewAsType(source, R.id.setting_activity_currency_textview, "field 'currencyTextView'", TextView.class);
    target.menuIcon = Utils.findRequiredViewAsType(source, R.id.setting_activity_ic_menu, "field 'menuIcon'", ImageView.class);
    // knowMoreBtn is both a field and a click source, so it goes through findRequiredView plus
    // castView instead of findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.setting_activity_know_more_btn, "field 'knowMoreBtn' and method 'onClick'");
    target.knowMoreBtn = Utils.castView(view, R.id.setting_activity_know_more_btn, "field 'knowMoreBtn'", ImageView.class);
    view2131363461 = view;
    // The clicked view is passed straight to target.onClick. DebouncingOnClickListener ignores
    // clicks that arrive while it is briefly disabled after a previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_activity_close_premium, "field 'closePremium' and method 'onClick'");
    target.closePremium = Utils.castView(view, R.id.setting_activity_close_premium, "field 'closePremium'", ImageView.class);
    view2131363451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // buyCompleteVersionLayout is only assigned to the target; no listener is attached to it in
    // this class.
    target.buyCompleteVersionLayout = Utils.findRequiredViewAsType(source, R.id.setting_activity_buy_complete_version_layout, "field 'buyCompleteVersionLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.setting_activity_fingerprint_layout, "field 'fingerPrintLayout' and method 'onClick'");
    target.fingerPrintLayout = Utils.castView(view, R.id.setting_activity_fingerprint_layout, "field 'fingerPrintLayout'", ConstraintLayout.class);
    view2131363455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two switches are bound as SwitchMaterial and only assigned. This class neither reads nor
    // listens to their checked state.
    target.fingerSwitch = Utils.findRequiredViewAsType(source, R.id.setting_activity_fingerprint_switch, "field 'fingerSwitch'", SwitchMaterial.class);
    target.smsSwitch = Utils.findRequiredViewAsType(source, R.id.setting_activity_sms_switch, "field 'smsSwitch'", SwitchMaterial.class);
    view = Utils.findRequiredView(source, R.id.setting_activity_backup_google_layout, "field 'backupGoogleDriveLayout' and method 'onClick'");
    target.backupGoogleDriveLayout = Utils.castView(view, R.id.setting_activity_backup_google_layout, "field 'backupGoogleDriveLayout'", ConstraintLayout.class);
    view2131363448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_activity_ic_menu_container, "field 'menuIconContainer' and method 'onClick'");
    target.menuIconContainer = Utils.castView(view, R.id.setting_activity_ic_menu_container, "field 'menuIconContainer'", ConstraintLayout.class);
    view2131363459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.languageText = Utils.findRequiredViewAsType(source, R.id.setting_activity_textview_language, "field 'languageText'", TextView.class);
    target.versionNum = Utils.findRequiredViewAsType(source, R.id.act_setting_limit_version_name_text, "field 'versionNum'", TextView.class);
    // From here on the views only drive onClick and get no field on the target. The cached view
    // field is the only reference this class keeps to each of them.
    view = Utils.findRequiredView(source, R.id.setting_activity_password_layout, "method 'onClick'");
    view2131363462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_act_other_apps_container, "method 'onClick'");
    view2131363444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_activity_currency_layout, "method 'onClick'");
    view2131363453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_activity_constraint_language, "method 'onClick'");
    view2131363452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_activity_sms_layout, "method 'onClick'");
    view2131363471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_activity_remove_last_year_data_layout, "method 'onClick'");
    view2131363465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_activity_clear_database_layout, "method 'onClick'");
    view2131363450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_activity_reset_setting_layout, "method 'onClick'");
    view2131363466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_activity_about_prirevo_layout, "method 'onClick'");
    view2131363446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_activity_send_message_layout, "method 'onClick'");
    view2131363468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_activity_share_link_layout, "method 'onClick'");
    view2131363469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_activity_walkthrough_layout, "method 'onClick'");
    view2131363476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last binding; all eighteen click sources now route to target.onClick.
    view = Utils.findRequiredView(source, R.id.setting_activity_Lately_changes_layout, "method 'onClick'");
    view2131363445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the target's fields and detaches every listener. The anonymous listeners capture the
   * target, so detaching them drops the views' path back to it.
   */
  @Override
  public void unbind() {
    SettingAct target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest runs, so the guard above trips on any later call.
    this.target = null;

    // Only the fourteen fields set in the constructor are nulled; the listener-only views have no
    // target field.
    target.versionText = null;
    target.appSourceText = null;
    target.currencyTextView = null;
    target.menuIcon = null;
    target.knowMoreBtn = null;
    target.closePremium = null;
    target.buyCompleteVersionLayout = null;
    target.fingerPrintLayout = null;
    target.fingerSwitch = null;
    target.smsSwitch = null;
    target.backupGoogleDriveLayout = null;
    target.menuIconContainer = null;
    target.languageText = null;
    target.versionNum = null;

    // Setting the listener to null removes the view's reference back to the target. Nulling the
    // cached field alone would leave that reference in place.
    view2131363461.setOnClickListener(null);
    view2131363461 = null;
    view2131363451.setOnClickListener(null);
    view2131363451 = null;
    view2131363455.setOnClickListener(null);
    view2131363455 = null;
    view2131363448.setOnClickListener(null);
    view2131363448 = null;
    view2131363459.setOnClickListener(null);
    view2131363459 = null;
    view2131363462.setOnClickListener(null);
    view2131363462 = null;
    view2131363444.setOnClickListener(null);
    view2131363444 = null;
    view2131363453.setOnClickListener(null);
    view2131363453 = null;
    view2131363452.setOnClickListener(null);
    view2131363452 = null;
    view2131363471.setOnClickListener(null);
    view2131363471 = null;
    view2131363465.setOnClickListener(null);
    view2131363465 = null;
    view2131363450.setOnClickListener(null);
    view2131363450 = null;
    view2131363466.setOnClickListener(null);
    view2131363466 = null;
    view2131363446.setOnClickListener(null);
    view2131363446 = null;
    view2131363468.setOnClickListener(null);
    view2131363468 = null;
    view2131363469.setOnClickListener(null);
    view2131363469 = null;
    view2131363476.setOnClickListener(null);
    view2131363476 = null;
    view2131363445.setOnClickListener(null);
    view2131363445 = null;
  }
}
