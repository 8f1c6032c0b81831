/*
 * Lists either all groups or the sub-groups of one group, picked by the integer "SelectType"
 * extra, and returns the tapped row's id and name with RESULT_OK. init reads the mode and
 * "GroupId", sets the title and starts LoadData. LoadData reads the rows in the background, then
 * builds an adapter whose listener sets the result and finishes. Back press returns
 * RESULT_CANCELED.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.Group;
import com.prirevo.dakhlokharj.model.GroupDetail;
import com.prirevo.dakhlokharj.ui.adapters.SelectGroupAndSubGroupAdapter;
import com.prirevo.x_utils.X_Dialog;

import java.util.ArrayList;

public class SelectGroupAndSubGroupAct extends BaseAct {

    /**
     * Values the caller sends as the "SelectType" extra.
     */
    private static final int GROUP_SELECT_MODE = 1;
    private static final int SUB_GROUP_SELECT_MODE = 2;

    @BindView(R.id.act_select_group_and_sub_group_header_title)
     TextView actTitle;
    @BindView(R.id.act_select_group_and_sub_group_recycler)
     RecyclerView recyclerView;


    private Dialog loading;

    private SelectGroupAndSubGroupAdapter adapter;
    /**
     * Raw lists, because the same adapter class takes either groups or group details.
     */
    private ArrayList groups;
    private ArrayList groupDetails;

    /**
     * Stays 0 without the extra. No case then matches: no title is set, nothing loads, and a null
     * adapter is set on the recycler.
     */
    private int type;
    /**
     * Stays 0 unless the mode is sub-group and "GroupId" is present.
     */
    private int groupId = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_group_and_sub_group);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created before init because init starts LoadData, whose onPreExecute shows it.
        loading = X_Dialog.loading(this);
        init();
    }

    private void init() {
        if (getIntent().hasExtra("SelectType")) {
            type = getIntent().getIntExtra("SelectType", GROUP_SELECT_MODE);

            // GroupId is read only in sub-group mode and ignored otherwise.
            if (type == SUB_GROUP_SELECT_MODE && getIntent().hasExtra("GroupId"))
                groupId = getIntent().getIntExtra("GroupId", 0);
        }

        switch (type) {
            case GROUP_SELECT_MODE:
                actTitle.setText(getResources().getString(R.string.search_result_list_adapter_main_group));
                break;
            case SUB_GROUP_SELECT_MODE:
                actTitle.setText(getResources().getString(R.string.search_result_list_adapter_subgroup));
                break;
        }
        new LoadData().execute();
    }

    @Override
    protected void handleBackPress() {
        // The cancelled result tells the caller nothing was picked. finishWithAnimation comes from
        // BaseAct.
        setResult(RESULT_CANCELED);
        finishWithAnimation();
    }

    class LoadData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Only the list for the current mode is filled. The other stays null.
            switch (type) {
                case GROUP_SELECT_MODE:
                    groups = Group.getAll();
                    break;
                case SUB_GROUP_SELECT_MODE:
                    groupDetails = GroupDetail.getAll(groupId);
                    break;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            switch (type) {
                case GROUP_SELECT_MODE:
                    // Each run builds a new adapter. A tap puts the row's id and name in the
                    // result and closes the screen.
                    adapter = new SelectGroupAndSubGroupAdapter(SelectGroupAndSubGroupAct.this, groups, (id, name) -> {
                        Intent intent = new Intent();
                        intent.putExtra("id", id);
                        intent.putExtra("name", name);
                        setResult(RESULT_OK, intent);
                        finish();
                    });
                    break;
                case SUB_GROUP_SELECT_MODE:
                    adapter = new SelectGroupAndSubGroupAdapter(SelectGroupAndSubGroupAct.this, groupDetails, (id, name) -> {
                        Intent intent = new Intent();
                        intent.putExtra("id", id);
                        intent.putExtra("name", name);
                        setResult(RESULT_OK, intent);
                        finish();
                    });
                    break;
            }
            // Attaches the adapter and then hides the loading dialog that onPreExecute showed.
            recyclerView.setAdapter(adapter);
            loading.dismiss();

        }
    }
}
