/*
 * Holds paging counts (total, count, items per page, current page, total pages) and a Links value
 * with next and previous. Every field is set once in the constructor. equals and hashCode cover
 * all six fields.
 */
package nu.veldezo.shared.data.model;


import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class Pagination {
    public final int currentPage;
    public final int total;
    public final int count;
    public final int perPage;
    public final Links links;
    public final int totalPages;

    /**
     * Arguments arrive as total, count, perPage, currentPage, totalPages, links, which is the
     * adapter's call order, not the field declaration order.
     */
    public Pagination(int i, int i2, int i3, int i4, int i5, Links links) {
        this.total = i;
        this.count = i2;
        this.perPage = i3;
        this.currentPage = i4;
        this.totalPages = i5;
        this.links = links;
    }

    public final int hashCode() {
        int hashCode = Integer.hashCode(this.total) * 31;
        int i = this.count;
        // Folds total, count, perPage, currentPage and totalPages with factor 31, then adds
        // links.hashCode(), so links must be non-null; with all ints 0 the result is just the
        // links hash.
        return this.links.hashCode() + ((((hashCode + java.util.Objects.hashCode(i)) * 31 + java.util.Objects.hashCode(this.perPage)) * 31 + java.util.Objects.hashCode(this.currentPage)) * 31 + java.util.Objects.hashCode(this.totalPages)) * 31;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Pagination)) {
                return false;
            }
            Pagination pagination = (Pagination) obj;
            if (this.total != pagination.total || this.count != pagination.count || this.perPage != pagination.perPage || this.currentPage != pagination.currentPage || this.totalPages != pagination.totalPages || !Intrinsics.areEqual(this.links, (Object) pagination.links)) {
                return false;
            }
            return true;
        }
        return true;
    }

    public final String toString() {
        return "Pagination(total=" + this.total + ", count=" + this.count + ", per_page=" + this.perPage
                + ", current_page=" + this.currentPage + ", total_pages=" + this.totalPages + ", links=" + this.links + ")";
    }
}
