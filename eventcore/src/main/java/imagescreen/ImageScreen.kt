/*
 * Runs the picture screen. ImageViewModel holds the chosen picture's Uri, the sending state and
 * the outcome events. The click listeners set those events or call submit. The observers turn
 * imageSelected and loading into the shown picture and progress bar, and turn the events into
 * finishing, a toast or the gallery picker. Activity and fragments fetch the view model with
 * ViewModelProvider on the owner their producer returns; ActivityOwnerProducer returns the
 * activity itself.
 */
package imagescreen

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.util.Base64
import android.view.View
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import api.ApiException
import databinding.FragmentMaterialImageBinding
import databinding.FragmentSportunityImageBinding
import events.ObservableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nu.veldezo.sportid.data.model.User
import nu.veldezo.sportid.image.ImageActivity
import nu.veldezo.sportid.image.`ImageViewModel$Type`
import nu.veldezo.sportid.image.MaterialImageFragment
import nu.veldezo.sportid.image.VeldezoImageFragment
import sportidbase.SportIdRepository
import styling.ImageScreenStyle

/** The picture screen: the picture the user chose (null: none yet), sending it to SportId, and what came of it. */
class ImageViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = SportIdRepository.of(application)

    /**
     * Reading it before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var type: `ImageViewModel$Type`
    /**
     * -1 stands for no id, the same default ActivityExtraReader uses when sportid_image_id is
     * missing.
     */
    @JvmField var imageId: Long = -1L
    /**
     * Null means no picture is chosen yet, and submit then asks for one instead of sending.
     */
    @JvmField val imageSelected = MutableLiveData<Uri?>(null)
    @JvmField val loading = MutableLiveData(false)
    /**
     * The outcome events: the uploaded user, an error message, a close request and a pick request,
     * observed by the activity.
     */
    @JvmField val resultEvent = ObservableLiveData<User>()
    @JvmField val errorEvent = ObservableLiveData<String>()
    @JvmField val closeEvent = ObservableLiveData<Boolean>()
    @JvmField val pickImageEvent = ObservableLiveData<Boolean>()

    /** Sends the chosen picture (none chosen: asks for one). */
    fun submit() {
        // With nothing chosen, this only sets pickImageEvent and returns, so loading never turns
        // on.
        val uri = imageSelected.value ?: return pickImageEvent.setValue(true)
        // loading turns on before the coroutine starts, so the progress shows at once. The finally
        // block turns it off whether the upload returns or throws.
        loading.value = true
        viewModelScope.launch {
            try {
                val image = withContext(Dispatchers.IO) {
                    // The file is read and Base64-encoded on the IO dispatcher. NO_WRAP keeps the
                    // encoded string on a single line. !! throws NullPointerException if the
                    // resolver gives no stream.
                    getApplication<Application>().contentResolver.openInputStream(uri)!!.use { Base64.encodeToString(it.readBytes(), Base64.NO_WRAP) }
                }
                // Back on the view model scope's main dispatcher, the returned user goes to
                // resultEvent.
                resultEvent.value = repository.uploadImage(image)
            } catch (e: ApiException) {
                // A null message becomes an empty string, so errorEvent still fires and the toast
                // shows empty text.
                errorEvent.value = e.error.message ?: ""
            } finally {
                loading.value = false
            }
        }
    }
}

/** What the picture screen was opened with: 0 where from, 1 its design, 2 the kind of picture, 3 the picture's id, 4 its styling. */
class ActivityExtraReader(private val activity: ImageActivity, private val id: Int) : () -> Any? {
    override fun invoke(): Any? {
        val intent = activity.intent
        // Missing extras fall back to defaults: source null, flavor 0, type ACCOUNT, id -1.
        // Styling is built from the extras.
        return when (id) {
            0 -> intent.getStringExtra("sportid_image_source")
            1 -> intent.getIntExtra("sportid_flavor", 0)
            2 -> intent.getSerializableExtra("sportid_image_type") ?: `ImageViewModel$Type`.ACCOUNT
            3 -> intent.getLongExtra("sportid_image_id", -1L)
            else -> ImageScreenStyle.from(intent.extras)
        }
    }
}

/** The picture screen's outcome: 0 sent (RESULT_OK), 1 refused, 2 closed, 3 the user picks a picture from their gallery. */
class ActivityObserver(private val activity: ImageActivity, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (id) {
            // Sets RESULT_OK without data, then closes the activity.
            0 -> activity.setResult(Activity.RESULT_OK).also { activity.finish() }
            1 -> Toast.makeText(activity, value as String, Toast.LENGTH_LONG).show()
            2 -> activity.finish()
            // Each pick request registers a GetContent launcher under sportid_pick_image and
            // launches it for any image type. A cancelled pick returns null and leaves the current
            // choice as it was.
            3 -> activity.activityResultRegistry.register("sportid_pick_image", ActivityResultContracts.GetContent()) { uri ->
                if (uri != null) activity.getViewModel().imageSelected.value = uri
            }.launch("image/*")
        }
    }
}


