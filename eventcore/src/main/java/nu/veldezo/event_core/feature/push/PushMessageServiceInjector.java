package nu.veldezo.event_core.feature.push;

/** Injects PushMessageService's @Inject fields (Hilt's PushMessageService_GeneratedInjector). */
public interface PushMessageServiceInjector {
    void injectPushMessageService(PushMessageService service);
}
