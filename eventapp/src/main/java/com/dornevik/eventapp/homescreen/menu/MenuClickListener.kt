/*
 * Receives the MenuModel of the menu row the user tapped.
 */
package com.dornevik.eventapp.homescreen.menu

interface MenuClickListener {
    fun onClick(model: MenuModel)
}
