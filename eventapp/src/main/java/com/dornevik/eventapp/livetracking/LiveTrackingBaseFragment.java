package com.dornevik.eventapp.livetracking;

import android.content.Context;

import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.fragments.BaseFragment;
import com.dornevik.eventapp.livetracking.util.FollowRequestUtil;
import com.dornevik.eventapp.livetracking.util.FollowRequestUtilInterface;

import timber.log.Timber;

/**
 * This is the LiveTrackingBaseFragment.
 * This class is used to implement the methods of FollowRequestUtilInterface
 */
public abstract class LiveTrackingBaseFragment extends BaseFragment implements FollowRequestUtilInterface {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FollowRequestUtil.INSTANCE.subscribe(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FollowRequestUtil.INSTANCE.unsubscribe(this);
    }

    /**
     * This function is called when the follow request is called.
     *
     * @param registration is the @Registration model
     */
    @Override
    public void follow(Registration registration) {
        Timber.i("Now following participant %s", registration.getExternalId());
    }

    /**
     * This function is called when the unfollow request is called.
     *
     * @param registration is the @Registration model
     */
    @Override
    public void unfollowed(Registration registration) {
        Timber.i("Unfollowed participant %s", registration.getExternalId());
    }
}
