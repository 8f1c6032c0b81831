/*
 * Shows the TalabBedehi records of one type in a RecyclerView with a remaining-sum line, a search
 * box and PDF sharing; the type comes from the required "type" extra. LoadData reads every record
 * of that type off the main thread into talabBedehiList. initAdapter then fills or refreshes the
 * single adapter, and handleSumText totals amount minus settled amount. Typing two or more
 * characters runs Search, which filters talabBedehiList into filteredTalabBedehies, while shorter
 * text shows the full list again. Adding, editing or deleting a row reloads through LoadData, and
 * each reload clears the search text.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.TalabBedehi;
import com.prirevo.dakhlokharj.ui.adapters.TalabBedehiAdapter;
import com.prirevo.dakhlokharj.ui.pdf.PdfGenerator;
import com.prirevo.dakhlokharj.ui.pdf.TalabBedehiPdf;
import com.prirevo.dakhlokharj.utils.AppModules;
import com.prirevo.dakhlokharj.utils.DialogUtils;
import com.prirevo.x_utils.X_CurrencyManager;
import com.prirevo.x_utils.activity.X_DocumentViewerAct;

import java.util.ArrayList;

/**
 * Acts as its own TextWatcher on the search box; only afterTextChanged does any work.
 */
public class TalabBedehiListAct extends BaseAct implements TextWatcher {
    @BindView(R.id.act_talab_bedehi_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.act_talab_bedehi_search_clear_btn)
    ImageView searchClearButton;
    @BindView(R.id.act_talab_bedehi_search_edit_text)
    EditText searchEditText;
    @BindView(R.id.talab_bedehi_list_remain_sum_text)
    TextView remainSumText;
    @BindView(R.id.talab_bedehi_list_remain_sum_title)
    TextView remainSumTitle;
    @BindView(R.id.act_talab_bedehi_header_title)
    TextView headerText;
    @BindView(R.id.act_talab_bedehi_empty_layout)
    ConstraintLayout emptyLayout;
    @BindView(R.id.act_talab_bedehi_empty_title)
    TextView emptyTitleText;

    /**
     * Created on the first non-empty load and reused after that. It stays null while every load so
     * far has been empty, and while null, sharing does nothing.
     */
    private TalabBedehiAdapter talabBedehiAdapter;
    private TalabBedehi.TalabBedehiType type;
    /**
     * talabBedehiList is the full list from the last LoadData and the source every search filters.
     * filteredTalabBedehies holds the latest search result. Both are written in doInBackground and
     * read in onPostExecute.
     */
    private ArrayList<TalabBedehi> talabBedehiList, filteredTalabBedehies;
    private Dialog loading;

    /**
     * Used for both adding and editing, so a successful save from either path triggers the same
     * reload.
     */
    private final int REQUEST_ADD = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A canceled edit leaves the list untouched; only RESULT_OK reloads from storage.
        if (requestCode == REQUEST_ADD){
            if(resultCode == RESULT_OK){
                new LoadData().execute();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_talab_bedehi_list);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        loading = DialogUtils.loading(this);
        searchEditText.addTextChangedListener(this);

        // The type decides the titles, the sum color and which records LoadData fetches, so
        // starting without the extra throws at once.
        if (getIntent().hasExtra("type")) {
            type = (TalabBedehi.TalabBedehiType) getIntent().getSerializableExtra("type");

            String title;
            switch (type) {
                case Bedehi:
                    headerText.setText(getResources().getString(R.string.list_bedehi_title));
                    remainSumTitle.setText(getResources().getString(R.string.bedehies_sum_title));
                    title  = getResources().getString(R.string.main_act_bedehi_title);
                    break;
                // Any type other than Bedehi gets the Talab texts.
                case Talab:
                default:
                    headerText.setText(getResources().getString(R.string.list_talab_title));
                    remainSumTitle.setText(getResources().getString(R.string.talabs_sum_title));
                    title  = getResources().getString(R.string.main_act_talab_title);

                    break;
            }

            // The same title fills both format arguments of the empty-state message.
            emptyTitleText.setText(String.format(getResources().getString(R.string.list_talab_bedehi_empty_title), title , title));

        } else throw new RuntimeException("put extra list type enum by 'type' key");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // First load; the adapter is built when it finishes, if any records came back.
        new LoadData().execute();
    }

    /**
     * One handler serves three buttons and tells them apart by view id.
     */
    @OnClick({R.id.act_talab_bedehi_add_btn, R.id.act_talab_bedehi_search_clear_btn, R.id.talab_bedehi_list_share})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_talab_bedehi_add_btn:
                Intent intent = new Intent(this, NewAndEditTalabBedehiAct.class);
                intent.putExtra("type", type);
                startActivityForResult(intent, REQUEST_ADD);
                break;

            case R.id.act_talab_bedehi_search_clear_btn:
                searchEditText.setText("");
                break;

