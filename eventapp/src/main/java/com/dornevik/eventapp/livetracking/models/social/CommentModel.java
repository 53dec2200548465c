/*
 * One comment's id, text, post date, author name and IsMe flag.
 */
package com.dornevik.eventapp.livetracking.models.social;

import java.util.Date;

public class CommentModel {
    public String Id;
    public String Comment;
    public Date PostDate;
    public String UserDisplayName;
    public boolean IsMe;
}
