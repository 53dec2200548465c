/*
 * Builds the NavDirections objects used to navigate away from the participant detail screen, each
 * pairing a navigation action ID with the arguments that action carries. The three nested action
 * classes keep their arguments in a raw HashMap under string keys. Their setters add or overwrite
 * entries, and getArguments copies into the Bundle only the keys that were put. Global actions are
 * not rebuilt here but are handed straight to MainNavXmlDirections. equals and hashCode compare
 * argument values and the action ID, so two separately built directions with the same contents
 * count as equal.
 */
package com.dornevik.eventapp.livetracking.participant.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dornevik.eventapp.MainNavXmlDirections;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.livetracking.liveranking.models.LiveRankingsSummary;
import com.dornevik.eventapp.livetracking.models.photovideo.ParticipantPhotoResponse;

import java.io.Serializable;
import java.util.HashMap;

public class ParticipantDetailFragmentDirections {
    /**
     * The private constructor leaves the static factory methods as the only entry points.
     */
    private ParticipantDetailFragmentDirections() {
    }

    /**
     * No null check is made, so a null CHIPCODE is stored and later written to the Bundle as a
     * null string.
     */
    @NonNull
    public static ActionParticipantDetailFragmentToLiveTrackingMapFragment actionParticipantDetailFragmentToLiveTrackingMapFragment(
            String CHIPCODE) {
        return new ActionParticipantDetailFragmentToLiveTrackingMapFragment(CHIPCODE);
    }

    /**
     * Registration is required here; the optional summary can be added afterwards through
     * setSummary on the returned object.
     */
    @NonNull
    public static ActionParticipantDetailFragmentToLiveRankingFragment actionParticipantDetailFragmentToLiveRankingFragment(
            @NonNull Registration registration) {
        return new ActionParticipantDetailFragmentToLiveRankingFragment(registration);
    }

    @NonNull
    public static ActionParticipantDetailFragmentToPhotoDetailActivity actionParticipantDetailFragmentToPhotoDetailActivity(
            @NonNull Registration registration) {
        return new ActionParticipantDetailFragmentToPhotoDetailActivity(registration);
    }

    /**
     * These global actions return MainNavXmlDirections objects, so their argument handling and
     * action IDs come from that class.
     */
    @NonNull
    public static MainNavXmlDirections.ActionGlobalBibClaimActivity actionGlobalBibClaimActivity(
            ) {
        return MainNavXmlDirections.actionGlobalBibClaimActivity();
    }

    @NonNull
    public static MainNavXmlDirections.ActionGlobalParticipantDetailFragment actionGlobalParticipantDetailFragment(
            @NonNull Registration registration) {
        return MainNavXmlDirections.actionGlobalParticipantDetailFragment(registration);
    }

    @NonNull
    public static MainNavXmlDirections.ActionGlobalBrowserActivity actionGlobalBrowserActivity(
            String title, String url) {
        return MainNavXmlDirections.actionGlobalBrowserActivity(title, url);
    }

    @NonNull
    public static MainNavXmlDirections.ActionGlobalPhotoDetailActivity actionGlobalPhotoDetailActivity(
            @NonNull Registration registration) {
        return MainNavXmlDirections.actionGlobalPhotoDetailActivity(registration);
    }

    public static class ActionParticipantDetailFragmentToLiveTrackingMapFragment implements NavDirections {
        /**
         * The key names double as the Bundle keys, and whether a key is present decides both what
         * getArguments writes and how equals compares.
         */
        private final HashMap arguments = new HashMap();

