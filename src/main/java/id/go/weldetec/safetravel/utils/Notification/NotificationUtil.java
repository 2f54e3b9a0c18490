/*
 * Holds the intent extra key under which NotificationBuilder stores the target class.
 */
package id.go.weldetec.safetravel.utils.Notification;

public class NotificationUtil {
    public static String constant = "NOTIFICATION_INTENT";
    public NotificationUtil() {}
}
