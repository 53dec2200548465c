package repository

import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import androidx.core.graphics.drawable.toBitmap
import api.EventCoreApi
import coil.imageLoader
import coil.request.ImageRequest
import com.squareup.moshi.Types
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.SelfieOverlay
import session.EventSession

/**
 * The selfies of the app's event: its frames (GET events/{id}/selfie_overlays), posting one (POST events/{id}/selfies,
 * needs a SportId user) and removing one's own (DELETE selfies/{id}); a posted or removed selfie refreshes the event's
 * timeline. Selfies to share are stored in the device's pictures.
 */
class SelfieRepository(private val api: EventCoreApi, private val timelineRepository: TimelineRepository) {

    /** The frames of the app's event; none when they can't be loaded. */
    suspend fun getOverlays(): List<SelfieOverlay> = runCatching {
        withContext(Dispatchers.IO) {
            api.get<List<SelfieOverlay>>("events/${EventSession.currentEventId()}/selfie_overlays", Types.newParameterizedType(List::class.java, SelfieOverlay::class.java))
        }
    }.getOrDefault(emptyList())

    /** Stores [bitmap] as a JPEG in the device's pictures; its address. */
    suspend fun saveSelfie(bitmap: Bitmap): Uri = withContext(Dispatchers.IO) {
        val resolver = EventSession.application!!.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "selfie_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        resolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        uri
    }

    /** Stores the selfie at [url] in the device's pictures (to share it); its address. */
    suspend fun saveSelfie(url: String): Uri {
        val context = EventSession.application!!
        val drawable = context.imageLoader.execute(ImageRequest.Builder(context).data(url).build()).drawable
            ?: throw java.io.IOException("The selfie could not be loaded")
        return saveSelfie(drawable.toBitmap())
    }

    /** Posts [bitmap] in [overlay]'s frame to the app's event: the selfie as the event's timeline shows it. */
    suspend fun upload(bitmap: Bitmap, overlay: SelfieOverlay?): ListUpdate.Selfie {
        val eventId = EventSession.currentEventId()
        val image = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        val selfie: ListUpdate.Selfie = withContext(Dispatchers.IO) {
            api.post("events/$eventId/selfies", mapOf("image" to Base64.encodeToString(image, Base64.NO_WRAP), "overlay_id" to overlay?.id), ListUpdate.Selfie::class.java)
        }
        runCatching { timelineRepository.refresh(eventId) }
        return selfie
    }

    /** Removes the user's selfie [id] from the app's event. */
    suspend fun remove(id: Long) {
        withContext(Dispatchers.IO) { api.delete<Unit>("selfies/$id", Unit::class.java) }
    }
}
