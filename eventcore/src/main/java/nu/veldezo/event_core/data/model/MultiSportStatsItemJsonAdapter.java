package nu.veldezo.event_core.data.model;

import text.Strings;

import java.lang.reflect.Constructor;
import java.time.ZonedDateTime;

import collections.Annotations;

import intrinsics.KotlinIntrinsics;

import options.Options;

import moshi.JsonAdapter;
import moshi.JsonReader;
import moshi.JsonWriter;
import moshi.Moshi;

import moshiutil.Util;

public final class MultiSportStatsItemJsonAdapter extends JsonAdapter {
    public final Options a;
    public final JsonAdapter b;
    public final JsonAdapter c;
    public final JsonAdapter d;
    public volatile Constructor constructor;

    public MultiSportStatsItemJsonAdapter(Moshi moshi) {
        KotlinIntrinsics.checkNotNullParameter("moshi", moshi);
        this.a = Options.of("sport", "distance", "start", "end");
        Annotations annotations = Annotations.NONE;
        this.b = moshi.adapter(Sport.class, annotations, "sport");
        this.c = moshi.adapter(Double.TYPE, annotations, "distance");
        this.d = moshi.adapter(ZonedDateTime.class, annotations, "start");
    }

    @Override // moshi.JsonAdapter
    public Object fromJson(JsonReader jsonReader) {
        try {
            KotlinIntrinsics.checkNotNullParameter("reader", jsonReader);
            jsonReader.beginObject();
            int i2 = -1;
            Double dFromJson = null;
            ZonedDateTime zonedDateTimeFromJson = null;
            ZonedDateTime zonedDateTimeFromJson2 = null;
            Sport sportFromJson = null;

            while (jsonReader.hasNext()) {
                int iSelectName = jsonReader.selectName(this.a);
                if (iSelectName == -1) {
                    jsonReader.skipName();
                    jsonReader.skipValue();
                } else if (iSelectName == 0) {
                    sportFromJson = (Sport) this.b.fromJson(jsonReader);
                    if (sportFromJson == null) {
                        throw Util.unexpectedNull("sport", "sport", jsonReader);
                    }
                } else if (iSelectName == 1) {
                    dFromJson = (Double) this.c.fromJson(jsonReader);
                    if (dFromJson == null) {
                        throw Util.unexpectedNull("distance", "distance", jsonReader);
                    }
                } else if (iSelectName == 2) {
                    zonedDateTimeFromJson = (ZonedDateTime) this.d.fromJson(jsonReader);
                    i2 &= -5;
                } else if (iSelectName == 3) {
                    zonedDateTimeFromJson2 = (ZonedDateTime) this.d.fromJson(jsonReader);
                    i2 &= -9;
                }
            }
            jsonReader.endObject();

            int i3 = i2;
            if (i3 == -13) {
                if (sportFromJson == null) {
                    throw Util.missingProperty("sport", "sport", jsonReader);
                }
                if (dFromJson != null) {
                    return new MultiSportStatsItem(sportFromJson, dFromJson.doubleValue(), zonedDateTimeFromJson, zonedDateTimeFromJson2);
                }
                throw Util.missingProperty("distance", "distance", jsonReader);
            }
            Constructor constructor = this.constructor;
            if (constructor == null) {
                constructor = MultiSportStatsItem.class.getDeclaredConstructor(Sport.class, Double.TYPE, ZonedDateTime.class, ZonedDateTime.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructor = constructor;
                KotlinIntrinsics.checkNotNullExpressionValue("also(...)", constructor);
            }
            if (sportFromJson == null) {
                throw Util.missingProperty("sport", "sport", jsonReader);
            }
            if (dFromJson == null) {
                throw Util.missingProperty("distance", "distance", jsonReader);
            }
            Object objNewInstance = constructor.newInstance(sportFromJson, dFromJson.doubleValue(), zonedDateTimeFromJson, zonedDateTimeFromJson2, Integer.valueOf(i3), null);
            KotlinIntrinsics.checkNotNullExpressionValue("newInstance(...)", objNewInstance);
            return (MultiSportStatsItem) objNewInstance;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // moshi.JsonAdapter
    public void toJson(JsonWriter jsonWriter, Object obj) {
        MultiSportStatsItem multiSportStatsItem = (MultiSportStatsItem) obj;
        KotlinIntrinsics.checkNotNullParameter("writer", jsonWriter);
        if (multiSportStatsItem == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("sport");
        this.b.toJson(jsonWriter, multiSportStatsItem.sport);
        jsonWriter.name("distance");
        this.c.toJson(jsonWriter, Double.valueOf(multiSportStatsItem.distance));
        jsonWriter.name("start");
        this.d.toJson(jsonWriter, multiSportStatsItem.start);
        jsonWriter.name("end");
        this.d.toJson(jsonWriter, multiSportStatsItem.end);
        jsonWriter.endObject();
    }

    public String toString() {
        return Strings.format(41, "GeneratedJsonAdapter(MultiSportStatsItem)", "toString(...)");
    }

    // Rethrows checked reflection exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
