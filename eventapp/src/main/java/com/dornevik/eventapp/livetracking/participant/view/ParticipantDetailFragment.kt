/*
 * Shows the live-tracking detail screen for one registration, binding a ParticipantViewModel and a
 * ParticipantSocialViewModel to a data-bound layout. Navigation arguments fill both view models in
 * onCreate before the view exists, and each resume re-syncs them: it may force a position fetch,
 * resumes the live tracking manager, restores a missing registration from the stored external id,
 * and resumes the social model. While started, the fragment takes GetPositionResponse and
 * FindParticipantsResponse events from EventBus. It also acts as the participant view model's
 * listener, turning its requests into navigation, activity starts and dialogs, and it handles
 * sharing, the sponsor banner and the slide-in comment box.
 */
package com.dornevik.eventapp.livetracking.participant.view

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.activities.BaseActivity
import com.dornevik.eventapp.activities.BrowserActivity
import com.dornevik.eventapp.api.EventApiClient
import com.dornevik.eventapp.api.callbacks.ApiCallback
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.api.models.results.ParticipantResult
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.databinding.ParticipantDetailFragmentBinding
import com.dornevik.eventapp.fragments.BaseFragment
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimActivity
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimStep
import com.dornevik.eventapp.livetracking.liveranking.LiveRankingFragment
import com.dornevik.eventapp.livetracking.liveranking.models.LiveRankingsSummary
import com.dornevik.eventapp.livetracking.models.FindParticipantsResponse
import com.dornevik.eventapp.livetracking.models.GetPositionResponse
import com.dornevik.eventapp.livetracking.overview.LiveTrackingOverviewFragmentDirections
import com.dornevik.eventapp.livetracking.participant.view.cards.BibClaimPrivacyCard
import com.dornevik.eventapp.livetracking.participant.viewmodel.ParticipantSocialViewModel
import com.dornevik.eventapp.livetracking.participant.viewmodel.ParticipantViewModel
import com.dornevik.eventapp.livetracking.personalphoto.PersonalPhotoApiService
import com.dornevik.eventapp.livetracking.settings.LiveTrackingSettings
import com.dornevik.eventapp.onboarding.fragments.StartOnboardingFragment
import com.dornevik.eventapp.selfies.SelfieActivity
import com.dornevik.eventapp.settings.UserSettings
import com.dornevik.eventapp.ui.AspectRatioImageView
import com.dornevik.eventapp.ui.customfont.ActionbarFontHelper
import com.dornevik.eventapp.util.KeyboardUtil
import com.dornevik.eventapp.util.StringUtil
import com.dornevik.eventapp.util.formatters.StringFormatter
import com.dornevik.eventapp.workout.WorkoutActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Acts as the callback target that participantViewModel reports to once setListener(this) runs in
 * onCreate.
 */
class ParticipantDetailFragment : BaseFragment(), ParticipantViewModel.participantDetailFragmentListener {
    /**
     * Both view models are assigned to the binding in onCreateView, so the layout reads from these
     * same instances.
     */
    internal var participantViewModel: ParticipantViewModel = ParticipantViewModel()
    private var socialViewModel: ParticipantSocialViewModel = ParticipantSocialViewModel()
    /**
     * Copied from the navigation arguments in getArgs and only assigned there, so it keeps its
     * value for every onResume of this instance.
     */
    private var forceUpdate: Boolean = false

    /**
     * Created and enabled in onViewCreated, disabled in onStop, and asked to adapt the screen in
     * onPause.
     */
    private var keyboardUtil: KeyboardUtil? = null
    /**
     * Set from outside through setListener; while it is null, stopFollowing does nothing.
     */
    private var listener: ParticipantDetailListener? = null

    override fun getToolbar() = requireView().findViewById<Toolbar>(R.id.participantToolbar)
    /**
     * Sets the collapsing toolbar title as a side effect and returns the same display name, or an
     * empty string when there is no registration.
     */
    override fun getActionBarTitle(): String {
        ActionbarFontHelper.setCollapsibleBarTitle(context, requireView().findViewById(R.id.participantCollapsingToolbar), participantViewModel.getRegistration()?.displayName ?: "")
        return participantViewModel.getRegistration()?.displayName ?: ""
    }

