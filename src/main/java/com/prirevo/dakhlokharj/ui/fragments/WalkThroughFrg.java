/*
 * Shows one walkthrough page: an image, a description and a start button. The constructor stores
 * the page values in the argument bundle and onCreate reads them back, so the page keeps its
 * content when the system recreates the fragment. When showButton is set the button fades in over
 * two seconds, otherwise it is drawn fully transparent. Clicking it clears the activity's fragment
 * back stack and finishes the activity.
 */
package com.prirevo.dakhlokharj.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirevo.dakhlokharj.R;

public class WalkThroughFrg extends Fragment {
    private String descriptionText;
    private int resID;
    private Boolean showButton;

    public WalkThroughFrg() {
    }

    /**
     * The page is kept in the arguments, so the system can recreate it through the no-arg
     * constructor.
     */
    public WalkThroughFrg(int resID, String descriptionText, boolean showButton) {
        Bundle arguments = new Bundle();
        arguments.putInt("resID", resID);
        arguments.putString("descriptionText", descriptionText);
        arguments.putBoolean("showButton", showButton);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when no bundle was set, so this fragment needs the
        // argument-setting constructor, or a bundle saved from it, to come up.
        resID = requireArguments().getInt("resID");
        descriptionText = requireArguments().getString("descriptionText");
        showButton = requireArguments().getBoolean("showButton");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frg_guid_walkthrough, container, false);
        ImageView image = view.findViewById(R.id.frg_guid_walkthrough_image);
        TextView description = view.findViewById(R.id.frg_guid_walkthrough_description);
        Button startButton = view.findViewById(R.id.frg_guid_walkthrough_start_app);

        image.setImageResource(resID);
        description.setText(descriptionText);
        if (showButton)
            startButton.animate().alpha(1.0f).setDuration(2000);
        else
            startButton.setAlpha(0);
        startButton.setOnClickListener(v -> {
            // The loop bound is read again on each pass, and popBackStack queues its work instead
            // of popping at once, so each pass queues another inclusive pop of the whole stack.
            for (int i = 0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount(); ++i) {
                getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            getActivity().finish();
        });
        return view;
    }
}
