package com.prirevo.x_inappmessaing

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.prirevo.persiandate.PersianDate
import com.prirevo.persiandate.PersianDateFormat
import com.prirevo.x_api.X_Apis
import com.prirevo.x_utils.R
import com.prirevo.x_utils.X_LanguageHelper
import com.prirevo.x_utils.X_Utils

import org.json.JSONObject

/**
 * The vendor's in-app inbox. The server picks the messages for this user (licensed or not, how
 * often the app ran) and keeps which of them the user read. handelInboxMessageNum shows the unread
 * count on the badge; showInboxBtmSh lists the messages in a sheet and marks them read. An intent
 * that carries "xnotification" (a push about the inbox) opens the sheet once the count arrives.
 */
class X_InAppMessagingManager(
        private val context: Context,
        private val userNumber: String,
        private val isLicensed: Boolean,
        private val appRunCount: Int,
        private val intent: Intent?,
        private val unreadCountTextView: TextView,
        private val unreadShape: View
) {

    private var messages: List<JSONObject>? = null

    fun handelInboxMessageNum() {
        loadMessages({}) {
            if (intent != null && intent.hasExtra("xnotification")) {
                intent.removeExtra("xnotification")
                showInboxBtmSh()
            }
        }
    }

    fun showInboxBtmSh() {
        val loaded = messages
        if (loaded == null) {
            loadMessages({ showNetworkError() }) { showInboxBtmSh() }
            return
        }
        val sheet = BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme)
        sheet.setContentView(R.layout.x_btmsheet_inbox)
        sheet.findViewById<View>(R.id.x_btmsheet_inbox_empty)!!.visibility = if (loaded.isEmpty()) View.VISIBLE else View.GONE
        val list = sheet.findViewById<LinearLayout>(R.id.x_btmsheet_inbox_list)!!
        for (message in loaded) {
            val row = LayoutInflater.from(context).inflate(R.layout.x_itm_inbox, list, false)
            val title = row.findViewById<TextView>(R.id.x_itm_inbox_title)!!
            title.text = message.optString("title")
            title.setTypeface(title.typeface, if (message.optBoolean("read")) Typeface.NORMAL else Typeface.BOLD)
            row.findViewById<TextView>(R.id.x_itm_inbox_body)!!.text = message.optString("body")
            row.findViewById<TextView>(R.id.x_itm_inbox_date)!!.text =
                    X_LanguageHelper.toPersianDigit(PersianDateFormat.format(PersianDate(message.optLong("date")), "Y/m/d"))
            list.addView(row)
        }
        sheet.show()
        markRead(loaded.filter { !it.optBoolean("read") })
    }

    private fun loadMessages(onError: () -> Unit, then: () -> Unit) {
        X_Apis.request(context, "x_inappmessaging/messages", "GET",
                mapOf("user" to userNumber, "licensed" to isLicensed.toString(), "run_count" to appRunCount.toString()),
                { json ->
                    if (json.optInt("status", 1) == 0) {
                        val array = json.getJSONArray("messages")
                        messages = (0 until array.length()).map { array.getJSONObject(it) }
                        showUnreadCount()
                        then()
                    }
                }, { onError() })
    }

    private fun markRead(unread: List<JSONObject>) {
        if (unread.isEmpty())
            return
        X_Apis.request(context, "x_inappmessaging/read", "POST",
                mapOf("user" to userNumber, "ids" to unread.joinToString(",") { it.optInt("id").toString() }),
                { json ->
                    if (json.optInt("status", 1) == 0) {
                        unread.forEach { it.put("read", true) }
                        showUnreadCount()
                    }
                }, { showNetworkError() })
    }

    private fun showUnreadCount() {
        val unread = messages.orEmpty().count { !it.optBoolean("read") }
        unreadCountTextView.text = X_LanguageHelper.toPersianDigit(unread.toString())
        unreadCountTextView.visibility = if (unread > 0) View.VISIBLE else View.GONE
        unreadShape.visibility = if (unread > 0) View.VISIBLE else View.GONE
    }

    private fun showNetworkError() {
        X_Utils.customToast(context, context.getString(R.string.network_connection_error), X_Utils.ToastType.FAILED, X_Utils.ToastGravity.CENTER)
    }
}
