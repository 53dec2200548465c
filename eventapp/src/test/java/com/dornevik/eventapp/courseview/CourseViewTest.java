package com.dornevik.eventapp.courseview;

import static com.dornevik.eventapp.AppScreens.clickable;
import static com.dornevik.eventapp.AppScreens.find;
import static com.dornevik.eventapp.AppScreens.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dornevik.eventapp.AppScreens;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.homescreen.fragments.HomeFragment;
import com.dornevik.eventapp.util.PermissionsManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** The course view from the home screen: the races' courses and points of interest on the map, the tour, a point's detail. */
@RunWith(RobolectricTestRunner.class)
public class CourseViewTest extends WithEventServer {
    private MainActivity activity;

    @Before
    public void startApp() {
        // Otherwise an earlier test's request would suppress the one that the first test checks
        // for ACCESS_FINE_LOCATION.
        PermissionsManager.INSTANCE.resetAskingForPermissions(); // a new app process hasn't asked yet
        activity = launch();
        idle();
    }

    @Test
    public void menuOpensTheCourseWithItsPointsOfInterestAndTheUsersLocation() throws InterruptedException {
        Fragment courseView = open("Course map");
        GoogleMap map = map(courseView);

        // the races to choose from, the first one's course line and its points of interest and timing points
        Spinner spinner = courseView.requireView().findViewById(R.id.courseViewSpinner);
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("10 km", spinner.getAdapter().getItem(0));
        assertEquals("5 km", spinner.getAdapter().getItem(1));
        assertEquals("Triathlon", spinner.getAdapter().getItem(2));
        // The course is picked out by its 33 points. The line and its outline share them; the
        // other polylines have other counts.
        List<Polyline> course = map.getPolylines().stream().filter(line -> line.getPoints().size() == 33).collect(Collectors.toList());
        assertEquals(2, course.size());                                            // the line and its outline
        assertEquals(new LatLng(52.0907, 5.1214), course.get(0).getPoints().get(0));
        assertTrue(titles(map).containsAll(List.of("Start", "Water station", "Toilets", "Drinks and food", "First aid", "Finish", "5 km")));
        LatLngBounds shown = map.getProjection().getVisibleRegion().latLngBounds;
        // The visible region must enclose the course's extent on every side: latitude 52.0869 to
        // 52.1140, longitude 5.1074 to 5.1571.
        assertTrue(shown.southwest.latitude < 52.0869 && shown.northeast.latitude > 52.1140);
        assertTrue(shown.southwest.longitude < 5.1074 && shown.northeast.longitude > 5.1571);

        // the tour: the points in it, in course order; tapping a marker brings its card and the camera to it
        ViewPager tour = courseView.requireView().findViewById(R.id.course_view_viewpager);
        assertEquals(5, tour.getAdapter().getCount());
        Marker water = marker(map, "Water station");
        map.performMarkerClick(water);
        idle();
        // The water station is card 1 of the 5, and the toilets are card 2.
        assertEquals(1, tour.getCurrentItem());
        assertTrue(water.isInfoWindowShown());
        assertEquals(water.getPosition(), map.getCameraPosition().target);
        tour.setCurrentItem(2);                                                   // and moving the tour on takes the camera along
        idle();
        assertTrue(marker(map, "Toilets").isInfoWindowShown());
        assertEquals(marker(map, "Toilets").getPosition(), map.getCameraPosition().target);

        // zoomed in, the course gets a marker at each kilometre
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(water.getPosition(), 15f));
        // The kilometre markers come after the zoom change, not with it, hence the wait.
        waitFor(() -> titles(map).contains("5 Kilometers"));
        assertTrue(titles(map).containsAll(List.of("1 Kilometers", "9 Kilometers")));

        // the app asks for the location; once it is granted the map shows the user's location
        assertFalse(map.isMyLocationEnabled());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Robolectric delivers no permission result on its own. The test grants both permissions
        // and calls the activity's callback with the app's request code.
        activity.onRequestPermissionsResult(PermissionsManager.PERMISSIONS_REQUEST_CODE,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(map.isMyLocationEnabled());
    }

