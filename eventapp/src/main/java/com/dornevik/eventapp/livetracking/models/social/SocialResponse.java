/*
 * Social state: like count, whether liked by me, comments and follower count.
 */
package com.dornevik.eventapp.livetracking.models.social;

import java.util.List;

public class SocialResponse {
    public boolean LikedByMe;
    public int LikeCount;
    public List<CommentModel> Comments;
    public int FollowerCount;
}
