/*
 * Acts as the per-fragment component for the app's screens. It declares the fragment injector
 * interfaces and exposes the singleton entry point, so those fragments can pull their dependencies
 * straight from its providers. Each instance is built by ActivityComponentImpl's fragment builder
 * and holds that activity component plus the fragment. View-model creation is passed up to the
 * activity component, so a fragment and its activity resolve view models against the same KEY_SET
 * and the same kind of ViewModelComponentImpl builder.
 */
package di;

import androidx.fragment.app.Fragment;
import appcomponents.ApplicationEntryPoint;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import eventsoverview.EventsOverviewFragmentInjector;
import timelineui.TimelineFragmentInjector;
import eventslist.EventsListFragmentInjector;
import ranking.RankingListFragmentInjector;
import ranking.SearchRankingFragmentInjector;

import articles.ArticleBottomSheetGeneratedInjector;
import articles.FeaturedArticleGeneratedInjector;
import articles.GeneralArticleGeneratedInjector;
import sponsorlist.SponsorListEntryPoint;

import participantsui.SearchParticipantsFragmentInjector;
import participantsui.ParticipantDetailBottomSheetFragmentInjector;

/** Component of one fragment; the Hilt_ fragments read the singletons they inject from [singletonComponent]. */
public final class FragmentComponentImpl implements dagger.hilt.internal.GeneratedComponent, FragmentComponent, genderhelpers.GeneratedFragmentComponent, dateofbirthparts.DateOfBirthFragmentInjector, editrole.RoleFragmentInjector, startnumber.StartNumberFragmentInjector, EventsOverviewFragmentInjector, TimelineFragmentInjector, EventsListFragmentInjector, RankingListFragmentInjector, SearchRankingFragmentInjector,
        ArticleBottomSheetGeneratedInjector, FeaturedArticleGeneratedInjector, GeneralArticleGeneratedInjector, SponsorListEntryPoint,
        SearchParticipantsFragmentInjector, ParticipantDetailBottomSheetFragmentInjector,
        participantsui.ParticipantDetailBeforeFragmentInjector, participantsui.ParticipantDetailDuringFragmentInjector, participantsui.ParticipantDetailAfterFragmentInjector,
        participantsui.FollowingFragmentInjector,
        participantsui.FindParticipantsFragmentInjector, racelist.RaceListBottomSheetFragmentInjector, ranking.RankingInfoBottomSheetFragmentInjector,
        trackingmap.TrackingMapFragmentInjector, racedetail.RaceDetailComponent, racefinish.RaceFinishInjector,
        profileui.ProfileFragmentInjector, profileui.AnonymousProfileFragmentInjector, profileui.EventProfileFragmentInjector, profileui.GlobalProfileFragmentInjector,
        followersui.FollowersFragmentInjector, profileqr.ProfileQrInjector, startnumber.ProfileStartNumberBottomSheetFragmentInjector, startnumberinfo.StartNumberInfoEntryPoint, ak.FollowPinCodeEntryPoint, qrscan.ScanQrInjector, ti.EmailValidationFragment_GeneratedInjector,
        roleonboarding.OnboardingRoleFragmentInjector, nameonboarding.OnboardingAnonymousNameFragmentInjector, createprofile.OnboardingCreateProfileFragmentInjector,
        notificationlist.NotificationsFragmentInjector, newsletter.NewsletterBottomSheetFragmentInjector,
        aboutsheet.AboutBottomSheetGeneratedInjector, faqsheet.FaqArticleBottomSheetFragmentInjector, programsheet.ProgramBottomSheetFragmentInjector,
        shortcuts.ShortcutDetailBottomSheetFragmentInjector,
        settingsui.SettingsFragmentInjector, appearanceui.AppearanceFragmentInjector, unitsui.UnitsFragmentInjector, features.SettingsFeaturesFragmentInjector, pincodeui.PinCodeFragmentInjector,
        cl.SettingsEditProfileFragmentInjector, namehelpers.GeneratedFragmentComponent, emailparts.EmailFragmentInjector,
        editpassword.PasswordFragmentInjector, dl.SettingsEditProfileCountryFragmentInjector,
        selfie.SelfieFragmentInjector, selfieaction.SelfieActionInjector, selfieprofile.SelfieCreateProfileInjector, imageoverlay.ImageOverlayFragmentInjector, pl.ShareResultFragmentInjector,
        filtermap.EventsFilterMapFragment_GeneratedInjector, eventfilter.EventFilterBottomSheetFragment_GeneratedInjector, ui.EventDetailBottomSheetFragment_GeneratedInjector,
        savedevents.SavedEventsFragmentInjector, rankingfilter.GeneratedInjector,
        DefaultViewModelFactories.FragmentEntryPoint {
    // This is the same object the parent activity component holds, not a copy, so fragment and
    // activity injection read the same providers.
    public final ApplicationEntryPoint singletonComponent;
    // Parent link. getHiltInternalFactoryFactory delegates to it, and it is the path back to the
    // activity-level scope.
    public final ActivityComponentImpl activityComponent;
    // This is the fragment handed to the builder. It is null if the builder's fragment setter was
    // never called before build.
    public final Fragment fragment;

    // Package-private. In the code shown, it is called from the anonymous builder returned by
    // ActivityComponentImpl.fragmentComponentBuilder.
    FragmentComponentImpl(ApplicationEntryPoint singletonComponent, ActivityComponentImpl activityComponent, Fragment fragment) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
        this.fragment = fragment;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Because of the delegation, each call still builds a new factory and a new
        // ViewModelComponentImpl.Builder inside the activity component. Fragment-scoped view
        // models are therefore decided by the same KEY_SET and created from the same singleton
        // providers as activity-scoped ones.
        return activityComponent.getHiltInternalFactoryFactory();
    }
}
