/*
 * Lists contacts as inflated text rows and keeps them in step with the repository: the observer
 * rebuilds the list on each emission, while a sync is started for the view's lifetime.
 */
package nu.veldezo.event_core.feature.contact

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import appcomponents.ApplicationEntryPoint
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.base.EventBaseBottomSheetFragment

/**
 * The event's contact addresses (`action_global_contactBottomSheetFragment`, a shortcut of type "contact"): each one's
 * description, phone number and e-mail address; a tap calls it, or writes to it without a phone number.
 */
class ContactBottomSheetFragment : EventBaseBottomSheetFragment(R.layout.fragment_contact_bottom_sheet) {
    /**
     * Lazy because the activity and its application are reachable only after the fragment is
     * attached; the repository comes from the application's Hilt component through its entry
     * point.
     */
    private val contactRepository by lazy {
        ((requireActivity().application as GeneratedComponentManager<*>).generatedComponent() as ApplicationEntryPoint).contactRepositoryProvider.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<LinearLayout>(R.id.contacts)
        // Each emission clears the rows first, so repeated updates replace rows instead of
        // appending duplicates.
        contactRepository.contactState.observe(viewLifecycleOwner) { contacts ->
            list.removeAllViews()
            contacts.forEach { contact ->
                val row = layoutInflater.inflate(R.layout.item_explore_row, list, false) as TextView
                row.text = listOfNotNull(contact.description, contact.phone_number, contact.email_address).joinToString("\n")
                row.setOnClickListener {
                    // A phone number wins: tel with ACTION_DIAL when present, else mailto with
                    // ACTION_SENDTO; for a contact with neither, the tap does nothing.
                    val uri = contact.phone_number?.let { Uri.parse("tel:$it") } ?: contact.email_address?.let { Uri.parse("mailto:$it") }
                    uri?.let { startActivity(Intent(if (contact.phone_number != null) Intent.ACTION_DIAL else Intent.ACTION_SENDTO, it)) }
                }
                list.addView(row)
            }
        }
        // Runs in the view's lifecycle scope, so the sync is cancelled when the view is destroyed;
        // its results reach the screen through the contactState observer above.
        viewLifecycleOwner.lifecycleScope.launch { contactRepository.syncContacts() }
    }
}
