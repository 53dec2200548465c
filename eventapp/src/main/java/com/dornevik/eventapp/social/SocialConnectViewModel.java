package com.dornevik.eventapp.social;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

import com.facebook.AccessToken;

import timber.log.Timber;

/**
 * Whether the user's Facebook and Twitter accounts are connected, for posting an activity there.
 * States: 0 unknown, 2 not connected, 3 connected.
 */
public class SocialConnectViewModel extends BaseObservable {
    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_NOT_CONNECTED = 2;
    public static final int STATE_CONNECTED = 3;

    public final SocialConnectModel model = new SocialConnectModel();

    public static SocialConnectViewModel getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        static final SocialConnectViewModel INSTANCE = new SocialConnectViewModel();
    }

    private SocialConnectViewModel() {
        try {
            model.FacebookState.set(AccessToken.isCurrentAccessTokenActive() ? STATE_CONNECTED : STATE_NOT_CONNECTED);
        } catch (RuntimeException e) {
            // The Facebook SDK has not been initialised, so nobody is logged in with Facebook
            Timber.w(e);
            model.FacebookState.set(STATE_NOT_CONNECTED);
        }
    }

    public static class SocialConnectModel {
        public final ObservableField<Integer> FacebookState = new ObservableField<>(STATE_UNKNOWN);
        public final ObservableField<Integer> TwitterState = new ObservableField<>(STATE_UNKNOWN);
    }
}
