package jl

import androidx.fragment.app.Fragment

/**
 * What the share-result screen and its pages take their view model from (they share their activity's, as the selfie page's
 * activityViewModels does): 9, 13 its store, 10, 14 its factory; 15 the screen's arguments.
 */
@Suppress("UNCHECKED_CAST")
class ViewModelProducerLambda<T>(private val id: Int, private val fragment: Fragment) : () -> T {
    override fun invoke(): T = when (id) {
        9, 13 -> fragment.requireActivity().viewModelStore
        10, 14 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    } as T
}
