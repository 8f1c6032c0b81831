/*
 * Shows a randomly chosen tip with a matching tinted icon, and opens one of six report screens
 * from its tiles. On create, setRandomTips asks getRandomTip for a tip text plus an icon/color
 * pair and applies them to the bound image and text views. onClick maps each tile id to the report
 * activity it launches.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.ui.activities.reports.ReportByCategoryAct;
import com.prirevo.dakhlokharj.ui.activities.reports.ReportByMonthAct;
import com.prirevo.dakhlokharj.ui.activities.reports.SmartReportAct;
import com.prirevo.dakhlokharj.ui.activities.reports.SummaryReportAct;
import com.prirevo.dakhlokharj.ui.activities.reports.YearReportAct;
import com.prirevo.dakhlokharj.utils.AppModules;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class ReportsAct extends BaseAct {

    /**
     * Built once when the class is initialized, from the Dakhlokharj.dakhlokharj resources. Those
     * strings therefore stay fixed for the process, and that static must be set before this class
     * loads. Index i pairs with row i of arrayImages.
     */
    public static final ArrayList<String> tipsArray = new ArrayList<>(Arrays.asList(
            Dakhlokharj.dakhlokharj.getResources().getString(R.string.reports_activity_slogan_1),
            Dakhlokharj.dakhlokharj.getResources().getString(R.string.reports_activity_slogan_2),
            Dakhlokharj.dakhlokharj.getResources().getString(R.string.reports_activity_slogan_3),
            Dakhlokharj.dakhlokharj.getResources().getString(R.string.reports_activity_slogan_4),
            Dakhlokharj.dakhlokharj.getResources().getString(R.string.reports_activity_slogan_5),
            Dakhlokharj.dakhlokharj.getResources().getString(R.string.reports_activity_slogan_6)
    ));
    /**
     * Each row holds an icon name and a hex color, and getRandomTip rewrites all six rows on every
     * call. Its length of 6 bounds the random index, so it must not exceed the size of tipsArray.
     */
    public static String[][] arrayImages = new String[6][2];
    @BindView(R.id.reports_activity_tips_img)
    AppCompatImageView tipsIcon;
    @BindView(R.id.reports_activity_tips_text)
    TextView tipsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_reports);
        ButterKnife.bind(this);

        setRandomTips();
    }

    @OnClick({R.id. reports_activity_smart_report_layout,
            R.id.reports_activity_summary_report_layout,
            R.id.reports_activity_advanced_search_layout,
            R.id. reports_activity_yearly_report_layout,
            R.id.reports_activity_monthly_report_layout,
            R.id. reports_activity_category_report_layout
            })
    void onClick(View view){
        Intent intent = null;
        // Each of the six ids bound in @OnClick selects one report activity to start.
        switch (view.getId ())
        {
            case R.id. reports_activity_smart_report_layout:
                intent = new Intent (ReportsAct.this, SmartReportAct.class);
               break;
            case R.id.reports_activity_summary_report_layout:
                intent = new Intent (ReportsAct.this, SummaryReportAct.class);
                break;
            case R.id.reports_activity_advanced_search_layout:
                intent = new Intent (ReportsAct.this, TransactionAdvancedSearchAct.class);
                break;
            case R.id. reports_activity_yearly_report_layout:
                intent = new Intent (ReportsAct.this, YearReportAct.class);
                break;
            case R.id.reports_activity_monthly_report_layout:
                intent = new Intent (ReportsAct.this, ReportByMonthAct.class);
                break;
            case R.id. reports_activity_category_report_layout:
                intent = new Intent (ReportsAct.this, ReportByCategoryAct.class);
                break;

        }

        startActivity(intent);
    }

    private void setRandomTips() {
        // getRandomTip returns a single row: element 0 is the tip text and element 1 is the
        // String[] of icon name and color.
        Object[] tips = getRandomTip()[0];
        String text = (String) tips[0];
        String[] iconsAndColor = (String[]) tips[1];
        String Icon = iconsAndColor[0];
        String color = iconsAndColor[1];
        // The icon name is resolved to a drawable resource through AppModules.
        tipsIcon.setImageResource(AppModules.convertIconFromString(this, Icon));
        // SRC_IN paints the icon's visible pixels with the parsed color; the colors are "#RRGGBB"
        // strings, which Color.parseColor accepts.
        tipsIcon.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        tipsText.setText(text);
    }

    private Object[][] getRandomTip() {
        Object[][] objects = new Object[1][2];

        arrayImages[0][0] = "fa_car";
        arrayImages[0][1] = "#040A34";

        arrayImages[1][0] = "fa_cutlery";
        arrayImages[1][1] = "#C0E652";

        arrayImages[2][0] = "fa_plane";
        arrayImages[2][1] = "#26d029";

        arrayImages[3][0] = "fa_futbol_o";
        arrayImages[3][1] = "#FF9000";

        arrayImages[4][0] = "fa_gift";
        arrayImages[4][1] = "#ede070";

        arrayImages[5][0] = "fa_money";
        arrayImages[5][1] = "#5F3F4B";

        // nextInt(6) yields 0 to 5. For example, 2 selects the third slogan with "fa_plane" tinted
        // "#26d029".
        int randomIndex = new Random().nextInt(arrayImages.length);
        objects[0][0] = tipsArray.get(randomIndex);
        objects[0][1] = arrayImages[randomIndex];
        return objects;
    }
}
