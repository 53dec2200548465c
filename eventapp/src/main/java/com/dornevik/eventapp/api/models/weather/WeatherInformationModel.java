/*
 * Holds four WeersinformatieSamenvatting snapshots plus a list of NeerslagSamenvatting entries;
 * each stays null if it is missing from the data.
 */
package com.dornevik.eventapp.api.models.weather;

import java.util.List;

public class WeatherInformationModel
{
    public WeersinformatieSamenvatting Nu;
    public WeersinformatieSamenvatting Vandaag;
    public WeersinformatieSamenvatting Morgen;
    public WeersinformatieSamenvatting Overmorgen;

    public List<NeerslagSamenvatting> Neerslag;
}
