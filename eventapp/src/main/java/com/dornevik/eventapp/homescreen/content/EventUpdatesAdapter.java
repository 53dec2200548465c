/*
 * A RecyclerView adapter that turns a list of EventNewsItem into cards of one of three layouts.
 * The layout is chosen by the source mode passed to the constructor: notification cards, news
 * cards, or a tweet-style card for any other value. onCreateViewHolder inflates the layout for
 * that mode, and EventUpdateViewHolder looks up only the views that layout holds. onBindViewHolder
 * then fills those views for each item and, in every mode, sets or clears click listeners on the
 * card's direct children. Because the mode is fixed for the adapter's life, one adapter never
 * mixes card kinds. The field-injected customTabWrapper must be set before a linked child is
 * tapped.
 */
package com.dornevik.eventapp.homescreen.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.models.EventNewsItem;
import com.dornevik.eventapp.config.locale.LocaleManager;
import com.dornevik.eventapp.ui.AspectRatioImageView;
import com.dornevik.eventapp.util.CustomTabWrapper;
import com.dornevik.eventapp.util.DateUtil;
import com.dornevik.eventapp.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class EventUpdatesAdapter extends RecyclerView.Adapter {
    /**
     * The constructor keeps this list as given. getItemCount treats null as empty, and
     * onBindViewHolder reads it by position.
     */
    private final List<EventNewsItem> mNewsItems;
    private final Context context;
    @Inject
    public CustomTabWrapper customTabWrapper;
    /**
     * The constructor always overwrites this NEWS default.
     */
    private int mNewsSource = EventUpdatesFragmentKt.NEWS;
    /**
     * This is the number of leading positions drawn as new notifications. For example, 3 marks
     * positions 0, 1 and 2.
     */
    private int mNewNotifs;

    public EventUpdatesAdapter(Context context, List<EventNewsItem> items, int mNewsSource, int mNewNotifs) {
        this.context = context;
        mNewsItems = items;
        this.mNewsSource = mNewsSource;
        this.mNewNotifs = mNewNotifs;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v;
        if (mNewsSource == EventUpdatesFragmentKt.NOTIFICATIONS)//Notification
        {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_event_notifs, viewGroup, false);
        } else if (mNewsSource == EventUpdatesFragmentKt.NEWS) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_event_news, viewGroup, false);
        } else {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_event_twitter, viewGroup, false);
        }
        // The holder gets the same source so that it looks up the view ids that exist in the
        // layout just inflated.
        return new EventUpdateViewHolder(v, mNewsSource);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        final EventUpdateViewHolder updateViewHolder = (EventUpdateViewHolder) viewHolder;
        final EventNewsItem eventNewsItem = mNewsItems.get(i);

        if (mNewsSource == EventUpdatesFragmentKt.NOTIFICATIONS) {
            bindNotificationViewHolder(i, updateViewHolder, eventNewsItem);
        } else if (mNewsSource == EventUpdatesFragmentKt.NEWS) {
            updateViewHolder.headerText.setText(eventNewsItem.getTitle());

            // A new formatter is built on each bind with medium date and short time in the locale
            // from LocaleManager, so it follows the app's current locale.
            @SuppressLint("SimpleDateFormat") java.text.DateFormat dateFormat =
                    SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM,
                            SimpleDateFormat.SHORT, LocaleManager.getLocale());

            updateViewHolder.dateText.setText(dateFormat.format(eventNewsItem.getDate()));

            // The thumbnail is shown only if the URL is non-null, non-empty and passes
            // StringUtil.isUrl. Otherwise it is set to GONE.
            if (eventNewsItem.getImageUrl() != null && !eventNewsItem.getImageUrl().equals("")
                    && StringUtil.isUrl(eventNewsItem.getImageUrl())) {

                updateViewHolder.thumbnail.setVisibility(View.VISIBLE);

                ViewTreeObserver thumbObserver = updateViewHolder.thumbnail.getViewTreeObserver();
                // The Glide load waits for the next pre-draw pass, after the thumbnail has been
                // laid out. The listener then removes itself, so each bind triggers one load.
                thumbObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        Glide.with(updateViewHolder.thumbnail.getContext())
                                .load(eventNewsItem.getImageUrl())
                                .into(updateViewHolder.thumbnail);

                        updateViewHolder.thumbnail.getViewTreeObserver().removeOnPreDrawListener(this);

                        return true;
                    }
                });
            } else {
                updateViewHolder.thumbnail.setVisibility(View.GONE);
            }

            // The summary is parsed as HTML, and LinkMovementMethod makes links inside it respond
            // to taps.
            if (eventNewsItem.getSummary() != null) {
                updateViewHolder.summaryText.setVisibility(View.VISIBLE);
                updateViewHolder.summaryText.setText(Html.fromHtml(eventNewsItem.getSummary()));
                updateViewHolder.summaryText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                updateViewHolder.summaryText.setVisibility(View.GONE);
            }
        } else {

            // twitterView is the whole card. Tapping it opens the item URL in an external browser
            // only when StringUtil.isUrl accepts it.
            updateViewHolder.twitterView.setOnClickListener(view -> {
                if (StringUtil.isUrl(eventNewsItem.getUrl())) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(eventNewsItem.getUrl()));
                    context.startActivity(browserIntent);
                }
            });

            @SuppressLint("SimpleDateFormat") java.text.DateFormat dateFormat =
                    SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM,
                            SimpleDateFormat.SHORT, LocaleManager.getLocale());
            updateViewHolder.timeDate.setText(dateFormat.format(eventNewsItem.getDate()));

            updateViewHolder.authorName.setText(eventNewsItem.getAuthor());
            updateViewHolder.authorNickName.setText(eventNewsItem.getAuthorNickname());
            updateViewHolder.tweetContent.setText(Html.fromHtml(eventNewsItem.getSummary()));

            updateViewHolder.likesCount.setText(Integer.toString(eventNewsItem.getLikeCount()));

            // The launcher icon is loaded when there is no profile URL, so a recycled holder never
            // keeps the previous author's picture.
            if (StringUtil.isNotNullOrEmpty(eventNewsItem.getAuthorProfileImageUrl())) {
                Glide.with(context).load(eventNewsItem.getAuthorProfileImageUrl()).into(updateViewHolder.authorProfileImage);
            } else
                Glide.with(context).load(R.drawable.ic_launcher).into(updateViewHolder.authorProfileImage);

            // Unlike the news thumbnail, this image only needs a non-empty URL and is not checked
            // with isUrl.
            if (eventNewsItem.getImageUrl() != null && !eventNewsItem.getImageUrl().isEmpty()) {
                updateViewHolder.image.setVisibility(View.VISIBLE);
                Glide.with(context).load(eventNewsItem.getImageUrl()).into(updateViewHolder.image);
            } else
                updateViewHolder.image.setVisibility(View.GONE);
        }

        // In every mode, each direct child of the card opens the item URL through
        // customTabWrapper, tinted with colorPrimary. Clearing the listeners when there is no URL
        // stops a recycled card from opening the previous item's link.
        if (StringUtil.isNotNullOrEmpty(eventNewsItem.getUrl())) {
            for (int iX = 0; iX < updateViewHolder.parentView.getChildCount(); ++iX) {
                updateViewHolder.parentView.getChildAt(iX).setOnClickListener(view -> {
                    customTabWrapper.tryOpenUrl(context, eventNewsItem.getUrl(), context.getResources().getColor(R.color.colorPrimary));
                });
            }
        } else {
            for (int iX = 0; iX < updateViewHolder.parentView.getChildCount(); ++iX) {
                updateViewHolder.parentView.getChildAt(iX).setOnClickListener(null);
            }
        }
    }

    /**
     * i is the adapter position. It is compared with mNewNotifs to indent new notifications.
     */
    private void bindNotificationViewHolder(int i, EventUpdateViewHolder updateViewHolder, EventNewsItem eventNewsItem) {
        updateViewHolder.summaryText.setText(eventNewsItem.getSummary());
        if (eventNewsItem.getDate() != null) {
            // Items whose gap to now is at least 48 hours show an absolute date and time. Newer
            // items show a relative span at seconds granularity. For example, an item 30 hours old
            // gets a relative string, and one 50 hours old gets the formatted date.
            if (DateUtil.getDateDiffInHours(eventNewsItem.getDate(), new Date()) >= 48) {
                @SuppressLint("SimpleDateFormat") java.text.DateFormat dateFormat =
                        SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM,
                                SimpleDateFormat.SHORT, LocaleManager.getLocale());
                updateViewHolder.dateText.setText(dateFormat.format(eventNewsItem.getDate()));
            } else {
                updateViewHolder.dateText.setText(DateUtils.getRelativeTimeSpanString(
                        eventNewsItem.getDate().getTime(), new Date().getTime(), DateUtils.SECOND_IN_MILLIS));
            }
        }

        View v = updateViewHolder.parentView.findViewById(R.id.card_event_notif_item);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A fresh LayoutParams is built on every bind, so the margin also resets on recycled
        // views. For example, with mNewNotifs 2, positions 0 and 1 get a left margin of 4 pixels
        // and position 2 onward get 0.
        params2.setMargins(i < mNewNotifs ? 4 : 0, 0, 0, 0);
        v.setLayoutParams(params2);

        // The raw URL is shown as text. Opening it is handled by the child listeners set in
        // onBindViewHolder.
        if (StringUtil.isNotNullOrEmpty(eventNewsItem.getUrl())) {
            updateViewHolder.urlText.setVisibility(TextView.VISIBLE);
            updateViewHolder.urlText.setText(eventNewsItem.getUrl());
        } else {
            updateViewHolder.urlText.setVisibility(TextView.GONE);
        }

        if (StringUtil.isNotNullOrEmpty(eventNewsItem.getImageUrl())) {
            // image here refers to the notification layout's image_view, which the holder looks up
            // only for NOTIFICATIONS.
            updateViewHolder.image.setVisibility(TextView.VISIBLE);
            Glide.with(context).load(eventNewsItem.getImageUrl()).into(updateViewHolder.image);
        } else {
            updateViewHolder.image.setVisibility(TextView.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return mNewsItems == null ? 0 : mNewsItems.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so an id follows the slot rather than the item when the
        // list changes.
        return i;
    }

    /**
     * The holder fills only the fields for its source, and the rest stay null. Binding code must
     * therefore touch only the fields of its own mode.
     */
    public class EventUpdateViewHolder extends RecyclerView.ViewHolder {
        protected final CardView parentView;

        // For news and notification views
        protected AspectRatioImageView thumbnail;
        protected TextView headerText;
        protected TextView summaryText;
        protected TextView dateText;

        // For twitter view (image is also used by notifications)
        protected View twitterView;
        protected ImageView authorProfileImage;
        protected AspectRatioImageView image;
        protected TextView authorName;
        protected TextView authorNickName;
        protected TextView tweetContent;
        protected TextView likesCount;
        protected TextView timeDate;

        // For notification view
        protected TextView urlText;

        public EventUpdateViewHolder(View itemView, int source) {
            super(itemView);

            // The root of each inflated layout must be a CardView, or this cast throws. Its direct
            // children are what receive the URL click listeners.
            parentView = (CardView) itemView;

            // Notification cards reuse the news lookups. Any of these ids missing from
            // card_event_notifs leaves the matching field null.
            if (source == EventUpdatesFragmentKt.NEWS || source == EventUpdatesFragmentKt.NOTIFICATIONS) {
                thumbnail = itemView.findViewById(R.id.card_event_image);
                headerText = itemView.findViewById(R.id.card_event_news_header_title);
                summaryText = itemView.findViewById(R.id.card_event_news_header_summary);
                dateText = itemView.findViewById(R.id.card_event_news_header_date);
            } else {
                twitterView = itemView;
                image = itemView.findViewById(R.id.card_event_image);
                authorProfileImage = itemView.findViewById(R.id.card_event_twitter_author_profile_image);
                authorName = itemView.findViewById(R.id.card_event_twitter_author);
                authorNickName = itemView.findViewById(R.id.card_event_twitter_author_nickname);
                tweetContent = itemView.findViewById(R.id.card_event_twitter_content);
                timeDate = itemView.findViewById(R.id.card_event_twitter_time_date);
                likesCount = itemView.findViewById(R.id.card_event_twitter_retweets_favorites);
            }

            // This runs after the first branch, so notification holders also get image and
            // urlText. Here image comes from image_view rather than card_event_image.
            if (source == EventUpdatesFragmentKt.NOTIFICATIONS) {
                image = itemView.findViewById(R.id.image_view);
                urlText = itemView.findViewById(R.id.card_event_notifs_url);
            }
        }
    }
}
