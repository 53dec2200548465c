package participantsui;

/** Marks the fragment component that injects FollowingFragment (Hilt's FollowingFragment_GeneratedInjector). */
public interface FollowingFragmentInjector {
}
