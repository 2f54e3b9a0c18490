package id.go.weldetec.safetravel.mainmenu.himbauan.Model;

import org.json.JSONArray;

/**
 * A pushed news message, built from the data keys of the push (title, body, news_id, date,
 * respond_safe, country_ids, info_id). info_id must be numeric: the notification picks its icon
 * by Integer.valueOf of it.
 */
public class NewsNotifModel {
    private String title;
    private String body;
    private String news_id;
    private String date;
    private String respond_safe;
    private JSONArray country_ids;
    private String info_id;

    public NewsNotifModel(String title, String body, String news_id, String date, String respond_safe, JSONArray country_ids, String info_id) {
        this.title = title;
        this.body = body;
        this.news_id = news_id;
        this.date = date;
        this.respond_safe = respond_safe;
        this.country_ids = country_ids;
        this.info_id = info_id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getNews_id() {
        return news_id;
    }

    public String getInfo_id() {
        return info_id;
    }
}
