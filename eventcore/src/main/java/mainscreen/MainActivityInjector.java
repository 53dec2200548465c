package mainscreen;

import nu.veldezo.event_core.feature.main.MainActivity;

/** Injects MainActivity's @Inject fields (Hilt's MainActivity_GeneratedInjector). */
public interface MainActivityInjector {
    void injectMainActivity(MainActivity activity);
}
