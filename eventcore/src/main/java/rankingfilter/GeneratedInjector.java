package rankingfilter;

/** Marks the fragment component that injects RankingFilterFragment (Hilt's RankingFilterFragment_GeneratedInjector). */
public interface GeneratedInjector {
}
