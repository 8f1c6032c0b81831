/*
 * Shows a dialog that cannot be cancelled, has no title and uses a transparent window background.
 * It offers three buttons: compose a support email, open support chat, or close. Each button
 * dismisses the dialog after its action runs.
 */
package com.prirevo.dakhlokharj.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirevo.dakhlokharj.R;
import com.prirevo.x_utils.X_MailComposer;
import com.prirevo.x_utils.X_Utils;

public class SendMessageOrBugInAppDialog extends Dialog {

    public SendMessageOrBugInAppDialog(Context context) {
        super(context);

        // With cancelling off, the back key and touches outside do not close the dialog, so only
        // the three buttons can dismiss it.
        setCancelable(false);
        // Android requires window features to be requested before content is set, so this call
        // must stay above setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.pop_send_message_or_bug_in_app);

        // The three lookups rely on these ids existing in the layout set just above. A missing id
        // gives null, and the listener calls below would then fail.
        ConstraintLayout btm_email_to_support = findViewById(R.id.btm_send_message_or_bug_in_app_email_to_support);
        ConstraintLayout btm_chat_support = findViewById(R.id.btm_send_message_or_bug_in_app_chat_support);
        ConstraintLayout btm_close = findViewById(R.id.btm_send_message_or_bug_in_app_close);

        btm_email_to_support.setOnClickListener(view -> {
            X_MailComposer.Companion.supportEmail(context, context.getString(R.string.app_name_dak), "dakhlokharj.db");
            dismiss();
        });

        btm_chat_support.setOnClickListener(view -> {
            X_Utils.Companion.supportChat(context, X_Utils.CategorySupport.SETTINGS, "", "");
            dismiss();
        });

        btm_close.setOnClickListener(view -> dismiss());


    }
}
