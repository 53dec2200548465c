/*
 * Maps layout resource ids and root-view tags to the data-binding classes for twelve layouts, and
 * turns binding property ids back into names. A layout id from R.layout is first turned into a
 * small local constant (1 to 12) through INTERNAL_LAYOUT_ID_LOOKUP. The switch in getDataBinder
 * then picks the matching binding class, but only if the view's tag equals the expected
 * "layout/<name>_0" string. getLayoutId runs the other way, from tag to R.layout id, through
 * InnerLayoutIdLookup, and convertBrIdToString reads names from InnerBrLookup. All tables are
 * static, filled once in static initializers and then only read.
 */
package com.dornevik.eventapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dornevik.eventapp.databinding.ActivitySaveTimeEditFragmentBindingImpl;
import com.dornevik.eventapp.databinding.AppViewSelectionActivityBindingImpl;
import com.dornevik.eventapp.databinding.EliteOverviewActivityBindingImpl;
import com.dornevik.eventapp.databinding.EliteOverviewListItemBindingImpl;
import com.dornevik.eventapp.databinding.LeaderboardFragmentBindingImpl;
import com.dornevik.eventapp.databinding.OnboardingLoginFragmentBindingImpl;
import com.dornevik.eventapp.databinding.OnboardingRegisterFragmentBindingImpl;
import com.dornevik.eventapp.databinding.ParticipantDetailFragmentBindingImpl;
import com.dornevik.eventapp.databinding.PhotoInappPurchaseDialogBindingImpl;
import com.dornevik.eventapp.databinding.WorkoutActivityBindingImpl;
import com.dornevik.eventapp.databinding.WorkoutMapFragmentBindingImpl;
import com.dornevik.eventapp.databinding.WorkoutStatsFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Unknown layout ids or tags yield null or 0 rather than an exception. Exceptions are kept for a
 * known layout whose root view has no tag or a different one.
 */
public class DataBinderMapperImpl extends DataBinderMapper  {
  
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so in
   * getDataBinder 0 can mean that the layout is not one of these twelve.
   */
  private static final int LAYOUT_ACTIVITYSAVETIMEEDITFRAGMENT = 1;
  
  private static final int LAYOUT_APPVIEWSELECTIONACTIVITY = 2;
  
  private static final int LAYOUT_ELITEOVERVIEWACTIVITY = 3;
  
  private static final int LAYOUT_ELITEOVERVIEWLISTITEM = 4;
  
  private static final int LAYOUT_LEADERBOARDFRAGMENT = 5;
  
  private static final int LAYOUT_ONBOARDINGLOGINFRAGMENT = 6;
  
  private static final int LAYOUT_ONBOARDINGREGISTERFRAGMENT = 7;
  
  private static final int LAYOUT_PARTICIPANTDETAILFRAGMENT = 8;
  
  private static final int LAYOUT_PHOTOINAPPPURCHASEDIALOG = 9;
  
  private static final int LAYOUT_WORKOUTACTIVITY = 10;
  
  private static final int LAYOUT_WORKOUTMAPFRAGMENT = 11;
  
  private static final int LAYOUT_WORKOUTSTATSFRAGMENT = 12;
  
