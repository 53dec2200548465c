/*
 * Converts JSON objects with the keys id, image_url, editable and published_from to
 * ListUpdate.Selfie and back. editable may be left out of the JSON. fromJson tracks whether it was
 * read in an int bitmask. If it was read, fromJson calls the plain four-argument constructor. If
 * it was not, fromJson calls Kotlin's synthetic default-argument constructor through cached
 * reflection, which lets Selfie supply its own default. All other keys are required and non-null.
 * toJson always writes all four keys.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;

import java.lang.reflect.Constructor;
import java.time.ZonedDateTime;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.internal.Util;

public final class ListUpdate_SelfieJsonAdapter extends JsonAdapter<ListUpdate.Selfie> {
    public final JsonAdapter<Long> idAdapter;
    public final JsonAdapter<String> imageUrlAdapter;
    /**
     * Filled lazily on the first fromJson call that needs the default path. If two threads race,
     * each may look up the constructor, and volatile publishes whichever one is stored.
     */
    public volatile Constructor<ListUpdate.Selfie> constructorRef;
    public final JsonAdapter<Boolean> editableAdapter;
    public final Options options;
    public final JsonAdapter<ZonedDateTime> publishedFromAdapter;

    public ListUpdate_SelfieJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = Options.of("id", "image_url", "editable", "published_from");
        this.idAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "id");
        this.imageUrlAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "image_url");
        this.editableAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "editable");
        this.publishedFromAdapter = moshi.adapter(ZonedDateTime.class, EmptySet.INSTANCE, "published_from");
    }

    @Override
    public final ListUpdate.Selfie fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            // This value only fills the editable argument slot on the reflective path. There, the
            // set mask bit makes the constructor use Selfie's own default instead of this value.
            Boolean editable = Boolean.FALSE;
            reader.beginObject();
            Long id = null;
            String imageUrl = null;
            ZonedDateTime publishedFrom = null;
            // Bit 2 is cleared once "editable" has been read; otherwise the default-value constructor is used
            int i = -1;
            while (reader.hasNext()) {
                int iSelectName = reader.selectName(this.options);
                if (iSelectName != -1) {
                    if (iSelectName != 0) {
                        if (iSelectName != 1) {
                            if (iSelectName != 2) {
                                if (iSelectName == 3) {
                                    publishedFrom = this.publishedFromAdapter.fromJson(reader);
                                    if (publishedFrom == null) {
                                        throw Util.unexpectedNull("published_from", "published_from", reader);
                                    }
                                }
                            } else {
                                editable = this.editableAdapter.fromJson(reader);
                                if (editable == null) {
                                    throw Util.unexpectedNull("editable", "editable", reader);
                                }
                                // ANDing with -5 clears only the bit with value 4, turning -1 into
                                // -5. Reading editable a second time leaves i at -5.
                                i &= -5;
                            }
                        } else {
                            // Unlike some sibling adapters, image_url is required here, and a JSON
                            // null is rejected.
                            imageUrl = this.imageUrlAdapter.fromJson(reader);
                            if (imageUrl == null) {
                                throw Util.unexpectedNull("image_url", "image_url", reader);
                            }
                        }
                    } else {
                        id = this.idAdapter.fromJson(reader);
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
            ListUpdate.Selfie selfieNewInstance;
            // i is -5 only if editable was read, so every argument is known and the ordinary
            // constructor is used. Otherwise i is still -1 and the reflective path runs.
            if (i == -5) {
                if (id == null) {
                    throw Util.missingProperty("id", "id", reader);
                }
                long jLongValue = id;
                if (imageUrl == null) {
                    throw Util.missingProperty("image_url", "image_url", reader);
                }
                boolean zBooleanValue = editable.booleanValue();
                if (publishedFrom == null) {
                    throw Util.missingProperty("published_from", "published_from", reader);
                }
                selfieNewInstance = new ListUpdate.Selfie(jLongValue, imageUrl, zBooleanValue, publishedFrom);
            } else {
                Constructor<ListUpdate.Selfie> constructor = this.constructorRef;
                if (constructor == null) {
                    // Kotlin's default-argument constructor takes the four properties, then an int
                    // mask and a marker type; the lookup must use exactly this parameter list.
                    constructor = ListUpdate.Selfie.class.getDeclaredConstructor(Long.TYPE, String.class, Boolean.TYPE, ZonedDateTime.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "also(...)");
                }
                // The six slots match the constructor's parameters: four properties, then the mask
                // and the marker.
                Object[] objArr = new Object[6];
                if (id == null) {
                    throw Util.missingProperty("id", "id", reader);
                }
                objArr[0] = Long.valueOf(id.longValue());
                if (imageUrl == null) {
                    throw Util.missingProperty("image_url", "image_url", reader);
                }
                objArr[1] = imageUrl;
                // editable here is still the FALSE placeholder, because this branch runs only when
                // the key never appeared.
                objArr[2] = editable;
                if (publishedFrom == null) {
                    throw Util.missingProperty("published_from", "published_from", reader);
                }
                objArr[3] = publishedFrom;
                // The mask stays -1, so the bit with value 4 is set, and the constructor uses
                // editable's default.
                objArr[4] = Integer.valueOf(i);
                // The marker parameter only tells this synthetic constructor apart from the
                // others, so null is passed.
                objArr[5] = null;
                ListUpdate.Selfie selfieNewInstance2 = constructor.newInstance(objArr);
                Intrinsics.checkNotNullExpressionValue(selfieNewInstance2, "newInstance(...)");
                selfieNewInstance = selfieNewInstance2;
            }
            return selfieNewInstance;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void toJson(JsonWriter writer, ListUpdate.Selfie value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("id");
        this.idAdapter.toJson(writer, Long.valueOf(value_.id));
        writer.name("image_url");
        this.imageUrlAdapter.toJson(writer, value_.imageUrl);
        writer.name("editable");
        // editable is always written, even when the object holds the default value, so the JSON
        // this produces always takes the plain-constructor path when read back.
        this.editableAdapter.toJson(writer, Boolean.valueOf(value_.editable));
        writer.name("published_from");
        this.publishedFromAdapter.toJson(writer, value_.publishedFrom);
        writer.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(ListUpdate.Selfie)";
    }

    // Rethrows any throwable unchanged without declaring checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
