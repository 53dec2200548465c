package com.dornevik.eventapp.livetracking.personalphoto;

import static com.dornevik.eventapp.AppScreens.idle;
import static com.dornevik.eventapp.AppScreens.next;
import static com.dornevik.eventapp.AppScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.BaseActivity;
import com.dornevik.eventapp.activities.MainActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.playstore.PlayStore;

/** A runner's race photos: full screen from a photo push, swiped, zoomed, downloaded and shared; bought through the store. */
@RunWith(RobolectricTestRunner.class)
public class RacePhotosTest extends WithEventServer {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The app's screens the pushes opened: closed after each test, so their fragments stop listening to the app's managers */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    /** Activities that earlier tests left started would count as an open app */
    @Before
    public void appInTheBackground() {
        BaseActivity.Companion.getActiveActivities().clear();
        // Binding to a Custom Tabs service then fails, as on a device that has none.
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
    }

    @After
    public void closeTheOpenedScreens() {
        // Each screen goes through pause, stop and destroy in lifecycle order; skipping a step
        // would leave it half running.
        opened.forEach(screen -> screen.pause().stop().destroy());
        // The service is a single instance shared by every test in the process, so it is stopped
        // here rather than left to the next test.
        PersonalPhotoApiService.getInstance().stop();
    }

    @Test
    public void aPhotoPushOpensTheRunnersPhotosToSwipeZoomDownloadAndShare() throws InterruptedException {
        PhotoDetailActivity photos = openFromPush("lcr-101");
        ViewPager pager = photos.findViewById(R.id.photoViewPager);
        // The adapter is set only once both photos have loaded, so it may still be null or empty
        // at first.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);

        // Anna passed two cameras: the push opens the newer photo, locked until bought (its thumbnail only)
        assertEquals(2, pager.getAdapter().getCount());
        // Index 1 is the second and newer of the two photos, the one the push is about.
        assertEquals(1, pager.getCurrentItem());
        // The photo view sits inside the page layout, and the lock text is a sibling in that
        // layout.
        View page = (View) current(pager).getParent();
        TextView locked = page.findViewById(R.id.photoActivityInAppText);
        assertEquals(View.VISIBLE, locked.getVisibility());
        assertEquals("Buy the photos to see them in full", locked.getText().toString());
        // Glide starts its request asynchronously, so the thumbnail URL shows up only after a
        // wait.
        waitFor(() -> image(current(pager)).contains("/media/4321/lcr-101/5000-thumbnail.jpg"));
        assertTrue(image(current(pager)).contains("/media/4321/lcr-101/5000-thumbnail.jpg"));

        // a tap on the first thumbnail swipes to its photo
        TabLayout tabs = photos.findViewById(R.id.photoTabLayout);
        tabs.getTabAt(0).view.performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Harbour bridge", photos.getTitle().toString());

        // a double tap zooms in, a tap shows it full screen
        waitFor(() -> current(pager).getDrawable() != null);
        // The fitted scale is measured first because the zoom is checked as a ratio of it. For
        // example, a fit of 0.5 should give 1.0 after the double tap, within 0.01.
        float fitted = scale(current(pager));
        doubleTap(current(pager));
        assertEquals(2 * fitted, scale(current(pager)), 0.01);
        // The tap helper idles for a second so the gesture detector's double-tap timeout passes
        // and the tap is confirmed as a single one.
        tap(current(pager));
        assertEquals(View.GONE, tabs.getVisibility());
        assertFalse(photos.getSupportActionBar().isShowing());

        // share: with the storage permission, the photo is downloaded into the pictures and offered to other apps
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permissions are granted before sharing, since the photo must be saved to the
        // pictures first.
        Menu menu = shadowOf(photos).getOptionsMenu();
        menu.performIdentifierAction(R.id.action_share, 0);
        // The download runs off the main thread; the chooser starts only once it is done.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/external/images/media"));
        // The first insert into the media store is the download of the current page, photo 0,
        // which is still locked and so its thumbnail.
        assertEquals("1000-thumbnail.jpg", shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }

    @Test
    public void thePhotosAreBoughtInTheStoreOnlyOnceTheUserHasPaid() throws Exception {
        // The store stub is installed before the screen opens, so the prices come from it.
        PlayStore.install(app);
        PhotoDetailActivity photos = openFromParticipantDetail("lcr-101");

        // the offer at the store's price, the old price struck through
        View offer = photos.findViewById(R.id.photoInAppView);
        waitFor(() -> "€4.99".equals(text(photos, R.id.photoDiscountedPriceText)));
        assertEquals(View.VISIBLE, offer.getVisibility());
        assertEquals("€8.99", text(photos, R.id.photoOldPriceText));
        offer.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> "€4.99".equals(text(dialog, R.id.photoDiscountedPriceText)));
        assertEquals("Photos of Anna Visser", text(dialog, R.id.inAppTitle));
        assertEquals("2 high-res photos", text(dialog, R.id.priceBoxPhotoAmount));

        // buy: the store's purchase screen opens, where nothing is paid; the dialog offers the photos again
        View buy = dialog.findViewById(R.id.inAppPurchaseButton);
        buy.performClick();
        // Buying hands the store an intent sender; the wait is until the store's purchase screen
        // has been requested.
        waitFor(() -> shadowOf(photos).getLastIntentSenderRequest() != null);
        // Answered without any payment, so no order may reach the server.
        PlayStore.answerPurchaseScreen(photos);
        idle();
        assertTrue(dialog.isShowing());
        assertTrue(buy.isEnabled());
        assertEquals(View.VISIBLE, offer.getVisibility());

        // once the user has paid in the store, buying completes the order at the server: the photos are theirs
        PlayStore.pay("photopack");
        // The store now holds a paid "photopack", so the second press completes the order.
        buy.performClick();
        waitFor(() -> offer.getVisibility() == View.GONE);
        assertFalse(dialog.isShowing());
        assertEquals("Purchase completed!", ShadowToast.getTextOfLatestToast());
        ViewPager pager = photos.findViewById(R.id.photoViewPager);
        // After buying, the page loads the full photo 1000.jpg in place of its thumbnail.
        waitFor(() -> image(current(pager)).contains("/media/4321/lcr-101/1000.jpg"));
        assertTrue(image(current(pager)).contains("/media/4321/lcr-101/1000.jpg"));
        assertEquals(View.GONE, ((View) current(pager).getParent()).findViewById(R.id.photoActivityInAppText).getVisibility());
    }

