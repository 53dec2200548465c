/*
 * Loads elite participants from the live service, wraps each registration in an item view model
 * and exposes them to data-binding views as a filterable list. unfilteredItems keeps the full
 * loaded set, while items holds what is shown. Each filter rebuilds items from unfilteredItems
 * before removing non-matches, so filters replace each other rather than stacking. Changes are
 * announced under the list's property id, which also refreshes athletesEmpty. Filtering and
 * getCategories read unfilteredItems, which stays empty until a load succeeds.
 */
package com.dornevik.eventapp.livetracking.elite.viewmodel

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableList
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.api.EventApiClient
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.util.databinding.recyclerview.ClickHandler
import com.dornevik.eventapp.util.databinding.recyclerview.ItemBinder
import com.dornevik.eventapp.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class EliteOverviewViewModel : BaseObservable() {
    private var listener: eliteViewModelListener? = null
    @Bindable val showProgress = ObservableBoolean()
    /**
     * Replaced only by a successful load; the filters read it but never change it.
     */
    private var unfilteredItems: List<EliteItemViewModel> = listOf()
    private var items: ObservableList<EliteItemViewModel> = ObservableArrayList()
    val eventLogo: String?
        @Bindable get() = ConfigManager.eventConfigurationModel.configuration.menuPhotoUrl

    val toolbarBackground: String?
        @Bindable get() = ConfigManager.eventConfigurationModel.configuration.topPhotoUrl

    val eliteItemViewModels: List<EliteItemViewModel>
        @Bindable get() = items

    val itemBinder: ItemBinder<EliteItemViewModel>
        @Bindable get() = object : ItemBinder<EliteItemViewModel> {
            // generated data binding variable id of the list item
            override fun getBindingVariable(item: EliteItemViewModel): Int {
                return 36
            }

            override fun getLayoutRes(item: EliteItemViewModel): Int {
                return R.layout.elite_overview_list_item
            }
        }

    val clickHandler: ClickHandler<EliteItemViewModel>
        @Bindable get() = object : ClickHandler<EliteItemViewModel> {
            override fun onClick(item: EliteItemViewModel) {
                // The registration may be null and is passed on as is.
                listener?.onEliteClick(item.registration)
            }
        }

    val athletesEmpty: Boolean
        /**
         * Tied to eliteItemViewModels, so it is re-read whenever that list's change is notified.
         */
        @Bindable("eliteItemViewModels") get() = items.isEmpty()

    fun getElitesFromApi() {
        showProgress.set(true)
        // The request runs on the io scheduler and its result is handled on the main thread, so
        // showProgress and the list are only touched on the UI thread.
        EventApiClient.getLiveService().getEliteParticipants(EventApp.getApp().eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    showProgress.set(false)
                    unfilteredItems = response.Registrations.map { EliteItemViewModel(it) }
                    items.addAll(unfilteredItems)
                    // generated data binding property id of the item list
                    notifyPropertyChanged(37)
                }, {
                    // On failure the list is left as it was.
                    showProgress.set(false)
                    Timber.e(it)
                })
    }

    fun filterList(query: String) {
        if (query.isNullOrBlank()) {
            resetFilters()
        } else {
            items.clear()
            items.addAll(unfilteredItems)
            // An item is removed only if neither field matches: the name is compared ignoring
            // case, the bibtag case-sensitively. For example, query "ab" keeps the name "Abbey"
            // but not the bibtag "AB12".
            val itemsToRemove = unfilteredItems.filter {
                val displayName = it.registration?.displayName
                !(displayName?.toLowerCase()?.contains(query.toLowerCase()) ?: false) &&
                        !(it.registration?.bibtag?.contains(query) ?: false)
            }

            items.removeAll(itemsToRemove)
            notifyPropertyChanged(37)
        }
    }

    fun filterByCategory(categoryName: String) {
        items.clear()
        items.addAll(unfilteredItems)

        val itemsToRemove = unfilteredItems.filter {
            // A null category never equals the lowercased name, so items without a category are
            // always removed.
            it.registration?.categoryInRace?.toLowerCase() != categoryName.toLowerCase()
        }
        items.removeAll(itemsToRemove)
        notifyPropertyChanged(37)
    }

    fun setListener(eliteOverviewActivity: eliteViewModelListener) {
        this.listener = eliteOverviewActivity
    }

    fun getCategories(): ArrayList<String> {
        val categoryList = arrayListOf<String>()

        for (item in unfilteredItems) {
            // Registrations with no category are skipped.
            val category = item.registration?.categoryInRace ?: continue
            categoryList.add(category)
        }

        // distinct keeps the first-seen order, so [M, F, M] becomes [M, F].
        return arrayListOf<String>(*categoryList.distinct().toTypedArray())
    }

    fun resetFilters() {
        items.clear()
        items.addAll(unfilteredItems)
        notifyPropertyChanged(37)
    }

    interface eliteViewModelListener {
        fun onEliteClick(registration: Registration?)
    }
}
