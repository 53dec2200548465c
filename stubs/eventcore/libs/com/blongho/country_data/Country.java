// Stands in for com.blongho.country_data.Country of the country-data library (see World): a country's ISO 3166 alpha-2
// code, in lower case, and its name.
package com.blongho.country_data;

public final class Country {
    public final String code;
    public final String name;

    public Country(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
