package notificationlist;

/** Marks the fragment component that injects NotificationsFragment (Hilt's _GeneratedInjector). */
public interface NotificationsFragmentInjector {
}
