package id.go.weldetec.safetravel.utils.Dialogs.DialogHimbauanSaved;

/**
 * A response to a news notice ("I'm safe", ...). Gson fills it from a response's "result", so
 * the field names are those JSON keys. The five-value form is the user's own response; the ten-
 * value form is a row of the list of everyone's responses.
 */
public class NewsRespondModel {
    private String id;
    private String news_id;
    private String user;
    private String user_photo;
    private String news_respond_id;
    private String news_respond;
    private String description;
    private String date;
    private String time;
    private String diff;

    public NewsRespondModel() {
    }

    public NewsRespondModel(String id, String news_id, String news_respond_id, String news_respond, String description) {
        this.id = id;
        this.news_id = news_id;
        this.news_respond_id = news_respond_id;
        this.news_respond = news_respond;
        this.description = description;
    }

    public NewsRespondModel(String id, String news_id, String user, String user_photo, String news_respond_id, String news_respond, String description, String date, String time, String diff) {
        this.id = id;
        this.news_id = news_id;
        this.user = user;
        this.user_photo = user_photo;
        this.news_respond_id = news_respond_id;
        this.news_respond = news_respond;
        this.description = description;
        this.date = date;
        this.time = time;
        this.diff = diff;
    }

    public String getId() {
        return id;
    }

    public String getNews_id() {
        return news_id;
    }

    public String getUser() {
        return user;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public String getNews_respond_id() {
        return news_respond_id;
    }

    public void setNews_respond_id(String news_respond_id) {
        this.news_respond_id = news_respond_id;
    }

    public String getNews_respond() {
        return news_respond;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
