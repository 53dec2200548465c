package faqsheet;

/** Marks the fragment component that injects FaqArticleBottomSheetFragment (Hilt's _GeneratedInjector). */
public interface FaqArticleBottomSheetFragmentInjector {
}
