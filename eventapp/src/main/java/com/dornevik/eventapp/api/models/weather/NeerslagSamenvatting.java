/*
 * Holds nullable Intensiteit and Kans readings at a Tijdstip, plus display text.
 */
package com.dornevik.eventapp.api.models.weather;

import java.util.Date;

public class NeerslagSamenvatting
{
    public Integer Intensiteit;
    public Integer Kans;
    public Date Tijdstip;
    public String TijdstipForDisplay;
}
