/*
 * Holds one user's profile together with an access token, each field behind a plain get/set pair,
 * while getPassport_file is a second reader of paspor. Every field is a String, dates and
 * chat_available included, and each starts null until its setter runs. No parsing, trimming or
 * checking happens here, so the object keeps whatever text it was given.
 */
package id.go.weldetec.safetravel.mainmenu.user;

/**
 * The logged-in user's profile as UserJSONHelper reads it from a login or profile response.
 * paspor holds the passport_file value.
 */
public class UserLoginModel {
    private String id;
    private String name;
    private String username;
    private String email;
    private String phone;
    private String birth_place;
    /**
     * Kept as text in whatever format it arrived; no date parsing or validation happens in this
     * class, and the same holds for passport_expired.
     */
    private String birth_date;
    private String identity_number;
    private String passport_number;
    private String passport_expired;
    /**
     * The credential is carried in the same object as the display fields, so passing this model
     * around passes the token with it.
     */
    private String accessToken;
    private String photo;
    private String paspor;
    private String phone_indonesia;
    private String passportType;
    private String gender;
    /**
     * Text rather than a boolean; whatever value is set is returned unchanged by
     * getChat_available.
     */
    private String chat_available;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirth_place() {
        return birth_place;
    }

    public void setBirth_place(String birth_place) {
        this.birth_place = birth_place;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    public String getIdentity_number() {
        return identity_number;
    }

    public void setIdentity_number(String identity_number) {
        this.identity_number = identity_number;
    }

    public String getPassport_number() {
        return passport_number;
    }

    public void setPassport_number(String passport_number) {
        this.passport_number = passport_number;
    }

    public String getPassport_expired() {
        return passport_expired;
    }

    public void setPassport_expired(String passport_expired) {
        this.passport_expired = passport_expired;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPaspor() {
        return paspor;
    }

    /**
     * Also changes what getPassport_file returns, since both read this one field.
     */
    public void setPaspor(String paspor) {
        this.paspor = paspor;
    }

    public String getPhone_indonesia() {
        return phone_indonesia;
    }

    public void setPhone_indonesia(String phone_indonesia) {
        this.phone_indonesia = phone_indonesia;
    }

    public String getPassportType() {
        return passportType;
    }

    public void setPassportType(String passportType) {
        this.passportType = passportType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getChat_available() {
        return chat_available;
    }

    public void setChat_available(String chat_available) {
        this.chat_available = chat_available;
    }

    /**
     * The passport_file value, which is stored in paspor.
     */
    public String getPassport_file() {
        // There is no setPassport_file and no field of that name, so setPaspor is the only way to
        // change what this returns.
        return paspor;
    }
}
