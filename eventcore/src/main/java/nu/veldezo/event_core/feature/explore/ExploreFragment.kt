/*
 * Fills the explore screen from the view model's LiveData: the header's texts and button, an
 * unread-notification count, and three lists of rows built by fill, each row a text and a click
 * action. Each observer is tied to the view lifecycle and rebuilds its part on every emission. The
 * header button either navigates inside the app or opens an external viewer, depending on the
 * header's action.
 */
package nu.veldezo.event_core.feature.explore

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import jm.NotificationBadge
import nu.veldezo.event_core.data.model.ButtonAction
import nu.veldezo.event_core.data.model.ExploreHeaderComponent

/**
 * The explore tab of the bottom navigation (the graph's `explore` destination): the event's explore header, its
 * shortcuts (each opens what it names), its contact addresses and the other events, from [ExploreViewModel].
 */
class ExploreFragment : Fragment(R.layout.fragment_explore) {
    private val viewModel by viewModels<ExploreViewModel>()

    /**
     * Wraps the default factory with Hilt's activity-level factory, which casts the host to
     * ComponentActivity, so the fragment must sit in one.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(requireActivity() as ComponentActivity, super.defaultViewModelProviderFactory)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val title = view.findViewById<TextView>(R.id.explore_title)
        val subtitle = view.findViewById<TextView>(R.id.explore_subtitle)
        val button = view.findViewById<TextView>(R.id.explore_button)
        viewModel.headerComponent.observe(viewLifecycleOwner) { header ->
            val image = header as? ExploreHeaderComponent.Image
            title.text = image?.title
            subtitle.text = image?.subtitle
            button.text = image?.buttonTitle
            button.isVisible = header?.url != null
            button.setOnClickListener { header?.let(::open) }
        }
        val badge = view.findViewById<TextView>(R.id.explore_notifications)
        // The badge formats the shared notification count into a string resource on each change.
        NotificationBadge.count.observe(viewLifecycleOwner) { badge.text = getString(R.string.explore_unread_notifications, it) }
        // A shortcut with no title gets an empty row text; one whose toNavDirections is null does
        // nothing when tapped.
        viewModel.shortcuts.observe(viewLifecycleOwner) { shortcuts ->
            fill(view.findViewById(R.id.explore_shortcuts), shortcuts.map { shortcut ->
                shortcut.title.orEmpty() to { shortcut.toNavDirections()?.let { findNavController().navigate(it) } }
            })
        }
        viewModel.contactState.observe(viewLifecycleOwner) { contacts ->
            fill(view.findViewById(R.id.explore_contacts), contacts.map { contact ->
                listOfNotNull(contact.description, contact.phone_number, contact.email_address).joinToString("\n") to {
                    // Contact rows open the website, not the phone or e-mail shown in their text;
                    // without a website the tap does nothing.
                    contact.website?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                }
            })
        }
        viewModel.events.observe(viewLifecycleOwner) { events ->
            fill(view.findViewById(R.id.explore_events), events.map { it.name to {} })
        }
    }

    private fun open(header: ExploreHeaderComponent) {
        val url = header.url ?: return
        // DEEPLINK urls are resolved against the navigation graph; every other action, including a
        // null one, opens the url with ACTION_VIEW.
        if (header.action == ButtonAction.DEEPLINK) {
            findNavController().navigate(Uri.parse(url))
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    private fun fill(list: LinearLayout, rows: List<Pair<String, () -> Unit>>) {
        // Clearing first lets fill run again on each emission without duplicating rows.
        list.removeAllViews()
        rows.forEach { (text, onClick) ->
            val row = layoutInflater.inflate(R.layout.item_explore_row, list, false) as TextView
            row.text = text
            row.setOnClickListener { onClick() }
            list.addView(row)
        }
    }
}
