package selfieaction

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavArgs
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import api.ApiException
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import com.google.android.material.snackbar.Snackbar
import databinding.FragmentSelfieActionBottomSheetBinding
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.selfie_action.SelfieAction
import nu.veldezo.event_core.feature.selfie_action.SelfieActionBottomSheetFragment
import nu.veldezo.event_core.feature.selfie_action.SelfieActionViewModel

/** Marks the fragment component that injects SelfieActionBottomSheetFragment (it has no members to inject). */
interface SelfieActionInjector

/** The selfie actions sheet's arguments: the selfie (its id, picture and whether it is the user's own). */
data class SelfieSharedViewModel(@JvmField val id: Long, @JvmField val imageUrl: String?, @JvmField val editable: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SelfieSharedViewModel(bundle.getLong("id"), bundle.getString("imageUrl"), bundle.getBoolean("editable"))
    }
}

/** Binds the selfie actions sheet's layout. */
object SelfieActionBindingFactory : (Fragment) -> FragmentSelfieActionBottomSheetBinding {
    override fun invoke(fragment: Fragment) = FragmentSelfieActionBottomSheetBinding.bind(fragment.requireView())
}

/** The sheet's actions, each its icon and title; a tap hands it to [onClick]. */
class SelfieActionAdapter(private val onClick: (Any?) -> Unit) : ListAdapter<SelfieAction, SelfieActionAdapter.Holder>(Diff) {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_selfie_action, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val action = getItem(position)
        holder.text.setText(action.titleRes)
        holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(action.iconRes, 0, 0, 0)
        holder.text.setOnClickListener { onClick(action) }
    }

    private object Diff : DiffUtil.ItemCallback<SelfieAction>() {
        override fun areItemsTheSame(oldItem: SelfieAction, newItem: SelfieAction) = oldItem == newItem
        override fun areContentsTheSame(oldItem: SelfieAction, newItem: SelfieAction) = oldItem == newItem
    }
}

/** What the sheet was removed with: the selfie's id, for the timeline. */
private const val REMOVED = "selfie_removed"

/**
 * An action chosen on the sheet: share stores the selfie in the device's pictures and shares it, remove takes the
 * user's own selfie off the event, new opens the selfie screen.
 */
fun onSelfieAction(fragment: SelfieActionBottomSheetFragment, action: SelfieAction) {
    val args = fragment.`sharedViewModel$delegate`.value as SelfieSharedViewModel
    val viewModel = fragment.`viewModel$delegate`.value as SelfieActionViewModel
    if (action == SelfieAction.NEW) {
        NavHostFragment.findNavController(fragment).navigate(R.id.selfieFragment)
        return
    }
    viewModel.viewModelScope.launch {
        viewModel.mutableUploadState.value = true
        try {
            viewModel.mutableResult.value = if (action == SelfieAction.SHARE) {
                viewModel.selfieUri ?: viewModel.selfieRepository.saveSelfie(args.imageUrl.orEmpty()).also { viewModel.selfieUri = it }
            } else {
                viewModel.selfieRepository.remove(args.id)
                bundleOf("id" to args.id)
            }
        } catch (e: Exception) {
            viewModel.mutableResult.value = e
        }
        viewModel.mutableUploadState.value = false
    }
}

/** The sheet's reactions: 0 an action done (the selfie to share, removed, or what went wrong), 1 busy. */
class SelfieActionObserver(private val fragment: SelfieActionBottomSheetFragment, private val id: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val binding = FragmentSelfieActionBottomSheetBinding.bind(fragment.requireView())
        when {
            id == 1 -> binding.recyclerView.isEnabled = value != true
            value is Uri -> fragment.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, value).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), null))
            value is Bundle -> {
                fragment.parentFragmentManager.setFragmentResult(REMOVED, value)
                fragment.dismiss()
            }
            value is Exception -> Snackbar.make(binding.root, (value as? ApiException)?.error?.message ?: fragment.getString(R.string.general_error), Snackbar.LENGTH_LONG).show()
        }
    }
}
