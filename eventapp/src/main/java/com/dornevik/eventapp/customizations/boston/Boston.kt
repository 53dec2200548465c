/*
 * Decides whether the app runs as the Boston series or one of its test configurations by comparing
 * the parent configuration id with four fixed ids.
 */
package com.dornevik.eventapp.customizations.boston

import com.dornevik.eventapp.config.ConfigManager

object Boston {
    private const val BOSTON_TEST_ID = 4209
    private const val BOSTON_SERIES_ID = 3992
    private const val BOSTON_TEST_ID_2019 = 6061
    private const val BOSTON_TEST_ID_2020 = 8777

    /**
     * Read again on every access, so it follows the current parent model in ConfigManager.
     */
    val isBoston: Boolean
        get() = (ConfigManager.parentModel.configuration.id == BOSTON_SERIES_ID
                || ConfigManager.parentModel.configuration.id == BOSTON_TEST_ID
                || ConfigManager.parentModel.configuration.id == BOSTON_TEST_ID_2019
                || ConfigManager.parentModel.configuration.id == BOSTON_TEST_ID_2020)
}
