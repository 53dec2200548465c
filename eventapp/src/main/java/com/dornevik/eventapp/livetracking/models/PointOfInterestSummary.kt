/*
 * Describes one point of interest on the route. Gson's @SerializedName gives the JSON key for each
 * field, and Parcelable lets the object be passed between Android components. writeToParcel and
 * createFromParcel must keep the same field order, because a Parcel holds values by position, not
 * by name. The map objects marker, startZone and startZoneMarker are declared outside the
 * constructor, so they are neither part of data-class equality nor written to the parcel.
 */
package com.dornevik.eventapp.livetracking.models

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.gson.annotations.SerializedName

data class PointOfInterestSummary(
    @SerializedName("Id") var id: Int = 0,
    @SerializedName("DistanceFromStartInM") var distanceFromStartInM: Int = 0,
    @SerializedName("Name") var name: String? = null,
    @SerializedName("NameSlug") var nameSlug: String? = null,
    @SerializedName("Description") var description: String? = null,
    @SerializedName("ImageUrl") var imageUrl: String? = null,
    @SerializedName("MarkerIconUrl") var markerIconUrl: String? = null,
    @SerializedName("Latitude") var latitude: Double = 0.0,
    @SerializedName("Longitude") var longitude: Double = 0.0,
    @SerializedName("Importance") var importance: Int = 0,
    @SerializedName("Type") var type: PointOfInterestType,
    @SerializedName("PolylineEncoded") var polylineEncoded: String? = null,
    @SerializedName("ColorHex") var colorHex: String? = null,
    @SerializedName("IncludeInTour") var includeInTour: Boolean = false,
) : Parcelable {
    var marker: Marker? = null
    var startZone: Polyline? = null
    var startZoneMarker: Marker? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(distanceFromStartInM)
        parcel.writeString(name)
        parcel.writeString(nameSlug)
        parcel.writeString(description)
        parcel.writeString(imageUrl)
        parcel.writeString(markerIconUrl)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeInt(importance)
        // The enum is stored by name, and createFromParcel rebuilds it with valueOf, which throws
        // if the name is not a constant of PointOfInterestType.
        parcel.writeString(type.name)
        parcel.writeString(polylineEncoded)
        parcel.writeString(colorHex)
        // The boolean is stored as an int, 1 for true and 0 for false; createFromParcel reads any
        // nonzero value back as true.
        parcel.writeInt(if (includeInTour) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PointOfInterestSummary> {

        override fun createFromParcel(parcel: Parcel): PointOfInterestSummary {
            // Values are read in exactly the order writeToParcel wrote them and fill the
            // constructor by position; marker, startZone and startZoneMarker come back null.
            return PointOfInterestSummary(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                PointOfInterestType.valueOf(parcel.readString()!!),
                parcel.readString(), // polyLine
                parcel.readString(), // color
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PointOfInterestSummary?> {
            return arrayOfNulls(size)
        }
    }
}
