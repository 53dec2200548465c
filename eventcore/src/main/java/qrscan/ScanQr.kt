package qrscan

import androidx.fragment.app.Fragment
import databinding.FragmentScanQrBinding
import nu.veldezo.event_core.feature.qr.ScanQrFragment
import nu.veldezo.event_core.feature.qr.ScanQrViewModel
import scanner.QrScannerView

/** Marks the fragment component that injects ScanQrFragment (it has no members to inject). */
interface ScanQrInjector

object ScanQrBindingFactory : (Fragment) -> FragmentScanQrBinding {
    override fun invoke(fragment: Fragment) = FragmentScanQrBinding.bind(fragment.requireView())
}

/** 1: a QR code read: the screen's view model decodes it (once; the scanner stops). */
class ScanQrCallback(private val id: Int, private val fragment: ScanQrFragment) : QrScannerView.Callback {
    override fun onScanned(text: String) {
        fragment.getBinding().scanner.stopScanning()
        (fragment.`viewModel$delegate`.value as ScanQrViewModel).onScanned(text)
    }
}

/** Follows the participant of the scanned profile in the current event; a refusal is the screen's error. */
class FollowScannedTask(
    private val viewModel: ScanQrViewModel,
    private val code: nu.veldezo.event_core.data.model.ProfileQr,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val eventId = session.EventSession.currentEvent.value?.id ?: return
        try {
            viewModel.events.value = viewModel.participantsRepository.followByPinCode(eventId, code.pin, code.id)
        } catch (e: api.ApiException) {
            viewModel.mutableError.value = e.error.message
        }
    }
}
