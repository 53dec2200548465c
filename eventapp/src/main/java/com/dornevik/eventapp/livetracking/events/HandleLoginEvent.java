package com.dornevik.eventapp.livetracking.events;

import com.dornevik.eventapp.api.models.Registration;

/**
 * Sticky event that remembers what started the login flow (search, a list item or "track me"),
 * so the overview can continue with it once the account dialog returns.
 */
public class HandleLoginEvent {

    public boolean isSearching;
    public boolean clickedListItem;
    public boolean showTrackMe;
    public int listPositionClicked = -1;
    public Registration registration;

    public HandleLoginEvent(boolean isSearching, boolean clickedListItem, boolean showTrackMe) {
        this.isSearching = isSearching;
        this.clickedListItem = clickedListItem;
        this.showTrackMe = showTrackMe;
    }

    public HandleLoginEvent(boolean isSearching, boolean clickedListItem, boolean showTrackMe, int listPositionClicked, Registration registration) {
        this(isSearching, clickedListItem, showTrackMe);
        this.listPositionClicked = listPositionClicked;
        this.registration = registration;
    }
}
