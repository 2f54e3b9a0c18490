/*
 * Holds one comment as text fields set one by one. Getters cover the commenter's id, name and
 * avatar, the text and the relative date, while the comment id, date and time can only be written.
 */
package id.go.weldetec.safetravel.mainmenu.komentar;

/**
 * One comment. commentUserId is the commenter's id that CommentAdapter hands to the user screen.
 */
public class CommentModel {

    String commentId;
    /**
     * Kept as text, so it is handed on as a String, and as null if setCommentUserId never ran.
     */
    String commentUserId;
    String commentUser;
    String commentAvatar;
    String commentText;
    /**
     * Date, time and commentDateDiff are three separate fields; setting one never updates the
     * others.
     */
    String commentDate;
    String commentTime;
    String commentDateDiff;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public String getCommentUser() {
        return commentUser;
    }

    public void setCommentUser(String commentUser) {
        this.commentUser = commentUser;
    }

    public String getCommentAvatar() {
        return commentAvatar;
    }

    public void setCommentAvatar(String commentAvatar) {
        this.commentAvatar = commentAvatar;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    /**
     * Returns the stored relative date as set; nothing here derives it from commentDate or
     * commentTime.
     */
    public String getCommentDateDiff() {
        return commentDateDiff;
    }

    public void setCommentDateDiff(String commentDateDiff) {
        this.commentDateDiff = commentDateDiff;
    }
}
