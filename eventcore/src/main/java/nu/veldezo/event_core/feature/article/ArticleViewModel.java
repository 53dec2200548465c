package nu.veldezo.event_core.feature.article;

import androidx.camera.core.e_2;
import androidx.camera.core.impl.utils.executor.b_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;

import articles.ArticleMapper;
import articles.LoadArticleCoroutine;

import coroutines.CoroutineUtils;

import dao.ArticleDao;

import livedata.LiveDataUtils;

import mappers.ItemHandler;

import repositories.ArticleRepository;

import room.RoomSQLiteQueryFactory;

import sqlquery.BoundQuery;

import viewmodel.BaseViewModel;

public final class ArticleViewModel extends BaseViewModel {

    public final ArticleRepository articleRepository;
    public final ArticleMapper articleMapper;
    public final LiveData articleLiveData;
    public final LiveData mappedArticle;
    public final long articleId;

    public ArticleViewModel(SavedStateHandle handle, ArticleRepository articleRepository, ArticleMapper articleMapper) {
        super();
        this.articleRepository = articleRepository;
        this.articleMapper = articleMapper;
        if (!handle.contains("articleId")) {
            throw new IllegalArgumentException("Required argument \"articleId\" is missing and does not have an android:defaultValue");
        }
        Long articleIdArgument = (Long) handle.get("articleId");
        if (articleIdArgument == null) {
            throw new IllegalArgumentException("Argument \"articleId\" of type long does not support null values");
        }
        articleId = articleIdArgument;
        ArticleDao articleDao = (ArticleDao) articleRepository.articleDao;
        BoundQuery query = RoomSQLiteQueryFactory.acquire(1, "SELECT * FROM article WHERE id=? LIMIT 1");
        query.bindLong(1, articleId);
        articleLiveData = LiveDataUtils.distinctUntilChanged(articleDao.database.invalidationTracker.createLiveData(new String[]{"article"}, new b_2(articleDao, query, 5)));
        mappedArticle = LiveDataUtils.map(articleLiveData, new ItemHandler(4));
        CoroutineUtils.launch(e_2.H(this), null, null, new LoadArticleCoroutine(this, articleId, null), 3);
    }
}
