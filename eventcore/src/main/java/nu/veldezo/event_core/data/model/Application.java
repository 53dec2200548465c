/*
 * Holds an application's numeric id and an optional Android store link. equals and hashCode cover
 * both fields, and toString prints them under their JSON key names.
 */
package nu.veldezo.event_core.data.model;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;


@JsonClass(generateAdapter = true)
public final class Application {
    public final long id;
    public final String linkStoreAndroid;

    /**
     * The arguments come in the order (link, id) while the fields are declared id first, and
     * ApplicationJsonAdapter calls it in that order.
     */
    public Application(String linkStoreAndroid, long id) {
        this.id = id;
        this.linkStoreAndroid = linkStoreAndroid;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Application(id=");
        sb.append(this.id);
        sb.append(", link_store_android=");
        return sb.append(this.linkStoreAndroid).append(")").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Application)) {
            return false;
        }
        Application application = (Application) obj;
        return this.id == application.id && Intrinsics.areEqual(this.linkStoreAndroid, application.linkStoreAndroid);
    }

    @Override
    public final int hashCode() {
        // For example, id 1 with a null link gives Long.hashCode(1) * 31 + 0 = 31.
        int hashCode = Long.hashCode(this.id) * 31;
        String str = this.linkStoreAndroid;
        return hashCode + (str == null ? 0 : str.hashCode());
    }
}
