/*
 * Shows the three most used transaction groups, each with a tinted icon, a name and a use count.
 * The data is queried when the fragment is constructed. Tapping a group opens the add-transaction
 * screen preset to that group and its transaction type. Limited mode shows a payment overlay
 * instead, and fewer than three results show a no-data banner.
 */
package com.prirevo.dakhlokharj.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.GroupDetail;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.dakhlokharj.ui.activities.AddAndEditTransactionAct;
import com.prirevo.dakhlokharj.ui.activities.MainAct;
import com.prirevo.dakhlokharj.utils.AppModules;
import com.prirevo.x_utils.X_LanguageHelper;

import java.util.ArrayList;

public class MostUsedItemFrg extends Fragment {

    /**
     * Filled only by the boolean constructor. With the no-argument constructor it stays null and
     * hasEnoughData stays false.
     */
    private ArrayList<Transaction> top3Transaction;
    private Context context;
    private boolean isLimited;
    private boolean hasEnoughData;


    public MostUsedItemFrg(boolean isLimited) {
        this.isLimited = isLimited;

        // The query runs at construction time, before the fragment is attached or has a context.
        top3Transaction = Transaction.getTop3Detail();

        // At least three results are needed. Fewer show the banner, and any results past the third
        // are ignored.
        hasEnoughData = top3Transaction.size() >= 3;

    }

    /**
     * Leaves isLimited and hasEnoughData false, so the view shows the no-data banner without the
     * overlay.
     */
    public MostUsedItemFrg() {

    }

    private boolean isLimited() {
        return isLimited;
    }

    public void setLimited(boolean limited) {
        isLimited = limited;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_most_used_item, container, false);

        ConstraintLayout hasNotDataLayout = rootView.findViewById(R.id.frg_most_used_item_has_not_data_textview);
        ConstraintLayout layout = rootView.findViewById(R.id.most_used_item_widget_limited_frg_root_view);
        // The cast assumes a MainAct host. Any other host throws ClassCastException when the
        // overlay is tapped.
        layout.setOnClickListener(v -> Dakhlokharj.showPayment(getActivity(), ((MainAct) context)));

        if (isLimited()) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
            // Shown by default and hidden below only when three results exist.
            hasNotDataLayout.setVisibility(View.VISIBLE);

            if (hasEnoughData) {
                hasNotDataLayout.setVisibility(View.GONE);

                GroupDetail top1groupDetail = top3Transaction.get(0).getGroupDetail();
                GroupDetail top2groupDetail = top3Transaction.get(1).getGroupDetail();
                GroupDetail top3groupDetail = top3Transaction.get(2).getGroupDetail();

                // Icons, names and counts numbered 1 use the right-hand views, so the top group
                // appears on the right and the third on the left.
                AppCompatImageView imageView1 = rootView.findViewById(R.id.frg_most_used_item_right_item_icon);
                AppCompatImageView imageView2 = rootView.findViewById(R.id.frg_most_used_item_center_item_icon);
                AppCompatImageView imageView3 = rootView.findViewById(R.id.frg_most_used_item_left_item_icon);

                // These containers are numbered the other way: groupName1 is the left item. The
                // click listeners below are crossed to match.
                LinearLayout groupName1 = rootView.findViewById(R.id.frg_most_used_item_left_item);
                LinearLayout groupName2 = rootView.findViewById(R.id.frg_most_used_item_center_item);
                LinearLayout groupName3 = rootView.findViewById(R.id.frg_most_used_item_right_item);

                imageView1.setColorFilter(Color.parseColor(top1groupDetail.getLsdColor()), PorterDuff.Mode.SRC_IN);
                imageView2.setColorFilter(Color.parseColor(top2groupDetail.getLsdColor()), PorterDuff.Mode.SRC_IN);
                // parseColor throws IllegalArgumentException for any stored color string it cannot
                // parse.
                imageView3.setColorFilter(Color.parseColor(String.valueOf(top3groupDetail.getLsdColor())), PorterDuff.Mode.SRC_IN);

                TextView group1Name = rootView.findViewById(R.id.frg_most_used_item_right_item_name);
                TextView group2Name = rootView.findViewById(R.id.frg_most_used_item_center_item_name);
                TextView group3Name = rootView.findViewById(R.id.frg_most_used_item_left_item_name);

                TextView mostUseTime1 = rootView.findViewById(R.id.frg_most_used_item_right_item_times);
                TextView mostUseTime2 = rootView.findViewById(R.id.frg_most_used_item_center_item_times);
                TextView mostUseTime3 = rootView.findViewById(R.id.frg_most_used_item_left_item_times);

                imageView1.setImageResource(AppModules.convertIconFromString(context, top1groupDetail.getLsdIcon()));
                imageView2.setImageResource(AppModules.convertIconFromString(context, top2groupDetail.getLsdIcon()));
                imageView3.setImageResource(AppModules.convertIconFromString(context, top3groupDetail.getLsdIcon()));

                group1Name.setText(top1groupDetail.getLsdName());
                group2Name.setText(top2groupDetail.getLsdName());
                group3Name.setText(top3groupDetail.getLsdName());

                // Every "#" in the template is replaced by the count before digits become Persian.
                // A count of 12 fills each "#" with 12.
                mostUseTime1.setText(X_LanguageHelper.toPersianDigit(
                        getResources().getString(R.string.mostuseditemfragment_time).replace("#", String.valueOf(top3Transaction.get(0).getCount()))));
                mostUseTime2.setText(X_LanguageHelper.toPersianDigit(
                        getResources().getString(R.string.mostuseditemfragment_time).replace("#", String.valueOf(top3Transaction.get(1).getCount()))));
                mostUseTime3.setText(X_LanguageHelper.toPersianDigit(
                        getResources().getString(R.string.mostuseditemfragment_time).replace("#", String.valueOf(top3Transaction.get(2).getCount()))));


                // One Intent is shared by all three listeners. Each click overwrites the same two
                // extras before starting, while "Type" is set only once.
                Intent in = new Intent(getActivity(), AddAndEditTransactionAct.class);
                in.putExtra("Type", AddAndEditTransactionAct.IntentTypes.Widget.value());


                // The left container opens the third-ranked group, matching the views it shows.
                groupName1.setOnClickListener(view -> {
                    in.putExtra("groupDetailID", top3groupDetail.getID());
                    in.putExtra("trnType", String.valueOf(top3Transaction.get(2).getTrnType()));
                    startActivity(in);
                });

                groupName2.setOnClickListener(view -> {
                    in.putExtra("groupDetailID", top2groupDetail.getID());
                    in.putExtra("trnType", String.valueOf(top3Transaction.get(1).getTrnType()));
                    startActivity(in);
                });

                // The right container opens the top-ranked group.
                groupName3.setOnClickListener(view -> {
                    in.putExtra("groupDetailID", top1groupDetail.getID());
                    in.putExtra("trnType", String.valueOf(top3Transaction.get(0).getTrnType()));
                    startActivity(in);
                });
            }
        }


        return rootView;
    }
}
