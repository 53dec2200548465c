package profilesetup

import android.app.Activity
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import databinding.FragmentProfileSetupImageBinding
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel

object ProfileSetupImageBindingFactory : (Fragment) -> FragmentProfileSetupImageBinding {
    override fun invoke(fragment: Fragment) = FragmentProfileSetupImageBinding.bind(fragment.requireView())
}

class ProfileSetupImageCompanion

/** The page's title: greeting the user by their first name once a picture is chosen. */
private fun showTitle(fragment: ProfileSetupImageFragment) {
    val chosen = !(fragment.viewModel.imageSource.value as String?).isNullOrEmpty()
    val firstName = (fragment.viewModel.currentProfile.value as Profile?)?.firstName ?: ""
    fragment.binding.title.text = if (chosen) fragment.getString(R.string.profile_setup_avatar_title_selected, firstName)
    else fragment.getString(R.string.profile_setup_avatar_title)
}

/** 0 picking a picture from the gallery, 1 taking one with the camera (its permission asked first), 2 where the camera's picture goes: a file of the app's cache. */
class ProfileSetupImageInitializer(private val fragment: ProfileSetupImageFragment, private val id: Int) : () -> Any? {
    override fun invoke(): Any? = when (id) {
        0 -> Runnable { fragment.galleryLauncher.launch(null) }
        1 -> Runnable { fragment.permissionLauncher.launch(null) }
        else -> Uri.fromFile(File(fragment.requireContext().cacheDir, "profile_setup_avatar.jpg"))
    }
}

/** 0 a gallery picture, 1 the camera's, 2 the camera allowed, 3 the cropped picture: each goes on to the cropper or to the page. */
class ProfileSetupImageResultCallback(private val fragment: ProfileSetupImageFragment, private val id: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (id) {
            0 -> (result as Uri?)?.let { fragment.viewModel.imageUriInput.value = it }
            1 -> if (result == true) fragment.viewModel.imageUriInput.value = fragment.cropPicker.value
            2 -> if (result == true) fragment.cameraLauncher.launch(fragment.cropPicker.value)
            3 -> (result as ActivityResult).takeIf { it.resultCode == Activity.RESULT_OK }?.data?.data?.let {
                fragment.viewModel.cropResultInput.value = it
            }
        }
    }
}

/** 0 a picture to crop (to the cropper), 1 the cropped picture: the one chosen. */
class ProfileSetupImageEventHandler(private val fragment: ProfileSetupImageFragment, private val id: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (id == 0) fragment.launchCrop(value as Uri) else fragment.viewModel.selectedImageSource.value = value.toString()
    }
}

/** 0 the profile (the title's first name), 1 the picture chosen (the button offers another). */
class ProfileSetupImageObserver(private val fragment: ProfileSetupImageFragment, private val id: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (id == 0) showTitle(fragment)
        else fragment.binding.changeAvatarButton.setText(if (value == null) R.string.profile_setup_avatar_choose else R.string.upload_avatar_change)
    }
}

/** 0 the title, 1 the next button (a picture chosen), 2 the picture shown, 3 why the picture wasn't taken. */
class ProfileSetupImageStateHandler(private val fragment: ProfileSetupImageFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (id) {
            0 -> showTitle(fragment)
            1 -> fragment.binding.nextButton.isEnabled = value == true
            2 -> fragment.binding.avatar.setImageBitmap((value as String?)?.let {
                runCatching { fragment.requireContext().contentResolver.openInputStream(Uri.parse(it))?.use(BitmapFactory::decodeStream) }.getOrNull()
            })
            3 -> if (value != null) Toast.makeText(fragment.requireContext(), value.toString(), Toast.LENGTH_LONG).show()
        }
    }
}

/** 0 choose a picture (the gallery or the camera), 1 next: the picture chosen goes to the profile and the set-up goes on. */
class ProfileSetupImageClickListener(private val fragment: ProfileSetupImageFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (id == 0) {
            AlertDialog.Builder(fragment.requireContext())
                .setItems(arrayOf(fragment.getString(R.string.selfie_gallery), fragment.getString(R.string.profile_setup_avatar_camera))) { _, which ->
                    ((if (which == 0) fragment.galleryPicker else fragment.cameraPicker).value as Runnable).run()
                }
                .show()
            return
        }
        val viewModel = fragment.viewModel
        val setup = fragment.profileSetupViewModel.value as ProfileSetupViewModel
        val source = Uri.parse(viewModel.imageSource.value as String? ?: return)
        val resolver = fragment.requireContext().contentResolver
        fragment.binding.nextButton.isEnabled = false
        viewModel.viewModelScope.launch {
            try {
                val image = withContext(Dispatchers.IO) { resolver.openInputStream(source)!!.use { it.readBytes() } }
                viewModel.profileRepository.updateProfile(mapOf("avatar" to Base64.encodeToString(image, Base64.NO_WRAP)))
                setup.next()
            } catch (e: IOException) {
                (viewModel.errorMessage as MutableLiveData<Any?>).value = e.message
            } finally {
                fragment.view?.let { fragment.binding.nextButton.isEnabled = true }
            }
        }
    }
}
