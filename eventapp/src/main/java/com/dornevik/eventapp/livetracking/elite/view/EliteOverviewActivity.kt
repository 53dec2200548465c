/*
 * Shows the list of elite registrations and lets the user search it and filter it by category.
 * onCreate binds a new EliteOverviewViewModel to the layout, registers this activity as its
 * listener and starts the API load. A tapped row comes back through onEliteClick and opens that
 * participant in BrowserActivity. The options menu drives the model: search text calls filterList,
 * the dialog calls filterByCategory or resetFilters, and closing the search by up or back resets
 * the filters. searchItem stays null until onPrepareOptionsMenu has run, so the up and back
 * handlers check it first.
 */
package com.dornevik.eventapp.livetracking.elite.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.R
import com.dornevik.eventapp.activities.BaseActivity
import com.dornevik.eventapp.activities.BrowserActivity
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.databinding.EliteOverviewActivityBinding
import com.dornevik.eventapp.livetracking.elite.viewmodel.EliteOverviewViewModel
import com.dornevik.eventapp.ui.SimpleDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class EliteOverviewActivity : BaseActivity(), EliteOverviewViewModel.eliteViewModelListener {
    private var searchItem: MenuItem? = null
    lateinit var viewModel: EliteOverviewViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: EliteOverviewActivityBinding = DataBindingUtil.setContentView(this, R.layout.elite_overview_activity)
        viewModel = EliteOverviewViewModel()
        binding.eliteOverviewViewModel = viewModel
        binding.eliteOverviewViewModel!!.setListener(this)
        binding.eliteOverviewViewModel!!.getElitesFromApi()
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.addItemDecoration(SimpleDividerItemDecoration(this))
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        AnalyticsWrapper.reportStartScreen(this, "EliteOverview")
    }

    override fun onEliteClick(registration: Registration?) {
        registration?.let {
            BrowserActivity.startEliteParticipant(this, it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.elite_overview_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        searchItem = menu?.findItem(R.id.elite_overview_search)
        // The non-null cast needs the menu item to exist and to carry a SearchView action view;
        // otherwise it throws.
        val searchView = searchItem?.actionView as SearchView
        searchItem?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(p0: MenuItem): Boolean {
                // The app bar collapses with animation while the search is open and expands again
                // when it closes; returning true lets the expand or collapse go ahead.
                findViewById<AppBarLayout>(R.id.appbar).setExpanded(false, true)
                return true
            }

            override fun onMenuItemActionCollapse(p0: MenuItem): Boolean {
                findViewById<AppBarLayout>(R.id.appbar).setExpanded(true, true)
                return true
            }
        })

        // Each change of query text, including the current text that RxBinding sends on
        // subscription, filters the list again on the main thread.
        RxSearchView.queryTextChanges(searchView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewModel.filterList(it.toString())
                    Timber.d(it.toString())
                }, {
                    Timber.e(it)
                })

        val filterItem: MenuItem? = menu?.findItem(R.id.elite_overview_filter)
        filterItem?.setOnMenuItemClickListener {
            val categories: ArrayList<String> = viewModel.getCategories()

            // With no categories the click is not consumed and no dialog opens.
            if (categories.isEmpty()) return@setOnMenuItemClickListener false

            // "All" is added last, so the dialog index maps straight back into categories: with
            // [A, B], index 2 is "All" and resets the filters.
            categories.add("All")

            val strArr = categories.toTypedArray<CharSequence>()

            val builder = AlertDialog.Builder(this)
            builder.setTitle("Select a Group Name")
            // -1 leaves no entry preselected.
            builder.setSingleChoiceItems(strArr, -1) { di, i ->
                val category = categories[i]

                // An empty category name changes nothing, but the dialog still closes.
                if (!category.isEmpty()) {
                    if (category == "All") {
                        viewModel.resetFilters()
                    } else {
                        viewModel.filterByCategory(category)
                    }
                }

                di.dismiss()
            }

            val alert = builder.create()
            alert.show()

            return@setOnMenuItemClickListener true
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up closes an open search first and only leaves the screen when no search is open,
        // matching onBackPressed.
        if (item != null && item.itemId == android.R.id.home) {
            if (searchItem != null && searchItem!!.isActionViewExpanded) {
                collapseSearchView()
            } else {
                onBackPressed()
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (searchItem != null && searchItem!!.isActionViewExpanded) {
            collapseSearchView()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Filters are reset along with the collapse so the full list shows again once the search is
     * closed.
     */
    private fun collapseSearchView() {
        searchItem?.collapseActionView()

        viewModel.resetFilters()
    }
}
