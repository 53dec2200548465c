package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import nu.veldezo.event_core.feature.onboarding.name.OnboardingAnonymousNameViewModel

/** A read-only view of [flow] (the screen reads its current value). */
class ReadOnlyStateFlow(@JvmField val flow: MutableStateFlow<Any?>) : StateFlow<Any?> by flow

/** 2: the name typed, to the name's state: whether it can be used (two letters at least). */
class NameStateMapper(private val source: Flow<Any?>, private val id: Int, private val viewModel: OnboardingAnonymousNameViewModel) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { collector.emit((it as String?).orEmpty().trim().length >= 2) }
    }
}
