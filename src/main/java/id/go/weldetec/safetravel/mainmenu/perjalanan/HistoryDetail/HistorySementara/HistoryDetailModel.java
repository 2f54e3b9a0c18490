/*
 * Holds one trip's detail as HistoryDetailJSONHelper fills it. String fields start as "", so their
 * getters return "" until set. The two lists start null and change only through their setters. The
 * fields have package access, so classes in this package can also read them directly.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara;

import id.go.weldetec.safetravel.mainmenu.perjalanan.TravelDestinationModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.TravelMemberModel;

import java.util.List;

public class HistoryDetailModel {

     /**
      * These stay null until set, and the activity iterates the result of getListMember directly.
      */
     List<TravelMemberModel> listMember;
     List<TravelDestinationModel> listDestination;
     /**
      * Every identifier is kept as a String because the helper reads these keys with getString.
      */
     String id = "";
     String client_id = "";
     String classification_id = "";
     String description = "";
     String passport_number = "";
     String passport_expired = "";
     String passport_file =  "";
     String type = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getClassification_id() {
        return classification_id;
    }

    public void setClassification_id(String classification_id) {
        this.classification_id = classification_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getPassport_file() {
        return passport_file;
    }

    public void setPassport_file(String passport_file) {
        this.passport_file = passport_file;
    }

    public List<TravelDestinationModel> getListDestination() {
        return listDestination;
    }

    /**
     * Stores the given list itself without copying it, so later changes to that list show through
     * this getter.
     */
    public void setListDestination(List<TravelDestinationModel> listDestination) {
        this.listDestination = listDestination;
    }

    public List<TravelMemberModel> getListMember() {
        return listMember;
    }

    public void setListMember(List<TravelMemberModel> listMember) {
        this.listMember = listMember;
    }

}
