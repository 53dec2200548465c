package sponsorlist;

/** Marks the fragment component that injects SponsorListBottomSheetFragment (Hilt's _GeneratedInjector). */
public interface SponsorListEntryPoint {
}
