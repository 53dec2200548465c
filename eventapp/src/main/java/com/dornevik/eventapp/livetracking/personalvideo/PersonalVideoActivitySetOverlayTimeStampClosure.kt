/*
 * Lets a Long emission pass only while the shared flag is exactly true; a null or false flag
 * blocks it.
 */
package com.dornevik.eventapp.livetracking.personalvideo

import io.reactivex.functions.Predicate

import java.util.concurrent.atomic.AtomicReference

internal class PersonalVideoActivitySetOverlayTimeStampClosure(private val shouldRun: AtomicReference<Boolean?>) : Predicate<Long> {
    override fun test(t: Long): Boolean = shouldRun.get() == true
}
