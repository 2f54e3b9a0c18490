/*
 * Plain data holder for one news item, with getters and setters and no logic. It has the same
 * fields as NewsModel, except that newsCountryId is an int here and a String there. It also does
 * not implement Serializable, so the two classes cannot stand in for each other.
 */
package id.go.weldetec.safetravel.mainmenu.himbauan.Model;

import org.json.JSONArray;

public class DetailNewsModel {
    private int newsId;
    private String newsTitle;
    /**
     * Held as an int, unlike the String id in NewsModel, so it must be read with getInt, which
     * accepts a number or a numeric string.
     */
    private int newsCountryId;
    private String newsCountryName;
    private String newsDate;
    private String newsImagePath;
    private String newsContent;
    /**
     * The three totals are plain counters with no range check; each setter accepts any int,
     * including negatives.
     */
    private int newsTotalRead;
    private int newsTotalRate;
    private int newsTotalComment;
    /**
     * countryIds and countryNames keep the JSONArray references passed to their setters, so a
     * caller that later changes those arrays changes what this object returns.
     */
    private JSONArray countryIds;
    private JSONArray countryNames;
    /**
     * Kept as an int; the class applies no check or conversion to it.
     */
    private int isRespondSafe;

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

    public JSONArray getCountryIds() {
        return countryIds;
    }

    public void setCountryIds(JSONArray countryIds) {
        this.countryIds = countryIds;
    }

    public int getNewsId() {
        return newsId;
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

    public int getNewsCountryId() {
        return newsCountryId;
    }

    public void setNewsCountryId(int newsCountryId) {
        this.newsCountryId = newsCountryId;
    }

    public String getNewsCountryName() {
        return newsCountryName;
    }

    public void setNewsCountryName(String newsCountryName) {
        this.newsCountryName = newsCountryName;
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

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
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
}
