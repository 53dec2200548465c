/*
 * Carries a comment's text with its timestamp and display name; the constructor's username
 * argument fills UserDisplayName.
 */
package com.dornevik.eventapp.livetracking.models.social;

import java.util.Date;

public class PostCommentModel {
    public Date Timestamp;
    public String UserDisplayName;
    public String Comment;

    public PostCommentModel(Date timestamp, String username, String comment) {
        Timestamp = timestamp;
        UserDisplayName = username;
        Comment = comment;
    }
}
