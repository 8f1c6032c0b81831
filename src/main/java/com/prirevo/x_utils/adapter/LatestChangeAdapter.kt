/*
 * Each row is one text view; binding picks its text and weight from the row's isVersionName flag.
 * Rows are read by position from the list handed to the constructor.
 */
package com.prirevo.x_utils.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirevo.x_utils.R
import com.prirevo.x_utils.model.LatestChangeAdapterModel

/**
 * Rows of the "what's new" sheet: a version name in bold, then its lines, each after a bullet.
 */
class LatestChangeAdapter(private val context: Context, private val items: ArrayList<LatestChangeAdapterModel>) :
    RecyclerView.Adapter<LatestChangeAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById<TextView>(R.id.x_itm_latest_change_text)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.x_itm_latest_change, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Header rows show the title as it is; other rows get a bullet and a space, so "Fixed
        // crash" shows as "• Fixed crash".
        holder.text.text = if (item.isVersionName) item.title else "• " + item.title
        // Both branches set the typeface, because a recycled holder keeps the style of the row it
        // last showed.
        holder.text.setTypeface(null, if (item.isVersionName) Typeface.BOLD else Typeface.NORMAL)
    }

    override fun getItemCount(): Int = items.size
}
