/*
 * Shows a changelog as a bottom sheet dialog whose content is read from the given stream as JSON.
 * All the work happens in init: the sheet is set to open fully expanded, the stream is read into a
 * string, and each version key with its array of lines is turned into a model. Those models are
 * then flattened into one row list of version headers followed by their lines, and that list backs
 * a RecyclerView.
 */
package com.prirevo.x_utils

import android.content.Context
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.prirevo.x_utils.adapter.LatestChangeAdapter
import com.prirevo.x_utils.databinding.XBtmsheetLatastChangeBinding
import com.prirevo.x_utils.model.LatestChangeAdapterModel
import com.prirevo.x_utils.model.LatestChangeModel

import java.io.IOException
import java.io.InputStream

import kotlin.text.Charsets

import org.json.JSONArray
import org.json.JSONObject

class X_LatestChanged(private val mContext: Context, private val file: InputStream) : BottomSheetDialog(mContext, R.style.CustomBottomSheetDialogTheme) {

    init {
        val binding = XBtmsheetLatastChangeBinding.inflate(layoutInflater)

        setOnShowListener { dialog ->
            val bds = dialog as BottomSheetDialog
            val frameLayout = bds.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            if (frameLayout != null)
                BottomSheetBehavior.from(frameLayout).state = BottomSheetBehavior.STATE_EXPANDED
        }
        setContentView(binding.root)

        val latestChangeModelArray = ArrayList<LatestChangeModel>()
        // If reading fails this is an empty string, and the JSONObject constructor then throws
        // JSONException, so the dialog cannot be built.
        val jsonString = loadJSONFromAsset()
        val obj = JSONObject(jsonString)

        // Each key is a version name mapped to an array of its change lines
        val keyValueSetIterator = obj.keys()
        while (keyValueSetIterator.hasNext()) {
            val key = keyValueSetIterator.next()
            val latestChangeModelItems = ArrayList<String>()
            // Every value must be a JSONArray; any other value type makes the cast throw
            // ClassCastException.
            for (value in 0 until (obj[key] as JSONArray).length())
                latestChangeModelItems.add((obj[key] as JSONArray)[value].toString())

            latestChangeModelArray.add(LatestChangeModel(key, latestChangeModelItems))
        }

        val latestChangeAdapterModels = ArrayList<LatestChangeAdapterModel>()
        // Flattening example: {"1.2":["a","b"]} becomes three rows, a header "1.2" with
        // isVersionName true, then "a" and "b" with isVersionName false.
        for (lcmIndex in latestChangeModelArray.indices) {
            latestChangeAdapterModels.add(LatestChangeAdapterModel(title = latestChangeModelArray[lcmIndex].latestChangeVersionName!!, isVersionName = true))

            for (a in latestChangeModelArray[lcmIndex].latestChangeVersionItems!!.indices) {
                latestChangeAdapterModels.add(LatestChangeAdapterModel(title = java.lang.String.valueOf(latestChangeModelArray[lcmIndex].latestChangeVersionItems!![a]), isVersionName = false))
            }
        }

        binding.xBtmsheetLatestChangeRecyclerView.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = LatestChangeAdapter(mContext, latestChangeAdapterModels)
        }

    }

    private fun loadJSONFromAsset(): String {
        val json: String?
        try {
            val `is` = this.file
            // The buffer is sized by available() and filled by a single read call, and the stream
            // is closed afterwards, so each stream can back only one dialog.
            val size = `is`.available()
            val buffer = ByteArray(size)
            `is`.read(buffer)
            `is`.close()
            json = String(buffer, Charsets.UTF_8)
        } catch (ex: IOException) {
            // On an IOException the trace is printed and an empty string is returned instead of
            // throwing.
            ex.printStackTrace()
            return ""
        }

        return json
    }

}
