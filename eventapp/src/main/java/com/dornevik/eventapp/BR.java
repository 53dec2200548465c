/*
 * Maps each bindable name to a fixed int id in a flat table of public static final int constants,
 * with no methods and no state. The values run from 0 to 117 with no gaps or repeats, so each name
 * owns one id, and callers pass these ids rather than strings when they bind a variable or report
 * a property change. Each field is a compile-time constant, so Java copies its value into every
 * class that reads it, and a changed number only reaches callers that are recompiled with it.
 */
package com.dornevik.eventapp;

/**
 * A data binding holder class.
 */
 public class BR {
  /**
   * _all takes 0 and stands apart from the sorted run below. In the Android data binding library,
   * id 0 means every property at once, so a change reported with it refreshes all bindings of an
   * object instead of one.
   */
  public static final int _all = 0;

  /**
   * After _all, the ids follow the names sorted by character code: names starting with a capital
   * letter take 1 to 10, then lower-case names continue from 11.
   */
  public static final int AvgSpeed = 1;

  public static final int Calories = 2;

  public static final int Distance = 3;

  /**
   * A name that extends another sorts right after it: Distance is 3 and DistanceUnit is 4, just as
   * Speed is 8 and SpeedUnit is 9.
   */
  public static final int DistanceUnit = 4;

  public static final int NonFormattedDistanceInMeters = 5;

  public static final int PausedState = 6;

  public static final int RunningTime = 7;

  public static final int Speed = 8;

  public static final int SpeedUnit = 9;

  public static final int State = 10;

  /**
   * The lower-case names start here and continue the numbering at 11, after State took 10.
   */
  public static final int activitySaveViewModel = 11;

  public static final int appSelectionViewModel = 12;

  public static final int athletesEmpty = 13;

  public static final int availableDefinitions = 14;

  public static final int backdropImageUrl = 15;

  public static final int backgroundImage = 16;

  public static final int bibTag = 17;

  public static final int clickHandler = 18;

  public static final int color = 19;

  public static final int commentCount = 20;

  public static final int completedMessage = 21;

  public static final int currentDistance = 22;

  public static final int currentLeaderboardDefinition = 23;

  public static final int currentLeaderboardDescription = 24;

  public static final int currentLeaderboardName = 25;

  public static final int currentLeaderboardRace = 26;

  public static final int currentRace = 27;

  public static final int currentRaceName = 28;

  public static final int customCalculationMode = 29;

  public static final int description = 30;

  public static final int detailedViewTeamDisplayTime = 31;

  public static final int detailedViewTeamName = 32;

  public static final int detailedViewTeamRank = 33;

  public static final int displayMode = 34;

  public static final int displayName = 35;

  public static final int eliteItemViewModel = 36;

  public static final int eliteItemViewModels = 37;

  public static final int eliteOverviewViewModel = 38;

  public static final int eliteParticipantButtonText = 39;

  public static final int eliteParticipantButtonVisibility = 40;

  public static final int errorString = 41;

  public static final int errorText = 42;

  public static final int eventLogo = 43;

  public static final int externalId = 44;

  public static final int firstName = 45;

  public static final int followingDisplayedParticipant = 46;

  public static final int hasGpsPermission = 47;

  public static final int initials = 48;

  public static final int isFinished = 49;

  public static final int isVirtual = 50;

  public static final int itemBinder = 51;

  public static final int leaderboardResponse = 52;

  public static final int likeCount = 53;

  public static final int likedByMe = 54;

  public static final int liveRacePosition = 55;

  public static final int liveRankingSummary = 56;

  public static final int loginViewModel = 57;

  public static final int notificationsEnabledForParticipant = 58;

  public static final int onClickListener = 59;

  public static final int participantResult = 60;

  public static final int participantSummary = 61;

  public static final int participantViewModel = 62;

  public static final int personalPhotoLinkUrl = 63;

  public static final int personalizedSelfieHashtag = 64;

  public static final int photoAmount = 65;

  public static final int photoModel = 66;

  public static final int photoResponse = 67;

  public static final int photos = 68;

  public static final int positions = 69;

  public static final int profilePic = 70;

  public static final int profilePictureUrl = 71;

  public static final int raceDate = 72;

  public static final int raceName = 73;

  public static final int registration = 74;

  public static final int resultSplits = 75;

  public static final int roundedDrawable = 76;

  public static final int shouldDisplayLiveRanking = 77;

  public static final int shouldShowDisclaimer = 78;

  public static final int shouldShowPersonalizedSelfieCard = 79;

  public static final int shouldShowPhotoCard = 80;

  public static final int shouldShowVideoCard = 81;

  /**
   * The should and show names form one unbroken run from shouldDisplayLiveRanking at 77 to
   * showingDetailedPositions at 101.
   */
  public static final int showAppRatingCard = 82;

  public static final int showCountdownCard = 83;

  public static final int showErrorLayout = 84;

  public static final int showFinishTimeCard = 85;

  public static final int showLiveRankingCard = 86;

  public static final int showLoginButton = 87;

  public static final int showMultiSportResultSplitsCard = 88;

  public static final int showMultiSportSplitsCard = 89;

  public static final int showMultiSportStatsCard = 90;

  public static final int showOnMapVisibility = 91;

  public static final int showPersonalPhotosButton = 92;

  public static final int showProfilePicture = 93;

  public static final int showProgress = 94;

  public static final int showProgressIndicator = 95;

  public static final int showResultsCard = 96;

  public static final int showSingleSportSplitsCard = 97;

  public static final int showSingleSportStatsCard = 98;

  public static final int showSocialFeatures = 99;

  public static final int showVolunteer = 100;

  /**
   * Character-code order puts a capital inside a name before any lower-case letter, so
   * showVolunteer at 100 comes before showingDetailedPositions at 101, even though a case-blind
   * sort would reverse them.
   */
  public static final int showingDetailedPositions = 101;

  public static final int signupViewModel = 102;

  public static final int socialResponse = 103;

  public static final int socialSharingEnabled = 104;

  public static final int socialViewModel = 105;

  public static final int sportType = 106;

  public static final int textColor = 107;

  public static final int timeLineName = 108;

  public static final int title = 109;

  public static final int toolbarBackground = 110;

  public static final int totalDistance = 111;

  public static final int userHasClaimedBib = 112;

  public static final int userIsRunning = 113;

  public static final int video = 114;

  public static final int videoBackgroundImageUrl = 115;

  public static final int viewModel = 116;

  /**
   * workoutViewModel ends the table at 117, so 118 ids are in use counting _all.
   */
  public static final int workoutViewModel = 117;
}
