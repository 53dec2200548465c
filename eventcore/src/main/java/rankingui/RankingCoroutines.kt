package rankingui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.feature.ranking.RankingViewModel
import session.EventSession

/** Loads the races of the app's current event and selects the first one that has started (else the first). */
class RankingInitCoroutine(
    private val viewModel: RankingViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val event = EventSession.currentEvent.value ?: return
        viewModel.isLoading.value = true
        val races = viewModel.withState { viewModel.raceRepository.getRaces(event.id) }
        viewModel.isLoading.value = false
        if (races == null) {
            return
        }
        val race = races.firstOrNull { it.state != RaceState.BEFORE } ?: races.firstOrNull()
        if (race != null) {
            viewModel.selectRace(race.id)
        } else {
            viewModel.selectedRaceId.value = null
        }
    }
}

/**
 * Loads page [page] of the race's ranking, narrowed by the filter chosen for it, into its list (the first page
 * replaces the list); when the server can't be reached, the race's cached first page is shown.
 */
class RaceLoadCoroutine @JvmOverloads constructor(
    private val viewModel: RankingViewModel,
    private val raceId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val page: Int = 1,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.isLoading.value = true
        if (page == 1) {
            // the filter chosen for this race's ranking (the ranking filter keeps it)
            viewModel.filterSelection.value = viewModel.rankingRepository.observeFilter(raceId).first()?.parameters.orEmpty()
        }
        @Suppress("UNCHECKED_CAST")
        val filters = viewModel.filterSelection.value as Map<String, String>? ?: emptyMap()
        val rankings = viewModel.withState { viewModel.rankingRepository.getRankings(raceId, page, filters) }
            ?: if (page == 1 && filters.isEmpty()) viewModel.rankingRepository.cachedRankings(raceId) else null
        viewModel.isLoading.value = false
        if (rankings == null) {
            return
        }
        viewModel.pagination = rankings.pagination
        if (page == 1) {
            viewModel.pinnedItems.value = listOfNotNull(rankings.ranking_meta.linkedParticipant)
        }
        viewModel.mergeRankings(rankings, false, page == 1)
    }
}
