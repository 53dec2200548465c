package articles

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import databinding.ArticleFeaturedBinding
import databinding.ArticleGeneralBinding
import databinding.FragmentArticleBottomSheetBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.components.EventButton
import nu.veldezo.event_core.data.model.Article
import nu.veldezo.event_core.data.model.ArticleType
import nu.veldezo.event_core.feature.article.ArticleViewModel
import nu.veldezo.event_core.feature.article.FeaturedArticleFragment
import nu.veldezo.event_core.feature.article.GeneralArticleFragment

/** Binds the article sheet's layout. */
object ArticleBottomSheetBindingFactory : (Fragment) -> FragmentArticleBottomSheetBinding {
    override fun invoke(fragment: Fragment) = FragmentArticleBottomSheetBinding.bind(fragment.requireView())
}

/** Binds the layout of a general article. */
object ArticleGeneralBindingFactory : (Fragment) -> ArticleGeneralBinding {
    override fun invoke(fragment: Fragment) = ArticleGeneralBinding.bind(fragment.requireView())
}

/** Binds the layout of a featured article. */
object ArticleFeaturedBindingFactory : (Fragment) -> ArticleFeaturedBinding {
    override fun invoke(fragment: Fragment) = ArticleFeaturedBinding.bind(fragment.requireView())
}

/** Turns an article's contents (HTML) into the text its page shows. */
class ArticleMapper {
    fun mapContents(article: Article): Spanned = HtmlCompat.fromHtml(article.contents, HtmlCompat.FROM_HTML_MODE_COMPACT)
}

/** Loads the article of [viewModel] from the API into the article table, which the screens observe. */
class LoadArticleCoroutine(
    private val viewModel: ArticleViewModel,
    private val articleId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.withState { viewModel.articleRepository.loadArticle(articleId) }
    }
}

/**
 * The article screens' reactions: 1 the sheet's article (a spinner until it is there), 3 the article's kind (the sheet
 * shows the featured or the general page), 2 and 4 the article on the featured and the general page.
 */
class ArticleAction(private val fragment: Fragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (id) {
            1 -> FragmentArticleBottomSheetBinding.bind(fragment.requireView()).progress.visibility = if (value == null) View.VISIBLE else View.GONE
            3 -> {
                val page: Class<out Fragment> =
                    if (value == ArticleType.FEATURED) FeaturedArticleFragment::class.java else GeneralArticleFragment::class.java
                val pages = fragment.childFragmentManager
                if (value != null && pages.findFragmentById(R.id.container)?.javaClass != page) {
                    pages.beginTransaction().replace(R.id.container, page, null).commit()
                }
            }
            2 -> (value as Article?)?.let { article ->
                val binding = (fragment as FeaturedArticleFragment).getBinding()
                show(article, fragment.viewModel.value as ArticleViewModel, binding.title, binding.content, binding.button)
            }
            4 -> (value as Article?)?.let { article ->
                val binding = (fragment as GeneralArticleFragment).getBinding()
                show(article, fragment.viewModel.value as ArticleViewModel, binding.title, binding.content, binding.button)
            }
        }
    }

    private fun show(article: Article, viewModel: ArticleViewModel, title: TextView, content: TextView, button: EventButton) {
        title.text = article.title
        content.text = viewModel.articleMapper.mapContents(article)
        content.movementMethod = LinkMovementMethod.getInstance()
        val url = article.btnUrl
        button.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
        button.text = article.btnText ?: url
        button.setOnClickListener { fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    }
}