        private ActionParticipantDetailFragmentToLiveTrackingMapFragment(String CHIPCODE) {
            this.arguments.put("CHIPCODE", CHIPCODE);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionParticipantDetailFragmentToLiveTrackingMapFragment setCHIPCODE(
                String CHIPCODE) {
            this.arguments.put("CHIPCODE", CHIPCODE);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The constructor always puts CHIPCODE, so for this class the key is always present,
            // though its value may be null.
            if (arguments.containsKey("CHIPCODE")) {
                String CHIPCODE = (String) arguments.get("CHIPCODE");
                __result.putString("CHIPCODE", CHIPCODE);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_participantDetailFragment_to_liveTrackingMapFragment;
        }

        @SuppressWarnings("unchecked")
        public String getCHIPCODE() {
            return (String) arguments.get("CHIPCODE");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionParticipantDetailFragmentToLiveTrackingMapFragment that = (ActionParticipantDetailFragmentToLiveTrackingMapFragment) object;
            // Presence is compared before value, so a key that was never set is kept apart from
            // one explicitly set to null.
            if (arguments.containsKey("CHIPCODE") != that.arguments.containsKey("CHIPCODE")) {
                return false;
            }
            // Null-safe value comparison: two null values are equal, and a null value never equals
            // a non-null one.
            if (getCHIPCODE() != null ? !getCHIPCODE().equals(that.getCHIPCODE()) : that.getCHIPCODE() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Example: with a null CHIPCODE, result becomes 31*1+0 = 31, and the next line gives
            // 31*31 + actionId = 961 + actionId.
            result = 31 * result + (getCHIPCODE() != null ? getCHIPCODE().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionParticipantDetailFragmentToLiveTrackingMapFragment(actionId=" + getActionId() + "){" +
                    "CHIPCODE=" + getCHIPCODE() +
                    "}";
        }
    }

    public static class ActionParticipantDetailFragmentToLiveRankingFragment implements NavDirections {
        /**
         * Holds the required registration under "registration" and, only after setSummary, the
         * optional "summary" entry.
         */
        private final HashMap arguments = new HashMap();

        private ActionParticipantDetailFragmentToLiveRankingFragment(
                @NonNull Registration registration) {
            // The check runs at runtime because the @NonNull annotation alone does not stop a null
            // argument.
            if (registration == null) {
                throw new IllegalArgumentException("Argument \"registration\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("registration", registration);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionParticipantDetailFragmentToLiveRankingFragment setRegistration(
                @NonNull Registration registration) {
            if (registration == null) {
                throw new IllegalArgumentException("Argument \"registration\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("registration", registration);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionParticipantDetailFragmentToLiveRankingFragment setSummary(
                LiveRankingsSummary summary) {
            // Null is accepted, and it still puts the key, so a summary set to null differs in
            // equals from a summary never set.
            this.arguments.put("summary", summary);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("registration")) {
                Registration registration = (Registration) arguments.get("registration");
                // The branch is chosen by Registration's declared type, not the runtime object. A
                // Parcelable type, or a null value whatever the type, goes through putParcelable.
                // A type that is only Serializable goes through putSerializable, and a type that
                // is neither throws here while the Bundle is built.
                if (Parcelable.class.isAssignableFrom(Registration.class) || registration == null) {
                    __result.putParcelable("registration", (Parcelable) Parcelable.class.cast(registration));
                } else if (Serializable.class.isAssignableFrom(Registration.class)) {
                    __result.putSerializable("registration", (Serializable) Serializable.class.cast(registration));
                } else {
                    throw new UnsupportedOperationException(Registration.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            // The summary is written only after setSummary has been called, so an unset summary
            // leaves the key missing from the Bundle rather than mapping it to null.
            if (arguments.containsKey("summary")) {
                LiveRankingsSummary summary = (LiveRankingsSummary) arguments.get("summary");
                // Same type-based branch as for registration, and a null summary is stored as a
                // null Parcelable under "summary".
                if (Parcelable.class.isAssignableFrom(LiveRankingsSummary.class) || summary == null) {
                    __result.putParcelable("summary", (Parcelable) Parcelable.class.cast(summary));
                } else if (Serializable.class.isAssignableFrom(LiveRankingsSummary.class)) {
                    __result.putSerializable("summary", (Serializable) Serializable.class.cast(summary));
                } else {
                    throw new UnsupportedOperationException(LiveRankingsSummary.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // The action ID identifies the navigation action toward the live ranking screen in the
            // navigation graph.
            return R.id.action_participantDetailFragment_to_liveRankingFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Registration getRegistration() {
            return (Registration) arguments.get("registration");
        }

        @SuppressWarnings("unchecked")
        public LiveRankingsSummary getSummary() {
            return (LiveRankingsSummary) arguments.get("summary");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionParticipantDetailFragmentToLiveRankingFragment that = (ActionParticipantDetailFragmentToLiveRankingFragment) object;
            // Arguments are compared in a fixed order, presence first and then value for each key,
            // and the action ID is compared last.
            if (arguments.containsKey("registration") != that.arguments.containsKey("registration")) {
                return false;
            }
            if (getRegistration() != null ? !getRegistration().equals(that.getRegistration()) : that.getRegistration() != null) {
                return false;
            }
            if (arguments.containsKey("summary") != that.arguments.containsKey("summary")) {
                return false;
            }
            if (getSummary() != null ? !getSummary().equals(that.getSummary()) : that.getSummary() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getRegistration() != null ? getRegistration().hashCode() : 0);
            // Presence is not part of the hash, so an unset summary and a null summary hash alike;
            // equals still tells them apart.
            result = 31 * result + (getSummary() != null ? getSummary().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionParticipantDetailFragmentToLiveRankingFragment(actionId=" + getActionId() + "){" +
                    "registration=" + getRegistration() +
                    ", summary=" + getSummary() +
                    "}";
        }
    }

    public static class ActionParticipantDetailFragmentToPhotoDetailActivity implements NavDirections {
        /**
         * Holds the required registration plus the optional index, photoResponse and
         * comingFromNotification entries, each stored only once its setter has been called.
         */
        private final HashMap arguments = new HashMap();

        private ActionParticipantDetailFragmentToPhotoDetailActivity(
                @NonNull Registration registration) {
            // As in the constructor above, this runtime check enforces the @NonNull contract.
            if (registration == null) {
                throw new IllegalArgumentException("Argument \"registration\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("registration", registration);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionParticipantDetailFragmentToPhotoDetailActivity setIndex(int index) {
            // The int is autoboxed to an Integer in the map and unboxed again in getArguments and
            // getIndex.
            this.arguments.put("index", index);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionParticipantDetailFragmentToPhotoDetailActivity setPhotoResponse(
                ParticipantPhotoResponse photoResponse) {
            this.arguments.put("photoResponse", photoResponse);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionParticipantDetailFragmentToPhotoDetailActivity setRegistration(
                @NonNull Registration registration) {
            if (registration == null) {
                throw new IllegalArgumentException("Argument \"registration\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("registration", registration);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionParticipantDetailFragmentToPhotoDetailActivity setComingFromNotification(
                boolean comingFromNotification) {
            // The boolean is autoboxed for storage in the map, and the key appears only once this
            // setter has run.
            this.arguments.put("comingFromNotification", comingFromNotification);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("index")) {
                // The cast unboxes the stored Integer into the primitive that putInt needs.
                int index = (int) arguments.get("index");
                __result.putInt("index", index);
            }
            if (arguments.containsKey("photoResponse")) {
                ParticipantPhotoResponse photoResponse = (ParticipantPhotoResponse) arguments.get("photoResponse");
                // photoResponse uses the same type-based branch as registration, and a null
                // response set explicitly is written as a null Parcelable.
                if (Parcelable.class.isAssignableFrom(ParticipantPhotoResponse.class) || photoResponse == null) {
                    __result.putParcelable("photoResponse", (Parcelable) Parcelable.class.cast(photoResponse));
                } else if (Serializable.class.isAssignableFrom(ParticipantPhotoResponse.class)) {
                    __result.putSerializable("photoResponse", (Serializable) Serializable.class.cast(photoResponse));
                } else {
                    throw new UnsupportedOperationException(ParticipantPhotoResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            // Registration is always present for this class because the constructor stores it.
            if (arguments.containsKey("registration")) {
                Registration registration = (Registration) arguments.get("registration");
                if (Parcelable.class.isAssignableFrom(Registration.class) || registration == null) {
                    __result.putParcelable("registration", (Parcelable) Parcelable.class.cast(registration));
                } else if (Serializable.class.isAssignableFrom(Registration.class)) {
                    __result.putSerializable("registration", (Serializable) Serializable.class.cast(registration));
                } else {
                    throw new UnsupportedOperationException(Registration.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            // The flag reaches the Bundle only when setComingFromNotification was called;
            // otherwise the key is missing and the receiving side applies its own default.
            if (arguments.containsKey("comingFromNotification")) {
                boolean comingFromNotification = (boolean) arguments.get("comingFromNotification");
                __result.putBoolean("comingFromNotification", comingFromNotification);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // The action ID identifies the navigation action toward the photo detail activity in
            // the navigation graph.
            return R.id.action_participantDetailFragment_to_photoDetailActivity;
        }

        @SuppressWarnings("unchecked")
        public int getIndex() {
            // Casts the stored value back to an int by unboxing the Integer put by setIndex.
            return (int) arguments.get("index");
        }

        @SuppressWarnings("unchecked")
        public ParticipantPhotoResponse getPhotoResponse() {
            return (ParticipantPhotoResponse) arguments.get("photoResponse");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Registration getRegistration() {
            return (Registration) arguments.get("registration");
        }

        @SuppressWarnings("unchecked")
        public boolean getComingFromNotification() {
            // Unboxes the Boolean that setComingFromNotification stored.
            return (boolean) arguments.get("comingFromNotification");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionParticipantDetailFragmentToPhotoDetailActivity that = (ActionParticipantDetailFragmentToPhotoDetailActivity) object;
            // For each of the four keys, presence is checked before value, then the action ID is
            // compared last.
            if (arguments.containsKey("index") != that.arguments.containsKey("index")) {
                return false;
            }
            // Primitive comparison of the two indices, since the index is an int.
            if (getIndex() != that.getIndex()) {
                return false;
            }
            if (arguments.containsKey("photoResponse") != that.arguments.containsKey("photoResponse")) {
                return false;
            }
            if (getPhotoResponse() != null ? !getPhotoResponse().equals(that.getPhotoResponse()) : that.getPhotoResponse() != null) {
                return false;
            }
            if (arguments.containsKey("registration") != that.arguments.containsKey("registration")) {
                return false;
            }
            if (getRegistration() != null ? !getRegistration().equals(that.getRegistration()) : that.getRegistration() != null) {
                return false;
            }
            if (arguments.containsKey("comingFromNotification") != that.arguments.containsKey("comingFromNotification")) {
                return false;
            }
            if (getComingFromNotification() != that.getComingFromNotification()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Fields are folded in declaration order with multiplier 31, so two actions that hold
            // the same values under different keys can still hash differently.
            result = 31 * result + getIndex();
            result = 31 * result + (getPhotoResponse() != null ? getPhotoResponse().hashCode() : 0);
            result = 31 * result + (getRegistration() != null ? getRegistration().hashCode() : 0);
            // The boolean adds 1 for true and 0 for false. For example, a result r of 100 becomes
            // 31*100+1 = 3101 when the flag is true.
            result = 31 * result + (getComingFromNotification() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The text lists every argument together with the action ID, in the same order used by
            // hashCode.
            return "ActionParticipantDetailFragmentToPhotoDetailActivity(actionId=" + getActionId() + "){" +
                    "index=" + getIndex() +
                    ", photoResponse=" + getPhotoResponse() +
                    ", registration=" + getRegistration() +
                    ", comingFromNotification=" + getComingFromNotification() +
                    "}";
        }
    }
}
