/*
 * Looks up a leg by numeric id in lists of live or result legs, and turns result legs into
 * live-leg summaries.
 */
package com.dornevik.eventapp.livetracking.util;

import com.dornevik.eventapp.api.models.results.ResultLeg;
import com.dornevik.eventapp.livetracking.models.LiveLegSummary;

import java.util.ArrayList;
import java.util.List;

public class MultiSportUtil {

	/**
	 * Linear scan that returns the first leg with this id, or null for a null list, an empty list
	 * or no match.
	 */
	public static LiveLegSummary getLegById(List<LiveLegSummary> legs, int legId) {
		if (legs == null || legs.isEmpty())
			return null;

		for (LiveLegSummary leg : legs) {
			if (leg.id == legId)
				return leg;
		}

		return null;
	}

    public static ResultLeg getResultLegById(List<ResultLeg> legs, int legId) {
        if (legs == null || legs.isEmpty())
            return null;

        for (ResultLeg leg : legs) {
            if (leg.getId() == legId)
                return leg;
        }

        return null;
    }

	/**
	 * Keeps input order. Unlike the lookups, a null list is not checked and throws.
	 */
	public static List<LiveLegSummary> resultToLiveLegs(List<ResultLeg> legs) {
		List<LiveLegSummary> liveLegs = new ArrayList<>();

		for (ResultLeg leg : legs) {
			liveLegs.add(leg.toLiveLeg());
		}

		return liveLegs;
	}


}
