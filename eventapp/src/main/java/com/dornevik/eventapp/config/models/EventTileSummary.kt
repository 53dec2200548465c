/*
 * Describes one event tile as Gson reads it from JSON: where it sits on a grid (starting column
 * and row plus spans), its type and size, and the text, image and link it shows.
 */
package com.dornevik.eventapp.config.models

import com.google.gson.annotations.SerializedName

/**
 * Every field except imageSizeMode has a default, so Kotlin callers must pass that one; Gson
 * matches each field to the capitalised key named in its annotation.
 */
data class EventTileSummary(
    @SerializedName("Id") var id: Int = 0,
    @SerializedName("ColumnStart") var columnStart: Int = 0,
    @SerializedName("ColumnSpan") var columnSpan: Int = 0,
    @SerializedName("RowStart") var rowStart: Int = 0,
    @SerializedName("RowSpan") var rowSpan: Int = 0,
    @SerializedName("Type") var type: EventTileType? = null,
    @SerializedName("Size") var size: EventTileSize? = null,
    @SerializedName("Title") var title: String? = null,
    @SerializedName("Description") var description: String? = null,
    @SerializedName("ImageUrl") var imageUrl: String? = null,
    @SerializedName("Url") var url: String? = null,
    @SerializedName("ImageSizeMode") var imageSizeMode: ImageSizeMode,
    @SerializedName("LinkToEventId") var linkToEventId: Int? = null,
    @SerializedName("ShowTitle") var showTitle: Boolean? = null
)
