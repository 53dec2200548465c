package features

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import databinding.FragmentSettingsFeaturesBinding
import errors.ErrorSource
import nu.veldezo.event_core.components.SwitchItem
import nu.veldezo.event_core.global.Feature
import preferences.AppPreferences
import theme.AppColors

/** Marks the fragment component that injects SettingsFeaturesFragment (it has no members to inject). */
interface SettingsFeaturesFragmentInjector

object SettingsFeaturesBindingInflater : (Fragment) -> FragmentSettingsFeaturesBinding {
    override fun invoke(fragment: Fragment) = FragmentSettingsFeaturesBinding.bind(fragment.requireView())
}

/**
 * The app's features the user has switched off in Settings > Features (preference "disabled_features"): an event's
 * features less these are the ones the app shows.
 */
object FeatureChoices {
    @JvmStatic
    fun disabled(): Set<Feature> = runCatching {
        AppPreferences.defaultPreferences.getString("disabled_features", "")!!.split(',').filter { it.isNotEmpty() }.map { Feature.valueOf(it) }.toSet()
    }.getOrDefault(emptySet())

    /** Switches [feature] on or off for the app. */
    @JvmStatic
    fun set(feature: Feature, enabled: Boolean) {
        val disabled = if (enabled) disabled() - feature else disabled() + feature
        AppPreferences.defaultPreferences.edit().putString("disabled_features", disabled.joinToString(",") { it.name }).apply()
        ErrorSource.enabledFeatures = if (enabled) ErrorSource.enabledFeatures + feature else ErrorSource.enabledFeatures - feature
    }
}

/** The features, each with a switch (on where the user has not switched it off); [onSwitch] with the feature and its state. */
class FeatureAdapter(private val onSwitch: (Any?) -> Unit) : RecyclerView.Adapter<FeatureAdapter.Holder>() {
    class Holder(val item: SwitchItem) : RecyclerView.ViewHolder(item)

    var features: List<Feature> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = features.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(SwitchItem(parent.context, null).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val feature = features[position]
        holder.item.setTitle(feature.title)
        holder.item.setSwitchColor(AppColors.getPrimaryColor())
        holder.item.setOnCheckedChangeListener(null)
        SwitchItem.setToggleChecked(holder.item, feature !in FeatureChoices.disabled())
        holder.item.setOnCheckedChangeListener { _, checked -> onSwitch(feature to checked) }
    }
}
