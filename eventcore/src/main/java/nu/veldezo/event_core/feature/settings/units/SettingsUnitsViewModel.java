/*
 * Seeds units at construction with exactly two options, kilometers and miles, each paired with its
 * label string. They are wrapped in UnitDistanceOptions and a state, so an observer receives the
 * list at once.
 */
package nu.veldezo.event_core.feature.settings.units;

import androidx.lifecycle.MutableLiveData;

import options.UnitDistanceOption;
import options.UnitDistanceOptions;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import nu.veldezo.event_core.data.model.UnitDistance;

import viewmodel.SimpleViewModel;

import utils.CollectionsUtils;

public final class SettingsUnitsViewModel extends SimpleViewModel {
    public final MutableLiveData units;

    public SettingsUnitsViewModel() {
        UnitDistanceOption[] unitDistanceOptionArr = {new UnitDistanceOption(UnitDistance.KILOMETERS, R.string.settings_unit_distance_kilometers), new UnitDistanceOption(UnitDistance.MILES, R.string.settings_unit_distance_miles)};
        this.units = new MutableLiveData(CollectionsUtils.stateOf(new UnitDistanceOptions(CollectionsUtils.listOf(unitDistanceOptionArr))));
    }
}