  /**
   * Maps R.layout ids, which are arbitrary resource ints, to the dense local constants above so
   * getDataBinder can switch on them. The capacity of 12 matches the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);
  
  static {
    // Each of the twelve layouts is registered once. Adding a layout needs a new constant, an
    // entry here, a case in getDataBinder and a tag entry in InnerLayoutIdLookup, or lookups for
    // it return null or 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_save_time_edit_fragment, LAYOUT_ACTIVITYSAVETIMEEDITFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_view_selection_activity, LAYOUT_APPVIEWSELECTIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.elite_overview_activity, LAYOUT_ELITEOVERVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.elite_overview_list_item, LAYOUT_ELITEOVERVIEWLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leaderboard_fragment, LAYOUT_LEADERBOARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_login_fragment, LAYOUT_ONBOARDINGLOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_register_fragment, LAYOUT_ONBOARDINGREGISTERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.participant_detail_fragment, LAYOUT_PARTICIPANTDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photo_inapp_purchase_dialog, LAYOUT_PHOTOINAPPPURCHASEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.workout_activity, LAYOUT_WORKOUTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.workout_map_fragment, LAYOUT_WORKOUTMAPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.workout_stats_fragment, LAYOUT_WORKOUTSTATSFRAGMENT);
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The lookup yields 0 for a layout not in the table, which skips straight to return null.
    // Example: R.layout.workout_activity gives 10, the view tag must then be
    // "layout/workout_activity_0", and a WorkoutActivityBindingImpl is built over that view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a layout that is in the table, an untagged root view is an error rather than something
      // to skip, so it throws before the switch.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, ending in _0. Any other tag throws
      // IllegalArgumentException with the received tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSAVETIMEEDITFRAGMENT: {
          // Calling equals on the literal means a tag that is not a String simply fails the
          // comparison and reaches the throw, instead of causing a cast error.
          if("layout/activity_save_time_edit_fragment_0".equals(tag)) {
            return new ActivitySaveTimeEditFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_save_time_edit_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_APPVIEWSELECTIONACTIVITY: {
          if("layout/app_view_selection_activity_0".equals(tag)) {
            return new AppViewSelectionActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_view_selection_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ELITEOVERVIEWACTIVITY: {
          if("layout/elite_overview_activity_0".equals(tag)) {
            return new EliteOverviewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for elite_overview_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ELITEOVERVIEWLISTITEM: {
          if("layout/elite_overview_list_item_0".equals(tag)) {
            return new EliteOverviewListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for elite_overview_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LEADERBOARDFRAGMENT: {
          if("layout/leaderboard_fragment_0".equals(tag)) {
            return new LeaderboardFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for leaderboard_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ONBOARDINGLOGINFRAGMENT: {
          if("layout/onboarding_login_fragment_0".equals(tag)) {
            return new OnboardingLoginFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_login_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ONBOARDINGREGISTERFRAGMENT: {
          if("layout/onboarding_register_fragment_0".equals(tag)) {
            return new OnboardingRegisterFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_register_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PARTICIPANTDETAILFRAGMENT: {
          if("layout/participant_detail_fragment_0".equals(tag)) {
            return new ParticipantDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for participant_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOINAPPPURCHASEDIALOG: {
          if("layout/photo_inapp_purchase_dialog_0".equals(tag)) {
            return new PhotoInappPurchaseDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_inapp_purchase_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKOUTACTIVITY: {
          if("layout/workout_activity_0".equals(tag)) {
            return new WorkoutActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for workout_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKOUTMAPFRAGMENT: {
          if("layout/workout_map_fragment_0".equals(tag)) {
            return new WorkoutMapFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for workout_map_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKOUTSTATSFRAGMENT: {
          if("layout/workout_stats_fragment_0".equals(tag)) {
            return new WorkoutStatsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for workout_stats_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids outside the table, and for a local id with no case, which cannot
    // happen while every constant has one.
    return null;
  }

  /**
   * Overload taking several root views for one layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for a known layout. No branch here builds a
      // binding, so the method returns null whenever it does not throw.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, without a map lookup.
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check in getDataBinder: "layout/leaderboard_fragment_0" yields
    // R.layout.leaderboard_fragment. Any tag outside the twelve strings gives a null Integer,
    // which becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an id not in the table, so unknown ids come back as null.
    // Id 0 maps to "_all" and 117 to "workoutViewModel".
    String tmpVal = InnerBrLookup.sKeys.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance of the library's base-adapters mapper is created on every call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  /**
   * Holds binding property ids 0 to 117 with their names and is used only by convertBrIdToString.
   * Because it is a nested class, its table is built when sKeys is first used, not when the outer
   * class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 118 equals the count of ids 0 through 117 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(118);

    static {
      sKeys.put(1, "AvgSpeed");
      sKeys.put(2, "Calories");
      sKeys.put(3, "Distance");
      sKeys.put(4, "DistanceUnit");
      sKeys.put(5, "NonFormattedDistanceInMeters");
      sKeys.put(6, "PausedState");
      sKeys.put(7, "RunningTime");
      sKeys.put(8, "Speed");
      sKeys.put(9, "SpeedUnit");
      sKeys.put(10, "State");
      // Id 0 is put in out of numeric order, but SparseArray keeps its keys sorted, so the order
      // of the puts does not change lookups.
      sKeys.put(0, "_all");
      sKeys.put(11, "activitySaveViewModel");
      sKeys.put(12, "appSelectionViewModel");
      sKeys.put(13, "athletesEmpty");
      sKeys.put(14, "availableDefinitions");
      sKeys.put(15, "backdropImageUrl");
      sKeys.put(16, "backgroundImage");
      sKeys.put(17, "bibTag");
      sKeys.put(18, "clickHandler");
      sKeys.put(19, "color");
      sKeys.put(20, "commentCount");
      sKeys.put(21, "completedMessage");
      sKeys.put(22, "currentDistance");
      sKeys.put(23, "currentLeaderboardDefinition");
      sKeys.put(24, "currentLeaderboardDescription");
      sKeys.put(25, "currentLeaderboardName");
      sKeys.put(26, "currentLeaderboardRace");
      sKeys.put(27, "currentRace");
      sKeys.put(28, "currentRaceName");
      sKeys.put(29, "customCalculationMode");
      sKeys.put(30, "description");
      sKeys.put(31, "detailedViewTeamDisplayTime");
      sKeys.put(32, "detailedViewTeamName");
      sKeys.put(33, "detailedViewTeamRank");
      sKeys.put(34, "displayMode");
      sKeys.put(35, "displayName");
      sKeys.put(36, "eliteItemViewModel");
      sKeys.put(37, "eliteItemViewModels");
      sKeys.put(38, "eliteOverviewViewModel");
      sKeys.put(39, "eliteParticipantButtonText");
      sKeys.put(40, "eliteParticipantButtonVisibility");
      sKeys.put(41, "errorString");
      sKeys.put(42, "errorText");
      sKeys.put(43, "eventLogo");
      sKeys.put(44, "externalId");
      sKeys.put(45, "firstName");
      sKeys.put(46, "followingDisplayedParticipant");
      sKeys.put(47, "hasGpsPermission");
      sKeys.put(48, "initials");
      sKeys.put(49, "isFinished");
      sKeys.put(50, "isVirtual");
      sKeys.put(51, "itemBinder");
      sKeys.put(52, "leaderboardResponse");
      sKeys.put(53, "likeCount");
      sKeys.put(54, "likedByMe");
      sKeys.put(55, "liveRacePosition");
      sKeys.put(56, "liveRankingSummary");
      sKeys.put(57, "loginViewModel");
      sKeys.put(58, "notificationsEnabledForParticipant");
      sKeys.put(59, "onClickListener");
      sKeys.put(60, "participantResult");
      sKeys.put(61, "participantSummary");
      sKeys.put(62, "participantViewModel");
      sKeys.put(63, "personalPhotoLinkUrl");
      sKeys.put(64, "personalizedSelfieHashtag");
      sKeys.put(65, "photoAmount");
      sKeys.put(66, "photoModel");
      sKeys.put(67, "photoResponse");
      sKeys.put(68, "photos");
      sKeys.put(69, "positions");
      sKeys.put(70, "profilePic");
      sKeys.put(71, "profilePictureUrl");
      sKeys.put(72, "raceDate");
      sKeys.put(73, "raceName");
      sKeys.put(74, "registration");
      sKeys.put(75, "resultSplits");
      sKeys.put(76, "roundedDrawable");
      sKeys.put(77, "shouldDisplayLiveRanking");
      sKeys.put(78, "shouldShowDisclaimer");
      sKeys.put(79, "shouldShowPersonalizedSelfieCard");
      sKeys.put(80, "shouldShowPhotoCard");
      sKeys.put(81, "shouldShowVideoCard");
      sKeys.put(82, "showAppRatingCard");
      sKeys.put(83, "showCountdownCard");
      sKeys.put(84, "showErrorLayout");
      sKeys.put(85, "showFinishTimeCard");
      sKeys.put(86, "showLiveRankingCard");
      sKeys.put(87, "showLoginButton");
      sKeys.put(88, "showMultiSportResultSplitsCard");
      sKeys.put(89, "showMultiSportSplitsCard");
      sKeys.put(90, "showMultiSportStatsCard");
      sKeys.put(91, "showOnMapVisibility");
      sKeys.put(92, "showPersonalPhotosButton");
      sKeys.put(93, "showProfilePicture");
      sKeys.put(94, "showProgress");
      sKeys.put(95, "showProgressIndicator");
      sKeys.put(96, "showResultsCard");
      sKeys.put(97, "showSingleSportSplitsCard");
      sKeys.put(98, "showSingleSportStatsCard");
      sKeys.put(99, "showSocialFeatures");
      sKeys.put(100, "showVolunteer");
      sKeys.put(101, "showingDetailedPositions");
      sKeys.put(102, "signupViewModel");
      sKeys.put(103, "socialResponse");
      sKeys.put(104, "socialSharingEnabled");
      sKeys.put(105, "socialViewModel");
      sKeys.put(106, "sportType");
      sKeys.put(107, "textColor");
      sKeys.put(108, "timeLineName");
      sKeys.put(109, "title");
      sKeys.put(110, "toolbarBackground");
      sKeys.put(111, "totalDistance");
      sKeys.put(112, "userHasClaimedBib");
      sKeys.put(113, "userIsRunning");
      sKeys.put(114, "video");
      sKeys.put(115, "videoBackgroundImageUrl");
      sKeys.put(116, "viewModel");
      sKeys.put(117, "workoutViewModel");
    }
  }

  /**
   * Maps the exact root-view tag strings accepted in getDataBinder to R.layout ids. Each key must
   * stay identical to the literal compared there, or getLayoutId and getDataBinder will disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      // Like the switch, only the _0 variant of each layout is listed, so a tag with any other
      // suffix maps to 0.
      sKeys.put("layout/activity_save_time_edit_fragment_0", com.dornevik.eventapp.R.layout.activity_save_time_edit_fragment);
      sKeys.put("layout/app_view_selection_activity_0", com.dornevik.eventapp.R.layout.app_view_selection_activity);
      sKeys.put("layout/elite_overview_activity_0", com.dornevik.eventapp.R.layout.elite_overview_activity);
      sKeys.put("layout/elite_overview_list_item_0", com.dornevik.eventapp.R.layout.elite_overview_list_item);
      sKeys.put("layout/leaderboard_fragment_0", com.dornevik.eventapp.R.layout.leaderboard_fragment);
      sKeys.put("layout/onboarding_login_fragment_0", com.dornevik.eventapp.R.layout.onboarding_login_fragment);
      sKeys.put("layout/onboarding_register_fragment_0", com.dornevik.eventapp.R.layout.onboarding_register_fragment);
      sKeys.put("layout/participant_detail_fragment_0", com.dornevik.eventapp.R.layout.participant_detail_fragment);
      sKeys.put("layout/photo_inapp_purchase_dialog_0", com.dornevik.eventapp.R.layout.photo_inapp_purchase_dialog);
      sKeys.put("layout/workout_activity_0", com.dornevik.eventapp.R.layout.workout_activity);
      sKeys.put("layout/workout_map_fragment_0", com.dornevik.eventapp.R.layout.workout_map_fragment);
      sKeys.put("layout/workout_stats_fragment_0", com.dornevik.eventapp.R.layout.workout_stats_fragment);
    }
  }
}
