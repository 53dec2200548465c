/*
 * Pairs a tile view with its GridLayout placement; tile initially references tileView.
 */
package com.dornevik.eventapp.homescreen.tilefragment

import android.view.View
import android.widget.FrameLayout
import android.widget.GridLayout

class TileViewModel(var tileView: FrameLayout, var params: GridLayout.LayoutParams) {
    var tile: View = this.tileView
}