    /** A photo push while the app is in the background, then a tap on its notification */
    private PhotoDetailActivity openFromPush(String externalId) {
        push("livetrackingphoto", externalId);
        // setup() takes the activity through create, start and resume. It is kept in the list so
        // closeTheOpenedScreens can destroy it.
        opened.add(Robolectric.buildActivity(MainActivity.class, tappedNotification()).setup());
        idle();
        return next(PhotoDetailActivity.class);
    }

    /** A push about a runner, as Google Play services delivers it */
    private void push(String type, String externalId) {
        // The package is set so only this app's push receiver gets the broadcast. The event id is
        // a string, as it arrives in a push.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("type", type).putExtra("msg", "News of a runner").putExtra("eventId", "4321")
                .putExtra("registrationExternalId", externalId));
        idle();
    }

    /** What a tap on the latest notification starts */
    private Intent tappedNotification() {
        List<Notification> notifications = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // The latest notification is the one this push just posted; its pending intent is
        // unwrapped to the intent it would start.
        return shadowOf(notifications.get(notifications.size() - 1).contentIntent).getSavedIntent();
    }

    /** A runner's live page (opened from a live-tracking push) and a tap on the first photo of its photo card */
    private PhotoDetailActivity openFromParticipantDetail(String externalId) throws InterruptedException {
        push("livetrackingupdate", externalId);
        opened.add(Robolectric.buildActivity(MainActivity.class, tappedNotification()).setup());
        MainActivity main = opened.get(opened.size() - 1).get();
        idle();
        // The photo card fills in after the participant's photos load, so both the card and a
        // first child are awaited.
        waitFor(() -> photoCard(main.getWindow().getDecorView()) != null && photoCard(main.getWindow().getDecorView()).getChildCount() > 0);
        photoCard(main.getWindow().getDecorView()).getChildAt(0).performClick();
        idle();
        return next(PhotoDetailActivity.class);
    }

    private static ViewGroup photoCard(View root) {
        return root.findViewById(R.id.photoCardPhotoContainer);
    }

    private static String text(Object screen, int id) {
        // Only an Activity or a Dialog may be passed; any other object fails the cast.
        TextView view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
        return view.getText().toString();
    }

    private static ImageView current(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // ViewPager keeps neighbouring pages as children too. The shown one is the page whose
            // left edge equals the scroll offset; for example, with 480-pixel pages on item 1,
            // scrollX is 480.
            if (page.getLeft() - pager.getScrollX() == 0) {
                return page.findViewById(R.id.photo_video_photoview);
            }
        }
        // If no page lines up with the scroll, the pager has not laid out yet.
        throw new AssertionError("No page shown");
    }

    private static float scale(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // MSCALE_X is the horizontal scale in the view's 3×3 image matrix.
        return values[Matrix.MSCALE_X];
    }

    private static void tap(View view) {
        long time = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, time, time);
        touch(view, MotionEvent.ACTION_UP, time, time + 50);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void doubleTap(View view) {
        long time = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, time, time);
        touch(view, MotionEvent.ACTION_UP, time, time + 50);
        // The second press comes 150 ms after the first, inside the double-tap timeout, so the
        // detector pairs the two.
        touch(view, MotionEvent.ACTION_DOWN, time + 150, time + 150);
        touch(view, MotionEvent.ACTION_UP, time + 150, time + 200);
        idle();
    }

    private static void touch(View view, int action, long downTime, long time) {
        // The touch lands at the view's centre with no meta keys held.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the shared pool, so it must not be used after this.
        event.recycle();
    }

    /** What Glide was asked to show in an image view */
    private static String image(ImageView view) {
        // The target is built only to read the request Glide stored on the view. The result is ""
        // when nothing was requested, so contains() checks fail until then.
        Request request = new DrawableImageViewTarget(view).getRequest();
        return request == null ? "" : request.toString();
    }
}
