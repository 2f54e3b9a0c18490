/*
 * Mutable holder for one permanent-stay trip. It covers traveller identity and passport,
 * classification, address abroad, stay dates and duration, visa and permit documents, and two
 * contact groups. Fields are package-private and hold only strings. Each setter stores its
 * argument unchanged, so a null passed in replaces the "" start, and comparisons on that field
 * would then need a null check.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap.Model;

/**
 * A permanent-stay trip as read by HistoryPerjalananMenetapJSONHelper. Every value defaults to ""
 * since parsing may stop early and the edit tabs compare and switch on the values.
 */
public class TujuanPerjalananModel {

    /**
     * The trip id is a String here, while TravelDestinationModel and TravelMemberModel keep ids as
     * ints, so moving a value between them needs a parse or a conversion.
     */
    String id = "";
    String name = "";
    String identity_number = "";
    /**
     * birth_date, passport_expired and the other date fields are plain text with no enforced
     * format, so whoever reads them must check date order and validity.
     */
    String birth_date = "";
    String birth_place = "";
    /**
     * gender is stored as given; no set of allowed values is checked here.
     */
    String gender = "";
    String passport_number = "";
    String passport_expired = "";
    /**
     * classification_id and classification_name belong together but are set separately, and
     * nothing keeps them in step.
     */
    String classification_id = "";
    String classification_name = "";
    String address = "";
    /**
     * country_id and country_name, like city_id and city, are independent pairs; changing the
     * country does not clear the city.
     */
    String country_id = "";
    String country_name = "";
    String city_id = "";
    String city = "";
    String postcode = "";
    String phone = "";
    /**
     * start_date and end_date bound the stay, but nothing here checks that the end is not before
     * the start.
     */
    String start_date = "";
    String end_date = "";
    /**
     * duration_year and duration_month are separate strings and are not derived from start_date
     * and end_date. For example, a stay of one year and six months needs both set, as "1" and "6".
     */
    String duration_year = "";
    String duration_month = "";
    /**
     * visa_number, visa_issued and visa_expired are independent, and nothing checks that the issue
     * date comes before expiry.
     */
    String visa_number = "";
    String visa_issued = "";
    String visa_expired = "";
    /**
     * visa_photo and permit_photo hold whatever string they are given, with no check of what it
     * refers to.
     */
    String visa_photo = "";
    String permit_photo = "";
    /**
     * First contact group: name, relationship, email and phone, each set on its own with no format
     * check.
     */
    String contact_name = "";
    String contact_relationship = "";
    String contact_email = "";
    String contact_phone = "";
    /**
     * Second contact group, parallel to the first. The two groups share no values, so filling one
     * leaves the other at "".
     */
    String contact_dom_name = "";
    String contact_dom_relationship = "";
    String contact_dom_email = "";
    String contact_dom_phone = "";
    /**
     * finished is a String, not a boolean, so callers compare text rather than test a flag.
     */
    String finished = "";
    /**
     * type_passport has a getter but no setter; through this class's methods it can only be read,
     * and it starts as "".
     */
    String type_passport = "";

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

    public String getIdentity_number() {
        return identity_number;
    }

    public void setIdentity_number(String identity_number) {
        this.identity_number = identity_number;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    public String getBirth_place() {
        return birth_place;
    }

    public void setBirth_place(String birth_place) {
        this.birth_place = birth_place;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public String getClassification_id() {
        return classification_id;
    }

    public void setClassification_id(String classification_id) {
        this.classification_id = classification_id;
    }

    public String getClassification_name() {
        return classification_name;
    }

    public void setClassification_name(String classification_name) {
        this.classification_name = classification_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getDuration_year() {
        return duration_year;
    }

    public void setDuration_year(String duration_year) {
        this.duration_year = duration_year;
    }

    public String getDuration_month() {
        return duration_month;
    }

    public void setDuration_month(String duration_month) {
        this.duration_month = duration_month;
    }

    public String getVisa_number() {
        return visa_number;
    }

    public void setVisa_number(String visa_number) {
        this.visa_number = visa_number;
    }

    public String getVisa_issued() {
        return visa_issued;
    }

    public void setVisa_issued(String visa_issued) {
        this.visa_issued = visa_issued;
    }

    public String getVisa_expired() {
        return visa_expired;
    }

    public void setVisa_expired(String visa_expired) {
        this.visa_expired = visa_expired;
    }

    public String getVisa_photo() {
        return visa_photo;
    }

    public void setVisa_photo(String visa_photo) {
        this.visa_photo = visa_photo;
    }

    public String getPermit_photo() {
        return permit_photo;
    }

    public void setPermit_photo(String permit_photo) {
        this.permit_photo = permit_photo;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_relationship() {
        return contact_relationship;
    }

    public void setContact_relationship(String contact_relationship) {
        this.contact_relationship = contact_relationship;
    }

    public String getContact_email() {
        return contact_email;
    }

    public void setContact_email(String contact_email) {
        this.contact_email = contact_email;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getContact_dom_name() {
        return contact_dom_name;
    }

    public void setContact_dom_name(String contact_dom_name) {
        this.contact_dom_name = contact_dom_name;
    }

    public String getContact_dom_relationship() {
        return contact_dom_relationship;
    }

    public void setContact_dom_relationship(String contact_dom_relationship) {
        this.contact_dom_relationship = contact_dom_relationship;
    }

    public String getContact_dom_email() {
        return contact_dom_email;
    }

    public void setContact_dom_email(String contact_dom_email) {
        this.contact_dom_email = contact_dom_email;
    }

    public String getContact_dom_phone() {
        return contact_dom_phone;
    }

    public void setContact_dom_phone(String contact_dom_phone) {
        this.contact_dom_phone = contact_dom_phone;
    }

    public String getFinished() {
        return finished;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public String getType_passport() {
        return type_passport;
    }
}
