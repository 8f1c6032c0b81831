/*
 * Wires RecoveryAct's views for ButterKnife. The constructor looks up the recycler view and the
 * option button in the source view and routes button clicks to viewClicked through a debouncing
 * listener; unbind clears the field and the listener.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirevo.dakhlokharj.R;

public class RecoveryAct_ViewBinding implements Unbinder {
    private RecoveryAct target;

    private View view7f0a014c;

    public RecoveryAct_ViewBinding(RecoveryAct target) {
        // Uses the activity window's decor view as the root in which the ids are searched.
        this(target, target.getWindow().getDecorView());
    }

    public RecoveryAct_ViewBinding(final RecoveryAct target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source,
                R.id.act_recovery_recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.act_recovery_option_btn,
                "method 'viewClicked'");
        view7f0a014c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RecoveryAct target = this.target;
        // A second unbind call throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        view7f0a014c.setOnClickListener(null);
        view7f0a014c = null;
    }
}
