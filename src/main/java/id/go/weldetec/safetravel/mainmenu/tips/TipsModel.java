/*
 * Holds one tip record as plain mutable fields, each with a getter and setter that store or return
 * the value unchanged; nothing is validated or derived.
 */
package id.go.weldetec.safetravel.mainmenu.tips;

public class TipsModel {
    /**
     * tipsId, tipsName, tipsDescription and tipsValue are the fields TipsJSONHelper fills; the
     * rest keep their defaults of 0 or null unless set elsewhere.
     */
    private int tipsId;
    private  String tipsCode;
    private String tipsName;
    private int tipsSort;
    private String tipsDescription;
    /**
     * The HTML fragment that TipsInfoFragment inserts into the WebView page body for tabs 0 to 2.
     */
    private String tipsValue;
    private int tipsCreateUserId;
    private String tipsCreateDate;
    private int tipsStatus;
    /**
     * Declared as Object, so callers must check or cast the type themselves.
     */
    private Object tipsLogId;

    public int getTipsId() {
        return tipsId;
    }

    public void setTipsId(int tipsId) {
        this.tipsId = tipsId;
    }

    public String getTipsCode() {
        return tipsCode;
    }

    public void setTipsCode(String tipsCode) {
        this.tipsCode = tipsCode;
    }

    public String getTipsName() {
        return tipsName;
    }

    public void setTipsName(String tipsName) {
        this.tipsName = tipsName;
    }

    public int getTipsSort() {
        return tipsSort;
    }

    public void setTipsSort(int tipsSort) {
        this.tipsSort = tipsSort;
    }

    public String getTipsDescription() {
        return tipsDescription;
    }

    public void setTipsDescription(String tipsDescription) {
        this.tipsDescription = tipsDescription;
    }

    public String getTipsValue() {
        return tipsValue;
    }

    public void setTipsValue(String tipsValue) {
        this.tipsValue = tipsValue;
    }

    public int getTipsCreateUserId() {
        return tipsCreateUserId;
    }

    public void setTipsCreateUserId(int tipsCreateUserId) {
        this.tipsCreateUserId = tipsCreateUserId;
    }

    public String getTipsCreateDate() {
        return tipsCreateDate;
    }

    public void setTipsCreateDate(String tipsCreateDate) {
        this.tipsCreateDate = tipsCreateDate;
    }

    public int getTipsStatus() {
        return tipsStatus;
    }

    public void setTipsStatus(int tipsStatus) {
        this.tipsStatus = tipsStatus;
    }

    public Object getTipsLogId() {
        return tipsLogId;
    }

    public void setTipsLogId(Object tipsLogId) {
        this.tipsLogId = tipsLogId;
    }
}
