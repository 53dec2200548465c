/*
 * Holds one postal address as six strings and gives it value semantics. equals compares every
 * field with null-aware equality, hashCode folds the same six fields with the multiplier 31, and
 * toString prints them under their JSON key names. The JsonClass annotation asks Moshi for a
 * generated adapter; AddressJsonAdapter in this package reads and writes these objects.
 */
package nu.veldezo.event_core.data.model;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;


@JsonClass(generateAdapter = true)
public final class Address {
    /**
     * All six fields are public and final, and any of them may be null, because the constructor
     * checks none of its arguments.
     */
    public final String organization, street, houseNumber, postalCode, city, country;

    public Address(String organization, String street, String houseNumber, String postalCode, String city,
            String country) {
        this.organization = organization;
        this.street = street;
        this.houseNumber = houseNumber;
        this.postalCode = postalCode;
        this.city = city;
        this.country = country;
    }

    @Override
    public final String toString() {
        // The labels use the snake_case JSON names such as house_number and postal_code rather
        // than the field names, so the printed form matches the wire format.
        return new StringBuilder("Address(organization=").append(this.organization)
                .append(", street=").append(this.street).append(", house_number=").append(this.houseNumber)
                .append(", postal_code=").append(this.postalCode).append(", city=").append(this.city)
                .append(", country=").append(this.country).append(")").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Address)) {
            return false;
        }
        Address address = (Address) obj;
        // Fields are compared in declaration order and the chain stops at the first mismatch.
        // Intrinsics.areEqual treats two nulls as equal, so two addresses with every field null
        // are equal.
        return !Intrinsics.areEqual(this.organization, address.organization) ? false : !Intrinsics.areEqual(this.street,
                address.street) ? false : !Intrinsics.areEqual(this.houseNumber, address.houseNumber) ? false : !Intrinsics.areEqual(this.postalCode, address.postalCode) ? false : !Intrinsics.areEqual(this.city, address.city) ? false : Intrinsics.areEqual(this.country, address.country);
    }

    @Override
    public final int hashCode() {
        String str = this.organization;
        int i = 0;
        // Each step adds the next field's hash, or 0 for null, and multiplies by 31. For example,
        // with only country set to "A" (hash 65) and everything else null, the result is 65.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.street;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.houseNumber;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.postalCode;
        int hashCode4 = (hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.city;
        int hashCode5 = (hashCode4 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.country;
        // The last field is added without a trailing multiply, so equal addresses always produce
        // equal hashes, as equals requires.
        if (str6 != null) {
            i = str6.hashCode();
        }
        return hashCode5 + i;
    }
}
