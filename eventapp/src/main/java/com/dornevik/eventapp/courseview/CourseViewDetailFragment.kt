/*
 * Shows a detail screen for one point of interest passed in the navigation arguments, with a
 * collapsing toolbar titled with its name, a backdrop image and its description text. onCreate
 * asks for a translucent status bar, onCreateView inflates the layout and reports the screen to
 * analytics, and onViewCreated reads the arguments and fills the views. The name is kept in mTitle
 * so that getActionBarTitle can return it. The options menu is switched on but then emptied, so
 * this screen shows no menu actions.
 */
package com.dornevik.eventapp.courseview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.fragments.BaseFragment
import com.dornevik.eventapp.R
import com.dornevik.eventapp.livetracking.models.PointOfInterestSummary
import com.dornevik.eventapp.ui.customfont.ActionbarFontHelper
import com.dornevik.eventapp.util.StringUtil

class CourseViewDetailFragment : BaseFragment() {
    private var mTitle: String? = null

    override fun getToolbar(): Toolbar? {
        // Returns null before the view is created and after it is destroyed, so callers must
        // handle a missing toolbar.
        return if (view != null) view!!.findViewById<View>(R.id.toolbar) as Toolbar else null
    }

    override fun getActionBarTitle(): String? {
        return mTitle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTranslucentStatusBar(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(
            com.dornevik.eventapp.R.layout.course_view_detail_fragment,
            container,
            false
        )
        AnalyticsWrapper.reportStartScreen(
            activity,
            getString(com.dornevik.eventapp.R.string.analytics_screen_event_course_view_detail)
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args: CourseViewDetailFragmentArgs =
            CourseViewDetailFragmentArgs.fromBundle(arguments!!)
        val poiSummary: PointOfInterestSummary = args.poiSummary
        // getActionBarTitle returns null until this line has run.
        mTitle = poiSummary.name
        val description: String? = poiSummary.description
        val imageURL: String? = poiSummary.imageUrl
        ActionbarFontHelper.setCollapsibleBarTitle(
            context,
            requireView().findViewById<CollapsingToolbarLayout>(com.dornevik.eventapp.R.id.courseViewDetailCollapsingToolbarLayout),
            mTitle
        )
        // A point of interest with a null or empty image URL falls back to the event-wide top
        // photo from the current event configuration.
        if (StringUtil.isNotNullOrEmpty(imageURL)) {
            Glide.with(requireContext())
                .load(imageURL)
                .into(requireView().findViewById<ImageView>(com.dornevik.eventapp.R.id.courseViewDetailBackdrop))
        } else {
            Glide.with(requireContext())
                .load(ConfigManager.eventConfigurationModel.configuration.topPhotoUrl)
                .into(requireView().findViewById<ImageView>(com.dornevik.eventapp.R.id.courseViewDetailBackdrop))
        }
        val courseText: TextView =
            requireView().findViewById(com.dornevik.eventapp.R.id.courseViewDetailText)
        courseText.text = description
        // Without this, onCreateOptionsMenu below would not be called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears all items already in the menu, including those added by the host activity, after
        // the base class has run.
        menu.clear()
    }
}
