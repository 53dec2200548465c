/*
 * Holds the followers list and a loading flag for FollowersFragment, and starts the first load as
 * soon as it is constructed. The load runs in viewModelScope, so it happens once per view model
 * rather than once per view, and it is cancelled when the view model is cleared.
 */
package nu.veldezo.event_core.feature.followers;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import kotlin.collections.EmptyList;

import util.CoroutineUtils;

import followersui.LoadFollowersBlock;

import nu.veldezo.shared.data.model.Pagination;

import repositories.FollowerRepository;

/**
 * View model for FollowersFragment.
 */
public final class FollowersViewModel extends BaseViewModel {

    public Pagination pagination;

    public final FollowerRepository followerRepository;

    public final MutableLiveData mutableFollowers;

    public final MutableLiveData followers;

    /** True while a page of followers loads. */
    public final MutableLiveData loadingState = new MutableLiveData(false);

    public FollowersViewModel(FollowerRepository followerRepository) {
        super();
        this.followerRepository = followerRepository;
        EmptyList emptyList = EmptyList.INSTANCE;
        MutableLiveData liveData = new MutableLiveData(emptyList);
        this.mutableFollowers = liveData;
        // Both fields point to the same LiveData, which starts as an empty list, so an observer
        // sees an empty list before the first load sets a value.
        this.followers = liveData;
        CoroutineUtils.launch(ViewModelKt.getViewModelScope(this), null, null, new LoadFollowersBlock(this, null), 3);
    }
}
