/*
 * Converts Article to and from a JSON object with eleven keys, from id through sponsored. The
 * constructor gets one Moshi adapter per value type. Two of them, nullableStringAdapter and
 * stringAdapter, are both String adapters and differ only in whether fromJson checks their results
 * for null. Reading fills boxed local slots while walking the object and rejects an explicit null
 * for a required key at once. After endObject it checks that every required key appeared and then
 * calls the Article constructor. Writing emits all eleven keys in a fixed order.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;
import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

import java.time.ZonedDateTime;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.JsonReader.Options;


public final class ArticleJsonAdapter extends JsonAdapter {
    public final Options options;
    /**
     * stringAdapter and nullableStringAdapter come from the same String type. The split only marks
     * which keys fromJson treats as required.
     */
    public final JsonAdapter longAdapter, articleTypeAdapter, nullableStringAdapter, stringAdapter, zonedDateTimeAdapter, booleanAdapter;

    public ArticleJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The position of each name is its case number in fromJson: 0 is id, 1 type, 2 image_url,
        // 3 title, 4 subtitle, 5 contents, 6 btn_text, 7 btn_url, 8 published_from, 9 featured and
        // 10 sponsored. Inserting a name shifts every later case.
        this.options = Options.of("id", "type", "image_url", "title", "subtitle", "contents", "btn_text", "btn_url", "published_from", "featured", "sponsored");
        Set set = EmptySet.INSTANCE;
        this.longAdapter = moshi.adapter(Long.TYPE, set, "id");
        this.articleTypeAdapter = moshi.adapter(ArticleType.class, set, "type");
        this.nullableStringAdapter = moshi.adapter(String.class, set, "image_url");
        this.stringAdapter = moshi.adapter(String.class, set, "title");
        // Moshi has no built-in adapter for ZonedDateTime, so the Moshi instance passed in must
        // have one registered, or this lookup fails and the adapter cannot be built.
        this.zonedDateTimeAdapter = moshi.adapter(ZonedDateTime.class, set, "published_from");
        this.booleanAdapter = moshi.adapter(Boolean.TYPE, set, "featured");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        // The locals are boxed and start null so that, after the loop, null means the key never
        // appeared or was never accepted. A primitive could not tell an absent key from zero or
        // false.
        Long l = null;
        ArticleType articleType = null;
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        ZonedDateTime zonedDateTime = null;
        Boolean bool = null;
        Boolean bool2 = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                case -1:
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input are ignored.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    l = (Long) this.longAdapter.fromJson(jsonReader);
                    // An explicit JSON null for a required key fails here at once, naming both the
                    // property and the JSON key. A repeated key simply overwrites the earlier
                    // value.
                    if (l == null) {
                        throw Util.unexpectedNull("id", "id", jsonReader);
                    }
                    break;
                case 1:
                    articleType = (ArticleType) this.articleTypeAdapter.fromJson(jsonReader);
                    if (articleType == null) {
                        throw Util.unexpectedNull("type", "type", jsonReader);
                    }
                    break;
                case 2:
                    // Optional keys use the nullable adapter with no check, so a null or absent
                    // image_url, btn_text or btn_url leaves that field null.
                    str = (String) this.nullableStringAdapter.fromJson(jsonReader);
                    break;
                case 3:
                    str2 = (String) this.stringAdapter.fromJson(jsonReader);
                    if (str2 == null) {
                        throw Util.unexpectedNull("title", "title", jsonReader);
                    }
                    break;
                case 4:
                    str3 = (String) this.stringAdapter.fromJson(jsonReader);
                    if (str3 == null) {
                        throw Util.unexpectedNull("subtitle", "subtitle", jsonReader);
                    }
                    break;
                case 5:
                    str4 = (String) this.stringAdapter.fromJson(jsonReader);
                    if (str4 == null) {
                        throw Util.unexpectedNull("contents", "contents", jsonReader);
                    }
                    break;
                case 6:
                    str5 = (String) this.nullableStringAdapter.fromJson(jsonReader);
                    break;
                case 7:
                    str6 = (String) this.nullableStringAdapter.fromJson(jsonReader);
                    break;
                case 8:
                    zonedDateTime = (ZonedDateTime) this.zonedDateTimeAdapter.fromJson(jsonReader);
                    if (zonedDateTime == null) {
                        throw Util.unexpectedNull("published_from", "published_from", jsonReader);
                    }
                    break;
                case 9:
                    bool = (Boolean) this.booleanAdapter.fromJson(jsonReader);
                    if (bool == null) {
                        throw Util.unexpectedNull("featured", "featured", jsonReader);
                    }
                    break;
                case 10:
                    bool2 = (Boolean) this.booleanAdapter.fromJson(jsonReader);
                    if (bool2 == null) {
                        throw Util.unexpectedNull("sponsored", "sponsored", jsonReader);
                    }
                    break;
            }
        }
        jsonReader.endObject();
        // Required keys are checked in field order, so when several are missing the error names
        // the first one in that order. For example, an object holding only id and title fails on
        // type, not on subtitle.
        if (l == null) {
            throw Util.missingProperty("id", "id", jsonReader);
        }
        // The id is unboxed only after its null check, so a missing id gives a missingProperty
        // error instead of a NullPointerException.
        long longValue = l.longValue();
        if (articleType == null) {
            throw Util.missingProperty("type", "type", jsonReader);
        }
        if (str2 == null) {
            throw Util.missingProperty("title", "title", jsonReader);
        }
        if (str3 == null) {
            throw Util.missingProperty("subtitle", "subtitle", jsonReader);
        }
        if (str4 == null) {
            throw Util.missingProperty("contents", "contents", jsonReader);
        }
        if (zonedDateTime == null) {
            throw Util.missingProperty("published_from", "published_from", jsonReader);
        }
        if (bool == null) {
            throw Util.missingProperty("featured", "featured", jsonReader);
        }
        boolean booleanValue = bool.booleanValue();
        if (bool2 != null) {
            // The constructor's own Intrinsics checks cannot fail on this path, because type,
            // title, subtitle and contents were all verified above.
            return new Article(longValue, articleType, str, str2, str3, str4, str5, str6, zonedDateTime, booleanValue, bool2.booleanValue());
        }
        throw Util.missingProperty("sponsored", "sponsored", jsonReader);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        Article article = (Article) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null Article is rejected, so callers that need to write null must wrap this adapter
        // with nullSafe().
        if (article == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("id");
        this.longAdapter.toJson(jsonWriter, Long.valueOf(article.id));
        jsonWriter.name("type");
        this.articleTypeAdapter.toJson(jsonWriter, article.type);
        jsonWriter.name("image_url");
        // The two String aliases decide which adapter writes each key. Writing itself does not
        // check values for null and leaves that to the chosen adapter.
        JsonAdapter jsonAdapter = this.nullableStringAdapter;
        jsonAdapter.toJson(jsonWriter, article.imageUrl);
        jsonWriter.name("title");
        JsonAdapter jsonAdapter2 = this.stringAdapter;
        jsonAdapter2.toJson(jsonWriter, article.title);
        jsonWriter.name("subtitle");
        jsonAdapter2.toJson(jsonWriter, article.subtitle);
        jsonWriter.name("contents");
        jsonAdapter2.toJson(jsonWriter, article.contents);
        jsonWriter.name("btn_text");
        jsonAdapter.toJson(jsonWriter, article.btnText);
        jsonWriter.name("btn_url");
        jsonAdapter.toJson(jsonWriter, article.btnUrl);
        jsonWriter.name("published_from");
        this.zonedDateTimeAdapter.toJson(jsonWriter, article.publishedFrom);
        jsonWriter.name("featured");
        // The primitive flags are boxed because the boolean adapter takes an Object.
        this.booleanAdapter.toJson(jsonWriter, Boolean.valueOf(article.featured));
        jsonWriter.name("sponsored");
        this.booleanAdapter.toJson(jsonWriter, Boolean.valueOf(article.sponsored));
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(Article)";
    }
}
