// Stands in for com.blongho.country_data.exception.CountryDataException of the country-data library (see World):
// the countries are read before World.init.
package com.blongho.country_data.exception;

public final class CountryDataException extends RuntimeException {
    public CountryDataException(String message) {
        super(message);
    }
}
