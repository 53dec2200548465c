/*
 * Shows the event's overall results grouped by race, with a search mode and the results of
 * followed participants merged in. onResume loads the overall results once through the live
 * service and caches the response, so later resumes only rebuild the list from it. setResultsUi
 * builds a sectioned adapter with one ResultsAdapter per race and then requests results for saved
 * and currently tracked participants, handing each one to that adapter. The search action view
 * swaps the main list for a second list filled from name-or-bib queries, and back presses close it
 * first. Pending requests are cancelled in onStop.
 */
package com.dornevik.eventapp.livetracking.results;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.dornevik.eventapp.AnalyticsWrapper;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.activities.BaseActivity;
import com.dornevik.eventapp.api.EventApiClient;
import com.dornevik.eventapp.api.EventLiveServiceApi;
import com.dornevik.eventapp.api.callbacks.ApiCallback;
import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.api.models.results.GetOverallResultsResponse;
import com.dornevik.eventapp.api.models.results.GetPersonalResultsResponse;
import com.dornevik.eventapp.api.models.results.GetSearchResultsResponse;
import com.dornevik.eventapp.api.models.results.ParticipantResult;
import com.dornevik.eventapp.api.models.results.RaceResults;
import com.dornevik.eventapp.config.ConfigManager;
import com.dornevik.eventapp.fragments.BaseFragment;
import com.dornevik.eventapp.livetracking.participant.view.ParticipantDetailFragment;
import com.dornevik.eventapp.livetracking.settings.LiveTrackingSettings;
import com.dornevik.eventapp.livetracking.settings.SaveableRegistration;
import com.dornevik.eventapp.onboarding.OnboardingActivity;
import com.dornevik.eventapp.settings.UserSettings;
import com.dornevik.eventapp.ui.adapters.SeparatedResultsListAdapter;
import com.dornevik.eventapp.util.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultsFragment extends BaseFragment implements ResultsHeaderAdapter.HeaderClickListener {

    private SeparatedResultsListAdapter separatedListAdapter;
    private SeparatedResultsListAdapter separatedSearchListAdapter;
    /**
     * Cached overall response; null means it has not loaded yet, which makes onResume fetch it.
     */
    private GetOverallResultsResponse mResultsOverallResponse;
    private LinearLayout mProgressContainer;
    private LinearLayout mSearchHelpContainer;
    private LinearLayout mResultListContainer;
    private ListView mListView;
    private ListView mSearchListView;
    private Button seeAllResultsButton;
    private View mNoResultsView;
    /**
     * Held so onStop can cancel them; each field keeps only the latest call of its kind.
     */
    private Call getResulstsByExternalIdCall, getResultsCall, getResulstsByNameOrBibCall;
    private MenuItem mSearchItem;

    @Override
    public void onResume() {
        super.onResume();

        setHasOptionsMenu(true);

        // Fetches once and then rebuilds from the cache on later resumes, so returning to the
        // screen does not reload from the network.
        if (mResultsOverallResponse == null)
            getResultsList();
        else
            setResultsUi();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancelling keeps callbacks from touching views after the fragment has stopped.
        if(Objects.nonNull(getResulstsByExternalIdCall)) {
            getResulstsByExternalIdCall.cancel();
        }

        if(Objects.nonNull(getResultsCall)) {
            getResultsCall.cancel();
        }

        if(Objects.nonNull(getResulstsByNameOrBibCall)) {
            getResulstsByNameOrBibCall.cancel();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.results_fragment, container, false);

        setTranslucentStatusBar(false);

        AnalyticsWrapper.INSTANCE.reportStartScreen(getActivity(), getString(R.string.analytics_screen_personal_results));

        mProgressContainer = view.findViewById(R.id.results_fragment_loading_container);
        mResultListContainer = view.findViewById(R.id.results_list_container);
        mListView = view.findViewById(R.id.results_list);
        mSearchListView = view.findViewById(R.id.results_search_list);
        seeAllResultsButton = view.findViewById(R.id.results_see_all_results_button);
        mSearchHelpContainer = view.findViewById(R.id.results_search_help);
        mNoResultsView = view.findViewById(R.id.results_loading_or_error_text);

        // Shared by both lists; only rows holding a ParticipantResult open the detail screen, so
        // taps on any other kind of row do nothing.
        AdapterView.OnItemClickListener onResultsItemClickListener = (adapterView, v, position, id) -> {
            SeparatedResultsListAdapter adapter = (SeparatedResultsListAdapter) adapterView.getAdapter();
            Object itemAtPosition = adapter.getItem(position);

            if (itemAtPosition instanceof ParticipantResult) {
                showParticipantDetail((ParticipantResult) itemAtPosition);
            }
        };

        mSearchListView.setOnItemClickListener(onResultsItemClickListener);
        mListView.setOnItemClickListener(onResultsItemClickListener);

        return view;
    }

    @Override
    public Toolbar getToolbar() {
        View view = getView();

        if (view != null) {
            return view.findViewById(com.dornevik.eventapp.R.id.shared_toolbar);
        }

        return null;
    }

    @Override
    public String getActionBarTitle() {
        return getString(R.string.results);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first keeps items from another menu out of this fragment's toolbar.
        menu.clear();

        inflater.inflate(R.menu.results_fragment_menu, menu);

        mSearchItem = menu.findItem(R.id.search_results);
        SearchView searchView = (SearchView) mSearchItem.getActionView();

        // Submitting and every text change both start a search; returning false leaves the
        // SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                performSearch(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                performSearch(s);
                return false;
            }
        });

        searchView.setQueryHint(getString(R.string.search));

        mSearchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Search is only for logged-in users; others are sent to onboarding, and returning
                // false keeps the search view from expanding.
                if (new UserSettings().isLoggedIn()) {
                    activityListener.setTitle("");
                    AnalyticsWrapper.INSTANCE.sendEvent(getString(R.string.analytics_screen_personal_results_search));
                    showSearch();
                    return true;
                } else {
                    startActivity(new Intent(getContext(), OnboardingActivity.class));
                    return false;
                }
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing restores the live-tracking title and brings the main list back.
                activityListener.setTitle(ResultsFragment.this.getString(R.string.live_tracking));
                hideSearch();
                return true;
            }
        });
    }

    private void performSearch(String query) {
        // An empty query starts no request, so clearing the text leaves the last search results on
        // screen.
        if (StringUtil.isNullOrEmpty(query))
            return;

        showProgress(true);

        getResulstsByNameOrBibCall = EventLiveServiceApi.getResultsByNameOrBib(
                ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getId(),
                query,
                new ApiCallback<GetSearchResultsResponse>() {
                    @Override
                    public void onSuccess(GetSearchResultsResponse data) {
                        // The response can arrive after the fragment is detached, when its views
                        // and context are no longer usable.
                        if (!isAdded())
                            return;

                        mSearchHelpContainer.setVisibility(View.INVISIBLE);

                        showProgress(false);

                        // A fresh adapter for each response replaces the previous search results
                        // instead of adding to them, with one section per race returned.
                        separatedSearchListAdapter = new SeparatedResultsListAdapter(ResultsFragment.this);

                        for (RaceResults results : data.getRaceResults()) {
                            ResultsAdapter adapter = new ResultsAdapter(getContext(), results);
                            separatedSearchListAdapter.addSection(results, adapter);
                        }

                        mSearchListView.setAdapter(separatedSearchListAdapter);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // On failure the help area shows the no-results message instead of a list.
                        showProgress(false);

                        showNoSearchResults();
                    }
                });
    }

    private void showSearchHelp() {
        mSearchHelpContainer.setVisibility(View.VISIBLE);
        TextView textView = mSearchHelpContainer.findViewById(R.id.results_search_header_text);
        textView.setText(getString(R.string.event_timing_live_tracking_search_header));
    }

    private void showNoSearchResults() {
        // Guards against a failure callback that arrives after the fragment has left its activity.
        if (getActivity() == null || !isAdded())
            return;

        mSearchHelpContainer.setVisibility(View.VISIBLE);
        TextView textView = mSearchHelpContainer.findViewById(R.id.results_search_header_text);
        textView.setText(getString(R.string.event_timing_live_tracking_no_search_results));
    }

    private void showSearch() {
        showSearchHelp();
        mResultListContainer.setVisibility(View.INVISIBLE);
        mSearchListView.setVisibility(View.VISIBLE);

        AnalyticsWrapper.INSTANCE.sendEvent(getString(R.string.analytics_button_press_personal_results_search));
    }

    private void hideSearch() {
        mResultListContainer.setVisibility(View.VISIBLE);
        mSearchListView.setVisibility(View.INVISIBLE);
        mSearchHelpContainer.setVisibility(View.INVISIBLE);
    }

    public boolean onBackPressed() {
        // Returns true when the back press was used to close an open search, so the caller should
        // not handle it further.
        if (mSearchListView.getVisibility() == View.VISIBLE) {
            mSearchItem.collapseActionView();
            hideSearch();
            return true;
        }

        return false;
    }

    private void showParticipantDetail(ParticipantResult participantResult) {
        if (participantResult == null) return;

        // Casts the host to BaseActivity, so this fragment must be shown inside one.
        ParticipantDetailFragment.Companion.start((BaseActivity) getActivity(), participantResult.getRegistration(), false, participantResult);
    }

    private void getResultsList() {
        showProgress(true);

        getResultsCall = EventApiClient.getLiveService().getResults(
                ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getId());

        getResultsCall.enqueue(new Callback<GetOverallResultsResponse>() {

            @Override
            public void onResponse(Call<GetOverallResultsResponse> call, Response<GetOverallResultsResponse> response) {
                showProgress(false);
                mResultsOverallResponse = response.body();
                setResultsUi();
            }

            @Override
            public void onFailure(Call<GetOverallResultsResponse> call, Throwable t) {
                showProgress(false);
                // A network failure shows the no-results view, and no list adapter is set.
                mNoResultsView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setResultsUi() {
        // A missing response, a missing race list and an empty race list all end here with the
        // no-results view.
        if (mResultsOverallResponse == null || mResultsOverallResponse.getRaceResults() == null || mResultsOverallResponse.getRaceResults().size() == 0) {
            mNoResultsView.setVisibility(View.VISIBLE);
            return;
        }

        mNoResultsView.setVisibility(View.INVISIBLE);

        // The see-all button only appears when the response carries a results URL, which then
        // opens in a custom tab.
        if (StringUtil.isNullOrEmpty(mResultsOverallResponse.getResultsUrl())) {
            seeAllResultsButton.setVisibility(View.INVISIBLE);
        } else {
            seeAllResultsButton.setVisibility(View.VISIBLE);
            seeAllResultsButton.setOnClickListener(view -> customTabWrapper.tryOpenUrl(getActivity(), mResultsOverallResponse.getResultsUrl(), getResources().getColor(R.color.colorPrimary)));
        }

        // One section per race, each backed by a ResultsAdapter over that race's results list.
        separatedListAdapter = new SeparatedResultsListAdapter(ResultsFragment.this);

        for (RaceResults results : mResultsOverallResponse.getRaceResults()) {
            ResultsAdapter adapter = new ResultsAdapter(getContext(), results);
            separatedListAdapter.addSection(results, adapter);
        }

        mListView.setAdapter(separatedListAdapter);

        // Runs after the list adapter is set, because its success callback inserts into
        // separatedListAdapter.
        getLiveTrackingParticipantsResults();

        if (mResultsOverallResponse.getRaceResults() == null && mResultsOverallResponse.getRaceResults().isEmpty())
            mNoResultsView.setVisibility(View.VISIBLE);
    }

    private void getLiveTrackingParticipantsResults() {

        // Participants saved as followed for the current event; when there is no saved list
        // nothing is requested.
        List<SaveableRegistration> savedRegistrations = LiveTrackingSettings.getFollowingRegistrations(EventApp.getApp().getEventId().intValue());
        if (savedRegistrations == null)
            return;

        // A set, so a participant who is both saved and currently tracked is sent only once.
        Set<String> body = new HashSet<>();

        for (SaveableRegistration saved : savedRegistrations) {
            body.add(saved.externalId);
        }

        for (Registration registration : EventApp.getApp().getLiveTrackingManager().mCurrentlyTrackingParticipants) {
            body.add(registration.getExternalId());
        }
        // With no external ids there is nothing to ask for.
        if (body.size() == 0)
            return;

        getResulstsByExternalIdCall = EventLiveServiceApi.getResultsByExternalId(
                ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getId(),
                body,
                new ApiCallback<GetPersonalResultsResponse>() {
                    @Override
                    public void onSuccess(GetPersonalResultsResponse data) {
                        // Each personal result is handed to the sectioned list adapter to merge
                        // into the results already loaded.
                        for (ParticipantResult result : data.getResults()) {
                            separatedListAdapter.insert(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    private void showProgress(boolean show) {
        // Hidden with INVISIBLE, so the container keeps its space in the layout while the spinner
        // is off.
        mProgressContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(String url) {
        customTabWrapper.tryOpenUrl(getActivity(), url, getResources().getColor(R.color.colorPrimary));
    }
}
