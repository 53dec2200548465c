package config

/** What the host app configures for the SDK (AppConfigs): its application id and client key. */
class AppConfig(@JvmField val sdkAppId: String?, @JvmField val sdkClientKey: String?)
