/*
 * Data holder for one privacy policy entry, with a getter and setter for each field.
 * PrivacyPolicyJSONHelper sets only the id, name and value, which the list and detail screens
 * read. The other fields keep Java defaults, zero for ints and null otherwise, unless another
 * caller sets them.
 */
package id.go.weldetec.safetravel.mainmenu.pengaturan;

public class PrivacyPolicyModel {
    /**
     * Sent to the detail screen as the item_id extra.
     */
    private int disclaimerId;
    private String disclaimerCode;
    private String disclaimerName;
    private int disclaimerSort;
    /**
     * Typed as Object, as is disclaimerLogId, so any value can be stored and callers must cast it
     * themselves.
     */
    private Object disclaimerDescription;
    /**
     * The HTML body that PrivacyPolicyDetailActivity renders.
     */
    private String disclaimerValue;
    private int disclaimerCreateUserId;
    private String disclaimerCreateDate;
    private int disclaimerStatus;
    private Object disclaimerLogId;

    public int getDisclaimerId() {
        return disclaimerId;
    }

    public void setDisclaimerId(int disclaimerId) {
        this.disclaimerId = disclaimerId;
    }

    public String getDisclaimerCode() {
        return disclaimerCode;
    }

    public void setDisclaimerCode(String disclaimerCode) {
        this.disclaimerCode = disclaimerCode;
    }

    public String getDisclaimerName() {
        return disclaimerName;
    }

    public void setDisclaimerName(String disclaimerName) {
        this.disclaimerName = disclaimerName;
    }

    public int getDisclaimerSort() {
        return disclaimerSort;
    }

    public void setDisclaimerSort(int disclaimerSort) {
        this.disclaimerSort = disclaimerSort;
    }

    public Object getDisclaimerDescription() {
        return disclaimerDescription;
    }

    public void setDisclaimerDescription(Object disclaimerDescription) {
        this.disclaimerDescription = disclaimerDescription;
    }

    public String getDisclaimerValue() {
        return disclaimerValue;
    }

    public void setDisclaimerValue(String disclaimerValue) {
        this.disclaimerValue = disclaimerValue;
    }

    public int getDisclaimerCreateUserId() {
        return disclaimerCreateUserId;
    }

    public void setDisclaimerCreateUserId(int disclaimerCreateUserId) {
        this.disclaimerCreateUserId = disclaimerCreateUserId;
    }

    public String getDisclaimerCreateDate() {
        return disclaimerCreateDate;
    }

    public void setDisclaimerCreateDate(String disclaimerCreateDate) {
        this.disclaimerCreateDate = disclaimerCreateDate;
    }

    public int getDisclaimerStatus() {
        return disclaimerStatus;
    }

    public void setDisclaimerStatus(int disclaimerStatus) {
        this.disclaimerStatus = disclaimerStatus;
    }

    public Object getDisclaimerLogId() {
        return disclaimerLogId;
    }

    public void setDisclaimerLogId(Object disclaimerLogId) {
        this.disclaimerLogId = disclaimerLogId;
    }
}
