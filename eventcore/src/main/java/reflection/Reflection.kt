package reflection

import kotlin.reflect.KClass

/** A delegated property of a screen (its view binding). */
interface KProperty

/** A reference to the e-mail screen's view binding property. */
class PropertyRef(owner: Class<*>, name: String, signature: String) :
    kotlin.jvm.internal.PropertyReference1Impl(owner, name, signature, 0), properties.Property

/** Kotlin's classes of Java classes. */
object Reflection {
    @JvmField
    val factory = Any()

    @JvmStatic
    fun getKotlinClass(type: Class<*>): KClass<*> = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(type)
}

/** A reference to the password screen's view binding property. */
class BindingPropertyReference(owner: Class<*>, name: String, signature: String) :
    kotlin.jvm.internal.PropertyReference1Impl(owner, name, signature, 0), kproperties.DelegatedProperty

/** Kotlin's class of a Java class. */
object ClassReflection {
    @JvmStatic
    fun classOf(type: Class<*>): KClass<*> = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(type)
}
