/*
 * Builds typed navigation actions for four global destinations: a browser screen, a bib-claim
 * screen, a photo-detail screen and a participant-detail fragment. Each static factory takes the
 * required arguments and returns a small action object. That object stores every value in its own
 * HashMap under a string key, and optional values are added through chainable setters. When the
 * navigation library asks for getArguments, the map is copied into a Bundle containing only the
 * keys that were actually set, and getActionId supplies the destination's resource id. equals,
 * hashCode and toString cover both which keys are present and their values, so actions built
 * through different setter calls can differ even when the values read back alike.
 */
package com.dornevik.eventapp;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.api.models.results.ParticipantResult;
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimStep;
import com.dornevik.eventapp.livetracking.models.photovideo.ParticipantPhotoResponse;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only static factories and the nested action classes; the private constructor below keeps
 * the outer class from being instantiated.
 */
public class MainNavXmlDirections {
  private MainNavXmlDirections() {
  }

  /**
   * Title may be null, but the constructor null-checks url, so a null url fails here with
   * IllegalArgumentException rather than later when navigating.
   */
  @NonNull
  public static ActionGlobalBrowserActivity actionGlobalBrowserActivity(@Nullable String title,
      @NonNull String url) {
    return new ActionGlobalBrowserActivity(title, url);
  }

  /**
   * Creates the bib-claim action with no arguments at all, so its Bundle stays empty until a
   * setter adds a key.
   */
  @NonNull
  public static ActionGlobalBibClaimActivity actionGlobalBibClaimActivity() {
    return new ActionGlobalBibClaimActivity();
  }

  /**
   * The registration is required and checked by the constructor; index, photo response and the
   * notification flag stay absent until their setters are called.
   */
  @NonNull
  public static ActionGlobalPhotoDetailActivity actionGlobalPhotoDetailActivity(
      @NonNull Registration registration) {
    return new ActionGlobalPhotoDetailActivity(registration);
  }

  /**
   * Requires a non-null registration; forceUpdate and participantResult are optional and are only
   * sent if set.
   */
  @NonNull
  public static ActionGlobalParticipantDetailFragment actionGlobalParticipantDetailFragment(
      @NonNull Registration registration) {
    return new ActionGlobalParticipantDetailFragment(registration);
  }

  /**
   * Carries title, url, two boolean flags and an optional registration to the browser destination.
   */
  public static class ActionGlobalBrowserActivity implements NavDirections {
    /**
     * Maps argument name to value; whether a key is present, not just its value, decides what
     * getArguments writes and what equals compares.
     */
    private final HashMap arguments = new HashMap();

    private ActionGlobalBrowserActivity(@Nullable String title, @NonNull String url) {
      // Title is stored even when null, so the "title" key is present from construction on and is
      // always written to the Bundle.
      this.arguments.put("title", title);
      // If this throws, the partly filled object is discarded, so storing title first has no
      // visible effect.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
    }

    /**
     * Passing null keeps the key present with a null value rather than removing it.
     */
    @NonNull
    public ActionGlobalBrowserActivity setTitle(@Nullable String title) {
      this.arguments.put("title", title);
      return this;
    }

    @NonNull
    public ActionGlobalBrowserActivity setUrl(@NonNull String url) {
      // Same non-null rule as the constructor, so url cannot come to hold null through either
      // path.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      return this;
    }

    /**
     * The boolean is autoboxed into the map; until this is called the key is absent and
     * getArguments leaves it out of the Bundle.
     */
    @NonNull
    public ActionGlobalBrowserActivity setAddBurger(boolean addBurger) {
      this.arguments.put("addBurger", addBurger);
      return this;
    }

    @NonNull
    public ActionGlobalBrowserActivity setShowFollowButton(boolean showFollowButton) {
      this.arguments.put("showFollowButton", showFollowButton);
      return this;
    }

