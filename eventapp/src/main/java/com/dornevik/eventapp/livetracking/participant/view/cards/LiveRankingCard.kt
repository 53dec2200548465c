/*
 * Shows one text line per available live rank from a LiveRankingsSummary, naming each ranking from
 * the registration when one is set. The two setters can be called in any order and any number of
 * times. Each stores its value and rebuilds the whole list, and nothing is listed until a summary
 * has arrived. The overall and gender lines appear whenever the summary has them. The age-category
 * and custom lines also need a registration that carries a category or a custom ranking.
 */
package com.dornevik.eventapp.livetracking.participant.view.cards

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.livetracking.liveranking.models.LiveRankSummary
import com.dornevik.eventapp.livetracking.liveranking.models.LiveRankingCategory
import com.dornevik.eventapp.livetracking.liveranking.models.LiveRankingsSummary
import com.dornevik.eventapp.livetracking.liveranking.util.CategoryStringHelper
import com.dornevik.eventapp.util.formatters.StringFormatter

/** Card with the participant's live rank per ranking (overall, gender, category, custom); a click opens the live ranking. */
class LiveRankingCard : FrameLayout {
    /**
     * This may be null; the names then fall back to generic strings, and the age and custom lines
     * are left out.
     */
    private var registration: Registration? = null
    private var summary: LiveRankingsSummary? = null
    /**
     * This container is rebuilt from scratch on each update, while the title above it stays.
     */
    private val rankingsLayout = LinearLayout(context)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private fun init() {
        rankingsLayout.orientation = LinearLayout.VERTICAL
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.live_ranking) })
            addView(rankingsLayout)
        })
    }

    fun setRegistration(registration: Registration?) {
        this.registration = registration
        updateRankings()
    }

    fun setLiverankingSummary(summary: LiveRankingsSummary) {
        this.summary = summary
        updateRankings()
    }

    private fun updateRankings() {
        // Clearing first means repeated updates replace the lines rather than append to them; with
        // no summary yet, the list stays empty.
        rankingsLayout.removeAllViews()
        val summary = summary ?: return

        addRanking(LiveRankingCategory.Overall, summary.overall)
        addRanking(LiveRankingCategory.Gender, summary.gender)
        // the age and custom rankings are named after the registration
        if (registration?.categoryInRace != null) addRanking(LiveRankingCategory.Age, summary.category)
        if (registration?.customRanking != null) addRanking(LiveRankingCategory.Custom, summary.custom)
    }

    /**
     * A null rank summary adds no line. The name comes from CategoryStringHelper when a
     * registration is set. Otherwise Gender gets the gender string and every other category gets
     * the overall string, which in practice means only Overall, because Age and Custom are only
     * added with a registration.
     */
    private fun addRanking(category: LiveRankingCategory, rankSummary: LiveRankSummary?) {
        rankSummary ?: return
        val name = registration?.let { CategoryStringHelper.getDisplayName(category, it) }
                ?: context.getString(if (category == LiveRankingCategory.Gender) R.string.gender else R.string.event_timing_results_overall)
        // Puts the total into the localised template's "total" placeholder; for example, a total
        // of 250 yields the template's wording around 250.
        val ofTotal = StringFormatter.fromResource(context, R.string.live_ranking_of_total_template).with("total", rankSummary.total).format()

        rankingsLayout.addView(TextView(context).apply {
            // The line reads name, position label, rank and then the of-total text, for example
            // "<name>: <position label> 12 <of 250 text>" for rank 12 of 250.
            text = "%s: %s %s %s".format(name, context.getString(R.string.live_ranking_position), rankSummary.rank, ofTotal)
        })
    }
}
