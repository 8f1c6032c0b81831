/*
 * Binds PayeeReportAct's container, summary and clear-icon fields to their views. Clicks on the
 * clear icon, the share layout and the search layout all go to the activity's single onClick,
 * which tells them apart by view id. The clickable views are also kept in fields so unbind can
 * detach their listeners; unbind then nulls every bound field and must run only once.
 */
package com.prirevo.dakhlokharj.ui.activities.reports;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class PayeeReportAct_ViewBinding implements Unbinder {
    private PayeeReportAct target;

    private View view7f0a0507;

    private View view7f0a01e2;

    private View view7f0a050b;

    public PayeeReportAct_ViewBinding(PayeeReportAct target) {
        // The decor view is the lookup root, so setContentView must have run first, as it does in
        // PayeeReportAct.onCreate before binding.
        this(target, target.getWindow().getDecorView());
    }

    public PayeeReportAct_ViewBinding(final PayeeReportAct target, View source) {
        this.target = target;

        View view;
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.payee_report_activity_fragment_container, "field 'fragmentContainer'", FrameLayout.class);
        target.searchTemp = Utils.findRequiredViewAsType(source, R.id.payee_report_activity_search_text_layout, "field 'searchTemp'", ConstraintLayout.class);
        target.descriptionLayout = Utils.findRequiredViewAsType(source, R.id.activity_report_payee_description_layout, "field 'descriptionLayout'", LinearLayout.class);
        target.description1 = Utils.findRequiredViewAsType(source, R.id.activity_report_payee_description1, "field 'description1'", TextView.class);
        target.description2 = Utils.findRequiredViewAsType(source, R.id.activity_report_payee_description2, "field 'description2'", TextView.class);
        // The clear icon is both a field, whose visibility the activity toggles, and a click
        // source, so it is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.payee_report_activity_clear_img, "field 'clearImageView' and method 'onClick'");
        target.clearImageView = Utils.castView(view, R.id.payee_report_activity_clear_img, "field 'clearImageView'", ImageView.class);
        view7f0a0507 = view;
        // Debounced so quick repeat taps produce a single onClick call, for example a single
        // search-screen launch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The share and search layouts have no field; they are bound only for clicks.
        view = Utils.findRequiredView(source, R.id.activity_report_payee_sharing_layout, "method 'onClick'");
        view7f0a01e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.payee_report_activity_search_layout, "method 'onClick'");
        view7f0a050b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PayeeReportAct target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets go of the view hierarchy once the bindings end.
        target.fragmentContainer = null;
        target.searchTemp = null;
        target.descriptionLayout = null;
        target.description1 = null;
        target.description2 = null;
        target.clearImageView = null;

        view7f0a0507.setOnClickListener(null);
        view7f0a0507 = null;
        view7f0a01e2.setOnClickListener(null);
        view7f0a01e2 = null;
        view7f0a050b.setOnClickListener(null);
        view7f0a050b = null;
    }
}
