/*
 * Applies a role value to the onboarding role screen: calls clearSelection first, checks the
 * toggle that matches the role, and enables the continue button only for a non-null role.
 */
package core

import nu.veldezo.event_core.components.RoleToggle
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.feature.onboarding.role.OnboardingRoleFragment

/** 15: the role chosen: only its toggle is checked; the user can continue. */
class RoleCallback(private val id: Int, private val fragment: OnboardingRoleFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val role = value as ProfileRole?
        fragment.clearSelection()
        val toggles = fragment.getBinding().roleToggles
        // Ordinal 0 checks the first toggle, 1 the second and 2 the third; a null role checks
        // none.
        role?.let { (listOf(toggles.toggleFirst, toggles.toggleSecond, toggles.toggleThird)[it.ordinal] as RoleToggle).isChecked = true }
        fragment.getBinding().continueButton.isEnabled = role != null
    }
}
