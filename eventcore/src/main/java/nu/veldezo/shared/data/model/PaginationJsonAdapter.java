/*
 * Converts Pagination to and from a JSON object with the snake_case keys total, count, per_page,
 * current_page, total_pages and links. fromJson reads the keys in any order into nullable locals,
 * using one shared int adapter and a Links adapter. It then requires all six keys before building
 * the object. toJson writes all six in the constructor's order. An explicit JSON null, a missing
 * key or a null Pagination each throw.
 */
package nu.veldezo.shared.data.model;

import java.io.IOException;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;

import com.squareup.moshi.internal.Util;

public final class PaginationJsonAdapter extends JsonAdapter {

    public final Options options;

    public final JsonAdapter intAdapter;

    public final JsonAdapter linksAdapter;

    public PaginationJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Index order drives the switch below: 0 total, 1 count, 2 per_page, 3 current_page, 4
        // total_pages, 5 links, -1 anything else.
        this.options = Options.of("total", "count", "per_page", "current_page", "total_pages", "links");
        EmptySet annotations = EmptySet.INSTANCE;
        this.intAdapter = moshi.adapter(Integer.TYPE, annotations, "total");
        this.linksAdapter = moshi.adapter(Links.class, annotations, "links");
    }

    @Override 
    public final Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // Boxed locals stay null until their key is seen, which is how an absent key is told apart
        // from a value of 0.
        Integer num = null;
        Integer num2 = null;
        Integer num3 = null;
        Integer num4 = null;
        Integer num5 = null;
        Links links = null;
        while (reader.hasNext()) {
            int t0 = reader.selectName(this.options);
            // One int adapter serves cases 0 to 4; only links uses its own adapter.
            JsonAdapter adapter = this.intAdapter;
            switch (t0) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                // A repeated key overwrites the earlier value, while an explicit JSON null throws
                // unexpectedNull naming the key.
                case 0:
                    Number number = (Number) adapter.fromJson(reader);
                    if (number != null) {
                        num = Integer.valueOf(number.intValue());
                        break;
                    } else {
                        throw Util.unexpectedNull("total", "total", reader);
                    }
                case 1:
                    Number number2 = (Number) adapter.fromJson(reader);
                    if (number2 != null) {
                        num2 = Integer.valueOf(number2.intValue());
                        break;
                    } else {
                        throw Util.unexpectedNull("count", "count", reader);
                    }
                case 2:
                    Number number3 = (Number) adapter.fromJson(reader);
                    if (number3 != null) {
                        num3 = Integer.valueOf(number3.intValue());
                        break;
                    } else {
                        throw Util.unexpectedNull("per_page", "per_page", reader);
                    }
                case 3:
                    Number number4 = (Number) adapter.fromJson(reader);
                    if (number4 != null) {
                        num4 = Integer.valueOf(number4.intValue());
                        break;
                    } else {
                        throw Util.unexpectedNull("current_page", "current_page", reader);
                    }
                case 4:
                    Number number5 = (Number) adapter.fromJson(reader);
                    if (number5 != null) {
                        num5 = Integer.valueOf(number5.intValue());
                        break;
                    } else {
                        throw Util.unexpectedNull("total_pages", "total_pages", reader);
                    }
                case 5:
                    // links is required as well: a JSON null here throws, although next and
                    // previous inside it may be null.
                    links = (Links) this.linksAdapter.fromJson(reader);
                    if (links == null) {
                        throw Util.unexpectedNull("links", "links", reader);
                    }
                    break;
            }
        }
        reader.endObject();
        // Absent keys are checked in a fixed order, so only the first missing one is reported:
        // with count and links both absent, the error names count.
        if (num == null) {
            throw Util.missingProperty("total", "total", reader);
        } else if (num2 == null) {
            throw Util.missingProperty("count", "count", reader);
        } else if (num3 == null) {
            throw Util.missingProperty("per_page", "per_page", reader);
        } else if (num4 == null) {
            throw Util.missingProperty("current_page", "current_page", reader);
        } else if (num5 == null) {
            throw Util.missingProperty("total_pages", "total_pages", reader);
        } else if (links != null) {
            // Example: total 40, count 10, per_page 10, current_page 1 and total_pages 4 yield
            // Pagination(40, 10, 10, 1, 4, links).
            return new Pagination(num.intValue(), num2.intValue(), num3.intValue(), num4.intValue(), num5.intValue(), links);
        } else {
            throw Util.missingProperty("links", "links", reader);
        }
    }

    @Override 
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        Pagination pagination = (Pagination) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (pagination != null) {
            // Writes the int fields boxed through the shared adapter, then links, under the same
            // snake_case names fromJson reads.
            writer.beginObject();
            writer.name("total");
            Integer valueOf = Integer.valueOf(pagination.total);
            JsonAdapter adapter = this.intAdapter;
            adapter.toJson(writer, valueOf);
            writer.name("count");
            adapter.toJson(writer, Integer.valueOf(pagination.count));
            writer.name("per_page");
            adapter.toJson(writer, Integer.valueOf(pagination.perPage));
            writer.name("current_page");
            adapter.toJson(writer, Integer.valueOf(pagination.currentPage));
            writer.name("total_pages");
            adapter.toJson(writer, Integer.valueOf(pagination.totalPages));
            writer.name("links");
            this.linksAdapter.toJson(writer, pagination.links);
            writer.endObject();
            return;
        }
        // A null Pagination throws here rather than being written as JSON null.
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    public final String toString() {
        return "GeneratedJsonAdapter(Pagination)";
    }
}
