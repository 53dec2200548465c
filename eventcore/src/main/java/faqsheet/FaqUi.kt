/*
 * Builds the FAQ bottom sheet's binding and loads its article. The loader gets the API from the
 * Hilt application component, reads the binding through the fragment's property delegate and
 * fetches the current event's FAQ on the IO dispatcher. When the fetch ends, the spinner is hidden
 * and either the article or the API error's message is shown.
 */
package faqsheet

import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import databinding.FragmentFaqArticleBottomSheetBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.ApiException
import appcomponents.ApplicationEntryPoint
import nu.veldezo.event_core.data.model.Article
import nu.veldezo.event_core.feature.article.faq.FaqArticleBottomSheetFragment
import session.EventSession

/** Binds the FAQ sheet's layout. */
object FaqArticleBindings : (Fragment) -> FragmentFaqArticleBottomSheetBinding {
    /**
     * This only works while the sheet's view exists; otherwise `requireView` throws.
     */
    override fun invoke(fragment: Fragment) = FragmentFaqArticleBottomSheetBinding.bind(fragment.requireView())
}

/** Loads the event's FAQ article (GET events/{id}/faq) into the sheet; the spinner shows until it is there. */
class FaqArticleLoader(
    private val fragment: FaqArticleBottomSheetFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The application context must be Hilt's generated component manager, and its component
        // must implement `ApplicationEntryPoint`, or the casts throw.
        val api = (fragment.requireContext().applicationContext as dagger.hilt.internal.GeneratedComponentManager<*>)
            .generatedComponent().let { it as ApplicationEntryPoint }.eventCoreApiProvider.get()
        val binding = fragment.bindingDelegate.getValue(fragment, FaqArticleBottomSheetFragment.delegatedProperties[0]) as FragmentFaqArticleBottomSheetBinding
        val article = try {
            // Only `ApiException` is caught; any other failure propagates and leaves the spinner
            // showing.
            withContext(Dispatchers.IO) { api.get<Article>("events/${EventSession.currentEventId()}/faq", Article::class.java) }
        } catch (e: ApiException) {
            binding.title.text = e.error.message
            null
        }
        // This runs after both a success and an `ApiException`.
        binding.progressBar.visibility = View.GONE
        article?.let {
            binding.title.text = it.title
            // Null contents render as empty text; the HTML is parsed in compact mode.
            binding.contents.text = HtmlCompat.fromHtml(it.contents.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
    }
}
