package filterlisteners

import androidx.lifecycle.MediatorLiveData
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment

/** 6: a field of the ranking filter changed ((key, value); null value: none): the filter's state follows. */
class FilterOptionListener(private val id: Int, private val fragment: RankingFilterFragment) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val (key, chosen) = value as Pair<String, String?>
        val state = fragment.getViewModel().filterState as MediatorLiveData<Any?>
        val values = state.value as Map<String, String>? ?: emptyMap()
        state.value = if (chosen == null) values - key else values + (key to chosen)
    }
}
