package articles;

/** Marks the fragment component that injects ArticleBottomSheetFragment (Hilt's ArticleBottomSheetFragment_GeneratedInjector). */
public interface ArticleBottomSheetGeneratedInjector {
}
