package nu.veldezo.event_core.feature.selfie

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import coil.imageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.LiveEvent
import nu.veldezo.event_core.data.model.ListUpdate
import livedata.combineLatest
import nu.veldezo.event_core.data.model.SelfieOverlay
import repository.ParticipantRepository
import repository.SelfieRepository
import selfie.EventRepository
import selfie.SelfieAnalytics
import session.EventSession
import util.framed
import util.toDynamicOverlayBitmap
import util.toOverlayBitmap

class SelfieViewModel(
    @JvmField val analytics: SelfieAnalytics,
    private val selfieRepository: SelfieRepository,
    private val participantsRepository: ParticipantRepository,
    private val eventRepository: EventRepository
) : BaseViewModel() {

    private val mutableLoading = MutableLiveData<Boolean>()
    @JvmField
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableOverlays =
        MutableLiveData<List<SelfieOverlay>>()
    val overlays: LiveData<List<SelfieOverlay>> = mutableOverlays.distinctUntilChanged()

    private val mutableSelfieResult = MutableLiveData<Bitmap>()
    val selfieResult = mutableSelfieResult.distinctUntilChanged()

    private val mutableParticipantId = MutableLiveData<String>()
    val participantSelfie = mutableParticipantId.switchMap {
        participantsRepository.getParticipantSelfie(it)
    }

    var selectedOverlay: SelfieOverlay? = null

    var selfieUri: Uri? = null
    var isFirstLoad = true

    private val mutableShareUri = MutableLiveData<Uri>()
    val shareState = combineLatest(mutableShareUri, participantSelfie)

    private val mutableError = MutableLiveData<Throwable>()
    val errors = mutableError.distinctUntilChanged()

    private val mutableSaving = MutableLiveData<Boolean>(false)
    val saving: LiveData<Boolean> = mutableSaving

    /** The photo just taken or picked; null while the camera shows. */
    @JvmField
    val selectedPhoto = MutableLiveData<Bitmap?>()

    /** The selected photo in the chosen frame; null while there is none (or it is being framed). */
    @JvmField
    val photo = MediatorLiveData<Bitmap?>().apply {
        addSource(selectedPhoto) { if (it == null) value = null }
        addSource(selfieResult) { if (selectedPhoto.value != null) value = it }
    }

    /** True while a photo is being framed. */
    @JvmField
    val processing = MutableLiveData(false)

    /** The frames to choose from: the event's overlays; a dynamic one (a participant's data) only with a participant. */
    @JvmField
    val frames = MediatorLiveData<List<SelfieOverlay>>().apply {
        val update = { value = overlays.value.orEmpty().filter { !it.dynamic || participantSelfie.value != null } }
        addSource(overlays) { update() }
        addSource(participantSelfie) { update() }
    }

    /** The stored selfie to share; the selfie posted to the event's timeline; what went wrong. */
    @JvmField
    val shareEvents = LiveEvent<Uri>(1)
    @JvmField
    val saveEvents = LiveEvent<ListUpdate.Selfie>(1)
    @JvmField
    val errorEvents: LiveData<Throwable> = errors

    init {
        viewModelScope.launch {
            mutableLoading.value = true
            mutableOverlays.postValue(selfieRepository.getOverlays())
            mutableLoading.value = false
        }
    }

    /** The participant the selfie is for (the participant sheet's frame shows their data); -1: none. */
    fun setParticipantId(id: Long) {
        if (id > 0 && mutableParticipantId.value == null) mutableParticipantId.value = id.toString()
    }

    /** Frames [bitmap], the photo just taken or picked, with the chosen frame: [photo] shows the result. */
    fun onPhoto(context: Context, bitmap: Bitmap) {
        selectedPhoto.value = bitmap
        selfieUri = null
        processing.value = true
        val overlay = selectedOverlay
        viewModelScope.launch {
            val frame = when {
                overlay == null -> null
                overlay.dynamic -> participantSelfie.value?.let { participant ->
                    EventSession.currentEvent.value?.selfieOverlayType?.data?.getOverlayView(context, participant)?.let { toDynamicOverlayBitmap(it) }
                }
                else -> runCatching { loadSelfieBitmap(context, overlay.imageUrl) }.getOrNull()
            }
            val result = withContext(Dispatchers.Default) { framed(bitmap, frame) }
            if (selectedPhoto.value === bitmap) mutableSelfieResult.value = result
            processing.value = false
        }
    }

    /** Stores the framed photo and hands it on to share ([shareEvents]). */
    fun share() {
        processSelfie(photo.value) { shareEvents.postValue(it) }
    }

    /** Posts the framed photo to the event's timeline ([saveEvents]); a refusal goes to [errorEvents]. */
    fun post() {
        val bitmap = photo.value ?: return
        mutableSaving.value = true
        processing.value = true
        viewModelScope.launch {
            try {
                saveEvents.value = selfieRepository.upload(bitmap, selectedOverlay)
            } catch (e: Exception) {
                mutableError.value = e
            }
            mutableSaving.value = false
            processing.value = false
        }
    }

    suspend fun loadSelfieBitmap(context: Context, url: String?): Bitmap? {
        if (url.isNullOrEmpty()) {
            return null
        }
        val loader = context.imageLoader
        val request = ImageRequest.Builder(context)
            .data(url)
            .build()
        val drawable = loader.execute(request).drawable
        return drawable?.toBitmap(
            1024,
            1024
        )?.let { toOverlayBitmap(it) }
    }

    // Reuses the already stored selfie, otherwise stores the given bitmap first.
    fun processSelfie(bitmap: Bitmap?, callback: (uri: Uri) -> Unit) {
        selfieUri?.let {
            return callback.invoke(it)
        } ?: run {
            bitmap?.let {
                viewModelScope.launch(Dispatchers.IO) {
                    val uri = selfieRepository.saveSelfie(it)
                    callback.invoke(uri)
                }
            }
        }
    }

}
