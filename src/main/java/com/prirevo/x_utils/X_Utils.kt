package com.prirevo.x_utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import com.prirevo.persiandate.PersianDate
import com.prirevo.x_utils.enums.FirebaseEventType
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.NetworkInterface
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.UUID

class X_Utils {

    enum class ToastType {
        SUCCESS, FAILED, NORMAL
    }

    enum class ToastGravity {
        CENTER
    }

    enum class CategorySupport {
        SETTINGS
    }

    companion object {

        /**
         * Firebase can't be had in this build, so the analytics calls only log what they would
         * send.
         */
        fun firebaseSendEvent(context: Context, eventType: FirebaseEventType) {
            Log.i("X_Utils", "firebase event: ${eventType.name} (${context.packageName})")
        }

        @JvmStatic
        fun firebaseAnalitycsHandling(context: Context, storeId: String, userProperty: String, isLicensed: Boolean, userNumber: String) {
            Log.i("X_Utils", "firebase user: store=$storeId $userProperty licensed=$isLicensed user=$userNumber (${context.packageName})")
        }

        /**
         * A short toast whose background tells success (green), failure (red) and a plain notice
         * (grey) apart.
         */
        @JvmStatic
        fun customToast(context: Context, text: String, toastType: ToastType, toastGravity: ToastGravity) {
            val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
            val background = GradientDrawable()
            background.cornerRadius = 24f
            background.setColor(when (toastType) {
                ToastType.SUCCESS -> Color.parseColor("#2E7D32")
                ToastType.FAILED -> Color.parseColor("#C62828")
                ToastType.NORMAL -> Color.parseColor("#424242")
            })
            val textView = TextView(context)
            textView.text = text
            textView.setTextColor(Color.WHITE)
            textView.gravity = Gravity.CENTER
            textView.setPadding(40, 24, 40, 24)
            textView.background = background
            @Suppress("DEPRECATION")
            toast.view = textView
            if (toastGravity == ToastGravity.CENTER)
                toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }

        /**
         * Groups thousands when separated is true. Persian ("fa") amounts are whole numbers, as
         * Rial and Toman have no smaller unit; others keep up to two decimals. Digits are always
         * Latin: the amount font draws them in the app's style. Example: 1234567.891 gives
         * "1,234,568" for "fa" and "1,234,567.89" for "en".
         */
        @JvmStatic
        fun getDecimalFormat(value: Double, separated: Boolean, language: String): String {
            val format = DecimalFormat(if (language == "fa") "#,##0" else "#,##0.##", DecimalFormatSymbols(Locale.US))
            format.isGroupingUsed = separated
            return format.format(value)
        }

        /**
         * The Jalali month monthOffset months away from the one holding time: [0] is its first
         * millisecond, [1] its last.
         */
        @JvmStatic
        fun getMonthInterval(time: Long, monthOffset: Int): LongArray {
            val month = PersianDate(time).getStartOfMonth()
            month.addMonth(monthOffset)
            val range = month.getMonthRange()
            return longArrayOf(range.first, range.second - 1)
        }

        /**
         * The last yearCount Jalali years, this one included: [0] is the first millisecond of the
         * earliest, [1] the last millisecond of this year.
         */
        @JvmStatic
        fun getYearInterval(yearCount: Int): LongArray {
            val thisYear = PersianDate().getYearRange()
            var start: Long = thisYear.first
            for (i in 1 until yearCount)
                start = PersianDate(start - 1).getYearRange().first
            return longArrayOf(start, thisYear.second - 1)
        }

        @JvmStatic
        fun shareText(context: Context, text: String) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, text)
            context.startActivity(Intent.createChooser(intent, null))
        }

        /**
         * The image is handed out through the app's FileProvider (authority <package>.provider).
         */
        fun shareImage(context: Context, path: String) {
            val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", File(path))
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(intent, null))
        }

        /**
         * Opens the vendor's support chat page (under x_server_url) in whatever app the system
         * picks for it.
         */
        fun supportChat(context: Context, category: CategorySupport, subject: String, message: String) {
            val uri = Uri.parse(context.getString(R.string.x_server_url) + "x_utils/support_chat").buildUpon()
                .appendQueryParameter("category", category.name)
                .appendQueryParameter("app_source", X_App.appSource)
                .appendQueryParameter("user", X_ModulesPh.getPref("TX_USER_NUMBER"))
                .appendQueryParameter("subject", subject)
                .appendQueryParameter("message", message)
                .build()
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }

        @Suppress("DEPRECATION")
        @JvmStatic
        fun isNetworkAvailability(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return connectivityManager.activeNetworkInfo?.isConnected == true
        }

        /**
         * Writes the bitmap to dir/name. A write error is logged, and the returned file then does
         * not exist.
         */
        @JvmStatic
        fun convertBitmapToFile(bitmap: Bitmap, dir: String, name: String, format: Bitmap.CompressFormat, quality: Int): File {
            val file = File(dir, name)
            try {
                FileOutputStream(file).use { bitmap.compress(format, quality, it) }
            } catch (e: IOException) {
                Log.e("convertBitmapToFile", e.toString())
            }
            return file
        }

        /**
         * Scales the bitmap down so that its longer side is maxSize, keeping its proportions. A
         * smaller bitmap is returned as it is.
         */
        @JvmStatic
        fun getResizedBitmap(bitmap: Bitmap, maxSize: Int): Bitmap {
            val width = bitmap.width
            val height = bitmap.height
            if (width <= maxSize && height <= maxSize)
                return bitmap
            return if (width >= height)
                Bitmap.createScaledBitmap(bitmap, maxSize, (height.toLong() * maxSize / width).toInt().coerceAtLeast(1), true)
            else
                Bitmap.createScaledBitmap(bitmap, (width.toLong() * maxSize / height).toInt().coerceAtLeast(1), maxSize, true)
        }

        @JvmStatic
        fun convertFileToBitmap(path: String): Bitmap? {
            return BitmapFactory.decodeFile(path)
        }

        /**
         * Shows a Base64-encoded image (a bank logo); an empty one clears the view.
         */
        @JvmStatic
        fun stringToBitmap(encoded: String?, imageView: ImageView) {
            if (encoded.isNullOrEmpty()) {
                imageView.setImageDrawable(null)
                return
            }
            val bytes = Base64.decode(encoded, Base64.DEFAULT)
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        }

        @Throws(IOException::class)
        @JvmStatic
        fun copy(src: File, dst: File) {
            src.copyTo(dst, true)
        }

        @JvmStatic
        fun byteToMb(bytes: Double): String {
            return String.format(Locale.US, "%.2f MB", bytes / (1024 * 1024))
        }

        /**
         * Empties the app's cache folder, keeping the files named in keepFiles.
         */
        @JvmStatic
        fun deleteCacheFiles(context: Context, keepFiles: ArrayList<String>) {
            context.cacheDir.listFiles()?.forEach {
                if (!keepFiles.contains(it.name))
                    it.deleteRecursively()
            }
        }

        /**
         * The device id: prefix plus the Wi-Fi MAC address. Where the system hides the address
         * (Android 6 and later), a random id is made once and kept in the shared preferences.
         */
        @JvmStatic
        fun macAddressHandling(prefix: String): String {
            var mac = ""
            try {
                val bytes = NetworkInterface.getByName("wlan0")?.hardwareAddress
                if (bytes != null)
                    mac = bytes.joinToString("") { String.format("%02X", it) }
            } catch (e: Exception) {
                Log.e("macAddressHandling", e.toString())
            }
            if (mac.isEmpty() || mac == "020000000000") {
                mac = X_ModulesPh.getPref("DEVICE_ID")
                if (mac.isEmpty()) {
                    mac = UUID.randomUUID().toString().replace("-", "").uppercase(Locale.US)
                    X_ModulesPh.savePref("DEVICE_ID", mac)
                }
            }
            return prefix + mac
        }

        /**
         * Shrinks the view's height to nothing, then hides it and gives its layout height back.
         */
        @JvmStatic
        fun collapseAnimate(view: View) {
            val layoutHeight = view.layoutParams.height
            val animator = ValueAnimator.ofInt(view.measuredHeight, 0)
            animator.duration = 300
            animator.addUpdateListener {
                view.layoutParams.height = it.animatedValue as Int
                view.requestLayout()
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = View.GONE
                    view.layoutParams.height = layoutHeight
                }
            })
            animator.start()
        }

        @Suppress("DEPRECATION")
        @JvmStatic
        fun applyLanguage(context: Context, language: String) {
            val locale = Locale(language)
            Locale.setDefault(locale)
            val configuration = context.resources.configuration
            configuration.setLocale(locale)
            context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        }

        /**
         * An Iranian mobile number: 09xxxxxxxxx, or 9xxxxxxxxx after +98.
         */
        fun phoneMatchesRegex(phone: String): Boolean {
            return Regex("^(0|\\+98)9\\d{9}$").matches(phone)
        }
    }
}
