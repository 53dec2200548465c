/*
 * The selfie screen's behaviour, split into small classes and lambdas that pick their job by an
 * integer id. SelfieCameraHelper opens a platform camera, previews it into the screen's texture
 * and takes JPEG photos. Photos from the shutter or the gallery go to the view model's onPhoto.
 * The framed photo then comes back through SelfieAction 5, which shows the confirmation and stops
 * the camera, or restarts the camera when there is no photo. The helper watches the fragment's
 * lifecycle, so a pause always releases the camera, and start does nothing while a camera is
 * already open.
 */
package selfie

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.net.Uri
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import api.ApiException
import coil.load
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import com.google.android.material.snackbar.Snackbar
import databinding.FragmentSelfieBinding
import datetime.formatLocalized
import java.time.format.FormatStyle
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.SelfieOverlay
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.selfie.SelfieFragment
import session.EventSession

/** Marks the fragment component that injects SelfieFragment (it has no members to inject). */
interface SelfieFragmentInjector

/** The selfie screen's name for the app's event repository. */
typealias EventRepository = repository.EventRepository

/** Analytics of the selfie screen. */
class SelfieAnalytics(@JvmField val tracker: AnalyticsTracker)

/** Binds the selfie screen's layout. */
object SelfieBindingInflater : (Fragment) -> FragmentSelfieBinding {
    /**
     * requireView throws if the fragment has no view yet or any more, so this binds only between
     * view creation and destruction.
     */
    override fun invoke(fragment: Fragment) = FragmentSelfieBinding.bind(fragment.requireView())
}

/** The owner of the selfie screen's view model: what [producer] gives (the screen itself). */
class SelfieOwnerProducer(private val producer: () -> Any?, private val id: Int) : () -> ViewModelStoreOwner {
    /**
     * A producer that gives anything other than a ViewModelStoreOwner fails here with a
     * ClassCastException.
     */
    override fun invoke() = producer() as ViewModelStoreOwner
}

/** Makes the selfie screen's camera (0). */
class SelfieHelperProducer(private val fragment: SelfieFragment, private val id: Int) : () -> SelfieCameraHelper {
    /**
     * Each call builds a new helper, and every helper adds itself as an observer of the fragment's
     * lifecycle.
     */
    override fun invoke() = SelfieCameraHelper(fragment)
}

/**
 * The selfie screen's camera: the platform camera (front lens first) previewing into the screen's texture once it is
 * there, taking JPEG photos; it is let go while the screen pauses.
 */
class SelfieCameraHelper(private val fragment: SelfieFragment) : DefaultLifecycleObserver {
    /**
     * Null while no camera is open; start, stop, switchCamera and takePicture all key off it.
     */
    private var camera: Camera? = null
    /**
     * The lens start tries first; switchCamera flips it between front and back.
     */
    private var facing = Camera.CameraInfo.CAMERA_FACING_FRONT

    init {
        // Registering here lets onPause release the camera without the fragment calling stop
        // itself.
        fragment.lifecycle.addObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) = stop()

