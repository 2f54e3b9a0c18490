/*
 * Turns a server response's "result" object into one of four model objects: the stay and personal
 * details, or one of three activity kinds (study, work or other). Each static method creates an
 * empty model and copies fields one by one with getString. On the first JSONException it prints
 * the stack trace and returns the partly filled model. The methods share no state and can be
 * called in any order.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap;

import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap.Model.TravelOtherModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap.Model.TravelStudyModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap.Model.TravelWorkModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap.Model.TujuanPerjalananModel;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryPerjalananMenetapJSONHelper {

    /**
     * Copies the personal, passport, address, stay period, visa, photo and two emergency contact
     * fields. Copying stops at the first key that getString cannot read, so every field before
     * that key is set and every field after it keeps the model's default.
     */
    public static TujuanPerjalananModel tujuanPerjalananDetail(JSONObject request) {
        TujuanPerjalananModel model = new TujuanPerjalananModel();
        try {
            // A response without a "result" object throws here, before anything is copied, so the
            // caller gets a model with nothing set.
            JSONObject result = request.getJSONObject("result");
            model.setId(result.getString("id"));
            model.setName(result.getString("name"));
            model.setIdentity_number(result.getString("identity_number"));
            model.setBirth_date(result.getString("birth_date"));
            model.setBirth_place(result.getString("birth_place"));
            model.setGender(result.getString("gender"));
            model.setPassport_number(result.getString("passport_number"));
            model.setPassport_expired(result.getString("passport_expired"));
            model.setClassification_id(result.getString("classification_id"));
            model.setClassification_name(result.getString("classification_name"));
            model.setAddress(result.getString("address"));
            model.setCountry_id(result.getString("country_id"));
            model.setCountry_name(result.getString("country_name"));
            model.setCity_id(result.getString("city_id"));
            model.setCity(result.getString("city"));
            model.setPostcode(result.getString("postcode"));
            model.setPhone(result.getString("phone"));
            model.setStart_date(result.getString("start_date"));
            model.setEnd_date(result.getString("end_date"));
            model.setDuration_year(result.getString("duration_year"));
            model.setDuration_month(result.getString("duration_month"));
            model.setVisa_number(result.getString("visa_number"));
            model.setVisa_issued(result.getString("visa_issued"));
            model.setVisa_expired(result.getString("visa_expired"));
            model.setVisa_photo(result.getString("visa_photo"));
            model.setPermit_photo(result.getString("permit_photo"));
            model.setContact_name(result.getString("contact_name"));
            model.setContact_relationship(result.getString("contact_relationship"));
            model.setContact_email(result.getString("contact_email"));
            model.setContact_phone(result.getString("contact_phone"));
            model.setContact_dom_name(result.getString("contact_dom_name"));
            model.setContact_dom_relationship(result.getString("contact_dom_relationship"));
            model.setContact_dom_email(result.getString("contact_dom_email"));
            model.setContact_dom_phone(result.getString("contact_dom_phone"));
            model.setFinished(result.getString("finished"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The returned model is whatever the try block managed to fill, even when parsing stopped
        // partway.
        return model;
    }

    /**
     * Reads the study activity fields, such as degree and school, from the same "result" object
     * with the same stop-at-first-failure rule. If a missing "school_name" throws, for example,
     * the programme and travel id stay unset.
     */
    public static TravelStudyModel travelStudyDetail(JSONObject request) {
        TravelStudyModel model = new TravelStudyModel();
        try {
            JSONObject result = request.getJSONObject("result");
            model.setActivity_id(result.getString("activity_id"));
            model.setActivity_name(result.getString("activity_name"));
            model.setDegree_id(result.getString("degree_id"));
            model.setDegree_name(result.getString("degree_name"));
            model.setSchool_duration(result.getString("school_duration"));
            model.setSchool_name(result.getString("school_name"));
            model.setSchool_programme(result.getString("school_programme"));
            model.setTravel_id(result.getString("travel_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }

    /**
     * Reads the work activity fields, such as occupation, company and agent, with the same rule.
     * An exception on "activity_name" leaves every later field unset, while the two ids read
     * before it are already set.
     */
    public static TravelWorkModel travelWorkDetail(JSONObject request) {
        TravelWorkModel model = new TravelWorkModel();
        try {
            JSONObject result = request.getJSONObject("result");
            model.setActivity_id(result.getString("activity_id"));
            model.setTravel_id(result.getString("travel_id"));
            model.setActivity_name(result.getString("activity_name"));
            model.setOccupation_id(result.getString("occupation_id"));
            model.setOccupation_name(result.getString("occupation_name"));
            model.setCompany_name(result.getString("company_name"));
            model.setCompany_address(result.getString("company_address"));
            model.setKtkln(result.getString("ktkln"));
            model.setPptkis(result.getString("pptkis"));
            model.setAgent_name(result.getString("agent_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }
    /**
     * Reads the free-form activity, which has only ids, a name and a description. A failure is
     * logged and the partly filled model is returned, as in the other methods.
     */
    public static TravelOtherModel travelOtherDetail(JSONObject request) {
        TravelOtherModel model = new TravelOtherModel();
        try {
            JSONObject result = request.getJSONObject("result");
            model.setActivity_id(result.getString("activity_id"));
            model.setTravel_id(result.getString("travel_id"));
            model.setActivity_name(result.getString("activity_name"));
            model.setDescription(result.getString("description"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }


}