    @NonNull
    public ActionGlobalBrowserActivity setRegistration(@Nullable Registration registration) {
      // Stored under "Registration" with a capital R, unlike the lowercase "registration" key used
      // by the other three actions, so whatever reads this Bundle must use that exact spelling.
      this.arguments.put("Registration", registration);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // Starts from an empty Bundle and copies only keys that exist in the map, so unset optional
      // arguments are omitted rather than written with defaults.
      Bundle __result = new Bundle();
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __result.putString("title", title);
      }
      if (arguments.containsKey("url")) {
        String url = (String) arguments.get("url");
        __result.putString("url", url);
      }
      if (arguments.containsKey("addBurger")) {
        boolean addBurger = (boolean) arguments.get("addBurger");
        __result.putBoolean("addBurger", addBurger);
      }
      if (arguments.containsKey("showFollowButton")) {
        boolean showFollowButton = (boolean) arguments.get("showFollowButton");
        __result.putBoolean("showFollowButton", showFollowButton);
      }
      if (arguments.containsKey("Registration")) {
        Registration registration = (Registration) arguments.get("Registration");
        // Chooses the Bundle method from the declared class Registration, not the runtime object.
        // If that type is Parcelable, or the value is null, it goes in with putParcelable, and
        // casting null succeeds and stores null. Otherwise Serializable is tried, and a type that
        // is neither makes this call throw UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(Registration.class) || registration == null) {
          __result.putParcelable("Registration", (Parcelable) Parcelable.class.cast(registration));
        } else if (Serializable.class.isAssignableFrom(Registration.class)) {
          __result.putSerializable("Registration", (Serializable) Serializable.class.cast(registration));
        } else {
          throw new UnsupportedOperationException(Registration.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUrl() {
      // Never null here, because the constructor and setUrl both reject null.
      return (String) arguments.get("url");
    }

    /**
     * Unboxes the stored flag; call only after setAddBurger, since an absent key returns null and
     * unboxing null throws NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public boolean getAddBurger() {
      return (boolean) arguments.get("addBurger");
    }

    /**
     * Same unboxing precondition as getAddBurger: setShowFollowButton must have been called first.
     */
    @SuppressWarnings("unchecked")
    public boolean getShowFollowButton() {
      return (boolean) arguments.get("showFollowButton");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Registration getRegistration() {
      return (Registration) arguments.get("Registration");
    }

    /**
     * Compares, for each of the five keys in turn, first whether both maps contain it and then the
     * values. For example, an action given setAddBurger(false) and one where setAddBurger was
     * never called differ at the presence check, even though both would otherwise read as false.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Comparing getClass rather than using instanceof means an instance of a subclass is never
      // equal to an instance of this class.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalBrowserActivity that = (ActionGlobalBrowserActivity) object;
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
        return false;
      }
      if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
        return false;
      }
      if (arguments.containsKey("addBurger") != that.arguments.containsKey("addBurger")) {
        return false;
      }
      if (getAddBurger() != that.getAddBurger()) {
        return false;
      }
      if (arguments.containsKey("showFollowButton") != that.arguments.containsKey("showFollowButton")) {
        return false;
      }
      if (getShowFollowButton() != that.getShowFollowButton()) {
        return false;
      }
      if (arguments.containsKey("Registration") != that.arguments.containsKey("Registration")) {
        return false;
      }
      if (getRegistration() != null ? !getRegistration().equals(that.getRegistration()) : that.getRegistration() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Folds each value into a running total with the multiplier 31, counting null and false as 0
     * and true as 1, then adds the action id; int arithmetic wraps on overflow. With title hash t,
     * url hash u, both flags true and no registration, it is ((((31+t)*31+u)*31+1)*31+1)*31, then
     * times 31 plus the action id.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + (getAddBurger() ? 1 : 0);
      result = 31 * result + (getShowFollowButton() ? 1 : 0);
      result = 31 * result + (getRegistration() != null ? getRegistration().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists the action id and then every argument's current value, printing null values as
      // "null".
      return "ActionGlobalBrowserActivity(actionId=" + getActionId() + "){"
          + "title=" + getTitle()
          + ", url=" + getUrl()
          + ", addBurger=" + getAddBurger()
          + ", showFollowButton=" + getShowFollowButton()
          + ", Registration=" + getRegistration()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      // The navigation controller reads this resource id together with getArguments to decide
      // which destination to open and what to pass it.
      return R.id.action_global_browserActivity;
    }
  }

  /**
   * Carries registration, step and a single-step flag to the bib-claim destination; none of them
   * is required.
   */
  public static class ActionGlobalBibClaimActivity implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGlobalBibClaimActivity() {
    }

    @NonNull
    public ActionGlobalBibClaimActivity setRegistration(@Nullable Registration registration) {
      // Uses the lowercase key, and a null registration is still stored as a present key.
      this.arguments.put("registration", registration);
      return this;
    }

    @NonNull
    public ActionGlobalBibClaimActivity setBibClaimStep(
        @Nullable BibClaimStep bibClaimStep) {
      // Null is kept as a present key, which getArguments then writes through putParcelable with a
      // null value.
      this.arguments.put("bibClaimStep", bibClaimStep);
      return this;
    }

    @NonNull
    public ActionGlobalBibClaimActivity setSingleStep(boolean singleStep) {
      this.arguments.put("singleStep", singleStep);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // Copies each present key in turn; object arguments pick Parcelable or Serializable from
      // their declared class, as in the browser action.
      Bundle __result = new Bundle();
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
      if (arguments.containsKey("bibClaimStep")) {
        BibClaimStep bibClaimStep = (BibClaimStep) arguments.get("bibClaimStep");
        // A Java enum is always Serializable, so if BibClaimStep is an enum rather than Parcelable
        // it takes the putSerializable branch; that is why the error text also allows enums.
        if (Parcelable.class.isAssignableFrom(BibClaimStep.class) || bibClaimStep == null) {
          __result.putParcelable("bibClaimStep", (Parcelable) Parcelable.class.cast(bibClaimStep));
        } else if (Serializable.class.isAssignableFrom(BibClaimStep.class)) {
          __result.putSerializable("bibClaimStep", (Serializable) Serializable.class.cast(bibClaimStep));
        } else {
          throw new UnsupportedOperationException(BibClaimStep.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("singleStep")) {
        boolean singleStep = (boolean) arguments.get("singleStep");
        __result.putBoolean("singleStep", singleStep);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Registration getRegistration() {
      return (Registration) arguments.get("registration");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public BibClaimStep getBibClaimStep() {
      return (BibClaimStep) arguments.get("bibClaimStep");
    }

    @SuppressWarnings("unchecked")
    public boolean getSingleStep() {
      // Unboxes the stored flag, so setSingleStep must have been called first or the null value
      // throws NullPointerException.
      return (boolean) arguments.get("singleStep");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalBibClaimActivity that = (ActionGlobalBibClaimActivity) object;
      // Presence and value are checked pairwise for registration, step and singleStep, then the
      // action id.
      if (arguments.containsKey("registration") != that.arguments.containsKey("registration")) {
        return false;
      }
      if (getRegistration() != null ? !getRegistration().equals(that.getRegistration()) : that.getRegistration() != null) {
        return false;
      }
      if (arguments.containsKey("bibClaimStep") != that.arguments.containsKey("bibClaimStep")) {
        return false;
      }
      if (getBibClaimStep() != null ? !getBibClaimStep().equals(that.getBibClaimStep()) : that.getBibClaimStep() != null) {
        return false;
      }
      if (arguments.containsKey("singleStep") != that.arguments.containsKey("singleStep")) {
        return false;
      }
      if (getSingleStep() != that.getSingleStep()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Same 31-based fold as the browser action. With registration hash r, step null and
      // singleStep true, it is ((31+r)*31+0)*31+1, then times 31 plus the action id.
      int result = 1;
      result = 31 * result + (getRegistration() != null ? getRegistration().hashCode() : 0);
      result = 31 * result + (getBibClaimStep() != null ? getBibClaimStep().hashCode() : 0);
      result = 31 * result + (getSingleStep() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Shows the action id, then registration, step and the single-step flag.
      return "ActionGlobalBibClaimActivity(actionId=" + getActionId() + "){"
          + "registration=" + getRegistration()
          + ", bibClaimStep=" + getBibClaimStep()
          + ", singleStep=" + getSingleStep()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_global_bibClaimActivity;
    }
  }

  /**
   * Carries a required registration plus an optional photo index, photo response and notification
   * flag to the photo-detail destination.
   */
  public static class ActionGlobalPhotoDetailActivity implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGlobalPhotoDetailActivity(@NonNull Registration registration) {
      // Rejects null at construction, so the "registration" key exists on every instance from the
      // start.
      if (registration == null) {
        throw new IllegalArgumentException("Argument \"registration\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("registration", registration);
    }

    @NonNull
    public ActionGlobalPhotoDetailActivity setIndex(int index) {
      // Boxed as Integer with no range check, so any int, including a negative one, reaches the
      // Bundle unchanged.
      this.arguments.put("index", index);
      return this;
    }

    @NonNull
    public ActionGlobalPhotoDetailActivity setPhotoResponse(
        @Nullable ParticipantPhotoResponse photoResponse) {
      this.arguments.put("photoResponse", photoResponse);
      return this;
    }

    @NonNull
    public ActionGlobalPhotoDetailActivity setRegistration(@NonNull Registration registration) {
      if (registration == null) {
        throw new IllegalArgumentException("Argument \"registration\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("registration", registration);
      return this;
    }

    @NonNull
    public ActionGlobalPhotoDetailActivity setComingFromNotification(
        boolean comingFromNotification) {
      this.arguments.put("comingFromNotification", comingFromNotification);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("index")) {
        // Written with putInt only when setIndex was called; otherwise the key is absent from the
        // Bundle.
        int index = (int) arguments.get("index");
        __result.putInt("index", index);
      }
      if (arguments.containsKey("photoResponse")) {
        ParticipantPhotoResponse photoResponse = (ParticipantPhotoResponse) arguments.get("photoResponse");
        // Same declared-class test as for Registration, applied to ParticipantPhotoResponse, with
        // null always going through putParcelable.
        if (Parcelable.class.isAssignableFrom(ParticipantPhotoResponse.class) || photoResponse == null) {
          __result.putParcelable("photoResponse", (Parcelable) Parcelable.class.cast(photoResponse));
        } else if (Serializable.class.isAssignableFrom(ParticipantPhotoResponse.class)) {
          __result.putSerializable("photoResponse", (Serializable) Serializable.class.cast(photoResponse));
        } else {
          throw new UnsupportedOperationException(ParticipantPhotoResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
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
      if (arguments.containsKey("comingFromNotification")) {
        boolean comingFromNotification = (boolean) arguments.get("comingFromNotification");
        __result.putBoolean("comingFromNotification", comingFromNotification);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getIndex() {
      // Unboxes the stored Integer; setIndex must have been called, because unboxing the null from
      // an absent key throws NullPointerException.
      return (int) arguments.get("index");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ParticipantPhotoResponse getPhotoResponse() {
      return (ParticipantPhotoResponse) arguments.get("photoResponse");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Registration getRegistration() {
      // Cannot be null, because the constructor and setRegistration both reject null and nothing
      // removes the key.
      return (Registration) arguments.get("registration");
    }

    @SuppressWarnings("unchecked")
    public boolean getComingFromNotification() {
      // Requires a prior setComingFromNotification for the same unboxing reason as getIndex.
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
      ActionGlobalPhotoDetailActivity that = (ActionGlobalPhotoDetailActivity) object;
      // Checks presence, then value, for index, photo response, registration and the notification
      // flag, and finally the action id.
      if (arguments.containsKey("index") != that.arguments.containsKey("index")) {
        return false;
      }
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
      // The index is added directly rather than hashed. With index 3, no photo response,
      // registration hash r and the flag false: 31+3=34, 34*31+0=1054, 1054*31+r=32674+r,
      // (32674+r)*31+0 = 1012894+31r, which is then multiplied by 31 and added to the action id.
      result = 31 * result + getIndex();
      result = 31 * result + (getPhotoResponse() != null ? getPhotoResponse().hashCode() : 0);
      result = 31 * result + (getRegistration() != null ? getRegistration().hashCode() : 0);
      result = 31 * result + (getComingFromNotification() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists the action id, the index, the photo response, the registration and the notification
      // flag.
      return "ActionGlobalPhotoDetailActivity(actionId=" + getActionId() + "){"
          + "index=" + getIndex()
          + ", photoResponse=" + getPhotoResponse()
          + ", registration=" + getRegistration()
          + ", comingFromNotification=" + getComingFromNotification()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_global_photoDetailActivity;
    }
  }

  /**
   * Carries a required registration, a forceUpdate flag and an optional participant result to the
   * participant-detail destination.
   */
  public static class ActionGlobalParticipantDetailFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGlobalParticipantDetailFragment(@NonNull Registration registration) {
      // Rejects null here, and setRegistration applies the same check, so the key always holds a
      // registration.
      if (registration == null) {
        throw new IllegalArgumentException("Argument \"registration\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("registration", registration);
    }

    @NonNull
    public ActionGlobalParticipantDetailFragment setRegistration(
        @NonNull Registration registration) {
      if (registration == null) {
        throw new IllegalArgumentException("Argument \"registration\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("registration", registration);
      return this;
    }

    @NonNull
    public ActionGlobalParticipantDetailFragment setForceUpdate(boolean forceUpdate) {
      // Absent until called; getArguments then writes it with putBoolean.
      this.arguments.put("forceUpdate", forceUpdate);
      return this;
    }

    @NonNull
    public ActionGlobalParticipantDetailFragment setParticipantResult(
        @Nullable ParticipantResult participantResult) {
      // Null is stored as a present key and later written as a null Parcelable.
      this.arguments.put("participantResult", participantResult);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // Copies registration, forceUpdate and participantResult in that order, each only if its key
      // is present.
      Bundle __result = new Bundle();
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
      if (arguments.containsKey("forceUpdate")) {
        boolean forceUpdate = (boolean) arguments.get("forceUpdate");
        __result.putBoolean("forceUpdate", forceUpdate);
      }
      if (arguments.containsKey("participantResult")) {
        ParticipantResult participantResult = (ParticipantResult) arguments.get("participantResult");
        // ParticipantResult goes through the same Parcelable-then-Serializable test as
        // Registration, based on its declared class, not the runtime object.
        if (Parcelable.class.isAssignableFrom(ParticipantResult.class) || participantResult == null) {
          __result.putParcelable("participantResult", (Parcelable) Parcelable.class.cast(participantResult));
        } else if (Serializable.class.isAssignableFrom(ParticipantResult.class)) {
          __result.putSerializable("participantResult", (Serializable) Serializable.class.cast(participantResult));
        } else {
          throw new UnsupportedOperationException(ParticipantResult.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Registration getRegistration() {
      return (Registration) arguments.get("registration");
    }

    @SuppressWarnings("unchecked")
    public boolean getForceUpdate() {
      // Unboxes the stored flag; setForceUpdate must have been called, because unboxing null
      // throws NullPointerException.
      return (boolean) arguments.get("forceUpdate");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ParticipantResult getParticipantResult() {
      return (ParticipantResult) arguments.get("participantResult");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalParticipantDetailFragment that = (ActionGlobalParticipantDetailFragment) object;
      // Registration presence matches on every pair of instances, since both the constructor and
      // the setter always leave the key present; the value comparison is what can differ.
      if (arguments.containsKey("registration") != that.arguments.containsKey("registration")) {
        return false;
      }
      if (getRegistration() != null ? !getRegistration().equals(that.getRegistration()) : that.getRegistration() != null) {
        return false;
      }
      if (arguments.containsKey("forceUpdate") != that.arguments.containsKey("forceUpdate")) {
        return false;
      }
      if (getForceUpdate() != that.getForceUpdate()) {
        return false;
      }
      if (arguments.containsKey("participantResult") != that.arguments.containsKey("participantResult")) {
        return false;
      }
      if (getParticipantResult() != null ? !getParticipantResult().equals(that.getParticipantResult()) : that.getParticipantResult() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // With registration hash 2, forceUpdate true and no participant result: 31+2=33,
      // 33*31+1=1024, 1024*31+0=31744, and 31744*31 plus the action id, which is 984064 plus that
      // id.
      int result = 1;
      result = 31 * result + (getRegistration() != null ? getRegistration().hashCode() : 0);
      result = 31 * result + (getForceUpdate() ? 1 : 0);
      result = 31 * result + (getParticipantResult() != null ? getParticipantResult().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id, then the registration, the forceUpdate flag and the participant
      // result.
      return "ActionGlobalParticipantDetailFragment(actionId=" + getActionId() + "){"
          + "registration=" + getRegistration()
          + ", forceUpdate=" + getForceUpdate()
          + ", participantResult=" + getParticipantResult()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      // The navigation controller takes this id together with the Bundle from getArguments.
      return R.id.action_global_participantDetailFragment;
    }
  }
}