    fun start() {
        if (camera != null) return
        // Maps each facing to a camera index; associateBy keeps the last one, so back cameras 0
        // and 2 give BACK to 2.
        val ids = (0 until Camera.getNumberOfCameras()).associateBy { Camera.CameraInfo().also { info -> Camera.getCameraInfo(it, info) }.facing }
        // With no lens facing the wanted way, the first index in the map is used; no cameras or a
        // failed open leaves camera null and returns.
        val opened = (ids[facing] ?: ids.values.firstOrNull())?.let { runCatching { Camera.open(it) }.getOrNull() } ?: return
        camera = opened
        val preview = fragment.getBinding().preview
        // When the texture is not ready yet, the listener starts the preview later through the
        // field, so a camera stopped in between is not previewed.
        if (preview.isAvailable) {
            startPreview(opened, preview.surfaceTexture!!)
        } else {
            preview.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                    camera?.let { startPreview(it, texture) }
                }

                override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) = Unit
                // Returning true lets the view release the texture itself.
                override fun onSurfaceTextureDestroyed(texture: SurfaceTexture) = true
                override fun onSurfaceTextureUpdated(texture: SurfaceTexture) = Unit
            }
        }
    }

    private fun startPreview(camera: Camera, texture: SurfaceTexture) {
        // Failures are swallowed: the camera stays open, only without a preview.
        runCatching {
            camera.setPreviewTexture(texture)
            camera.startPreview()
        }
    }

    fun stop() {
        camera?.let {
            // stopPreview may throw, for example when no preview ever started; it is ignored so
            // that release still runs.
            runCatching { it.stopPreview() }
            it.release()
        }
        // Cleared so the next start opens a camera again.
        camera = null
    }

    fun switchCamera() {
        facing = if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) Camera.CameraInfo.CAMERA_FACING_BACK else Camera.CameraInfo.CAMERA_FACING_FRONT
        // A closed camera is not opened here; the new facing applies on the next start.
        if (camera != null) {
            stop()
            start()
        }
    }

    /** Takes a photo with the started camera and hands it to [onPhoto]. */
    fun takePicture(onPhoto: (Bitmap) -> Unit) {
        // Does nothing without an open camera; bytes that cannot be decoded skip the callback.
        camera?.takePicture(null, null) { data, _ ->
            data?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.let(onPhoto)
        }
    }
}

/** The selfie screen's buttons: 0 close, 1 the shutter, 2 the other camera, 3 a photo from the gallery, 4 share, 5 post, 6 another photo. */
class SelfieClickListener(private val fragment: SelfieFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.getViewModel()
        when (id) {
            0 -> fragment.handleBack()
            1 -> fragment.getHelper().takePicture { viewModel.onPhoto(fragment.requireContext(), it) }
            2 -> fragment.getHelper().switchCamera()
            3 -> pickPhoto()
            4 -> viewModel.share()
            // Checks the profile held by the activity's shared MainViewModel.
            5 -> if ((fragment.mainViewModel.value as MainViewModel).profileLiveData.value == null) {
                // posting needs a profile: the user is asked to make one first
                NavHostFragment.findNavController(fragment).navigate(R.id.selfieCreateProfileBottomSheetFragment)
            } else {
                viewModel.post()
            }
            6 -> viewModel.selectedPhoto.value = null
        }
    }

    private fun pickPhoto() {
        // lateinit lets the result callback unregister its own launcher; every pick registers
        // again under the same key.
        lateinit var launcher: ActivityResultLauncher<String>
        launcher = fragment.requireActivity().activityResultRegistry.register("selfie_gallery", ActivityResultContracts.GetContent()) { uri: Uri? ->
            launcher.unregister()
            // A fragment detached by the time the result arrives, or a cancelled pick (null uri),
            // ends here silently.
            val context = fragment.context ?: return@register
            uri ?: return@register
            // An unreadable stream and data that is not an image both give null and lead to the
            // snackbar.
            val bitmap = runCatching { context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }.getOrNull()
            if (bitmap == null) {
                Snackbar.make(fragment.requireView(), R.string.selfie_no_photo, Snackbar.LENGTH_LONG).show()
            } else {
                fragment.getViewModel().onPhoto(context, bitmap)
            }
        }
        launcher.launch("image/*")
    }
}

/**
 * The selfie screen's reactions: 0 one of the event's selfies tapped (its actions), 1 the event's selfies, 2 loading,
 * 3 the frames, 4 a photo being framed or posted, 5 the framed photo (none: the camera again).
 */