    /**
     * Runs only when the comment input layout has CoordinatorLayout params with a behavior, and
     * that behavior must be a CommentScrollBehavior for the cast to succeed.
     */
    private fun expandCommentBox() {
        (requireView().findViewById<ConstraintLayout>(R.id.commentInputLayout).layoutParams as CoordinatorLayout.LayoutParams?)?.behavior?.apply {
            (this as CommentScrollBehavior).show(requireView().findViewById(R.id.commentInputLayout))
        }
    }

    /**
     * Mirror of expandCommentBox, used from onPause so the box is not left open.
     */
    private fun hideCommentBox() {
        (requireView().findViewById<ConstraintLayout>(R.id.commentInputLayout).layoutParams as CoordinatorLayout.LayoutParams?)?.behavior?.apply {
            (this as CommentScrollBehavior).hide(requireView().findViewById(R.id.commentInputLayout))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before onCreateView binds the view models, so the first binding
        // already sees the registration from the arguments.
        getArgs()

        participantViewModel.setListener(this)
        // The social model can ask for three things: a login prompt, the comment input, or a
        // closed keyboard.
        socialViewModel.setListener(object : ParticipantSocialViewModel.listener {
            override fun showLoginUi() {
                showAccountDialog()
            }

            override fun showCommentUi() {
                // Only a logged-in, non-guest user gets the comment box with the keyboard open;
                // anyone else sees the account dialog.
                if (UserSettings().isLoggedIn && !UserSettings().isGuestUser) {
                    expandCommentBox()
                    KeyboardUtil.openKeyboard(requireView().findViewById(R.id.messageEditText))
                } else
                    showAccountDialog()
            }

            // Clearing focus after hiding the keyboard keeps the edit text from reopening it when
            // it regains attention.
            override fun closeKeyboard() {
                KeyboardUtil.hideKeyboardFromFragment(context, requireView().findViewById(R.id.messageEditText))
                requireView().findViewById<AppCompatEditText>(R.id.messageEditText).clearFocus()
            }

        })
    }

    /**
     * Reads registration, optional participant result and forceUpdate from the fragment arguments;
     * requireArguments throws if the fragment was created without them.
     */
    private fun getArgs() {
        val args = ParticipantDetailFragmentArgs.fromBundle(requireArguments())

        val registration = args.registration
        val participantResult = args.participantResult
        forceUpdate = args.forceUpdate

        // reset runs before the setters, so the new registration and result are applied to a
        // freshly reset model.
        participantViewModel.reset()
        participantViewModel.setRegistration(registration)
        participantViewModel.setParticipantResult(participantResult)

        socialViewModel.setRegistration(registration)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setTranslucentStatusBar(true)

        // The binding object is not kept; later code looks views up by id on requireView().
        val binding = DataBindingUtil.inflate<ParticipantDetailFragmentBinding>(inflater, R.layout.participant_detail_fragment, container, false)
        binding.participantViewModel = participantViewModel
        binding.socialViewModel = socialViewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsWrapper.reportStartScreen(activity, "Event - livetracking detail")
        requireView().findViewById<CollapsingToolbarLayout>(R.id.participantCollapsingToolbar)?.setExpandedTitleTextAppearance(R.style.InvisibleHeaderText)
        setupBannerView()

        val scrollView = requireView().findViewById<NestedScrollView>(R.id.participantScrollView)
        scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                Timber.d("ScrollY : %s, oldScrollY: %s", scrollY, oldScrollY)

                // A smaller scrollY means the user scrolled up, e.g. scrollY 120 after oldScrollY
                // 300, and only then is the keyboard hidden; scrolling down leaves it as it is.
                if (scrollY < oldScrollY) {
                    // scrolled up
                    KeyboardUtil.hideKeyboardFromFragment(context, requireView().findViewById(R.id.commentInputLayout))
                }
            }
        })

        // The visibility check runs 1400 ms after view creation, not right away; if the social
        // card is visible then, the box is first moved down by its own height and then animated
        // back to 0 over 200 ms, so it slides up from the bottom edge.
        if (ConfigManager.eventConfigurationModel.configuration.featureSocialLikeComments) {
            // show the comment box after a delay if the social card is visible
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    if (isSocialCardVisible()) {
                        AnalyticsWrapper.reportStartScreen(activity, "Event - livetracking detail comment input")
                        requireView().findViewById<ConstraintLayout>(R.id.commentInputLayout).translationY = requireView().findViewById<ConstraintLayout>(R.id.commentInputLayout).height.toFloat()
                        requireView().findViewById<ConstraintLayout>(R.id.commentInputLayout).visibility = View.VISIBLE
                        requireView().findViewById<ConstraintLayout>(R.id.commentInputLayout).animate().translationY(0f).setDuration(200).start()
                    }
                }

            }, 1400)
        }


        // Keyboard handling is tied to the comment input layout so it can react while the keyboard
        // is open.
        keyboardUtil = KeyboardUtil(activity, requireView().findViewById(R.id.commentInputLayout))
        keyboardUtil?.enable()
    }

    /**
     * Returns true when any part of the social card is currently shown on screen, and false when
     * the fragment has no view or the layout has no socialCard.
     */
    private fun isSocialCardVisible(): Boolean {
        val scrollBounds = Rect()
        view?.findViewById<NestedScrollView>(R.id.participantScrollView)?.getHitRect(scrollBounds)
        val view: View? = this.view?.findViewById(R.id.socialCard)
        return view != null && view.getLocalVisibleRect(scrollBounds)
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means the @Subscribe methods below receive
        // events only while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        // Pairs with socialViewModel.resume() called from resume().
        socialViewModel.stop()

        keyboardUtil?.disable()
    }

    /**
     * Switches this screen to another participant without navigating: the models are reset and
     * refilled, the title updated, and resume re-syncs as in onResume. Needs the fragment's view,
     * since requireView is used for the title.
     */
    fun changeRegistration(registration: Registration) {
        participantViewModel.reset()
        participantViewModel.setRegistration(registration)
        socialViewModel.setRegistration(registration)
        ActionbarFontHelper.setCollapsibleBarTitle(context, requireView().findViewById(R.id.participantCollapsingToolbar), registration.displayName ?: "")

        resume()
    }

    /**
     * Takes a registration list from EventBus and replaces the current registration with the entry
     * that has the same externalId, so the view models get fresh data for the same participant.
     * Does nothing when there is no current registration or its externalId is empty.
     */
    @Subscribe
    @Throws(Throwable::class)
    fun updateRegistration(findParticipantsResponse: FindParticipantsResponse?) {
        if (findParticipantsResponse != null && participantViewModel.getRegistration() != null &&
                participantViewModel.getRegistration()?.externalId?.isNotEmpty() == true) {
            // first throws NoSuchElementException when the response holds no entry with this
            // externalId, so the response is expected to contain the current participant.
            participantViewModel.setRegistration(findParticipantsResponse.Registrations.first { it.externalId == participantViewModel.getRegistration()?.externalId })
            participantViewModel.getRegistration()?.let {
                socialViewModel.setRegistration(it)
                // resume runs only while the fragment has a view; otherwise the models are updated
                // without resuming.
                if (view != null) resume()
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Storing the external id lets restoreRegistration find the participant again if the view
        // model later comes back without a registration.
        if (participantViewModel.getRegistration()?.externalId?.isNotEmpty() == true) {
            LiveTrackingSettings.setCurrentParticipantDetailExternalId(context, participantViewModel.getRegistration()?.externalId)
        }

        hideCommentBox()
        KeyboardUtil.hideKeyboardFromFragment(context, requireView().findViewById(R.id.messageEditText))
        keyboardUtil?.adaptScreenToKeyboard()

        // Live tracking is paused on every pause; resume() restarts it only in the live tracking
        // display state.
        val liveTrackingManager = EventApp.getApp().getLiveTrackingManager()
        liveTrackingManager.onPause()

        PersonalPhotoApiService.getInstance().stop()
    }

    override fun onResume() {
        super.onResume()

        // With forceUpdate set from the arguments, each onResume fetches a fresh position and
        // refreshes the privacy card text, if that card is in the layout.
        if (forceUpdate) {
            forceUpdate()
            requireView().findViewById<BibClaimPrivacyCard>(R.id.privacyCard)?.updatePrivacyText()
        }

        // setHasOptionsMenu is called on each resume, so the share menu from onCreateOptionsMenu
        // is offered.
        setHasOptionsMenu(true)

        resume()
    }

    /**
     * Shared by onResume, changeRegistration and updateRegistration. The comingFromWizard
     * preference is a one-shot flag: it is read, reset to false, and triggers one forced position
     * update. The order matters: restoreRegistration runs before the social model resumes.
     */
    private fun resume() {
        val isComingFromWizard = activity?.getSharedPreferences("comingFromWizard", Context.MODE_PRIVATE)?.getBoolean("comingFromWizard", false) ?: false
        if (isComingFromWizard) {
            activity?.getSharedPreferences("comingFromWizard", Context.MODE_PRIVATE)?.edit()?.putBoolean("comingFromWizard", false)?.apply()
            forceUpdate()
        }

        // Only in the live tracking display state (1) is the live tracking manager resumed; in the
        // results state (2) it stays paused from onPause.
        if (participantViewModel.currentDisplayState == DISPLAY_STATE_LIVE_TRACKING) {
            EventApp.getApp().liveTrackingManager.onResume()
        }

        restoreRegistration()

        socialViewModel.resume()
    }

    /**
     * Tries in order: the live tracking manager's in-memory registrations, then the
     * FindParticipantsByExternalId API call; when no external id is stored or the lookup fails,
     * the screen closes through onBackPressed.
     */
    private fun restoreRegistration() {
        // Restores the registration from the stored external id when the view model has none.
        if (participantViewModel.getRegistration() == null) {
            val externalId = LiveTrackingSettings.getCurrentParticipantDetailExternalId(context)
            if (externalId == null) {
                val msg = "externalId is null in ParticipantDetailFragment.resume()!"
                Timber.w(msg)
                //nothing else left to do. Can't determine registration here.
                activity?.onBackPressed()
                return
            }
            val registration = EventApp.getApp().liveTrackingManager.getRegistrationByExternalId(externalId)
            if (registration != null) {
                participantViewModel.setRegistration(registration)
                socialViewModel.setRegistration(registration)
            } else {
                // The request is asynchronous, so resume returns before the view models receive
                // the restored registration.
                EventApiClient.getLiveService().FindParticipantsByExternalId(EventApp.getApp().eventId, listOf(externalId)).enqueue(object : Callback<FindParticipantsResponse> {
                    override fun onFailure(call: Call<FindParticipantsResponse>, t: Throwable) {
                        Timber.e("Could not restore participant in ParticipantDetailFragment!")
                        activity?.onBackPressed()
                    }

                    override fun onResponse(call: Call<FindParticipantsResponse>, response: Response<FindParticipantsResponse>) {
                        if (response.body() == null) {
                            Timber.e("Could not restore participant in ParticipantDetailFragment! ResponseBody is null.")
                            activity?.onBackPressed()
                            return
                        }
                        // singleOrNull gives null for zero matches and also for more than one
                        // match, and both cases close the screen like a missing participant.
                        val registration = response.body()?.Registrations?.singleOrNull { it.externalId == externalId }
                        if (registration == null) {
                            Timber.e("Could not restore participant in ParticipantDetailFragment! No registration found on API.")
                            activity?.onBackPressed()
                            return
                        }

                        participantViewModel.setRegistration(registration)
                        socialViewModel.setRegistration(registration)
                    }
                })
            }
        }
    }

    /**
     * Adds the share action from shared_share_menu to whatever the parent fragment inflates.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.shared_share_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home button is consumed without any action here.
            android.R.id.home -> {
                return true
            }
            // Without a registration, sharing is left to the default handling. Otherwise the URL
            // is built from a resource template with eventId and chipcode, and the subject from a
            // description template with the name and event name; eventId must be non-null because
            // of !!.
            R.id.action_share -> {
                if (participantViewModel.getRegistration() == null) {
                    return super.onOptionsItemSelected(item)
                }

                val urlText = StringFormatter.fromResource(context, R.string.social_share_url_live_tracking)
                        .with("eventId", EventApp.getApp().eventId!!.toString())
                        .with("chipcode", participantViewModel.getRegistration()!!.chipcode)
                        .toString()

                val titleText = StringFormatter.fromResource(context, R.string.social_share_description_live_tracking)
                        .with("name", participantViewModel.getRegistration()?.displayName)
                        .with("eventName", ConfigManager.eventConfigurationModel.configuration.name)
                        .toString()

                var hashtag = ConfigManager.eventConfigurationModel.configuration.socialHashtag
                var subjectText = titleText
                // A hashtag is appended only when configured, with "#" prepended if missing:
                // hashtag "race" gives a subject ending in " #race", while "#race" is used
                // unchanged.
                if (StringUtil.isNotNullOrEmpty(hashtag)) {
                    if (!hashtag!!.startsWith("#")) {
                        hashtag = String.format("%s%s", "#", hashtag)
                    }
                    subjectText += " $hashtag"
                }

                AnalyticsWrapper.sendEvent("participant_share_other")
                val share = Intent(Intent.ACTION_SEND)
                share.type = "text/plain"
                share.putExtra(Intent.EXTRA_SUBJECT, subjectText)
                share.putExtra(Intent.EXTRA_TEXT, urlText)

                startActivity(Intent.createChooser(share, "Share"))
            }
        }
        // The share branch also ends here after starting the chooser, so its return value comes
        // from the superclass.
        return super.onOptionsItemSelected(item)
    }

    /**
     * The sponsor banner is hidden when no logo URL is configured; otherwise Glide loads the logo
     * into it, and a click opens the navigate URL only when one is configured.
     */
    private fun setupBannerView() {
        val imageUrl = ConfigManager.eventConfigurationModel.configuration.liveTrackingSponsorLogoUrl
        requireView().findViewById<AspectRatioImageView>(R.id.participantFooterBanner)?.visibility = if (imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE

        if (imageUrl.isNullOrEmpty()) return

        Glide.with(requireContext())
                .load(imageUrl)
                .into(requireView().findViewById(R.id.participantFooterBanner))

        requireView().findViewById<AspectRatioImageView>(R.id.participantFooterBanner)?.setOnClickListener {
            if (!ConfigManager.eventConfigurationModel.configuration.liveTrackingSponsorNavigateUrl.isNullOrEmpty()) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ConfigManager.eventConfigurationModel.configuration.liveTrackingSponsorNavigateUrl)))
            }
        }
    }

    /**
     * Position updates from EventBus are ignored in the results display state. Otherwise the entry
     * whose chipCode matches the current registration is applied, and when none matches, the model
     * keeps its previous position.
     */
    @Subscribe
    fun onEvent(getPositionResponse: GetPositionResponse) {
        if (participantViewModel.currentDisplayState == DISPLAY_STATE_RESULTS)
            return

        getPositionResponse.LiveRacePositions
                .firstOrNull { it.chipCode == participantViewModel.getRegistration()?.chipcode }
                ?.let {
                    participantViewModel.setLiveRacePosition(it)
                }
    }

    /**
     * Forces an update to ensure up to date timing when applicable.
     */
    private fun forceUpdate() {
        // Needs a registration with a chipcode. On success only the first entry of
        // LiveRacePositions is used; an empty or null list and any failure leave the model
        // unchanged.
        if (participantViewModel.getRegistration() != null && participantViewModel.getRegistration()?.chipcode != null) {
            EventApp.getApp().liveTrackingManager.getLivePosition(participantViewModel.getRegistration(), object: ApiCallback<GetPositionResponse>() {
                override fun onSuccess(response: GetPositionResponse?) {
                    if (response?.LiveRacePositions != null && response.LiveRacePositions!!.isNotEmpty()) {
                        participantViewModel.setLiveRacePosition(response.LiveRacePositions!![0])
                    }
                }

                override fun onFailure(error: Throwable) {}
            })
        }
    }

    /**
     * Returns null when the fragment is detached or its activity is not a BaseActivity... the cast
     * also accepts null, so callers below check for it.
     */
    override fun getParticipantActivity(): BaseActivity? {
        return activity as BaseActivity?
    }

    /**
     * Opens the elite participant page only when both the activity and the registration are
     * present.
     */
    override fun startEliteDetailActivity(registration: Registration?) {
        if (getParticipantActivity() != null && registration != null) {
            BrowserActivity.startEliteParticipant(getParticipantActivity()!!,registration)
        }
    }

    /**
     * Navigates to the map with the current chipcode, which is null when there is no registration.
     */
    override fun startMapFragment() {
        val action = ParticipantDetailFragmentDirections
                .actionParticipantDetailFragmentToLiveTrackingMapFragment(participantViewModel.getRegistration()?.chipcode)

        Navigation.findNavController(requireActivity(), R.id.nav_host)
                .navigate(action)
    }

    /**
     * Requires a current registration; the !! throws when there is none.
     */
    override fun startBibClaimActivity(step: BibClaimStep) {
        BibClaimActivity.startActivity(activity as BaseActivity?, step, participantViewModel.getRegistration()!!, true)
    }

    /**
     * Passes the view model's external id to the selfie screen.
     */
    override fun startSelfieActivity() {
        SelfieActivity.start(context, participantViewModel.getExternalId())
    }

    override fun startWorkoutActivity() {
        startActivity(Intent(requireContext(), WorkoutActivity::class.java))
    }

    /**
     * Opens the live ranking only with an attached activity and a registration; the summary may be
     * null.
     */
    override fun startLiveRankingFragment(registration: Registration?, liveRankingSummary: LiveRankingsSummary?) {
        if (activity != null && registration != null) {
            LiveRankingFragment.start(requireActivity(), registration, liveRankingSummary)
        }
    }

    /**
     * Creates a new onboarding dialog on each call and shows it in the child fragment manager; any
     * exception while showing it is logged instead of crashing the screen.
     */
    private fun showAccountDialog() {
        try {
            val dialog = StartOnboardingFragment.newInstance(true)
            if (!dialog.isAdded) {
                dialog.show(childFragmentManager, "")
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * The bottom sheet offers two actions: change opens the bib claim flow at the ProfilePhoto
     * step for the current registration (which must exist), and delete is handled by
     * ProfilePhotoRemoveClickListener, which gets this fragment and the dialog.
     */
    override fun showProfilePhotoBottomsheet() {
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        val view = layoutInflater.inflate(R.layout.participant_detail_bottomsheet, null)
        bottomSheetDialog.setContentView(view)

        bottomSheetDialog.findViewById<TextView>(R.id.profilePhotoChange)?.setOnClickListener {
            AnalyticsWrapper.sendEvent("change_photo")
            BibClaimActivity.startActivity(activity as BaseActivity?, BibClaimStep.ProfilePhoto, participantViewModel.getRegistration()!!, true)
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.findViewById<TextView>(R.id.profilePhotoDelete)?.setOnClickListener(ProfilePhotoRemoveClickListener(this, bottomSheetDialog))

        bottomSheetDialog.show()
    }

    /**
     * Closing uses the activity's back handling, the same path as the failed restore cases.
     */
    override fun forceCloseDetailFragment() {
        activity?.onBackPressed()
    }

    /**
     * Forwards the current registration, which may be null, to the listener registered through
     * setListener.
     */
    override fun stopFollowing() {
        listener?.stoppedFollowing(participantViewModel.getRegistration())
    }

    fun setListener(listener: ParticipantDetailListener) {
        this.listener = listener
    }

    /**
     * Implemented by whoever calls setListener to learn when the user stops following a
     * participant.
     */
    interface ParticipantDetailListener {
        fun stoppedFollowing(registration: Registration?)
    }

    companion object {
        /**
         * Navigates through the global action, so it can be used from any destination in the
         * nav_host graph; forceUpdate defaults to false and the participant result to null.
         */
        fun start(activity: BaseActivity, registration: Registration, forceUpdate: Boolean = false, participantResult: ParticipantResult? = null) {
            val action = ParticipantDetailFragmentDirections
                    .actionGlobalParticipantDetailFragment(registration)
                    .apply {
                        setForceUpdate(forceUpdate)
                        setParticipantResult(participantResult)
                    }

            Navigation.findNavController(activity, R.id.nav_host)
                    .navigate(action)
        }

        /**
         * Same arguments as start, but through the overview's own action, so the overview has to
         * be the current destination when this is called.
         */
        fun startFromOverview(activity: BaseActivity, registration: Registration, forceUpdate: Boolean = false, participantResult: ParticipantResult? = null) {
            val action = LiveTrackingOverviewFragmentDirections
                    .actionLiveTrackingOverviewFragmentToParticipantDetailFragment(registration)
                    .apply {
                        setForceUpdate(forceUpdate)
                        setParticipantResult(participantResult)
                    }

            Navigation.findNavController(activity, R.id.nav_host)
                    .navigate(action)
        }

        /**
         * Values compared with participantViewModel.currentDisplayState: 1 allows live tracking
         * and position updates, 2 blocks bus position updates.
         */
        const val DISPLAY_STATE_LIVE_TRACKING = 1
        const val DISPLAY_STATE_RESULTS = 2
    }
}
