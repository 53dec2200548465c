package nu.veldezo.event_core.feature.about;

import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.texts;
import static nu.veldezo.event_core.EventCoreScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.feature.article.faq.FaqArticleBottomSheetFragment;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The timeline header's in-app link buttons open the event's FAQ and the about sheet. */
@RunWith(RobolectricTestRunner.class)
public class AboutFaqTest extends WithEventCoreServer {
    /**
     * Polls until a fragment of the given type is among the nav host's children and has a view,
     * then returns the first one. A sheet that has been added but not yet created has a null view,
     * and requireView would throw.
     */
    private static <T extends Fragment> T sheet(NavHostFragment host, Class<T> type) throws InterruptedException {
        waitFor(type.getSimpleName(), () -> host.getChildFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return type.cast(host.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    @Test
    public void headerButtonsOpenTheFaqAndTheAboutSheet() throws Exception {
        // No token is stored, so the app starts without a signed-in user.
        atTheServer().putLong("event_id", 413L).commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = host(main);
        waitFor("the timeline", () -> current(host) instanceof TimelineFragment);
        RecyclerView header = current(host).requireView().findViewById(R.id.header_list);
        waitFor("the header's buttons", () -> texts(header).contains("About this app"));

        // The button's index in the header's text list is used as its child index, so the label
        // must be among the rows laid out.
        header.getChildAt(texts(header).indexOf("Questions and answers")).performClick();
        FaqArticleBottomSheetFragment faq = sheet(host, FaqArticleBottomSheetFragment.class);
        TextView title = faq.requireView().findViewById(R.id.title);
        waitFor("the FAQ", () -> title.getText().toString().equals("Fun Run questions"));
        assertTrue(((TextView) faq.requireView().findViewById(R.id.contents)).getText().toString().contains("walkers are welcome"));
        faq.dismiss();
        // dismiss only starts the removal, so this waits until no FAQ fragment is left before the
        // header is tapped again.
        waitFor("the FAQ closed", () -> host.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof FaqArticleBottomSheetFragment));

        header.getChildAt(texts(header).indexOf("About this app")).performClick();
        AboutBottomSheetFragment about = sheet(host, AboutBottomSheetFragment.class);
        // The version and build lines are compared word for word, so any change to the app's
        // version or build number must be made here too.
        assertEquals("Version 4.3", ((TextView) about.requireView().findViewById(R.id.version)).getText().toString());
        assertEquals("Build 44130", ((TextView) about.requireView().findViewById(R.id.build)).getText().toString());
    }
}
