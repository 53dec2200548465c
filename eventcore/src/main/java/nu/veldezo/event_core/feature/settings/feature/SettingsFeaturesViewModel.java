package nu.veldezo.event_core.feature.settings.feature;

import androidx.lifecycle.y0_2;

import java.util.ArrayList;

import collections.CollectionUtils;

import nu.veldezo.event_core.global.Feature;

import base.BaseViewModel;

public final class SettingsFeaturesViewModel extends BaseViewModel {
    public final y0_2 features;

    public SettingsFeaturesViewModel() {
        super();

        Feature[] values = Feature.values();
        ArrayList filtered = new ArrayList();
        for (Feature value : values) {
            if (value != Feature.UNKNOWN) filtered.add(value);
        }

        this.features = new y0_2(CollectionUtils.toList(filtered));
    }
}
