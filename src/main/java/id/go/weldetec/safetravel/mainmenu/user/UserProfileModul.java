/*
 * Holds a user's account and profile values as a mutable bean. Every field is private and reached
 * only through its own getter and setter, which store or return the value unchanged. There is no
 * validation, no default beyond Java's own, and no value derived from another, so callers may fill
 * fields one by one in any order and only get back what they set.
 */
package id.go.weldetec.safetravel.mainmenu.user;

public class UserProfileModul {
    /**
     * userId and peoplemobileId are separate ints: setting one never changes the other, and both
     * read 0 until set.
     */
    private int userId;
    private String userUsername;
    private int peoplemobileId;
    /**
     * Every String field reads null, not an empty string, until its setter is called, so callers
     * displaying them must handle null.
     */
    private String peoplemobileNik;
    private String peoplemobileConfirmcode;
    private String peoplemobilePassportNumber;
    /**
     * The expiry is kept as raw text and is never parsed or compared here, so any format the
     * source sends is stored as it came.
     */
    private String peoplemobilePassportExpire;
    private String peoplemobileImagePath;
    private String peoplemobileFullname;
    private String peoplemobileEmail;
    private String peoplemobilePhone;
    private String peoplemobileAddress;
    private String peoplemobileBirthPlace;
    /**
     * Birth date and create date are also plain strings; no date check or conversion happens in
     * this class.
     */
    private String peoplemobileBirthDate;
    /**
     * Reads 0 until set, which cannot be told apart from a real value of 0.
     */
    private int peoplemobileCreateUserId;
    private String peoplemobileCreateDate;
    /**
     * Any int is accepted; the class defines no allowed range or meaning for the status value.
     */
    private int peoplemobileStatus;
    private int peoplemobileLogId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserUsername() {
        return userUsername;
    }

    /**
     * Setters take null without complaint and overwrite whatever was stored before.
     */
    public void setUserUsername(String userUsername) {
        this.userUsername = userUsername;
    }

    public int getPeoplemobileId() {
        return peoplemobileId;
    }

    public void setPeoplemobileId(int peoplemobileId) {
        this.peoplemobileId = peoplemobileId;
    }

    public String getPeoplemobileNik() {
        return peoplemobileNik;
    }

    public void setPeoplemobileNik(String peoplemobileNik) {
        this.peoplemobileNik = peoplemobileNik;
    }

    public String getPeoplemobileConfirmcode() {
        return peoplemobileConfirmcode;
    }

    public void setPeoplemobileConfirmcode(String peoplemobileConfirmcode) {
        this.peoplemobileConfirmcode = peoplemobileConfirmcode;
    }

    public String getPeoplemobilePassportNumber() {
        return peoplemobilePassportNumber;
    }

    public void setPeoplemobilePassportNumber(String peoplemobilePassportNumber) {
        this.peoplemobilePassportNumber = peoplemobilePassportNumber;
    }

    public String getPeoplemobilePassportExpire() {
        return peoplemobilePassportExpire;
    }

    public void setPeoplemobilePassportExpire(String peoplemobilePassportExpire) {
        this.peoplemobilePassportExpire = peoplemobilePassportExpire;
    }

    public String getPeoplemobileImagePath() {
        return peoplemobileImagePath;
    }

    public void setPeoplemobileImagePath(String peoplemobileImagePath) {
        this.peoplemobileImagePath = peoplemobileImagePath;
    }

    public String getPeoplemobileFullname() {
        return peoplemobileFullname;
    }

    public void setPeoplemobileFullname(String peoplemobileFullname) {
        this.peoplemobileFullname = peoplemobileFullname;
    }

    public String getPeoplemobileEmail() {
        return peoplemobileEmail;
    }

    public void setPeoplemobileEmail(String peoplemobileEmail) {
        this.peoplemobileEmail = peoplemobileEmail;
    }

    public String getPeoplemobilePhone() {
        return peoplemobilePhone;
    }

    public void setPeoplemobilePhone(String peoplemobilePhone) {
        this.peoplemobilePhone = peoplemobilePhone;
    }

    public String getPeoplemobileAddress() {
        return peoplemobileAddress;
    }

    public void setPeoplemobileAddress(String peoplemobileAddress) {
        this.peoplemobileAddress = peoplemobileAddress;
    }

    public String getPeoplemobileBirthPlace() {
        return peoplemobileBirthPlace;
    }

    public void setPeoplemobileBirthPlace(String peoplemobileBirthPlace) {
        this.peoplemobileBirthPlace = peoplemobileBirthPlace;
    }

    public String getPeoplemobileBirthDate() {
        return peoplemobileBirthDate;
    }

    public void setPeoplemobileBirthDate(String peoplemobileBirthDate) {
        this.peoplemobileBirthDate = peoplemobileBirthDate;
    }

    public int getPeoplemobileCreateUserId() {
        return peoplemobileCreateUserId;
    }

    public void setPeoplemobileCreateUserId(int peoplemobileCreateUserId) {
        this.peoplemobileCreateUserId = peoplemobileCreateUserId;
    }

    public String getPeoplemobileCreateDate() {
        return peoplemobileCreateDate;
    }

    public void setPeoplemobileCreateDate(String peoplemobileCreateDate) {
        this.peoplemobileCreateDate = peoplemobileCreateDate;
    }

    public int getPeoplemobileStatus() {
        return peoplemobileStatus;
    }

    public void setPeoplemobileStatus(int peoplemobileStatus) {
        this.peoplemobileStatus = peoplemobileStatus;
    }

    public int getPeoplemobileLogId() {
        return peoplemobileLogId;
    }

    /**
     * Like every setter here, this one returns nothing and has no other effect, so calling it
     * twice just keeps the last value.
     */
    public void setPeoplemobileLogId(int peoplemobileLogId) {
        this.peoplemobileLogId = peoplemobileLogId;
    }
}
