/*
 * Shows the leaderboard screen through a data-bound LeaderboardViewModel, which is created once
 * and kept by the fragment. Its listener sends title changes, athlete selection and login taps to
 * the host activity. Each resume stops the app's live tracking manager, may open the account
 * dialog, and starts the view model's interval for logged-in users. Each stop disposes the view
 * model's observable, and a login result with the matching codes makes it fetch the current
 * definition again.
 */
package com.dornevik.eventapp.livetracking.leaderboard.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Spinner

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.activities.BaseActivity
import com.dornevik.eventapp.activities.MainActivity
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.databinding.LeaderboardFragmentBinding
import com.dornevik.eventapp.fragments.BaseFragment
import com.dornevik.eventapp.livetracking.leaderboard.viewmodel.LeaderboardViewModel
import com.dornevik.eventapp.livetracking.leaderboard.viewmodel.LeaderboardViewModelListener
import com.dornevik.eventapp.livetracking.participant.view.ParticipantDetailFragment
import com.dornevik.eventapp.livetracking.settings.LiveTrackingAccountSettings
import com.dornevik.eventapp.onboarding.fragments.StartOnboardingFragment
import com.dornevik.eventapp.settings.UserSettings
import com.dornevik.eventapp.ui.SimpleDividerItemDecoration

import timber.log.Timber

class LeaderboardFragment : BaseFragment() {
    /**
     * Created only when null in onCreateView, so a recreated view binds to the same instance and
     * keeps its state.
     */
    private var viewModel: LeaderboardViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTranslucentStatusBar(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: LeaderboardFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.leaderboard_fragment, container, false)
        if (viewModel == null) {
            viewModel = LeaderboardViewModel(requireContext(), object : LeaderboardViewModelListener {
                override fun setTitle(name: String) {
                    activityListener.setTitle(name)
                }

                // Left empty, so navigation mode requests from the view model change nothing on
                // this screen.
                override fun setNavigationMode(showBackButton: Boolean) {
                }

                override fun startDetailFragment(registration: Registration) {
                    // Sends the analytics event before opening the detail screen for the chosen
                    // registration.
                    AnalyticsWrapper.sendEvent(getString(R.string.analytics_button_press_leaderboard_select_athlete))
                    ParticipantDetailFragment.start(activity as BaseActivity, registration, true)
                }

                // The nullable cast returns null when the fragment is detached, but throws if the
                // host is some other activity type.
                override fun getLeaderboardActivity(): MainActivity? {
                    return activity as MainActivity?
                }

                override fun onLoginButtonClick() {
                    // An exception from the cast or from showing the dialog is logged through
                    // Timber and not rethrown.
                    try {
                        val fm = (activity as BaseActivity).supportFragmentManager
                        val dialog = StartOnboardingFragment.newInstance(true)
                        if (!dialog.isAdded) {
                            dialog.show(fm, "")
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            })
        }
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsWrapper.reportStartScreen(activity, getString(R.string.analytics_screen_leaderboard))

        // A tap anywhere on the header is passed on to the races spinner, which opens its
        // dropdown. Nothing happens if either view is missing.
        requireView().findViewById<FrameLayout>(R.id.leaderboardHeaderContainer)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val spinner = requireView().findViewById<Spinner>(R.id.leaderboardRacesSpinner)
                spinner?.performClick()
            }
        })
        // The list cannot lay out rows without a layout manager. The decoration adds dividers
        // between rows.
        requireView().findViewById<RecyclerView>(R.id.leaderboardListView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.leaderboardListView).addItemDecoration(SimpleDividerItemDecoration(context))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when returning from the detail screen.
        EventApp.getApp().liveTrackingManager.onStop()

        // The settings decide whether the prompt is due. It is marked as asked only after show
        // succeeds.
        if (LiveTrackingAccountSettings.shouldShowAccountDialogLeaderboard()) {
            showAccountDialog()
        }

        val userSettings = UserSettings()
        // Guests get no interval. onStop disposes the observable, so each resume starts it again.
        if (userSettings.isLoggedIn) {
            viewModel?.startInterval()
        }
    }

    private fun showAccountDialog() {
        try {
            val fm = activity?.supportFragmentManager
            val dialog = StartOnboardingFragment.newInstance(true)
            if (!dialog.isAdded) {
                // If the fragment is detached, fm is null and this throws. The catch below logs
                // it, the asked flag stays unset, and the prompt can appear on a later resume.
                dialog.show(fm!!, "")
                LiveTrackingAccountSettings.setLeaderboardAsked(true)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onStop() {
        super.onStop()

        viewModel?.observable?.dispose()
    }

    override fun getToolbar(): Toolbar? {
        return requireView().findViewById<Toolbar>(R.id.leaderboardToolbar)
    }

    override fun getActionBarTitle(): String {
        // Uses the team name only when detailed positions are showing and the name is non-null.
        // For example, true with a null name still gives the generic leaderboards title.
        return if (viewModel?.showingDetailedPositions?.get() == true) viewModel!!.detailedViewTeamName.get()
                ?: getString(R.string.leaderboards) else getString(R.string.leaderboards)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the login dialog's request code combined with result code 12 triggers a refetch.
        // Any other result is ignored.
        if (requestCode == StartOnboardingFragment.LOGIN_DIALOG_REQUEST_CODE &&
                resultCode == 12) {
            viewModel?.fetchCurrentDefinition()
        }
    }
}
