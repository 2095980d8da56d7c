package daltara.max.apiadapter.models

/** A message for the app's users: sent to topic "to" with the title and body. */
class NotificationRootFCM(var to: String?, var notification: Notification?) {

    class Notification(var title: String?, var body: String?)
}
