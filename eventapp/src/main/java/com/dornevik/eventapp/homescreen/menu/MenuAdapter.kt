/*
 * Binds a list of MenuModel items to menu_list_item rows, showing each item's displayName. A tap
 * on a row is forwarded to the MenuClickListener with that row's model.
 */
package com.dornevik.eventapp.homescreen.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dornevik.eventapp.R

class MenuAdapter(private val context: Context, private val items: List<MenuModel>, private val listener: MenuClickListener) : RecyclerView.Adapter<ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.menu_list_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = items[position]
        holder.menuText.text = model.displayName
        // The listener is replaced on each bind, so a recycled row reports the model it currently
        // shows.
        holder.itemView.setOnClickListener { listener.onClick(model) }
    }

    override fun getItemCount(): Int = items.size
}
