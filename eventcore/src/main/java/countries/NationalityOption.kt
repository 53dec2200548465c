package countries

/** A nationality to choose: its ISO country code and name. */
class NationalityOption(@JvmField val code: String, val name: String)
