/*
 * Pairs an insurance topic's numeric id with its name, both readable and writable; the id is 0 and
 * the name null until set.
 */
package id.go.weldetec.safetravel.mainmenu.asuransi;

/**
 * One insurance topic of the list.
 */
public class AsuransiModel {

    int insuranceId;
    String insuranceName;

    public int getInsuranceId() {
        return insuranceId;
    }

    public void setInsuranceId(int insuranceId) {
        this.insuranceId = insuranceId;
    }

    public String getInsuranceName() {
        return insuranceName;
    }

    public void setInsuranceName(String insuranceName) {
        this.insuranceName = insuranceName;
    }
}
