package ranking

import androidx.fragment.app.Fragment
import databinding.FragmentRankingInfoBottomSheetBinding

/** Marks the fragment component that injects RankingInfoBottomSheetFragment (Hilt's RankingInfoBottomSheetFragment_GeneratedInjector). */
interface RankingInfoBottomSheetFragmentInjector

/** Binds the ranking info sheet's layout. */
object RankingInfoBindingFactory : (Fragment) -> FragmentRankingInfoBottomSheetBinding {
    override fun invoke(fragment: Fragment) = FragmentRankingInfoBottomSheetBinding.bind(fragment.requireView())
}
