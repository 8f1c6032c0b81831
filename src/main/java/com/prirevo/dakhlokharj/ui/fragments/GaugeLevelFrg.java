/*
 * Shows a gauge of this month's expenses against income, using totals queried in onCreateView. The
 * clamped expense/income ratio sets both the percent text and how far the hand turns. The hand
 * turns in onStart and is zeroed in onPause. Limited mode shows a payment overlay, and a month
 * with no expenses shows a no-data banner.
 */
package com.prirevo.dakhlokharj.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.model.EnumsAndConstants;
import com.prirevo.dakhlokharj.model.Transaction;
import com.prirevo.dakhlokharj.ui.activities.MainAct;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.x_utils.X_CurrencyManager;
import com.prirevo.x_utils.X_LanguageHelper;
import com.prirevo.x_utils.X_Utils;

public class GaugeLevelFrg extends Fragment {

    private ImageView gaugeHand;
    /**
     * Holds the expense/income ratio clamped to 0..1. onPause resets it to 0.
     */
    private double percent;
    private Context context;
    /**
     * Starts true and is set from the expense total in onCreateView.
     */
    private boolean hasEnoughData = true;
    /**
     * Unlike ChartFrg, this defaults to false, so the no-argument constructor gives unlimited
     * mode.
     */
    private boolean isLimited;

    public boolean isLimited() {
        return isLimited;
    }

    public void setLimited(boolean limited) {
        isLimited = limited;
    }

    public GaugeLevelFrg() {
    }

    public GaugeLevelFrg(boolean isLimited) {
        this.isLimited = isLimited;
    }

    /**
     * Turns the hand per*270 degrees from its current angle. For example, per 0.8 gives 135° in
     * 625 ms, then 81° in 562 ms, 216° in all. NaN input does nothing, and exactly 0.5 takes
     * the second branch.
     */
    private void initializeGauge(double per) {
        if (!isLimited() && !Double.isNaN(per)) {
            if (per > 0.5) {
                // The part of the turn past the midpoint, which the first 135° animation leaves
                // for the second stage.
                double newPer = (per - 0.5) * 270;
                gaugeHand.animate()
                        .rotationBy(135)
                        .setDuration((long) (0.5 / per * 1000))
                        .setInterpolator(new LinearInterpolator())
                        .withEndAction(() ->
                            gaugeHand.animate()
                                    .rotationBy((float) newPer)
                                    .setDuration((long) ((per - 0.5) / per * 1500))
                                    .start()
                        ).start();
            } else if (per <= 0.5) {
                gaugeHand.animate()
                        .rotationBy((float) (per * 270))
                        .setDuration(1000)
                        .start();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_gauge_level, container, false);


        ConstraintLayout layout = rootView.findViewById(R.id.frg_gauge_level_widget_limited_frg_root_view);
        ConstraintLayout hasNotDataLayout = rootView.findViewById(R.id.frg_gauuge_level_has_not_data_textview);

        //region get this month's income and expense sums
        long since[] = X_Utils.getMonthInterval(new PersianDate().getTime(), 0);
        // Both sums use the same two bounds from getMonthInterval, passed as decimal strings.
        double expenses = Transaction.getSumAll(String.valueOf(since[0]), String.valueOf(since[1]), EnumsAndConstants.TransactionTypes.Expense);
        double income = Transaction.getSumAll(String.valueOf(since[0]), String.valueOf(since[1]), EnumsAndConstants.TransactionTypes.Income);
        // Only expenses decide this. A month with income but no expense still shows the no-data
        // banner.
        hasEnoughData = expenses > 0;

        //endregion

        layout.setOnClickListener(v -> Dakhlokharj.showPayment(getActivity(), ((MainAct) context)));

        if (isLimited()) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
            // The banner is shown first and hidden again just below when there is data.
            hasNotDataLayout.setVisibility(View.VISIBLE);

            if (hasEnoughData) {
                hasNotDataLayout.setVisibility(View.GONE);

                gaugeHand = rootView.findViewById(R.id.frg_gauge_gauge_hand);
                TextView percentTextView = rootView.findViewById(R.id.frg_gauge_percent_text_view);
                TextView statusTextView = rootView.findViewById(R.id.frg_gauge_remaining_text_view);


                // If income is 0 while expenses are positive, the ratio is Infinity: the overspent
                // branch runs and percent clamps to 1. For example, 800 spent of 1000 earned gives
                // ratio 0.8 and remain -200, so the texts show 80 % and 200.
                double ratio = expenses / income;
                percent = ratio;
                double remain = expenses - income;
                percent = Math.max(0.0, percent);
                percent = Math.min(1.0, percent);

                statusTextView.setTypeface(Dakhlokharj.amountTypeFace(getActivity()));

                if (expenses == 0 && income == 0) {
                    statusTextView.setText(getResources().getString(R.string.gaugel_level_earnings_month));
                    percentTextView.setText("");

                } else if (ratio > 1) {
                    statusTextView.setText(getResources().getString(R.string.gaugel_level_month_balance) + " " + getResources().getString(R.string.account_to_account_activity_negative) + " " + Dakhlokharj.getFormattedPrice(remain, X_CurrencyManager.CurrencyForm.Full));
                    statusTextView.setTextColor(0xFFFF0000);
                    percentTextView.setText("+ ۱۰۰ %");
                } else {
                    percentTextView.setText(X_LanguageHelper.toPersianDigit(Dakhlokharj.getFormattedPrice(percent * 100, X_CurrencyManager.CurrencyForm.None)) + " %");
                    // The absolute value shows how much of the income is left, in green.
                    statusTextView.setText(X_LanguageHelper.toPersianDigit(Dakhlokharj.getFormattedPrice(Math.abs(remain), X_CurrencyManager.CurrencyForm.Full)));
                    statusTextView.setTextColor(getResources().getColor(R.color.green));

                }
            }
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // gaugeHand is only found in unlimited mode when there is data, so it acts as a guard that
        // the view was built.
        if (gaugeHand != null && !isLimited() && hasEnoughData)
            initializeGauge(percent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // rotationBy adds to the current angle, so zeroing percent keeps a later onStart from
        // turning the hand a second time. Calling initializeGauge(0) here rotates by 0°.
        if (gaugeHand != null && !isLimited() && hasEnoughData) {
            percent = 0;
            initializeGauge(percent);
        }
    }
}
