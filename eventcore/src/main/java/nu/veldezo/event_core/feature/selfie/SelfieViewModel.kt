package nu.veldezo.event_core.feature.selfie

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import coil.imageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import livedata.combineLatest
import nu.veldezo.event_core.data.model.SelfieOverlay
import repository.ParticipantRepository
import repository.SelfieRepository
import selfie.EventRepository
import util.toOverlayBitmap

class SelfieViewModel(
    private val selfieRepository: SelfieRepository,
    private val participantsRepository: ParticipantRepository,
    private val eventRepository: EventRepository
) : BaseViewModel() {

    private val mutableLoading = MutableLiveData<Boolean>()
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

    init {
        viewModelScope.launch {
            mutableOverlays.postValue(selfieRepository.getOverlays())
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
