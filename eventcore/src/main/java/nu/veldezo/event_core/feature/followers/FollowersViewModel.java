package nu.veldezo.event_core.feature.followers;

import androidx.camera.core.e_2;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import collections.EmptyList;

import coroutines.CoroutineUtils;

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

    public FollowersViewModel(FollowerRepository followerRepository) {
        super();
        this.followerRepository = followerRepository;
        EmptyList emptyList = EmptyList.INSTANCE;
        MutableLiveData liveData = new MutableLiveData(emptyList);
        this.mutableFollowers = liveData;
        this.followers = liveData;
        CoroutineUtils.launch(e_2.H(this), null, null, new LoadFollowersBlock(this, null), 3);
    }
}
