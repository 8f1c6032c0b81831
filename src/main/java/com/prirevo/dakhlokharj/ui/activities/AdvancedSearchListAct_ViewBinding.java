/*
 * Connects AdvancedSearchListAct's views to its fields and its click handler, and later
 * disconnects them. The constructor looks up each required id in the given root (the activity's
 * decor view by default) and assigns the four fields. It routes clicks on the PDF container and
 * the summary button to viewClicked through a debouncing listener. unbind reverses this and may be
 * called only once.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class AdvancedSearchListAct_ViewBinding implements Unbinder {
	private AdvancedSearchListAct target;
	
	/**
	 * References kept only so unbind can detach their click listeners.
	 */
	private View view7f0a018c;
	private View view7f0a0188;
	
	@UiThread
	public AdvancedSearchListAct_ViewBinding(AdvancedSearchListAct target) {
		this(target, target.getWindow().getDecorView());
	}
	
	@UiThread
	public AdvancedSearchListAct_ViewBinding(final AdvancedSearchListAct target, View source) {
		this.target = target;
		
		View view;
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.act_transaction_advanced_search_list_listview, "field 'recyclerView'", RecyclerView.class);
		target.pdfExportImg = Utils.findRequiredViewAsType(source, R.id.act_transaction_advanced_search_pdf, "field 'pdfExportImg'", ImageView.class);
		target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.act_transaction_advanced_search_list_empty_layout, "field 'emptyLayout'", ConstraintLayout.class);
		// One lookup serves both the pdfExportImgContainer field and the click wiring, since the
		// same view fills both roles.
		view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_pdf_constraint, "field 'pdfExportImgContainer' and method 'viewClicked'");
		target.pdfExportImgContainer = Utils.castView(view, R.id.act_transaction_advanced_search_pdf_constraint, "field 'pdfExportImgContainer'", ConstraintLayout.class);
		view7f0a0188 = view;
		// DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
		// PDF generations.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.viewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.act_transaction_advanced_search_summary, "method 'viewClicked'");
		view7f0a018c = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.viewClicked(p0);
			}
		});
	}
	
	@CallSuper
	@Override
	public void unbind() {
		AdvancedSearchListAct target = this.target;
		// target is cleared on the first call, so a second unbind hits this check and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.recyclerView = null;
		target.pdfExportImg = null;
		target.emptyLayout = null;
		target.pdfExportImgContainer = null;
		
		view7f0a0188.setOnClickListener(null);
		view7f0a0188 = null;
		view7f0a018c.setOnClickListener(null);
		view7f0a018c = null;
		
		
	}
	
}
