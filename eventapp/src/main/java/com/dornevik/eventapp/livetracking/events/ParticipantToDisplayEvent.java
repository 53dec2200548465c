package com.dornevik.eventapp.livetracking.events;

/**
 * Asks the overview to show a participant, found by chipcode, external id or bibtag (in that order).
 */
public class ParticipantToDisplayEvent {

    public String chipCode;
    public String externalId;
    public String bibTag;
    public Integer listPosition;

    public ParticipantToDisplayEvent(String chipCode, String externalId, Integer listPosition) {
        this(chipCode, externalId, null, listPosition);
    }

    public ParticipantToDisplayEvent(String chipCode, String externalId, String bibTag, Integer listPosition) {
        this.chipCode = chipCode;
        this.externalId = externalId;
        this.bibTag = bibTag;
        this.listPosition = listPosition;
    }
}
