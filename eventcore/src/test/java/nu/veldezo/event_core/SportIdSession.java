package nu.veldezo.event_core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.io.IOException;
import java.time.Duration;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.main.MainViewModel;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A user who signed in with SportId earlier: signs in at the stand-in and gives the token as the app keeps it (preference "token"). */
public final class SportIdSession {
    private SportIdSession() {
    }

    /**
     * Waits until the signed-in user's profile is there and the timeline has its updates: the screens have settled (the
     * bottom bar built for the event) before the test moves on.
     */
    public static void settle(MainActivity main) throws InterruptedException {
        // The activity's own provider, so this returns the instance the screens use, not a new
        // one.
        MainViewModel viewModel = new ViewModelProvider(main).get(MainViewModel.class);
        // Looked up once. If it is null, only the deadline ends the loop.
        RecyclerView updates = main.findViewById(R.id.recycler_view);
        long deadline = System.currentTimeMillis() + 15_000;
        // Unlike waitFor, running out of time does not fail: the loop just stops after 15 seconds.
        while ((viewModel.profileLiveData.getValue() == null || updates == null || updates.getChildCount() == 0) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // A further second of looper time lets delayed and debounced work finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static String token(int port, String email, String password) throws IOException {
        // A 4xx or 5xx answer makes getInputStream throw IOException.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/sportid/login").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // Email and password must hold no quote or backslash: they go into the JSON unescaped.
            out.write(("{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        String body = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher token = Pattern.compile("\"access_token\":\"([^\"]+)\"").matcher(body);
        // If the body holds no access_token, group(1) below throws IllegalStateException.
        token.find();
        // Rewrapped as an object with only access_token, the form the app keeps under "token".
        return "{\"access_token\":\"" + token.group(1) + "\"}";
    }
}
