/*
 * Reads and writes StartupState values as JSON objects whose "type" field names the subtype. The
 * init block builds a polymorphic delegate over a copy of the given Moshi that has extra adapters
 * for the two object subtypes. fromJson and toJson pass straight through to that delegate.
 */
package nu.veldezo.event_core.data.model

import adapter.ObjectJsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import nu.veldezo.event_core.data.model.StartupEventsList
import nu.veldezo.event_core.data.model.StartupEventsOverview

class StartupStateJsonAdapter(moshi: Moshi) : JsonAdapter<StartupState>() {
    private val delegate: JsonAdapter<StartupState>

    init {
        // The object subtypes are (de)serialized as their single instance
        val objectMoshi = moshi.newBuilder()
            .add(
                StartupEventsList::class.java,
                ObjectJsonAdapter(StartupEventsList)
            )
            .add(
                StartupEventsOverview::class.java,
                ObjectJsonAdapter(StartupEventsOverview)
            )
            .build()
        // No default subtype is set, so a "type" label other than the three listed, or a value of
        // an unregistered subtype, makes the delegate fail rather than fall back.
        delegate = PolymorphicJsonAdapterFactory.of(StartupState::class.java, "type")
            .withSubtype(StartupState.EventApp::class.java, "event_app")
            .withSubtype(StartupEventsList::class.java, "events_list")
            .withSubtype(StartupEventsOverview::class.java, "events_overview")
            .create(StartupState::class.java, emptySet(), objectMoshi) as JsonAdapter<StartupState>
    }

    override fun fromJson(reader: JsonReader): StartupState? = delegate.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: StartupState?) {
        delegate.toJson(writer, value)
    }
}
