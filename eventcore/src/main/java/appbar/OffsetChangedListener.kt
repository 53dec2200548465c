package appbar

import com.google.android.material.appbar.AppBarLayout

/** Told when the app bar scrolls (its vertical offset; 0: fully expanded). */
interface OffsetChangedListener : AppBarLayout.OnOffsetChangedListener