            case R.id.talab_bedehi_list_share:
                // Exports the list last handed to the adapter, so while a search is active only
                // the filtered rows are shared.
                if (talabBedehiAdapter != null) {
                    runOnUiThread(() -> loading.show());

                    TalabBedehiPdf pdf = new TalabBedehiPdf(this, talabBedehiAdapter.getTalabBedehis(), type);
                    // Each of the three outcomes dismisses the loading dialog. Only a generated
                    // file opens the document viewer, with a title built from the type.
                    pdf.generatePdf(new PdfGenerator.PdfCallBack() {
                        @Override
                        public void onPdfGenerated(String pdfPath) {
                            runOnUiThread(() -> loading.dismiss());
                            String title = "لیست " + (type == TalabBedehi.TalabBedehiType.Talab ? "طلب ها" : "بدهی ها");
                            X_DocumentViewerAct.documentViewerIntent(TalabBedehiListAct.this
                                    , X_DocumentViewerAct.Type.PDF.getValue()
                                    , pdfPath
                                    , title
                                    , getResources().getString(R.string.app_name_dak)
                                    , false);
                        }

                        @Override
                        public void onPdfError() {
                            runOnUiThread(() -> loading.dismiss());
                        }

                        @Override
                        public void onPdfEmpty() {
                            runOnUiThread(() -> loading.dismiss());
                        }
                    });
                }
                break;
        }

    }

    /**
     * Called by LoadData, by Search and by the short-query path. It changes views, so it has to
     * run on the main thread.
     */
    private void initAdapter(ArrayList<TalabBedehi> list) {

        // A null or empty list shows the empty layout, empties the adapter and resets the sum
        // text.
        if (list != null && list.size() > 0) {
            emptyLayout.setVisibility(View.GONE);

            // The adapter is built once with its listeners; later calls only swap its list.
            if (talabBedehiAdapter == null) {
                // Tapping a row reopens the edit screen with the row's type and id under
                // REQUEST_ADD, so a save there reloads this list.
                this.talabBedehiAdapter = new TalabBedehiAdapter(this, list, new TalabBedehiAdapter.ClickListener() {
                    @Override
                    public void onClick(TalabBedehi talabBedehi) {
                        Intent intent = new Intent(TalabBedehiListAct.this, NewAndEditTalabBedehiAct.class);
                        intent.putExtra("type", talabBedehi.getType());
                        intent.putExtra("id", talabBedehi.getID());
                        startActivityForResult(intent, REQUEST_ADD);
                    }

                    @Override
                    public void onDelete() {
                        new LoadData().execute();
                    }
                });
                recyclerView.setAdapter(talabBedehiAdapter);
            } else talabBedehiAdapter.setTalabBedehis(list);

            // The sum covers only the rows shown, so a filtered list shows the filtered total.
            handleSumText(list);

        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            // A fresh empty list instead of null keeps setTalabBedehis and the sum loop from
            // getting null. The sum then reads zero in black.
            ArrayList<TalabBedehi> empty = new ArrayList<>();
            if (talabBedehiAdapter != null) talabBedehiAdapter.setTalabBedehis(empty);
            handleSumText(empty);
        }
    }

    /**
     * Adds amount minus settled amount over the list. For example, amounts 500 and 300 with 200
     * and 0 settled give 300 + 300 = 600.
     */
    private void handleSumText(ArrayList<TalabBedehi> list) {

        double sum = 0;

        for (int i = 0; i < list.size(); i++) {
            TalabBedehi talabBedehi = list.get(i);
            sum += (talabBedehi.getAmount() - talabBedehi.getSettledAmount());
        }

        int color;
        // Only an exact zero shows black. Any other total, negative included, takes the Talab
        // color for Talab and the Bedehi color otherwise.
        if (sum == 0) {
            color = Color.BLACK;
        } else {
            color = getResources().getColor(type == TalabBedehi.TalabBedehiType.Talab ?
                    R.color.talab_color :
                    R.color.bedehi_color);
        }

        remainSumText.setTextColor(color);
        // Shown in the full currency form set up through X_CurrencyManager.
        remainSumText.setText(Dakhlokharj.getFormattedPrice(Double.valueOf(sum), X_CurrencyManager.CurrencyForm.Full));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Empty or one-character text shows the full list again, and two or more characters run a
        // background filter. For example, typing "a" keeps every row, while "ab" filters.
        if (editable.length() > 1) {
            new Search().execute(editable.toString());
        } else if (editable.length() <= 1) {
            initAdapter(talabBedehiList);
        }

        // The clear button is visible only while the box holds text.
        searchClearButton.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Filters talabBedehiList off the main thread, then hands the result to initAdapter on the
     * main thread.
     */
    class Search extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            filteredTalabBedehies = AppModules.filterTalabBedehies(params[0], talabBedehiList);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            initAdapter(filteredTalabBedehies);
        }
    }

    /**
     * Shows the loading dialog, reads every record of the current type in the background, then
     * rebuilds the list, the sum and the search box.
     */
    class LoadData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            talabBedehiList = TalabBedehi.getAll(type);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            initAdapter(talabBedehiList);
            // Clearing the search leaves the freshly loaded full list on screen instead of a
            // filter built from older data.
            searchEditText.setText("");
            loading.dismiss();
        }
    }

}
