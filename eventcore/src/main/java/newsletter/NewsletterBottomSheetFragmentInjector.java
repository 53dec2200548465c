package newsletter;

/** Marks the fragment component that injects NewsletterBottomSheetFragment (Hilt's _GeneratedInjector). */
public interface NewsletterBottomSheetFragmentInjector {
}