class SelfieAction(private val fragment: SelfieFragment, private val id: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val binding = fragment.getBinding()
        when (id) {
            // These keys are the ones SelfieSharedViewModel.fromBundle reads on the actions sheet.
            0 -> (value as ListUpdate.Selfie).let {
                NavHostFragment.findNavController(fragment).navigate(R.id.selfieActionBottomSheetFragment,
                    bundleOf("id" to it.id, "imageUrl" to it.imageUrl, "editable" to it.editable))
            }
            1 -> fragment.previewAdapter.submitList(value as List<ListUpdate.Selfie>?)
            // Only true shows the spinner; false or null hides it.
            2 -> binding.progressBar.isVisible = value == true
            3 -> {
                val frames = value as List<SelfieOverlay>
                fragment.pagerAdapter.submitList(frames)
                // The selected frame follows the pager's current page; page 2 with only two frames
                // gives null.
                fragment.getViewModel().selectedOverlay = frames.getOrNull(binding.viewPager.currentItem)
            }
            4 -> {
                binding.progressBar.isVisible = value == true
                // Posting needs both an idle screen and the checked box: busy false with the box
                // unchecked still disables the button.
                binding.confirmation.primaryButton.isEnabled = value != true && binding.confirmation.checkBox.isChecked
            }
            5 -> {
                val photo = value as Bitmap?
                binding.confirmation.root.isVisible = photo != null
                binding.confirmation.image.setImageBitmap(photo)
                // With no photo, the camera restarts only when it has permission and the screen is
                // resumed; a paused screen has released it anyway.
                if (photo != null) fragment.getHelper().stop() else if (fragment.hasCameraPermission() && fragment.isResumed) fragment.getHelper().start()
            }
        }
    }
}

/** The selfie screen's one-off events: 0 share the stored selfie, 1 posted on the timeline, 2 something went wrong. */
class SelfieEventObserver(private val fragment: SelfieFragment, private val id: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (id) {
            // The read grant lets the app chosen in the chooser open the selfie's content uri.
            0 -> fragment.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, value as Uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), null))
            1 -> {
                // Shown on the activity's content view because this fragment's view goes away with
                // the pop that follows.
                Snackbar.make(fragment.requireActivity().findViewById(android.R.id.content), R.string.selfie_posted, Snackbar.LENGTH_LONG).show()
                NavHostFragment.findNavController(fragment).popBackStack()
            }
            // Uses the API's own message when the error is an ApiException that has one, otherwise
            // the general text.
            2 -> Snackbar.make(fragment.requireView(), (value as? ApiException)?.error?.message ?: fragment.getString(R.string.general_error), Snackbar.LENGTH_LONG).show()
        }
    }
}

/** The frames to choose from, one page each over the camera: the frame's picture, or the participant's data for a dynamic one. */
class SelfiePagerAdapter(diff: DiffUtil.ItemCallback<SelfieOverlay>) : ListAdapter<SelfieOverlay, SelfiePagerAdapter.Holder>(diff) {
    /**
     * The holder makes its own FrameLayout; the name is added after the image, so it is drawn over
     * it.
     */
    class Holder(val image: ImageView, val name: TextView) : RecyclerView.ViewHolder(FrameLayout(image.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(name)
    })

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(ImageView(parent.context), TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val frame = getItem(position)
        holder.name.text = frame.name
        holder.image.contentDescription = frame.name
        // Holders are reused, so a dynamic frame clears the drawable; otherwise it would show an
        // earlier frame's picture.
        if (frame.dynamic) holder.image.setImageDrawable(null) else holder.image.load(frame.imageUrl)
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SelfieOverlay>() {
            // Frames with the same id are updated in place; equality decides whether a page is
            // bound again.
            override fun areItemsTheSame(oldItem: SelfieOverlay, newItem: SelfieOverlay) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: SelfieOverlay, newItem: SelfieOverlay) = oldItem == newItem
        }
    }
}

/** The event's selfies below the camera, each with its date; a tap opens its actions. */
class SelfiePreviewAdapter(private val onClick: (Any?) -> Unit) : ListAdapter<ListUpdate.Selfie, SelfiePreviewAdapter.Holder>(Diff) {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name)
        val details: TextView = view.findViewById(R.id.details)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_available_event, parent, false).apply { layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val selfie = getItem(position)
        holder.name.setText(R.string.timeline_selfie)
        holder.details.text = selfie.publishedFrom.formatLocalized(FormatStyle.MEDIUM)
        // Set on every bind, so a reused holder opens the selfie it shows now.
        holder.itemView.setOnClickListener { onClick(selfie) }
    }

    private object Diff : DiffUtil.ItemCallback<ListUpdate.Selfie>() {
        override fun areItemsTheSame(oldItem: ListUpdate.Selfie, newItem: ListUpdate.Selfie) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ListUpdate.Selfie, newItem: ListUpdate.Selfie) = oldItem == newItem
    }
}
