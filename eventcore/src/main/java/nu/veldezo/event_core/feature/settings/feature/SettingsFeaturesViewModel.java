/*
 * Exposes every Feature constant except UNKNOWN, in declaration order, as a read-only list set
 * once in the constructor and never changed here.
 */
package nu.veldezo.event_core.feature.settings.feature;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import nu.veldezo.event_core.global.Feature;

import base.BaseViewModel;

public final class SettingsFeaturesViewModel extends BaseViewModel {
    public final MutableLiveData features;

    public SettingsFeaturesViewModel() {
        super();

        Feature[] values = Feature.values();
        ArrayList filtered = new ArrayList();
        for (Feature value : values) {
            if (value != Feature.UNKNOWN) filtered.add(value);
        }

        this.features = new MutableLiveData(CollectionsKt.toList(filtered));
    }
}
