/*
 * Carries a like or unlike state with its timestamp.
 */
package com.dornevik.eventapp.livetracking.models.social;

import java.util.Date;

public class PostLikeModel {
    public Date Timestamp;
    public boolean Liked;

    public PostLikeModel(boolean liked, Date timestamp) {
        Liked = liked;
        Timestamp = timestamp;
    }
}
