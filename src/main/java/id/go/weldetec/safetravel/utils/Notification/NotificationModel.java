package id.go.weldetec.safetravel.utils.Notification;

/**
 * What NotificationBuilder posts: title and content as the texts, id as the notification id (it
 * must parse as an int).
 */
public class NotificationModel {
    private String id;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
