/*
 * Shows a participant's social stats line and comment list inside a card. setSocialResponse stores
 * the response, rebuilds the stats text, and then either shows the empty view or attaches a newly
 * built CommentsAdapter. externalId and listener are kept in fields so each new adapter gets them,
 * and they are also passed to the current adapter when set. Because of this they can be set before
 * or after the response arrives.
 */
package com.dornevik.eventapp.livetracking.participant.view.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dornevik.eventapp.R
import com.dornevik.eventapp.livetracking.models.social.SocialResponse
import com.dornevik.eventapp.livetracking.participant.view.CommentsAdapter
import com.dornevik.eventapp.ui.SimpleDividerItemDecoration

class SocialCard : FrameLayout {

    private var social: SocialResponse? = null
    private var adapter: CommentsAdapter? = null
    private var externalId: String? = null
    /**
     * Kept here so that setCommentAdapter can hand it to every adapter it creates, including ones
     * built after setListener was called.
     */
    private var listener: socialCardListener? = null

    interface socialCardListener {
        fun refreshSocialData()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.timing_card_social, this)
        setup()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        View.inflate(context, R.layout.timing_card_social, this)
        setup()
    }

    private fun setup() {
        // With nested scrolling off, the list does not take part in nested scrolling with an
        // enclosing scrolling parent.
        findViewById<RecyclerView>(R.id.commentsRecyclerView).isNestedScrollingEnabled = false;
        findViewById<RecyclerView>(R.id.commentsRecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.commentsRecyclerView).addItemDecoration(SimpleDividerItemDecoration(context))
    }

    fun setSocialResponse(social: SocialResponse?) {
        this.social = social

        setSocialStatsText()

        // show or hide comments
        if (social?.Comments == null || social.Comments.isEmpty()) {
            findViewById<LinearLayout>(R.id.commentsEmptyView).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.commentsRecyclerView).visibility = View.GONE
        } else {
            setCommentAdapter()
            findViewById<LinearLayout>(R.id.commentsEmptyView).visibility = View.GONE
            findViewById<RecyclerView>(R.id.commentsRecyclerView).visibility = View.VISIBLE
        }
    }

    private fun setCommentAdapter() {
        // A new adapter is built for each non-empty response. This adapter starts without
        // externalId or listener, so the stored values are applied to it below.
        adapter = CommentsAdapter(social?.Comments)
        externalId?.let {
            adapter?.setExternalId(externalId)
        }
        listener?.let {
            adapter?.setListener(listener)
        }
        findViewById<RecyclerView>(R.id.commentsRecyclerView).adapter = adapter
    }

    private fun setSocialStatsText() {
        val builder: StringBuilder = StringBuilder()

        // This flag decides whether " • " goes before the next part. For example, 3 comments, 0
        // likes and 5 followers give "3 comments • 5 followers". If every count is null or 0, the
        // text is empty.
        var hasFirstPart: Boolean = false
        social?.Comments?.size?.let {
            if (social?.Comments?.size != 0) {
                builder.append("${social?.Comments?.size} comments")
                hasFirstPart = true
            }
        }

        social?.LikeCount?.let {
            if (social != null && social?.LikeCount != 0) {
                if (hasFirstPart) builder.append(" • ")
                builder.append("${social?.LikeCount ?: 0} likes")
                hasFirstPart = true
            }
        }

        social?.FollowerCount?.let {
            if (social != null && social?.FollowerCount != 0) {
                if (hasFirstPart) builder.append(" • ")
                // Followers is always the last part, so the flag does not need to be set here.
                builder.append("${social?.FollowerCount ?: 0} followers")
            }
        }

        findViewById<TextView>(R.id.socialCardStatsText).text = builder.toString()
    }

    /**
     * The value is stored for adapters created later and is also passed to the current adapter if
     * one exists.
     */
    fun setExternalId(externalId: String?) {
        this.externalId = externalId

        adapter?.setExternalId(externalId)
    }

    fun setListener(listener: socialCardListener?) {
        this.listener = listener

        adapter?.setListener(listener)
    }
}
