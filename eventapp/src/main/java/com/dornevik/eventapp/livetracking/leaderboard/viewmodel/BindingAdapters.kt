/*
 * Data binding adapters that connect leaderboard view-model values to a Spinner, a RecyclerView
 * and a TextView. On the spinner, "entries" installs a LeaderboardSpinnerAdapter, and
 * "selectedValue" asks that adapter for the position of a LeaderboardDefinition. For two-way
 * binding, the item-selected listener fires the inverse listener, and captureSelectedValue then
 * reads the chosen item back. The RecyclerView attributes share one LeaderboardAdapter: whichever
 * binding runs first creates it, so the attributes can be bound in any order. The TextView adapter
 * maps a calculation mode to a label string.
 */
package com.dornevik.eventapp.livetracking.leaderboard.viewmodel

import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import android.view.View

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.recyclerview.widget.RecyclerView

import com.dornevik.eventapp.R
import com.dornevik.eventapp.livetracking.leaderboard.LeaderboardAdapter
import com.dornevik.eventapp.livetracking.leaderboard.LeaderboardSpinnerAdapter
import com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardCustomCalculationMode
import com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardDefinition
import com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardPosition

class BindingAdapters {
    companion object Factory {
        @JvmStatic
        @BindingAdapter("selectedValue", "selectedValueAttrChanged", requireAll = false)
        fun bindSpinnerData(spinner: Spinner, newSelectedValue: LeaderboardDefinition?, newTextAttrChanged: InverseBindingListener?) {
            // The listener is replaced on every call of this adapter, so only the most recent
            // inverse listener is notified of user selections.
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>) {
                    return
                }

                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    newTextAttrChanged?.onChange()
                }
            }
            // Selection is skipped while the spinner has no adapter, so a value bound before
            // "entries" is not applied by this call. The cast requires the adapter to be the
            // LeaderboardSpinnerAdapter that setEntries installs.
            if (newSelectedValue != null && spinner.adapter != null) {
                spinner.setSelection((spinner.adapter as LeaderboardSpinnerAdapter).getPositionOf(newSelectedValue), true)
            }
        }

        @JvmStatic
        @InverseBindingAdapter(attribute = "selectedValue", event = "selectedValueAttrChanged")
        fun captureSelectedValue(spinner: Spinner): LeaderboardDefinition? {
            // Data binding calls this after onItemSelected fires selectedValueAttrChanged; the
            // selected item must be a LeaderboardDefinition for the cast to succeed.
            return spinner.selectedItem as LeaderboardDefinition
        }

        @BindingAdapter("entries")
        @JvmStatic
        fun setEntries(view: Spinner, items: List<LeaderboardDefinition>?) {
            // A null list keeps the current adapter, while every non-null list installs a fresh
            // adapter.
            items?.let { view.adapter = LeaderboardSpinnerAdapter(view.context, it) }
        }

        @BindingAdapter("positions")
        @JvmStatic
        fun setEntries(view: RecyclerView, positions: List<LeaderboardPosition>?) {
            // A null list is ignored and no adapter is created, so rows already shown stay in
            // place.
            if (positions == null) return

            // The nullable cast yields null when no adapter is set, and an existing adapter is
            // reused so values set by the other attributes are kept.
            var adapter = view.adapter as LeaderboardAdapter?
            if (adapter == null) {
                adapter = LeaderboardAdapter()
                view.adapter = adapter
            }

            adapter.setPositions(positions)
        }

        @BindingAdapter("displayMode")
        @JvmStatic
        fun setDisplayMode(view: RecyclerView, displayMode: Int) {
            // displayMode is a non-null Int and is forwarded on every call, creating the shared
            // adapter if needed.
            var adapter = view.adapter as LeaderboardAdapter?
            if (adapter == null) {
                adapter = LeaderboardAdapter()
                view.adapter = adapter
            }

            adapter.setDisplayMode(displayMode)
        }

        @BindingAdapter("timelineName")
        @JvmStatic
        fun setTimeLineName(view: RecyclerView, name: String?) {
            var adapter = view.adapter as LeaderboardAdapter?
            if (adapter == null) {
                adapter = LeaderboardAdapter()
                view.adapter = adapter
            }

            adapter.setTimeLineName(name)
        }

        @BindingAdapter("onItemClick")
        @JvmStatic
        fun setClickHandler(view: RecyclerView, listener: LeaderboardAdapter.leaderboardClickListener?) {
            // A null listener returns without creating an adapter and leaves any earlier listener
            // installed.
            listener?.let {
                var adapter = view.adapter as LeaderboardAdapter?
                if (adapter == null) {
                    adapter = LeaderboardAdapter()
                    view.adapter = adapter
                }

                adapter.setClickListener(listener)
            }
        }

        @BindingAdapter("showingDetailedPositions")
        @JvmStatic
        fun setClickHandler(view: RecyclerView, b: Boolean?) {
            var adapter = view.adapter as LeaderboardAdapter?
            if (adapter == null) {
                adapter = LeaderboardAdapter()
                view.adapter = adapter
            }

            // A null flag is passed through unchanged, so the adapter decides how to treat it.
            adapter.setShowingDetailedPositions(b)
        }

        @BindingAdapter("customCalculationText")
        @JvmStatic
        fun setOnCustomCalculationText(view: TextView?, calculationMode: LeaderboardCustomCalculationMode?) {
            view?.let {
                // Both null and Sum show the total string, and Maximum shows the slowest string.
                it.text = when(calculationMode) {
                    null -> view?.context?.getString(R.string.total)
                    LeaderboardCustomCalculationMode.Sum -> view?.context?.getString(R.string.total)
                    LeaderboardCustomCalculationMode.Average -> view?.context?.getString(R.string.average)
                    LeaderboardCustomCalculationMode.Maximum -> view?.context?.getString(R.string.slowest)
                }
            }
        }
    }
}
