package repository

/** The user's per-event settings (anonymous name and role, notification choices); used by the settings screens. */
class SettingsRepository
