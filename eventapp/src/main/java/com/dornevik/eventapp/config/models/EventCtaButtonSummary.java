/*
 * Public fields for a call-to-action button: its caption, click behaviour, custom URL, target view
 * type and visibility window.
 */
package com.dornevik.eventapp.config.models;

import java.util.Date;

public class EventCtaButtonSummary {

    public String Caption;

    public EventTileType TileTypeClickBehaviour;

    public String CustomUrl;

    public EventTileViewType VisibleForViewType;

    public Date VisibleFrom;

    public Date VisibleTill;
}
