/*
 * Shows live rank entries as a vertical RecyclerView list with divider lines inside a card. The
 * constructor inflates the layout and sets up the list once, and each setData call binds a fresh
 * set of rows.
 */
package com.dornevik.eventapp.livetracking.liveranking.cards;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.livetracking.liveranking.adapters.LiveRankingRecyclerViewAdapter;
import com.dornevik.eventapp.livetracking.liveranking.models.LiveRankEntry;
import com.dornevik.eventapp.ui.SimpleDividerItemDecoration;

import java.util.List;

public class LiveRankingListCard extends FrameLayout {
    private final Registration mRegistration;
    private final LiveRankingRecyclerViewAdapter.LiveRankingRecyclerViewClickListener listener;
    private RecyclerView recyclerView;

    public LiveRankingListCard(Context context, Registration registration, LiveRankingRecyclerViewAdapter.LiveRankingRecyclerViewClickListener listener) {
        super(context);

        View.inflate(context, R.layout.live_ranking_card_list, this);

        this.mRegistration = registration;
        this.listener = listener;

        this.recyclerView = findViewById(R.id.live_ranking_card_list_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));
    }

    /**
     * Builds a new adapter on each call, which replaces the previous one. Every adapter gets the
     * registration and click listener kept from the constructor.
     */
    public void setData(List<LiveRankEntry> data) {
        recyclerView.setAdapter(new LiveRankingRecyclerViewAdapter(data, mRegistration, listener));
    }
}
