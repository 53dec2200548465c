/*
 * Converts Date values to and from JSON strings for the Gson instances built in the API clients.
 * Deserialization tries the fixed pattern first and falls back to reading the digits as epoch
 * milliseconds; serialization always writes the pattern.
 */
package com.dornevik.eventapp.api;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dornevik.eventapp.util.DateUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ISODateSerializer implements JsonDeserializer<Date>, JsonSerializer<Date> {

    /**
     * One SimpleDateFormat per serializer, shared across calls; SimpleDateFormat is not
     * thread-safe, so parse and format run inside synchronized blocks. The Z field expects a
     * numeric offset such as +0100.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final String dateNotAsSerialized = json.getAsString();
        String dateNotAsSerializedTrimmed;

        // The pattern has no fractional-second field, so the string is passed through
        // DateUtil.tryRemoveMillisFromString before parsing.
        dateNotAsSerializedTrimmed = DateUtil.tryRemoveMillisFromString(dateNotAsSerialized);

        Date date = null;
        boolean dateIsValid = false;

        try {
            synchronized (format) {
                date = format.parse(dateNotAsSerializedTrimmed);
            }
            dateIsValid = true;
        }
        catch (Exception ignored) {
            //see if we can parse an UTC milliseconds date.
        }

        if(!dateIsValid)
        {
            // Keeps only digits, so "1000" becomes one second after the epoch; with no digits, or
            // too many for a long, the method returns null.
            String dateAsMilliseconds = dateNotAsSerializedTrimmed.replaceAll("[^0-9]", "");

            if(!TextUtils.isEmpty(dateAsMilliseconds))
            {
                try {
                    date = new Date(Long.parseLong(dateAsMilliseconds));
                } catch (NumberFormatException e) {
                    //invalid input. Don't support this one!
                }
            }
        }

        return date;
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        synchronized (format) {
            return new JsonPrimitive(format.format(src));
        }
    }
}