/** The owner of the picture screen's view model: the activity. */
class ActivityOwnerProducer(private val activity: ComponentActivity, private val id: Int) : () -> Any? {
    /**
     * id isn't read, so every id gives the activity itself.
     */
    override fun invoke(): Any? = activity
}

/** The picture screen's view model, kept by the owner [owner] gives (the activity; its fragments share it). */
class ActivityViewModelInitializer(private val activity: Activity, private val owner: () -> Any?, private val id: Int) : () -> Any? {
    /**
     * ViewModelProvider returns the owner's existing ImageViewModel, or creates one on the first
     * request. The cast throws if owner returns something that isn't a ViewModelStoreOwner.
     */
    override fun invoke(): Any? = ViewModelProvider(owner() as ViewModelStoreOwner)[ImageViewModel::class.java]
}

class FragmentViewModelInitializer(private val fragment: Fragment, private val owner: () -> Any?, private val id: Int) : () -> Any? {
    /**
     * Same lookup from a fragment. It shares the activity's instance only when owner returns the
     * activity.
     */
    override fun invoke(): Any? = ViewModelProvider(owner() as ViewModelStoreOwner)[ImageViewModel::class.java]
}

/** A picture fragment's arguments: 0 the kind of picture, 1 its styling. */
class MaterialArgumentReader(private val fragment: Fragment, private val id: Int) : () -> Any? {
    override fun invoke(): Any? = imageArgument(fragment, id)
}

class SportunityArgumentReader(private val fragment: Fragment, private val id: Int) : () -> Any? {
    override fun invoke(): Any? = imageArgument(fragment, id)
}

/**
 * Shared by both readers. Id 0 gives the serialized type, or ACCOUNT when the argument or the
 * whole bundle is missing; any other id gives the style built from the arguments.
 */
private fun imageArgument(fragment: Fragment, id: Int): Any? =
    if (id == 0) fragment.arguments?.getSerializable("sportid_image_type") ?: `ImageViewModel$Type`.ACCOUNT
    else ImageScreenStyle.from(fragment.arguments)

object MaterialBindingInflater : (Fragment) -> FragmentMaterialImageBinding {
    // requireView throws while the fragment has no view, so binding only works between view
    // creation and destruction.
    override fun invoke(fragment: Fragment) = FragmentMaterialImageBinding.bind(fragment.requireView())
}

object SportunityBindingInflater : (Fragment) -> FragmentSportunityImageBinding {
    override fun invoke(fragment: Fragment) = FragmentSportunityImageBinding.bind(fragment.requireView())
}

/** Material: 0 close, 1 send, 2 and 3 (the picture) pick another. */
class MaterialClickListener(private val fragment: MaterialImageFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.getViewModel()
        when (id) {
            0 -> viewModel.closeEvent.value = true
            1 -> viewModel.submit()
            else -> viewModel.pickImageEvent.value = true
        }
    }
}

/** Veldezo: 0 close, 1 back, 2 send, 3 pick another, 4 remove the chosen one. */
class SportunityClickListener(private val fragment: VeldezoImageFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.getViewModel()
        when (id) {
            // Close and back both request closing. Id 4 clears the choice, so a later submit asks
            // for a picture again.
            0, 1 -> viewModel.closeEvent.value = true
            2 -> viewModel.submit()
            3 -> viewModel.pickImageEvent.value = true
            4 -> viewModel.imageSelected.value = null
        }
    }
}

/** Material: 0 the chosen picture (or none), 1 sending. */
class MaterialObserver(private val fragment: MaterialImageFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.getBinding()
        // The Material design has no remove button, so null goes in its place.
        if (id == 0) showImage(fragment, binding.placeholderImage, binding.changeButton, null, value as Uri?)
        else binding.progressBar.visibility = if (value == true) View.VISIBLE else View.GONE
    }
}

/** Veldezo: 0 the chosen picture (or none), 1 sending. */
class SportunityObserver(private val fragment: VeldezoImageFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.getBinding()
        if (id == 0) showImage(fragment, binding.placeholderImage, binding.changeButton, binding.removeButton, value as Uri?)
        else binding.progressBar.visibility = if (value == true) View.VISIBLE else View.GONE
    }
}

private fun showImage(fragment: Fragment, image: android.widget.ImageView, change: View, remove: View?, uri: Uri?) {
    // With no picture, the ic_symbol drawable stands in; otherwise the picture is loaded from its
    // Uri.
    if (uri == null) image.setImageResource(com.dornevik.eventapp.lincolnmarathonhalfmarathon.R.drawable.ic_symbol) else image.setImageURI(uri)
    change.visibility = if (uri == null) View.GONE else View.VISIBLE
    // When there is a remove button, it follows the change button: hidden without a picture and
    // shown with one.
    remove?.visibility = change.visibility
}
