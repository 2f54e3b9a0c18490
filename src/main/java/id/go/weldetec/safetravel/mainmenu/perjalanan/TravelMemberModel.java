/*
 * Mutable holder for one member of a trip. It keeps int ids for the member, trip and
 * classification, and strings for name, gender, birth date and passport values. Every setter
 * stores its argument unchanged.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan;

/**
 * One member of a temporary trip. Strings default to "" because the member dialog switches on
 * and compares the values of a fresh instance.
 */
public class TravelMemberModel {

    int id;
    int travelId;
    /**
     * classificationId has a setter but no getter; it starts at 0, and only same-package code can
     * read it, as a field.
     */
    int classificationId;
    String name = "";
    String gender = "";
    /**
     * birthDate and passportExpired are text with no enforced date format.
     */
    String birthDate = "";
    String passportNumber = "";
    String passportExpired = "";

    /**
     * Leaves id, travelId and classificationId at 0.
     */
    public TravelMemberModel() {
    }

    /**
     * A new member of the trip with this id.
     */
    public TravelMemberModel(int travelId) {
        // Only travelId is set; id and classificationId stay 0 and the strings stay "".
        this.travelId = travelId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTravelId() {
        return travelId;
    }

    public void setTravelId(int travelId) {
        this.travelId = travelId;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getPassportNumber() {
        return passportNumber;
    }

    public void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }

    public String getPassportExpired() {
        return passportExpired;
    }

    public void setPassportExpired(String passportExpired) {
        this.passportExpired = passportExpired;
    }
}
