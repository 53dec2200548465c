/*
 * Caches a menu row's text view, looked up once; the row layout must contain menuText.
 */
package com.dornevik.eventapp.homescreen.menu

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dornevik.eventapp.R

class ViewHolder (view: View) : RecyclerView.ViewHolder(view) {
    val menuText: TextView = view.findViewById<TextView>(R.id.menuText)
}
