package nu.veldezo.event_core.data.model;

import java.util.Objects;

/** A country as the event-core API sends it: ISO 3166 alpha-2 code and display name. */
public final class Country {
    public final String code;
    public final String name;

    public Country(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Country && Objects.equals(code, ((Country) other).code);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(code);
    }

    @Override
    public String toString() {
        return "Country(code=" + code + ", name=" + name + ")";
    }
}
