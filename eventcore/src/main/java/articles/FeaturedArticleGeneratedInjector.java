package articles;

/** Marks the fragment component that injects FeaturedArticleFragment (Hilt's FeaturedArticleFragment_GeneratedInjector). */
public interface FeaturedArticleGeneratedInjector {
}
