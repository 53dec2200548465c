package source

/** Where notification actions come from (push messages, the inbox); used by PushMessageService. */
class NotificationSource
