/*
 * Drives an explore screen. On creation it runs one coroutine that loads a header and an event
 * list into LiveData, triggers syncs of contacts, races and shortcuts, and pushes the unread
 * notification count to a badge. Profile, race, contact and shortcut state are exposed straight
 * from the repositories, so the syncs' returned data is not stored here. Each step unwraps its
 * result with dataOrNull and skips its update when that yields null.
 */
package nu.veldezo.event_core.feature.explore

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import ej.UserSession

import repository.ContactRepository
import repository.EventRepository
import repository.NotificationsRepository
import repository.ProfileRepository
import repository.RaceRepository
import repository.ShortcutRepository

import jm.NotificationBadge

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.ExploreHeaderComponent

import base.BaseViewModel

import androidx.lifecycle.map

import theme.AppColors

import y7.dataOrNull

class ExploreViewModel(
    private val eventRepository: EventRepository,
    private val contactRepository: ContactRepository,
    private val raceRepository: RaceRepository,
    private val shortcutRepository: ShortcutRepository,
    private val notificationsRepository: NotificationsRepository,
    private val profileRepository: ProfileRepository,
    private val userSession: UserSession?
) : BaseViewModel() {
    // Data
    val profileState = profileRepository.profileState
    private val _headerComponent = MutableLiveData<ExploreHeaderComponent?>()
    val headerComponent: MutableLiveData<ExploreHeaderComponent?> = _headerComponent
    val raceState = raceRepository.raceState
    /**
     * Maps the repository's shortcuts so observers get an empty list instead of null.
     */
    val shortcuts = shortcutRepository.shortcuts.map { it.orEmpty() }
    private val _events = MutableLiveData<List<Event>>()
    val events: MutableLiveData<List<Event>> = _events
    val contactState = contactRepository.contactState

    // Loading
    private val loading = MutableStateFlow(false)
    val loadingState = loading.asStateFlow()


    /**
     * The steps are suspend calls in a single coroutine, so each starts only after the previous
     * one returns: the header comes first and shortcuts last.
     */
    init {
        viewModelScope.launch {
            loadHeader()
            loadEvents()
            syncContacts()
            syncRaces()
            loadUnreadNotifications()
            syncShortcuts()
        }
    }

    // The result is only passed through the shared result handling
    private suspend fun syncContacts() {
        contactRepository.syncContacts().dataOrNull()
    }

    private suspend fun loadHeader() {
        // A null from dataOrNull leaves headerComponent unchanged instead of clearing it.
        eventRepository.getHeaderComponent().dataOrNull()?.let {
            _headerComponent.value = it
        }
    }

    private suspend fun loadEvents() {
        // A null from dataOrNull leaves the current events value in place.
        eventRepository.getEvents().dataOrNull()?.let {
            _events.value = it
        }
    }

    private suspend fun syncRaces() {
        // The returned data is discarded; only the sync call itself matters here.
        raceRepository.syncRaces().dataOrNull()
    }

    private suspend fun loadUnreadNotifications() {
        notificationsRepository.getUnreadNotifications().dataOrNull()?.let {
            // Only the count is forwarded to the badge.
            NotificationBadge.update(it.count)
        }
    }

    private suspend fun syncShortcuts() {
        // Passes the current primary color from AppColors into the shortcut sync.
        shortcutRepository.syncShortcuts(AppColors.primary()).dataOrNull()
    }
}
