/*
 * Shows a list of paragraphs in a RecyclerView, each row a plain TextView built in code.
 * ListAdapter diffs each newly submitted list against the old one.
 */
package adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** A text's paragraphs, one row each ([selectable]: the reader may copy them). */
class ContentAdapter(@Suppress("UNUSED_PARAMETER") fragment: Fragment, private val selectable: Boolean) :
    ListAdapter<String, ContentAdapter.Holder>(Diff) {
    /**
     * The holder is the TextView itself; no layout is inflated.
     */
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Paragraphs are compared by value, so two identical strings count as the same item.
     */
    private object Diff : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        // Converts 16 dp to pixels. At density 2.0 this gives 32 px at the sides and 16 px above
        // and below.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        // Selectability is fixed when the view is created, from the adapter's constructor flag.
        setTextIsSelectable(selectable)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = getItem(position)
    }
}
