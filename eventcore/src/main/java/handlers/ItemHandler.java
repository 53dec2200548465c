package handlers;

import databinding.FragmentEventsListBinding;
import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import nu.veldezo.event_core.data.model.AllPreset;
import nu.veldezo.event_core.data.model.Event;
import ui.EventDetails;
import nu.veldezo.event_core.data.model.CurrentMonthPreset;
import nu.veldezo.event_core.data.model.EventFilterPreset;
import nu.veldezo.event_core.data.model.FinishedPreset;
import nu.veldezo.event_core.data.model.LivePreset;
import nu.veldezo.event_core.data.model.RecentPreset;
import nu.veldezo.event_core.data.model.TodayPreset;
import nu.veldezo.event_core.data.model.UpcomingPreset;

/**
 * The events list's small functions: 5 an event -> what its detail sheet shows; 8 its view is destroyed, 9 (selected preset,
 * active filter) -> the presets to offer; 11 the followers list's view is destroyed.
 */
public final class ItemHandler implements Function1 {
    private final int id;

    public ItemHandler(int id) {
        this.id = id;
    }

    @Override
    public Object invoke(Object value) {
        if (id == 11) {
            ((databinding.FragmentFollowersBinding) value).recyclerView.setAdapter(null);
            return Unit.INSTANCE;
        }
        if (id == 5) {
            // an event's detail sheet: what it shows of the event
            return value == null ? null : EventDetails.of((Event) value);
        }
        if (id == 8) {
            ((FragmentEventsListBinding) value).eventsList.setAdapter(null);
            return Unit.INSTANCE;
        }
        // each preset with whether it is the one applied
        Object selected = ((Pair) value).getFirst();
        List<Pair<EventFilterPreset, Boolean>> items = new ArrayList<>();
        for (EventFilterPreset preset : List.of(AllPreset.INSTANCE, UpcomingPreset.INSTANCE, LivePreset.INSTANCE, TodayPreset.INSTANCE,
                CurrentMonthPreset.INSTANCE, RecentPreset.INSTANCE, FinishedPreset.INSTANCE)) {
            items.add(new Pair<>(preset, preset.equals(selected)));
        }
        return items;
    }
}
