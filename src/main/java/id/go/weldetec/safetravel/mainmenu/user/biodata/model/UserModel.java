/*
 * Mutable bean for a user profile in which every field, including dates, flags and the token, is a
 * String. It can be built empty and filled through setters, or filled at once through the
 * all-field constructor. Getters return whatever was last stored, or null if the field was never
 * set. getGenderString is the only derived value: it maps the stored gender key to a display
 * label.
 */
package id.go.weldetec.safetravel.mainmenu.user.biodata.model;

public class UserModel {

    String id;
    String name;
    String username;
    String photo;
    String email;
    String phone;
    String phone_indonesia;
    String address;
    String address_indonesia;
    /**
     * last_online and last_online_desc are stored independently; nothing here derives one from the
     * other.
     */
    String last_online;
    String last_online_desc;
    String birth_place;
    String birth_date;
    String identity_number;
    String passport_number;
    String passport_expired;
    String passport_file;
    String passport_type;
    String gender;
    String credentials;
    String access_token;
    String chat_available;

    /**
     * Leaves all 22 fields null, so getGenderString must not be called until setGender has stored
     * a value.
     */
    public UserModel() {

    }


    /**
     * All 22 parameters are Strings, so two arguments passed in swapped order still compile. The
     * order must match the parameter list exactly, for example birth_place before birth_date.
     */
    public UserModel(String id, String name, String username, String photo, String email, String phone, String phone_indonesia, String address, String address_indonesia, String last_online, String last_online_desc, String birth_place, String birth_date, String identity_number, String passport_number, String passport_expired, String passport_file, String passport_type, String gender, String credentials, String access_token, String chat_available) {
        this.id = id;
        this.name = name;
        this.username = username;
        this.photo = photo;
        this.email = email;
        this.phone = phone;
        this.phone_indonesia = phone_indonesia;
        this.address = address;
        this.address_indonesia = address_indonesia;
        this.last_online = last_online;
        this.last_online_desc = last_online_desc;
        this.birth_place = birth_place;
        this.birth_date = birth_date;
        this.identity_number = identity_number;
        this.passport_number = passport_number;
        this.passport_expired = passport_expired;
        this.passport_file = passport_file;
        this.passport_type = passport_type;
        this.gender = gender;
        this.credentials = credentials;
        this.access_token = access_token;
        this.chat_available = chat_available;
    }

    /**
     * Setters store the value as given, with no check or trimming, and accept null.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone_indonesia(String phone_indonesia) {
        this.phone_indonesia = phone_indonesia;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress_indonesia(String address_indonesia) {
        this.address_indonesia = address_indonesia;
    }

    public void setLast_online(String last_online) {
        this.last_online = last_online;
    }

    public void setLast_online_desc(String last_online_desc) {
        this.last_online_desc = last_online_desc;
    }

    public void setBirth_place(String birth_place) {
        this.birth_place = birth_place;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    public void setIdentity_number(String identity_number) {
        this.identity_number = identity_number;
    }

    public void setPassport_number(String passport_number) {
        this.passport_number = passport_number;
    }

    public void setPassport_expired(String passport_expired) {
        this.passport_expired = passport_expired;
    }

    public void setPassport_file(String passport_file) {
        this.passport_file = passport_file;
    }

    public void setPassport_type(String passport_type) {
        this.passport_type = passport_type;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setChat_available(String chat_available) {
        this.chat_available = chat_available;
    }

    /**
     * Getters return the stored reference unchanged, so a field that was never set returns null.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getPhoto() {
        return photo;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone_indonesia() {
        return phone_indonesia;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_indonesia() {
        return address_indonesia;
    }

    public String getLast_online() {
        return last_online;
    }

    public String getLast_online_desc() {
        return last_online_desc;
    }

    public String getBirth_place() {
        return birth_place;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public String getIdentity_number() {
        return identity_number;
    }

    public String getPassport_number() {
        return passport_number;
    }

    public String getPassport_expired() {
        return passport_expired;
    }

    public String getPassport_file() {
        return passport_file;
    }

    public String getPassport_type() {
        return passport_type;
    }

    /**
     * Returns the raw key as stored, such as "male", while getGenderString returns the display
     * label.
     */
    public String getGender() {
        return gender;
    }


    /**
     * Only the exact, case-sensitive key "male" gives "Laki - Laki". Every other value gives
     * "Perempuan"; for example, "Male" and "other" both give "Perempuan". A null gender throws
     * NullPointerException from equals. UserHelper.jkValue sends unknown keys the other way, to
     * "Laki - Laki", so the two methods can show different labels for the same key.
     */
    public String getGenderString() {
        String temp = "";
        if (gender.equals("male"))
            temp = "Laki - Laki";
        else
            temp = "Perempuan";

        return temp;
    }

    public String getCredentials() {
        return credentials;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getChat_available() {
        return chat_available;
    }
}
