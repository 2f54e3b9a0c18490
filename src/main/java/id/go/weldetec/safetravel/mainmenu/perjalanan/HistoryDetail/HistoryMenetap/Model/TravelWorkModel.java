/*
 * Mutable holder for one work record. It shares the activity and travel fields of TravelStudyModel
 * and TravelOtherModel and adds occupation, company and agent values. Fields are package-private,
 * and each setter stores its argument unchanged, so null can replace the "" start.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap.Model;

/**
 * Work details of a permanent-stay trip. Values default to "".
 */
public class TravelWorkModel {

    String activity_id = "";
    String activity_name = "";
    /**
     * occupation_id and occupation_name are independent strings; setting one does not update the
     * other.
     */
    String occupation_id = "";
    String occupation_name = "";
    /**
     * company_name and company_address are free text with no format check.
     */
    String company_name = "";
    String company_address = "";
    /**
     * ktkln and pptkis are stored as given, with no length or format check.
     */
    String ktkln = "";
    String pptkis = "";
    String agent_name = "";
    /**
     * travel_id has a setter but no getter, so only same-package code can read it.
     */
    String travel_id = "";

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getOccupation_id() {
        return occupation_id;
    }

    public void setOccupation_id(String occupation_id) {
        this.occupation_id = occupation_id;
    }

    public String getOccupation_name() {
        return occupation_name;
    }

    public void setOccupation_name(String occupation_name) {
        this.occupation_name = occupation_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getKtkln() {
        return ktkln;
    }

    public void setKtkln(String ktkln) {
        this.ktkln = ktkln;
    }

    public String getPptkis() {
        return pptkis;
    }

    public void setPptkis(String pptkis) {
        this.pptkis = pptkis;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public void setTravel_id(String travel_id) {
        this.travel_id = travel_id;
    }
}
