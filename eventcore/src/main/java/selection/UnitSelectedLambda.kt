package selection

import options.UnitDistanceOption
import settings.UnitSettings

/** A unit chosen in Settings > Units (21): kept, and the screens show distances and paces in it. */
class UnitSelectedLambda(private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        UnitSettings.unitDistance = (value as UnitDistanceOption).unit
    }
}
