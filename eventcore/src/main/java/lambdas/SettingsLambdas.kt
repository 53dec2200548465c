package lambdas

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import nu.veldezo.event_core.feature.settings.feature.SettingsFeaturesFragment
import nu.veldezo.event_core.feature.settings.units.SettingsUnitsFragment
import nu.veldezo.event_core.global.Feature
import options.UnitDistanceOptions

/** The default factory of the view model owner [owner] holds, else the fragment's (16 pin code, 17 units). */
class CreationExtrasLambda(private val fragment: Fragment, private val owner: Lazy<*>, private val id: Int) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}

/** The default factory of the view model owner [owner] holds, else the fragment's (14 start number, 15 features). */
class FactoryProducer(private val fragment: Fragment, private val owner: Lazy<*>, private val id: Int) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}

/** The units to choose (9), shown by the units screen's list. */
class UnitsFunction(private val id: Int, private val fragment: SettingsUnitsFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        fragment.adapter.options = (value as UnitDistanceOptions).options
    }
}

/** The features to switch (8), shown by the features screen's list. */
class FeatureListCallback(private val id: Int, private val fragment: SettingsFeaturesFragment) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        fragment.adapter.features = value as List<Feature>
    }
}
