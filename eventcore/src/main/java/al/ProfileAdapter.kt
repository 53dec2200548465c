/*
 * Shows the user's profile as eight fixed rows, rebuilt from a Profile each time submit is called.
 * Each row pairs a title resource with the current value and a destination id. Binding resolves
 * the value, which is either a string resource id or a String, and a tap passes the destination id
 * to onClick.
 */
package al

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import nu.veldezo.event_core.data.model.Profile

/** The user's profile, a row a value: tapping one opens its screen ([onClick] gets the screen's id). */
class ProfileAdapter(private val onClick: (Any?) -> Unit, private val header: Any?) : RecyclerView.Adapter<ProfileAdapter.Row>() {
    /** A row: its title, the value now (a text or a string resource) and the screen that changes it. */
    data class Item(val title: Int, val value: Any?, val destination: Int)

    /**
     * Empty until submit runs, so the list first shows no rows.
     */
    private var items: List<Item> = emptyList()

    /**
     * Replaces every row at once; nothing from the previous profile is kept.
     */
    fun submit(profile: Profile) {
        /**
         * The password row always has a null value, so its value text is cleared.
         */
        items = listOf(
            Item(R.string.settings_edit_profile_name, profile.fullName, R.id.settingsEditProfileNameFragment),
            Item(R.string.settings_edit_profile_date_of_birth, profile.dateOfBirth?.let { dateofbirthparts.dateText(it) }, R.id.settingsEditProfileDateOfBirthFragment),
            Item(R.string.settings_edit_profile_email, profile.email, R.id.settingsEditProfileEmailFragment),
            Item(R.string.settings_edit_profile_password, null, R.id.settingsEditProfilePasswordFragment),
            Item(R.string.settings_edit_profile_nationality, ek.Mapper(19)(profile.country) as String?, R.id.settingsEditProfileCountryFragment),
            Item(R.string.settings_edit_profile_gender, profile.gender?.translatedName, R.id.settingsEditProfileGenderFragment),
            Item(R.string.settings_edit_profile_role, profile.eventSettings?.role?.nameRes, R.id.settingsEditProfileRoleFragment),
            Item(R.string.settings_edit_profile_start_number, profile.eventSettings?.startNumber, R.id.settingsEditProfileStartNumberFragment),
        )
        /**
         * Redraws the whole list with no per-row diff, because all rows are rebuilt.
         */
        notifyDataSetChanged()
    }

    /**
     * Always 8 after the first submit, otherwise 0.
     */
    override fun getItemCount() = items.size

    /**
     * The row is inflated without attaching it (false); the RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.item_settings_button, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.title).setText(item.title)
        // An Int value is treated as a string resource id, such as the role's nameRes, and
        // resolved through the context. Any other value is cast to String?, and null clears the
        // text.
        holder.itemView.findViewById<TextView>(R.id.value).text = (item.value as? Int)?.let { holder.itemView.context.getString(it) } ?: item.value as String?
        holder.itemView.setOnClickListener { onClick(item.destination) }
    }

    /**
     * A bare holder; its title and value views are looked up by id on every bind.
     */
    class Row(view: View) : RecyclerView.ViewHolder(view)
}
