/*
 * Describes one weather summary. WeerType holds the Weather enum and Weer holds separate text. All
 * numbers are nullable Integers, and some carry a display string beside them.
 */
package com.dornevik.eventapp.api.models.weather;

public class WeersinformatieSamenvatting
{
    public Weather WeerType;
    public String Weer;
    public Integer Temperatuur;
    public Integer TemperatuurMin;
    public Integer TemperatuurMax;
    public Integer NeerslagIntensiteit;
    public Integer NeerslagKans;
    public String WindrichtingForDisplay;
    public Integer Windrichting;
    public Integer WindsnelheidBeaufort;
    public String WeercijferUitleg;
    public Integer Weercijfer;
}
