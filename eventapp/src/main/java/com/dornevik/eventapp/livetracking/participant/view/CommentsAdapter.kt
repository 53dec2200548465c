/*
 * Binds a possibly null list of comments to rows that show the author, a relative post time and
 * the text. A "more" button opens a popup menu: deleting for the user's own comments, reporting
 * spam for other people's. Each menu action calls the live social service on an IO thread and
 * observes the result on the main thread. On success it asks the listener to refresh social data,
 * and on failure it only logs the error. setListener and setExternalId should be called before
 * rows are clicked, because both values are read when a menu item fires.
 */
package com.dornevik.eventapp.livetracking.participant.view

import android.text.format.DateUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView

import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.EventApiClient
import com.dornevik.eventapp.api.models.GenericModel
import com.dornevik.eventapp.livetracking.models.social.CommentModel
import com.dornevik.eventapp.livetracking.participant.view.cards.SocialCard
import com.dornevik.eventapp.settings.UserSettings

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

import java.util.Date

class CommentsAdapter(commentList: List<CommentModel>?) : RecyclerView.Adapter<CommentsAdapter.ViewHolder>() {
    /**
     * A null list is treated as empty by getItemCount and onBindViewHolder.
     */
    private val commentList: List<CommentModel>? = commentList
    private var listener: SocialCard.socialCardListener? = null
    /**
     * Sent as the second argument of the delete and report calls; it stays null until
     * setExternalId is called.
     */
    private var externalId: String? = null

    fun setListener(listener: SocialCard.socialCardListener?) {
        this.listener = listener
    }

    fun setExternalId(externalId: String?) {
        this.externalId = externalId
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val commentTitle: TextView = itemView.findViewById(R.id.commentTitle)
        val commentContent: TextView = itemView.findViewById(R.id.commentContent)
        val commentMoreButton: ImageView = itemView.findViewById(R.id.commentMoreButton)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.participant_detail_commentlist_item, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return commentList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val comment = commentList?.get(position)
        // PostDate must be non-null because of the !!. The time is formatted relative to now with
        // a minimum resolution of 1000 ms, so a comment posted 90 seconds ago reads as minutes ago
        // rather than as an exact time.
        holder.commentTitle.text = "${comment?.UserDisplayName} • ${DateUtils.getRelativeTimeSpanString(commentList?.get(position)?.PostDate?.time!!, Date().time, 1000)}"
        holder.commentContent.text = comment?.Comment ?: ""

        // A new UserSettings is created for each check. Users who are logged out or guests get a
        // GONE button and can open neither menu.
        holder.commentMoreButton.visibility = if(UserSettings().isLoggedIn && !UserSettings().isGuestUser) View.VISIBLE else View.GONE

        holder.commentMoreButton.setOnClickListener {
            // IsMe marks the current user's comment, which offers deletion instead of a spam
            // report.
            if(comment != null && comment.IsMe){
                val popup = PopupMenu(holder.commentMoreButton.context, holder.commentMoreButton)
                popup.inflate(R.menu.live_tracking_participant_detail_my_comment_menu)
                popup.gravity = Gravity.END
                popup.setOnMenuItemClickListener {
                    if (it.itemId == R.id.deleteComment) {
                        AnalyticsWrapper.sendEvent("live_tracking_participant_delete_comment")
                        Timber.d("Delete comment")
                        // The deletion is identified by event id, externalId and comment Id. The
                        // main-thread observer lets the listener update views during the refresh.
                        EventApiClient.getLiveSocialService().deleteComment(EventApp.getApp().eventId, externalId, comment.Id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer<GenericModel> { model: GenericModel ->
                                    listener?.refreshSocialData()
                                }, Consumer { e: Throwable ->
                                    Timber.e(e)
                                })
                    }
                    // The handler returns true for any item, marking every menu click as handled.
                    true
                }
                popup.show()
            }else{
                // The login and non-guest check is repeated here before the general menu is shown.
                if(UserSettings().isLoggedIn && !UserSettings().isGuestUser) {
                    val popup = PopupMenu(holder.commentMoreButton.context, holder.commentMoreButton)
                    popup.inflate(R.menu.live_tracking_participant_detail_general_comment_menu)
                    popup.gravity = Gravity.END
                    popup.setOnMenuItemClickListener {
                        if (it.itemId == R.id.reportSpam) {
                            AnalyticsWrapper.sendEvent("live_tracking_participant_report_comment")
                            Timber.d("Report spam")
                            // Reports with the same event id and externalId; comment?.Id passes
                            // null if the row had no comment.
                            EventApiClient.getLiveSocialService().reportSpam(EventApp.getApp().eventId, externalId, comment?.Id)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(Consumer<GenericModel> { model: GenericModel ->
                                        listener?.refreshSocialData()
                                    }, Consumer { e: Throwable ->
                                        Timber.e(e)
                                    })
                        }
                        true
                    }
                    popup.show()
                }
            }
        }
    }
}
