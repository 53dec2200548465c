package articles;

/** Marks the fragment component that injects GeneralArticleFragment (Hilt's GeneralArticleFragment_GeneratedInjector). */
public interface GeneralArticleGeneratedInjector {
}
