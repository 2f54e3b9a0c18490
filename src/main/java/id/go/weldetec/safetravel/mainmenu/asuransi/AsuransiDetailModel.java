/*
 * Carries one insurance topic's detail as plain fields set one by one. Of its members, only the
 * description and the item list can be read back; id, name and last update have setters alone.
 */
package id.go.weldetec.safetravel.mainmenu.asuransi;

import java.util.List;

/**
 * One insurance topic with its description and items. The item list stays null until set.
 */
public class AsuransiDetailModel {

    int insuranceId;
    String insuranceName;
    String insuranceDescription;
    String insuranceLastUpdate;
    /**
     * Not initialised, so getInsuranceItem returns null until setInsuranceItem runs; check for
     * null before iterating.
     */
    List<AsuransiItemModel> insuranceItem;

    public void setInsuranceId(int insuranceId) {
        this.insuranceId = insuranceId;
    }

    public void setInsuranceName(String insuranceName) {
        this.insuranceName = insuranceName;
    }

    public String getInsuranceDescription() {
        return insuranceDescription;
    }

    public void setInsuranceDescription(String insuranceDescription) {
        this.insuranceDescription = insuranceDescription;
    }

    public void setInsuranceLastUpdate(String insuranceLastUpdate) {
        this.insuranceLastUpdate = insuranceLastUpdate;
    }

    public List<AsuransiItemModel> getInsuranceItem() {
        return insuranceItem;
    }

    /**
     * Stores the given list reference itself, so later changes to the caller's list show through
     * getInsuranceItem.
     */
    public void setInsuranceItem(List<AsuransiItemModel> insuranceItem) {
        this.insuranceItem = insuranceItem;
    }
}
