/*
 * Loads one article by id and exposes it as LiveData, along with a LiveData of its kind. The id
 * must be present and non-null in the SavedStateHandle, or the constructor throws. The article
 * LiveData comes from a Room query bound to that id that re-runs when the article table changes. A
 * coroutine is started in viewModelScope with the same id.
 */
package nu.veldezo.event_core.feature.article;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;

import articles.ArticleMapper;
import articles.LoadArticleCoroutine;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import dao.ArticleDao_Impl;

import nu.veldezo.event_core.data.model.Article;

import repositories.ArticleRepository;

import androidx.room.RoomSQLiteQuery;

import base.BaseViewModel;

public final class ArticleViewModel extends BaseViewModel {

    public final ArticleRepository articleRepository;
    public final ArticleMapper articleMapper;
    public final LiveData articleLiveData;
    public final LiveData mappedArticle;
    /**
     * Required navigation argument, read once in the constructor.
     */
    public final long articleId;

    public ArticleViewModel(SavedStateHandle handle, ArticleRepository articleRepository, ArticleMapper articleMapper) {
        super();
        this.articleRepository = articleRepository;
        this.articleMapper = articleMapper;
        // A missing key and a null value are separate failures, and each throws
        // IllegalArgumentException.
        if (!handle.contains("articleId")) {
            throw new IllegalArgumentException("Required argument \"articleId\" is missing and does not have an android:defaultValue");
        }
        Long articleIdArgument = (Long) handle.get("articleId");
        if (articleIdArgument == null) {
            throw new IllegalArgumentException("Argument \"articleId\" of type long does not support null values");
        }
        articleId = articleIdArgument;
        // The cast to the generated implementation gives access to its database for the
        // invalidation tracker.
        ArticleDao_Impl articleDao = (ArticleDao_Impl) articleRepository.articleDao;
        // One bind slot, filled with the id; LIMIT 1 caps the result at a single row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM article WHERE id=? LIMIT 1", 1);
        query.bindLong(1, articleId);
        // Any write to the article table, even to another row, re-runs the query;
        // distinctUntilChanged drops results equal to the last one emitted.
        articleLiveData = Transformations.distinctUntilChanged(articleDao.database.getInvalidationTracker().createLiveData(new String[]{"article"}, () -> articleDao.read(query)));
        // the article's kind: which of the sheet's pages shows it
        mappedArticle = Transformations.map(articleLiveData, article -> article == null ? null : ((Article) article).type);
        // Runs in viewModelScope, so it is cancelled when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadArticleCoroutine(this, articleId, null));
    }
}
