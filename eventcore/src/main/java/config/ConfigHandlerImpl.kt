/*
 * Holds the activity and the ConfigBridge that ConfigHandlerInterface requires.
 */
package config

import androidx.fragment.app.FragmentActivity

class ConfigHandlerImpl(
    override val activity: FragmentActivity,
    override val configBridge: ConfigBridge,
) : ConfigHandlerInterface
