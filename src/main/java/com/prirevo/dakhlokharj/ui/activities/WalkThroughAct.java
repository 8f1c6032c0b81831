/*
 * Builds the walkthrough screen by pairing each of three drawables with the string at the same
 * index of a resource array. Each pair becomes a WalkThroughFrg page, and PageAdapter shows the
 * pages in a ViewPager.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.ui.adapters.PageAdapter;
import com.prirevo.dakhlokharj.ui.fragments.WalkThroughFrg;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide shown on the first run and from the settings: one WalkThroughFrg page per topic; the last
 * page's start button closes it.
 */
public class WalkThroughAct extends BaseAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_walk_through);

        int[] images = {R.drawable.ic_main_tile_expense, R.drawable.ic_main_tile_accounts, R.drawable.ic_main_tile_reports};
        String[] texts = getResources().getStringArray(R.array.walkthrough_pages);
        List<Fragment> pages = new ArrayList<>();
        // The loop is bounded by images, so the string array needs at least as many entries or
        // texts[i] throws. Only the last page gets true as its third argument.
        for (int i = 0; i < images.length; i++) {
            pages.add(new WalkThroughFrg(images[i], texts[i], i == images.length - 1));
        }
        ViewPager pager = findViewById(R.id.act_walk_through_view_pager);
        pager.setAdapter(new PageAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, pages));
    }
}
