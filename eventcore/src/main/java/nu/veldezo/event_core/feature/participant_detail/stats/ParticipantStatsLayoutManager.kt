/*
 * Lays out participant stats as a wrapping row of flex items, with exactly itemsPerRow items on
 * each line. It does this by marking every itemsPerRow-th item to start a new line as the layout
 * fetches it.
 */
package nu.veldezo.event_core.feature.participant_detail.stats

import android.content.Context
import android.view.View
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * Custom [FlexboxLayoutManager] that starts a new line before every [itemsPerRow]-th item.
 */
class ParticipantStatsLayoutManager(
    context: Context,
    private val itemsPerRow: Int
) :
    FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP) {

    override fun getFlexItemAt(position: Int): View {
        val view = super.getFlexItemAt(position)

        (view.layoutParams as FlexboxLayoutManager.LayoutParams).apply {
            // With itemsPerRow 3, items 0, 3 and 6 start new lines. itemsPerRow must be positive,
            // because 0 makes the remainder throw ArithmeticException.
            isWrapBefore = position % itemsPerRow == 0
        }

        return view
    }
}
