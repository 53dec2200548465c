/*
 * Base for the bib-claim wizard's step fragments. On attach it takes the host activity as its
 * BibClaimListener, builds the toolbar title from the step number, and leaves moving forward to
 * subclasses.
 */
package com.dornevik.eventapp.livetracking.bibclaim.base;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.fragments.BaseFragment;
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimListener;
import com.dornevik.eventapp.util.formatters.StringFormatter;

public abstract class BibClaimBaseFragment extends BaseFragment {

    private String title;
    private Toolbar toolbar;
    public BibClaimListener bibClaimListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        FragmentActivity activity = getActivity();
        // If the host does not implement BibClaimListener, the field stays null and setStep and
        // getActionBarTitle cannot run.
        if (activity instanceof BibClaimListener) {
            bibClaimListener = (BibClaimListener) activity;
        }
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void setStep(int step) {
        // Three base steps, plus one each for social sharing and privacy. With both enabled there
        // are 5 steps: step 5 shows "nearly there" and step 2 shows the template filled with x=2
        // and y=5.
        int maxSteps = bibClaimListener.getSocialSharesEnabled() ? 4 : 3;
        maxSteps = bibClaimListener.getPrivacyEnabled() ? ++maxSteps : maxSteps;

        title = maxSteps == step ?
                getString(R.string.nearly_there) : StringFormatter.fromResource(getContext(), R.string.race_onboarding_title_step_template).with("x", step).with("y", maxSteps).format();
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public String getActionBarTitle() {
        // In single-step mode the toolbar title is always empty.
        return bibClaimListener.singleStep() ? "" : title;
    }

    public abstract void tryGoToNextScreen();
}
