package nu.veldezo.event_core.data.model;

import adapters.GeneratedAdapters;

import java.lang.reflect.Constructor;

import collections.NoAnnotations;

import intrinsics.KotlinIntrinsics;

import moshi.JsonAdapter;
import moshi.JsonWriter;
import moshi.Moshi;
import moshi.JsonReader;

import options.Options;

import util.Util;

public final class SelfieOverlayJsonAdapter extends JsonAdapter {

    public final JsonAdapter longAdapter;

    public final JsonAdapter stringAdapter;

    public final JsonAdapter booleanAdapter;

    public final Options options = Options.of("id", "name", "image_url", "dynamic");

    public volatile Constructor cachedConstructor;

    public SelfieOverlayJsonAdapter(Moshi moshi) {
        KotlinIntrinsics.checkNotNullParameter("moshi", moshi);
        this.longAdapter = moshi.adapter(Long.TYPE, NoAnnotations.INSTANCE, "id");
        this.stringAdapter = moshi.adapter(String.class, NoAnnotations.INSTANCE, "name");
        this.booleanAdapter = moshi.adapter(Boolean.TYPE, NoAnnotations.INSTANCE, "dynamic");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) {
        try {
            KotlinIntrinsics.checkNotNullParameter("reader", jsonReader);
            jsonReader.d();
            Long id = null;
            String name = null;
            String imageUrl = null;
            Boolean dynamic = Boolean.FALSE;
            // A set bit marks a parameter whose default value must be used; reading "dynamic" clears bit 3.
            int mask = -1;
            while (jsonReader.B()) {
                int t0 = jsonReader.t0(this.options);
                if (t0 != -1) {
                    if (t0 != 0) {
                        if (t0 != 1) {
                            if (t0 != 2) {
                                if (t0 == 3) {
                                    dynamic = (Boolean) this.booleanAdapter.fromJson(jsonReader);
                                    if (dynamic == null) {
                                        throw Util.l("dynamic_", "dynamic", jsonReader);
                                    }
                                    mask &= -9;
                                }
                            } else {
                                imageUrl = (String) this.stringAdapter.fromJson(jsonReader);
                                if (imageUrl == null) {
                                    throw Util.l("image_url", "image_url", jsonReader);
                                }
                            }
                        } else {
                            name = (String) this.stringAdapter.fromJson(jsonReader);
                            if (name == null) {
                                throw Util.l("name", "name", jsonReader);
                            }
                        }
                    } else {
                        id = (Long) this.longAdapter.fromJson(jsonReader);
                        if (id == null) {
                            throw Util.l("id", "id", jsonReader);
                        }
                    }
                } else {
                    jsonReader.C0();
                    jsonReader.D0();
                }
            }
            jsonReader.k();
            if (mask == -9) {
                if (id == null) {
                    throw Util.f("id", "id", jsonReader);
                }
                long longValue = id.longValue();
                if (name == null) {
                    throw Util.f("name", "name", jsonReader);
                }
                if (imageUrl != null) {
                    return new SelfieOverlay(longValue, name, imageUrl, dynamic.booleanValue());
                }
                throw Util.f("image_url", "image_url", jsonReader);
            }
            // Missing optional values: go through the constructor that fills in defaults from the mask.
            Constructor constructor = this.cachedConstructor;
            if (constructor == null) {
                constructor = SelfieOverlay.class.getDeclaredConstructor(Long.TYPE, String.class, String.class, Boolean.TYPE, Integer.TYPE, Util.c);
                this.cachedConstructor = constructor;
                KotlinIntrinsics.checkNotNullExpressionValue("also(...)", constructor);
            }
            Object[] args = new Object[6];
            if (id == null) {
                throw Util.f("id", "id", jsonReader);
            }
            args[0] = Long.valueOf(id.longValue());
            if (name == null) {
                throw Util.f("name", "name", jsonReader);
            }
            args[1] = name;
            if (imageUrl == null) {
                throw Util.f("image_url", "image_url", jsonReader);
            }
            args[2] = imageUrl;
            args[3] = dynamic;
            args[4] = Integer.valueOf(mask);
            args[5] = null;
            Object newInstance = constructor.newInstance(args);
            KotlinIntrinsics.checkNotNullExpressionValue("newInstance(...)", newInstance);
            return (SelfieOverlay) newInstance;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) {
        SelfieOverlay selfieOverlay = (SelfieOverlay) obj;
        KotlinIntrinsics.checkNotNullParameter("writer", jsonWriter);
        if (selfieOverlay == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.d();
        jsonWriter.B("id");
        this.longAdapter.toJson(jsonWriter, Long.valueOf(selfieOverlay.id));
        jsonWriter.B("name");
        this.stringAdapter.toJson(jsonWriter, selfieOverlay.name);
        jsonWriter.B("image_url");
        this.stringAdapter.toJson(jsonWriter, selfieOverlay.imageUrl);
        jsonWriter.B("dynamic");
        this.booleanAdapter.toJson(jsonWriter, Boolean.valueOf(selfieOverlay.dynamic));
        jsonWriter.k();
    }

    public final String toString() {
        return GeneratedAdapters.buildString(35, "GeneratedJsonAdapter(SelfieOverlay)", "toString(...)");
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
