package reflection

import kotlin.reflect.KClass

/** A reference to the e-mail screen's view binding property. */
class PropertyRef(owner: Class<*>, name: String, signature: String) :
    kotlin.jvm.internal.PropertyReference1Impl(owner, name, signature, 0)

/** Kotlin's classes of Java classes. */
object Reflection {
    /**
     * A bare Any exposed as a static Java field; it carries no state.
     */
    @JvmField
    val factory = Any()

    /**
     * Delegates to the Kotlin standard library's lookup for the given Java class.
     */
    @JvmStatic
    fun getKotlinClass(type: Class<*>): KClass<*> = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(type)

    /**
     * Calls getKotlinClass, so both names give the same result for a type.
     */
    @JvmStatic
    fun getOrCreateKotlinClass(type: Class<*>): KClass<*> = getKotlinClass(type)
}

/** A reference to the start number screen's view binding property. */
class PropertyReference(owner: Class<*>, name: String, signature: String) :
    kotlin.jvm.internal.PropertyReference1Impl(owner, name, signature, 0), reflect.Property

/** A reference to the role and password screens' view binding property. */
class BindingPropertyReference(owner: Class<*>, name: String, signature: String) :
    kotlin.jvm.internal.PropertyReference1Impl(owner, name, signature, 0)

/** Kotlin's classes of Java classes (the role screen's view models). */
object ClassReflection {
    /**
     * Goes through Reflection.getKotlinClass, so all these entry points share one lookup.
     */
    @JvmStatic
    fun classOf(type: Class<*>): KClass<*> = Reflection.getKotlinClass(type)
}