    @Test
    public void pointOfInterestOpensItsDetailOnlyWithSomethingToTell() throws InterruptedException {
        Fragment courseView = open("Course map");
        GoogleMap map = map(courseView);

        // first aid has no description or picture: its info window leads nowhere
        Marker firstAid = marker(map, "First aid");
        map.performMarkerClick(firstAid);
        map.performInfoWindowClick(firstAid);
        idle();
        assertEquals(courseView, currentFragment());

        // tapping the water station brings its card into the tour, and the card opens its detail
        map.performMarkerClick(marker(map, "Water station"));
        // The view pager has no card views until a layout pass, and nothing lays it out in this
        // test.
        layout(courseView.requireView());
        clickable(find(courseView.requireView().findViewById(R.id.course_view_viewpager), "Water station")).performClick();
        idle();
        Fragment detail = currentFragment();
        assertTrue(detail instanceof CourseViewDetailFragment);
        assertEquals("Water and sports drinks on both sides of the road.",
                ((TextView) detail.requireView().findViewById(R.id.courseViewDetailText)).getText().toString());

        // back to the course view, its race still chosen, and back from there to the home screen
        activity.onBackPressed();
        idle();
        assertEquals(courseView, currentFragment());
        // Waits until the restored view's map has its course again before reading the spinner.
        map(courseView);
        // Index 0 is the 10 km race, the one chosen before the detail was opened.
        assertEquals(0, ((Spinner) courseView.requireView().findViewById(R.id.courseViewSpinner)).getSelectedItemPosition());
        activity.onBackPressed();
        idle();
        assertTrue(currentFragment() instanceof HomeFragment);
    }

    @Test
    public void courseTileShowsThePreviewAndOpensTheCourse() throws InterruptedException {
        View tile = clickable(find(activity.getWindow().getDecorView(), "The course"));
        ImageView preview = tile.findViewById(R.id.tileMapImage);
        // The preview image arrives later; the gray overlay is checked only once it has.
        waitFor(() -> preview.getDrawable() != null);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.tileCourseMapGrayOverlay).getVisibility());

        tile.performClick();
        idle();
        assertTrue(currentFragment() instanceof CourseViewFragment);
    }

    @Test
    public void secretCourseStaysHiddenUntilAnHourBeforeItsStart() throws InterruptedException {
        Fragment courseView = open("Course map");
        GoogleMap map = map(courseView);
        TextView hiddenMessage = courseView.requireView().findViewById(R.id.hiddenCourseMessageTextView);
        assertEquals(View.GONE, hiddenMessage.getVisibility());

        // the 5 km starts in 30 days: no course line, a message instead (the spinner tells its choice once laid out)
        ((Spinner) courseView.requireView().findViewById(R.id.courseViewSpinner)).setSelection(1, false);
        layout(courseView.requireView());
        waitFor(() -> hiddenMessage.getVisibility() == View.VISIBLE);
        assertTrue(map.getPolylines().isEmpty());
        // Besides the message on the screen, a toast reports that no route was found.
        assertEquals(activity.getString(R.string.event_course_map_no_route_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapNearAStartZoneNamesIt() throws InterruptedException {
        Fragment courseView = open("Course map");
        GoogleMap map = map(courseView);

        map.performMapClick(new LatLng(52.0920, 5.1250));        // far from the start zones
        // The first tap must add no marker, so the second check shows a hit near the zone rather
        // than a marker for any tap.
        assertFalse(titles(map).contains("Start zone A"));
        map.performMapClick(new LatLng(52.09, 5.1242));          // on the stretch of road where zone A lines up
        assertTrue(marker(map, "Start zone A").isInfoWindowShown());
    }

    /** Opens a menu item of the home screen and waits until its screen shows the course */
    private Fragment open(String menuItem) throws InterruptedException {
        waitFor(() -> find(activity.getWindow().getDecorView(), "The course") != null); // the tiles are loaded
        clickable(find(activity.getWindow().getDecorView(), menuItem)).performClick();
        idle();
        Fragment fragment = currentFragment();
        assertTrue(fragment instanceof CourseViewFragment);
        return fragment;
    }

    private Fragment currentFragment() {
        // The course view and its detail are destinations in nav_host. The one shown is its child
        // manager's primary navigation fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The course view's map, once it shows a course */
    private static GoogleMap map(Fragment courseView) throws InterruptedException {
        // A one-element array, because the callback can only write to an effectively final local.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) courseView.requireView().findViewById(R.id.courseMapView)).getMapAsync(googleMap -> map[0] = googleMap);
        // A map without a course line, or still at zoom 10 or less, does not yet show the course,
        // and asserting on it would race the setup.
        waitFor(() -> map[0] != null && !map[0].getPolylines().isEmpty() && map[0].getCameraPosition().zoom > 10);
        assertNotNull(map[0]);
        return map[0];
    }

    private static void layout(View view) {
        // A fixed 1080 × 1920 size in pixels, so the pager and its cards get a non-zero size.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static List<String> titles(GoogleMap map) {
        return map.getMarkers().stream().map(Marker::getTitle).collect(Collectors.toList());
    }

    private static Marker marker(GoogleMap map, String title) {
        // A missing title fails with NoSuchElementException. With duplicate titles the first
        // marker is used.
        return map.getMarkers().stream().filter(marker -> title.equals(marker.getTitle())).findFirst().orElseThrow();
    }

    private static void idle() {
        // Also runs tasks due within the next 100 ms of looper time, not only those already due,
        // so short UI delays are covered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails the test at the end of AppScreens.waitFor's limit instead of going on with a
        // condition that never held.
        assertTrue(AppScreens.waitFor(condition));
    }
}
