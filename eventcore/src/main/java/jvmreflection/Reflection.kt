package jvmreflection

import kotlin.reflect.KClass

/** A reference to the name screen's view binding property. */
class PropertyReference1Impl(owner: Class<*>, name: String, signature: String) :
    kotlin.jvm.internal.PropertyReference1Impl(owner, name, signature, 0)

/** Kotlin's classes of Java classes. */
object Reflection {
    @JvmField
    val factory = Any()

    /**
     * Gives the same KClass as type.kotlin for the given Java class.
     */
    @JvmStatic
    fun getOrCreateKotlinClass(type: Class<*>): KClass<*> = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(type)
}
