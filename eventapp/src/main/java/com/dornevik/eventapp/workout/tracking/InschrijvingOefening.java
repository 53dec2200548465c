package com.dornevik.eventapp.workout.tracking;

import com.dornevik.eventapp.BaseApplication;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.models.OefeningSamenvatting;
import com.dornevik.eventapp.settings.BaseAppSettings;
import com.dornevik.eventapp.util.formatters.StringFormatter;

public class InschrijvingOefening
{
    public String Titel;
    public int DuurInSecondes;
    public int Type;
    public int Intensiteit;
    public int StartTijdInSecondes;

    public InschrijvingOefening(String titel, int duurInSeconds, int type, int intensiteit)
    {
        this.Titel = titel;
        this.DuurInSecondes = duurInSeconds;
        this.Type = type;
        this.Intensiteit = intensiteit;
    }

    public InschrijvingOefening(InschrijvingOefening ioe)
    {
        this.Titel = ioe.Titel;
        this.DuurInSecondes = ioe.DuurInSecondes;
        this.Type = ioe.Type;
        this.Intensiteit = ioe.Intensiteit;
    }

    public OefeningSamenvatting toApiModel()
    {
        OefeningSamenvatting os = new OefeningSamenvatting();
        os.DuurInSecondes = this.DuurInSecondes;
        os.Intensiteit = this.Intensiteit;
        os.Titel = this.Titel;
        os.Type = this.Type;
        return os;
    }

    /**
     * Geeft de duur weer in het gewenste formaat
     *
     * @param application De app context
     * @return String Geeft de duur weer in het gewenste formaat als string
     */
    public String duurForDisplay(BaseApplication application) {
        return RunDataFormatter.secondesToDisplay(this.DuurInSecondes, false);
    }

    /**
     * Geeft de oefening weer in het gewenste formaat
     *
     * @param application De app context
     * @return String Geeft de oefening weer in het gewenste formaat als string
     */
    public String oefeningForDisplay(BaseApplication application) {
        return oefeningForDisplay(this.Intensiteit, this.Type, application);
    }

    /**
     * Geeft de oefening weer in het gewenste formaat
     *
     * @param intensiteit De intensiteit
     * @param type De oefening
     * @param application De app context
     * @return String Geeft de oefening weer in het gewenste formaat als string
     */
    public static String oefeningForDisplay(int intensiteit, int type, BaseApplication application)
    {
        String intensiteitStringValue = getIntensiteitForDisplay(intensiteit, application);
        String bezigheidStringValue = getBezigheidForDisplay(type, application);

        if (type == 1 || intensiteit == 3) {
            return bezigheidStringValue;
        }

        return StringFormatter.fromResource(application.getApplicationContext(), R.string.core_activity_exercise_title_template)
                .with("intensity", intensiteitStringValue)
                .with("activity", bezigheidStringValue.toLowerCase())
                .toString();
    }

    /**
     * Geeft de intensiteit weer in het gewenste formaat
     *
     * @param intensiteit De intensiteit
     * @param application De app context
     * @return String Geeft de intensiteit weer in het gewenste formaat als string
     */
    private static String getIntensiteitForDisplay(int intensiteit, BaseApplication application)
    {
        switch (intensiteit)
        {
            case 1:
                return application.getApplicationContext().getString(R.string.core_activity_exercise_intensity_1);
            case 2:
                return application.getApplicationContext().getString(R.string.core_activity_exercise_intensity_2);
            case 3:
                return application.getApplicationContext().getString(R.string.core_activity_exercise_intensity_3);
            case 4:
                return application.getApplicationContext().getString(R.string.core_activity_exercise_intensity_4);
            case 5:
                return application.getApplicationContext().getString(R.string.core_activity_exercise_intensity_5);
            default:
                return "";
        }
    }

    /**
     * Geeft de bezigheid weer in het gewenste formaat
     *
     * @param type De oefening
     * @param application De app context
     * @return String Geeft de bezigheid weer in het gewenste formaat als string
     */
    private static String getBezigheidForDisplay(int type, BaseApplication application)
    {
        switch (type)
        {
            case 1:
                return application.getApplicationContext().getString(R.string.core_activity_exercise_activity_1);

            case 2:
                if (BaseAppSettings.get().getActiviteit() == 8) {
                    return application.getApplicationContext().getString(R.string.core_activity_exercise_activity_2_iceskating);
                }
                return application.getApplicationContext().getString(R.string.core_activity_exercise_activity_2);

            case 3:
                if (BaseAppSettings.get().getActiviteit() == 8) {
                    return application.getApplicationContext().getString(R.string.core_activity_exercise_activity_3_iceskating);
                }
                if (BaseAppSettings.get().getActiviteit() == 2) {
                    return application.getApplicationContext().getString(R.string.core_activity_exercise_activity_3_cycling);
                }
                return application.getApplicationContext().getString(R.string.core_activity_exercise_activity_3);

            case 4:
                if (BaseAppSettings.get().getActiviteit() == 1)
                {
                    return application.getApplicationContext().getString(R.string.core_activity_exercise_activity_4_running);
                }
                if (BaseAppSettings.get().getActiviteit() == 8) {
                    return application.getApplicationContext().getString(R.string.core_activity_exercise_activity_4_iceskating);
                }
                if (BaseAppSettings.get().getActiviteit() == 2) {
                    return application.getApplicationContext().getString(R.string.core_activity_exercise_activity_4_cycling);
                }
                return application.getApplicationContext().getString(R.string.core_activity_exercise_activity_4);

            case 5:
                return application.getApplicationContext().getString(R.string.core_activity_exercise_activity_5);

            case 99:
                return application.getApplicationContext().getString(R.string.core_activity_exercise_activity_99);

            default:
                return "";
        }
    }

}
