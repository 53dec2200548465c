/*
 * Builds Gson instances that read and write java.util.Date in the "/Date(milliseconds)/" form
 * through a custom type adapter registered in getDefaultBuilder().
 */
package com.dornevik.eventapp.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

import timber.log.Timber;

public class GsonHelper {

    /**
     * Returns a fresh builder on each call, so callers can register more adapters before create()
     * without affecting other instances.
     */
    public GsonBuilder getDefaultBuilder() {
        GsonBuilder gsonBuilder = new GsonBuilder();

        gsonBuilder.registerTypeAdapter(Date.class, new NetDateTimeAdapter());

        return gsonBuilder;
    }
 
    public Gson createGson() {
        Gson gson = getDefaultBuilder().create();
        return gson;
    }


    class NetDateTimeAdapter extends TypeAdapter<Date> {

        @Override
        public Date read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }

            // Every non-digit is stripped, so "/Date(1234567890000)/" becomes "1234567890000";
            // nextString also accepts a bare JSON number, which passes through unchanged.
            final String dateAsMilliseconds = reader.nextString().replaceAll("[^0-9]", "");

            Date date = null;
            // Empty digits yield null; a digit run too long for a long throws
            // NumberFormatException, which is swallowed so the field stays null.
            if(!TextUtils.isEmpty(dateAsMilliseconds))
            {
                try {
                    date = new Date(Long.parseLong(dateAsMilliseconds));
                } catch (NumberFormatException e) {
                    //invalid input. Don't support this one!
                }
            }

            return date;
        }

        @Override
        public void write(JsonWriter writer, Date date) throws IOException {
            if(date == null) {
                Timber.e("Date value in write(...) is null");
                writer.value("null");
            } else {
                // For a millisecond value of 1234567890000 this writes "/Date(1234567890000)/",
                // which read() turns back into the same Date.
                writer.value("/Date(" + date.getTime() + ")/");
            }
        }
    }
}
