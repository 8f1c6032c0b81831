/*
 * Holds a context, a list of integer identifiers and a dialog, all passed to the constructor. The
 * dialogFragment field is not set there. The static welcome_mgr_cycle value of 50 is shared by
 * every instance and can be changed by any code.
 */
package com.prirevo.dakhlokharj.ui.dialogs.wellcome_popup;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

public class PopUpWelcome {
    public static int welcome_mgr_cycle = 50;
    public Dialog dialog;
    public ArrayList<Integer> identifiers;
    public Context context;
    public DialogFragment dialogFragment;

    public PopUpWelcome(Context context,ArrayList<Integer> identifiers,Dialog dialog) {
        this.identifiers = identifiers;
        this.dialog = dialog;
        this.context = context;
    }
}
