/*
 * Spinner adapter over LeaderboardDefinition items. It replaces ArrayAdapter's toString text with
 * each definition's name, both in the closed spinner and in its dropdown, and maps a definition
 * back to its row by id.
 */
package com.dornevik.eventapp.livetracking.leaderboard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.dornevik.eventapp.livetracking.leaderboard.models.LeaderboardDefinition

/** Spinner items for the available leaderboard definitions, shown by name. */
class LeaderboardSpinnerAdapter(context: Context, private val definitions: List<LeaderboardDefinition>) :
        ArrayAdapter<LeaderboardDefinition>(context, android.R.layout.simple_spinner_item, definitions) {

    /**
     * Uses the platform dropdown row layout for the open list.
     */
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    /** The index of the definition with the same id, 0 when it is not in the list. */
    fun getPositionOf(definition: LeaderboardDefinition): Int {
        // Matches by id, so a different instance describing the same leaderboard is still found.
        // An id missing from the list gives index -1, which becomes row 0.
        val index = definitions.indexOfFirst { it.id == definition.id }
        return if (index >= 0) index else 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return setName(super.getView(position, convertView, parent), position)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return setName(super.getDropDownView(position, convertView, parent), position)
    }

    /**
     * Views that are not a TextView are returned untouched.
     */
    private fun setName(view: View, position: Int): View {
        (view as? TextView)?.text = definitions[position].name
        return view
    }
}
