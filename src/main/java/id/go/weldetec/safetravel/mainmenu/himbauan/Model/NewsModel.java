/*
 * Data holder for one news item as parsed by NewsJSONHelper.getAllNews and getDetailNews, with one
 * field per JSON key read there. It implements Serializable so it can be written to a stream or
 * passed whole. It has no explicit serialVersionUID, so the JVM derives one from the class shape,
 * and adding or changing fields alters it.
 */
package id.go.weldetec.safetravel.mainmenu.himbauan.Model;

import java.io.Serializable;

import org.json.JSONArray;

public class NewsModel implements Serializable {
    private int newsId;
    private String newsTitle;
    /**
     * Kept as a String because NewsJSONHelper reads news_country_id with getString;
     * DetailNewsModel stores the same value as an int.
     */
    private String newsCountryId;
    private String newsCountryName;
    private String newsDate;
    private String newsImagePath;
    private String newsContent;
    /**
     * Counters read from news_total_read, news_total_rate and news_total_comment; values are
     * stored as read, with no range check.
     */
    private int newsTotalRead;
    private int newsTotalRate;
    private int newsTotalComment;
    /**
     * Filled from news_country_ids and news_country_names; the setters store the given JSONArray
     * references with no conversion or copy.
     */
    private JSONArray countryIds;
    private JSONArray countryNames;
    /**
     * Read from news_respond_safe with getInt and stored as the int received, not turned into a
     * boolean.
     */
    private int isRespondSafe;


    public JSONArray getCountryIds() {
        return countryIds;
    }

    public void setCountryIds(JSONArray countryIds) {
        this.countryIds = countryIds;
    }

    public JSONArray getCountryNames() {
        return countryNames;
    }

    public void setCountryNames(JSONArray countryNames) {
        this.countryNames = countryNames;
    }

    public int getIsRespondSafe() {
        return isRespondSafe;
    }

    public void setIsRespondSafe(int isRespondSafe) {
        this.isRespondSafe = isRespondSafe;
    }

    public String getNewsCountryId() {
        return newsCountryId;
    }

    public void setNewsCountryId(String newsCountryId) {
        this.newsCountryId = newsCountryId;
    }

    public int getNewsId() {
        return newsId;
    }

    public String getNewsCountryName() {
        return newsCountryName;
    }

    public void setNewsCountryName(String newsCountryName) {
        this.newsCountryName = newsCountryName;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    public String getNewsImagePath() {
        return newsImagePath;
    }

    public void setNewsImagePath(String newsImagePath) {
        this.newsImagePath = newsImagePath;
    }

    public int getNewsTotalRead() {
        return newsTotalRead;
    }

    public void setNewsTotalRead(int newsTotalRead) {
        this.newsTotalRead = newsTotalRead;
    }

    public int getNewsTotalRate() {
        return newsTotalRate;
    }

    public void setNewsTotalRate(int newsTotalRate) {
        this.newsTotalRate = newsTotalRate;
    }

    public int getNewsTotalComment() {
        return newsTotalComment;
    }

    public void setNewsTotalComment(int newsTotalComment) {
        this.newsTotalComment = newsTotalComment;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }
}
