package com.dornevik.eventapp.livetracking.models

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline

data class PointOfInterestSummary(
    var Id: Int = 0,
    var DistanceFromStartInM: Int = 0,
    var Name: String? = null,
    var NameSlug: String? = null,
    var Description: String? = null,
    var ImageUrl: String? = null,
    var MarkerIconUrl: String? = null,
    var Latitude: Double = 0.0,
    var Longitude: Double = 0.0,
    var Importance: Int = 0,
    var Type: PointOfInterestType,
    var PolylineEncoded: String? = null,
    var ColorHex: String? = null,
    var IncludeInTour: Boolean = false,
) : Parcelable {
    var Marker: Marker? = null
    var StartZone: Polyline? = null
    var StartZoneMarker: Marker? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(Id)
        parcel.writeInt(DistanceFromStartInM)
        parcel.writeString(Name)
        parcel.writeString(NameSlug)
        parcel.writeString(Description)
        parcel.writeString(ImageUrl)
        parcel.writeString(MarkerIconUrl)
        parcel.writeDouble(Latitude)
        parcel.writeDouble(Longitude)
        parcel.writeInt(Importance)
        parcel.writeString(Type.name)
        parcel.writeString(PolylineEncoded)
        parcel.writeString(ColorHex)
        parcel.writeInt(if (IncludeInTour) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PointOfInterestSummary> {

        override fun createFromParcel(parcel: Parcel): PointOfInterestSummary {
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
