package com.prirevo.x_utils

import android.content.Context

/**
 * Asks the user to confirm: accept() and cancel() run from the two buttons. The shorter form is a
 * notice with a single button.
 */
class X_AcceptDialog(context: Context, title: String, message: String, cancelText: String?, okText: String, callBack: AcceptDialogVoidCallBack?, isDarkTheme: Boolean) :
    X_Dialog(context, isDarkTheme) {

    interface AcceptDialogVoidCallBack {
        fun accept()
        fun cancel()
    }

    constructor(context: Context, title: String, message: String, buttonText: String, isDarkTheme: Boolean) :
            this(context, title, message, null, buttonText, null, isDarkTheme)

    init {
        setUp(title, message, cancelText, okText, { callBack?.accept() }, { callBack?.cancel() })
    }
}
