/*
 * Shows the transactions left by the advanced search screen as an expandable grouped list, with a
 * bottom-sheet summary and a PDF export. The rows come from the static
 * TransactionAdvancedSearchAct.filteredTransactions list. The summary values come from the
 * "resultJson" intent extra, kept in result, which the summary sheet and the PDF generator both
 * read. initAdapter and call apply the same rule: when there are rows, the empty layout is hidden
 * and the PDF button is shown, and the reverse when there are none. call re-applies the rule
 * whenever the adapter reports a removal.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.TransactionGroup;
import com.prirevo.dakhlokharj.ui.adapters.TransactionAdapter;
import com.prirevo.dakhlokharj.ui.pdf.PdfGenerator;
import com.prirevo.dakhlokharj.utils.DialogUtils;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.persiandate.PersianDateFormat;
import com.prirevo.x_utils.X_CurrencyManager;
import com.prirevo.x_utils.X_Utils;
import com.prirevo.x_utils.activity.X_DocumentViewerAct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvancedSearchListAct extends BaseAct implements TransactionAdapter.RemoveTrnCallBack {
	
	@BindView(R.id.act_transaction_advanced_search_list_listview)
	RecyclerView recyclerView;
	@BindView(R.id.act_transaction_advanced_search_pdf)
	ImageView pdfExportImg;
	@BindView(R.id.act_transaction_advanced_search_list_empty_layout)
	ConstraintLayout emptyLayout;
	@BindView(R.id.act_transaction_advanced_search_pdf_constraint)
	ConstraintLayout pdfExportImgContainer;
	/**
	 * Created once in onCreate and shown only while a PDF is being generated; each PdfCallBack
	 * branch dismisses it.
	 */
	private Dialog loading;
	/**
	 * Raw JSON text from the previous screen; it may be null if the extra was not supplied.
	 */
	private String result;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_advanced_search_list);
		ButterKnife.bind(this);
		loading = DialogUtils.loading(AdvancedSearchListAct.this);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// Must be read before any click, because showSummary parses it and PdfGenerator receives
		// it.
		result = getIntent().getStringExtra("resultJson");
		
		initAdapter();
	}
	
	
	private void initAdapter() {
		// The grouped list is built only when the search produced rows; otherwise no adapter is
		// set at all.
		if (TransactionAdvancedSearchAct.filteredTransactions.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			pdfExportImgContainer.setVisibility(View.VISIBLE);
			
			ArrayList<TransactionGroup> transactionGroups = TransactionGroup.getTransactionGroups(TransactionAdvancedSearchAct.filteredTransactions, 1, TransactionGroup.TransactionGroupUsageType.Normal);
			TransactionAdapter adapter = new TransactionAdapter(AdvancedSearchListAct.this, transactionGroups, TransactionGroup.TransactionGroupUsageType.Normal, AdvancedSearchListAct.this);
			// All groups start expanded, so every matching transaction is visible without tapping
			// a header.
			adapter.expandAllParents();
			
			recyclerView.setAdapter(adapter);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			pdfExportImgContainer.setVisibility(View.GONE);
			
		}
	}
	
	@OnClick({R.id.act_transaction_advanced_search_summary, R.id.act_transaction_advanced_search_pdf_constraint})
	void viewClicked(View view) {
		// Both ids are wired to this method by the view binding.
		switch (view.getId()) {
			case R.id.act_transaction_advanced_search_summary:
				// A new sheet is built on every tap, so the summary always reflects the current
				// result string.
				showSummary().show();
				break;
			case R.id.act_transaction_advanced_search_pdf_constraint:
				// The loading dialog stays up until one of the three PdfCallBack methods fires.
				loading.show();
				PersianDateFormat pf = new PersianDateFormat();
				// The file name is "DakhlokharjSearch_" followed by today's Persian date in the
				// "Y_m_d" pattern.
				String persianDate = pf.format(new PersianDate(), "Y_m_d");
				String fileName = "DakhlokharjSearch_" + persianDate;
				PdfGenerator pdfGenerator = new PdfGenerator(AdvancedSearchListAct.this, TransactionAdvancedSearchAct.filteredTransactions, fileName, result);
				pdfGenerator.generatePdf(new PdfGenerator.PdfCallBack() {
					@Override
					public void onPdfGenerated(String path) {
						loading.dismiss();
						// Only a successful generation opens the document viewer; the error and
						// empty branches just close the loading dialog.
						X_DocumentViewerAct.documentViewerIntent(AdvancedSearchListAct.this, X_DocumentViewerAct.Type.PDF.getValue(), path, "لیست تراکنش ها", getResources().getString(R.string.app_name_dak), false);
					}
					
					@Override
					public void onPdfError() {
						loading.dismiss();
					}
					
					@Override
					public void onPdfEmpty() {
						loading.dismiss();
					}
				});
				break;
		}
	}
	
	@SuppressLint("SetTextI18n")
	private BottomSheetDialog showSummary() {
		final BottomSheetDialog summaryDlg = new BottomSheetDialog(AdvancedSearchListAct.this);
		summaryDlg.setCanceledOnTouchOutside(true);
		// requestFeature has to run before setContentView; Android rejects window features
		// requested after content is added.
		summaryDlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		summaryDlg.setContentView(R.layout.btm_search_summary);
		
		TextView typesTitle = summaryDlg.findViewById(R.id.btm_search_summary_types);
		TextView totalCostsTxt = summaryDlg.findViewById(R.id.btm_search_summary_total_expenses);
		TextView totalIncomesTxt = summaryDlg.findViewById(R.id.btm_search_summary_total_incomes);
		TextView remainingTitle = summaryDlg.findViewById(R.id.btm_search_summary_remaining_title);
		TextView dateTxt = summaryDlg.findViewById(R.id.btm_search_summary_date_txt);
		TextView priceTxt = summaryDlg.findViewById(R.id.btm_search_summary_price_txt);
		TextView payeeTxt = summaryDlg.findViewById(R.id.btm_search_summary_payee);
		TextView account = summaryDlg.findViewById(R.id.btm_search_summary_account);
		TextView categoryTitle = summaryDlg.findViewById(R.id.btm_search_summary_category_title);
		TextView tagsValue = summaryDlg.findViewById(R.id.btm_search_summary_tags_value);
		TextView descriptionTxt = summaryDlg.findViewById(R.id.btm_search_summary_description);
		ImageView shareImg = summaryDlg.findViewById(R.id.btm_search_summary_share_btn);
		try {
			// Every field reads a required key, so a missing key throws here. The lines after it
			// are then left with their layout text while the earlier ones are already filled.
			JSONObject summaryJson = new JSONObject(result);
			
			typesTitle.setText(createSummaryText(getString(R.string.advanced_search_trn_type_title) + ":", summaryJson.getString("Types"), null));
			totalCostsTxt.setText(createSummaryText(getString(R.string.yearlyreportactivity_total_costs), Dakhlokharj.getFormattedPrice(Double.valueOf(summaryJson.getDouble("TotalExpense")), X_CurrencyManager.CurrencyForm.Full), null));
			totalIncomesTxt.setText(createSummaryText(getString(R.string.yearlyreportactivity_total_income), Dakhlokharj.getFormattedPrice(Double.valueOf(summaryJson.getDouble("TotalIncome")), X_CurrencyManager.CurrencyForm.Full), null));
			
			// The magnitude and the sign are shown separately. For Remaining -2500, the amount is
			// formatted from 2500 and the fixed marker word is appended.
			String remainingMoney = Dakhlokharj.getFormattedPrice(Math.abs(summaryJson.getDouble("Remaining")), X_CurrencyManager.CurrencyForm.Full);
			if (summaryJson.getDouble("Remaining") < 0) { // منفی
				remainingMoney += " " + "منفی";
			}
			
			// A zero balance leaves color null, which makes createSummaryText fall back to the
			// black resource. Positive and negative balances get their own fixed colors.
			String color = null;
			if (summaryJson.getDouble("Remaining") == 0) { // صفر
			
			} else if (summaryJson.getDouble("Remaining") > 0) { //سود
				color = "#32CD32";
			} else { //ضرر
				color = "#FF0000";
			}
			remainingTitle.setText(createSummaryText(getString(R.string.search_summary_remaining), remainingMoney, color));
			dateTxt.setText(createSummaryText(getString(R.string.txpaymentlicensepop_date), summaryJson.getString("Date"), null));
			priceTxt.setText(createSummaryText(getString(R.string.search_summary_price_title), summaryJson.getString("Price"), null));
			payeeTxt.setText(createSummaryText(getString(R.string.search_summary_payee), summaryJson.getString("Payee"), null));
			account.setText(createSummaryText(getString(R.string.search_summary_account), summaryJson.getString("Account"), null));
			categoryTitle.setText(createSummaryText(getString(R.string.search_summary_group_and_group_d_title), summaryJson.getString("Category"), null));
			// Tags are colored per tag rather than per title/value, so they skip
			// createSummaryText.
			Spannable tags = getColorPersianRaw(summaryJson.getString("Tag"));
			tagsValue.setText(tags);
			descriptionTxt.setText(createSummaryText(getString(R.string.search_summary_description), summaryJson.getString("Description"), null));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The shared text is rebuilt from the already-formatted TextViews, one line each, so it
		// matches what the sheet shows.
		shareImg.setOnClickListener(view -> {
			summaryDlg.dismiss();
			String shareTxt = totalCostsTxt.getText().toString() + "\n" +
					totalIncomesTxt.getText().toString() + "\n" +
					remainingTitle.getText().toString() + "\n" +
					dateTxt.getText().toString() + "\n" +
					priceTxt.getText().toString() + "\n" +
					payeeTxt.getText().toString() + "\n" +
					categoryTitle.getText().toString() + "\n" +
					tagsValue.getText().toString() + "\n" +
					descriptionTxt.getText().toString() + "\n";
			X_Utils.shareText(this, shareTxt);
		});
		
		// Forces the sheet fully open when shown, so the whole summary is visible without
		// dragging.
		summaryDlg.setOnShowListener(dialogInterface -> {
			BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
			FrameLayout bottomSheetInternal = d.findViewById(com.prirevo.dakhlokharj.R.id.design_bottom_sheet);
			BottomSheetBehavior.from(bottomSheetInternal).setState(BottomSheetBehavior.STATE_EXPANDED);
		});
		return summaryDlg;
	}
	
	/**
	 * Builds "title value" with the title in gray and the value in the given color. For title
	 * "Total:" and value "100", the text is 10 characters long: 0–6 are gray, and 6–10 (the space
	 * plus the value) take the value color.
	 */
	private Spannable createSummaryText(String title, String value, String color) {
		Spannable span = new SpannableString(title + " " + value);
		span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_2)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(color == null ? getResources().getColor(R.color.black) : Color.parseColor(color)), title.length(), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}
	
	
	/**
	 * Turns a " - "-separated list of tag codes into localized titles, each drawn in its own
	 * color. For "#C3E742 - NoColor", each code is replaced by its string resource and two spans
	 * are added, the second in #000000. A code not listed gets an empty title, so its text is
	 * removed and only the separators remain.
	 */
	private Spannable getColorPersianRaw(String raw) {
		Map<String, String> tagsHashMap = new HashMap<>();
		
		String[] arr = raw.split(" - ");
		
		for (String tag : arr) {
			String title = "";
			switch (tag) {
				case "#C3E742":
					title = getString(R.string.tag_raw_C3E742);
					tagsHashMap.put(title, "#C3E742");
					break;
				
				case "#F9E53D":
					title = getString(R.string.tag_raw_F9E53D);
					tagsHashMap.put(title, "#F9E53D");
					break;
				
				case "#FCAF39":
					title = getString(R.string.tag_raw_FCAF39);
					tagsHashMap.put(title, "#FCAF39");
					break;
				
				case "#FC635A":
					title = getString(R.string.tag_raw_FC635A);
					tagsHashMap.put(title, "#FC635A");
					break;
				
				case "#56A5FB":
					title = getString(R.string.tag_raw_56A5FB);
					tagsHashMap.put(title, "#56A5FB");
					break;
				
				case "#B8B8B8":
					title = getString(R.string.tag_raw_B8B8B8);
					tagsHashMap.put(title, "#B8B8B8");
					break;
				
				case "NoColor":
					title = getString(R.string.tag_raw_no_color);
					tagsHashMap.put(title, "#000000");
					break;
			}
			
			// Replaces every occurrence of the code in the running string, not just the current
			// token.
			raw = raw.replace(tag, title);
			
		}
		
		Spannable span = new SpannableString(raw);
		// The map holds one entry per title, and indexOf colors only the first occurrence of each.
		// A tag that repeats is therefore colored once.
		for (String key : tagsHashMap.keySet()) {
			span.setSpan(new ForegroundColorSpan(Color.parseColor(tagsHashMap.get(key))), raw.indexOf(key), raw.indexOf(key) + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}
	
	@Override
	public void call() {
		if (Objects.requireNonNull(recyclerView.getAdapter()).getItemCount() > 0) {
			emptyLayout.setVisibility(View.GONE);
			pdfExportImgContainer.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			pdfExportImgContainer.setVisibility(View.GONE);
			
		}
	}
	
}
