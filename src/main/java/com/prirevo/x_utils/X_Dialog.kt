/*
 * Builds pop-up dialogs on one shared layout. The constructor loads the layout and applies the
 * dark colours, and setUp then fills in the title, message and buttons, so setUp has to come after
 * construction. The companion makes a one-button message dialog, an update offer with a second
 * button, and a plain progress dialog that does not use the layout. Each is returned unshown, so
 * the caller calls show.
 */
package com.prirevo.x_utils

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A title, a message and one or two buttons (res/layout/x_pop_dialog.xml), light or dark. Either
 * button closes the dialog after its action.
 */
open class X_Dialog(context: Context, isDarkTheme: Boolean) : Dialog(context) {

    enum class MessageDialogTypes {
        NORMAL, ERROR
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.x_pop_dialog)
        // With a transparent window background, only the layout's root is seen. The width spans
        // the screen and the height follows the content.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Only the dark theme recolours views; the light look is whatever the layout itself
        // defines.
        if (isDarkTheme) {
            findViewById<View>(R.id.x_pop_dialog_root)!!.setBackgroundColor(Color.parseColor("#303030"))
            findViewById<TextView>(R.id.x_pop_dialog_title)!!.setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.x_pop_dialog_message)!!.setTextColor(Color.parseColor("#E0E0E0"))
        }
    }

    /**
     * An empty or null cancelText hides the cancel button.
     */
    protected fun setUp(title: String, message: String, cancelText: String?, okText: String, onOk: () -> Unit, onCancel: () -> Unit) {
        findViewById<TextView>(R.id.x_pop_dialog_title)!!.text = title
        findViewById<TextView>(R.id.x_pop_dialog_message)!!.text = message
        findViewById<TextView>(R.id.x_pop_dialog_ok)!!.apply {
            text = okText
            setOnClickListener { onOk(); dismiss() }
        }
        findViewById<TextView>(R.id.x_pop_dialog_cancel)!!.apply {
            text = cancelText
            // GONE rather than INVISIBLE, so a hidden cancel button takes no space and the OK
            // button stands alone.
            visibility = if (cancelText.isNullOrEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { onCancel(); dismiss() }
        }
    }

    companion object {

        /**
         * An error shows its title in red. A non-empty url is opened by the button.
         */
        @JvmStatic
        fun makeMessageDialog(context: Context, type: MessageDialogTypes, title: String, message: String, url: String?, storeId: String, isDarkTheme: Boolean): X_Dialog {
            val dialog = X_Dialog(context, isDarkTheme)
            // Message dialogs have a single button because cancelText is null, and their cancel
            // action does nothing.
            dialog.setUp(title, message, null, context.getString(R.string.x_dialog_ok), {
                if (!url.isNullOrEmpty())
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }, {})
            if (type == MessageDialogTypes.ERROR)
                // Set after setUp, so an error's red title overrides the light title colour the
                // dark theme gives in the constructor.
                dialog.findViewById<TextView>(R.id.x_pop_dialog_title)!!.setTextColor(Color.parseColor("#C62828"))
            return dialog
        }

        @JvmStatic
        fun loading(context: Context): Dialog {
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The padding is given in raw pixels, not dp.
            dialog.setContentView(ProgressBar(context).apply { setPadding(48, 48, 48, 48) })
            // Back presses and outside touches cannot close it, so the caller must dismiss it.
            dialog.setCancelable(false)
            return dialog
        }

        /**
         * Offers the new version; the update button opens updateLink.
         */
        @JvmStatic
        fun updateDialog(context: Context, appSource: String, latestVersionName: String, appName: String, updateLink: String): Dialog {
            // Update offers always use the light theme.
            val dialog = X_Dialog(context, false)
            // "##" is replaced before "#", or each "#" of "##" would take the version. For
            // example, "## # ready" with appName X and version 2.1 gives "X ۲.۱ ready".
            val message = context.getString(R.string.x_dialog_update_message)
                .replace("##", appName).replace("#", X_LanguageHelper.toPersianDigit(latestVersionName))
            dialog.setUp(context.getString(R.string.x_dialog_update), message, context.getString(R.string.x_dialog_later),
                context.getString(R.string.x_dialog_update), {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(updateLink)))
                }, {})
            return dialog
        }
    }
}
