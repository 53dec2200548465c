package nu.veldezo.event_core.data.model;

import g7.Strings;

import jg.Annotations;

import sc.Options;

import te.JsonAdapter;
import te.JsonReader;
import te.JsonWriter;
import te.Moshi;

import ve.Util;

import rf.Intrinsics;

public final class FollowerJsonAdapter extends JsonAdapter {
    public final Options options;
    public final JsonAdapter idAdapter;
    public final JsonAdapter stringAdapter;

    public FollowerJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter("moshi", moshi);
        options = Options.of(new String[]{"id", "first_name", "last_name", "avatar_url", "event_name"});
        idAdapter = moshi.adapter(Long.TYPE, Annotations.NONE, "id");
        stringAdapter = moshi.adapter(String.class, Annotations.NONE, "first_name");
    }

    @Override
    public final Object fromJson(JsonReader reader) {
        Intrinsics.checkNotNullParameter("reader", reader);
        reader.beginObject();
        Long id = null;
        String firstName = null;
        String lastName = null;
        String avatarUrl = null;
        String eventName = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(options);
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName != 1) {
                        if (selectName != 2) {
                            if (selectName != 3) {
                                if (selectName == 4) {
                                    eventName = (String) stringAdapter.fromJson(reader);
                                }
                            } else {
                                avatarUrl = (String) stringAdapter.fromJson(reader);
                            }
                        } else {
                            lastName = (String) stringAdapter.fromJson(reader);
                        }
                    } else {
                        firstName = (String) stringAdapter.fromJson(reader);
                    }
                } else {
                    id = (Long) idAdapter.fromJson(reader);
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader);
                    }
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        if (id == null) {
            throw Util.missingProperty("id", "id", reader);
        }
        return new Follower(id.longValue(), firstName, lastName, avatarUrl, eventName);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) {
        Follower follower = (Follower) obj;
        Intrinsics.checkNotNullParameter("writer", jsonWriter);
        if (follower == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("id");
        idAdapter.toJson(jsonWriter, Long.valueOf(follower.id));
        jsonWriter.name("first_name");
        stringAdapter.toJson(jsonWriter, follower.firstName);
        jsonWriter.name("last_name");
        stringAdapter.toJson(jsonWriter, follower.lastName);
        jsonWriter.name("avatar_url");
        stringAdapter.toJson(jsonWriter, follower.avatarUrl);
        jsonWriter.name("event_name");
        stringAdapter.toJson(jsonWriter, follower.eventName);
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return Strings.buildString(30, "GeneratedJsonAdapter(Follower)", "toString(...)");
    }
}
