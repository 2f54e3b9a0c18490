/*
 * Turns the "result" object of the trip-detail response into a HistoryDetailModel with its member
 * and destination lists. historyDetails reads both arrays, then the scalar fields, and passes the
 * arrays to getMembers and getDestinations. Each method catches JSONException itself and returns
 * what it built up to that point. A missing or mistyped key therefore gives a partly filled result
 * instead of an exception.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara;

import id.go.weldetec.safetravel.mainmenu.perjalanan.TravelDestinationModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.TravelMemberModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryDetailJSONHelper {

    public static HistoryDetailModel historyDetails(JSONObject main) {

        //deklarasi
        HistoryDetailModel model = new HistoryDetailModel();
        List<TravelMemberModel> list = new ArrayList<>();
        List<TravelDestinationModel> destinations = new ArrayList<>();
        try {
            // Both arrays are read before any setter runs. If either is missing, every string
            // field stays "" and both lists stay null.
            JSONArray members = main.getJSONArray("members");
            JSONArray destination  = main.getJSONArray("destinations");

            // A missing scalar key stops at that key: setters that already ran keep their values,
            // and later fields and both lists keep their defaults. For example, without
            // "passport_file" the fields from id to passport_expired are set, passport_file stays
            // "" and the lists stay null.
            model.setId(main.getString("id"));
            model.setDescription(main.getString("description"));
            model.setType(main.getString("type"));
            model.setClient_id(main.getString("client_id"));
            model.setClassification_id(main.getString("classification_id"));
            model.setPassport_number(main.getString("passport_number"));
            model.setPassport_expired(main.getString("passport_expired"));
            model.setPassport_file(main.getString("passport_file"));
            // The lists are attached last, so they are set only if all eight string keys were
            // read.
            model.setListMember(getMembers(members));
            model.setListDestination(getDestinations(destination));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * The try wraps the whole loop, so the first bad entry ends parsing. With three entries where
     * entry 1 lacks "gender", only entry 0 is returned, because an entry is added only after all
     * its setters succeed.
     */
    public static List<TravelMemberModel> getMembers(JSONArray jsonArray){
        List<TravelMemberModel>  members = new ArrayList<>();
        try
        {
            for(int i = 0; i < jsonArray.length(); i++){
                JSONObject jObject = jsonArray.getJSONObject(i);
                TravelMemberModel member = new TravelMemberModel();
                member.setId(jObject.getInt("id"));
                member.setTravelId(jObject.getInt("travel_id"));
                member.setGender(jObject.getString("gender"));
                member.setClassificationId(jObject.getInt("classification_id"));
                member.setName(jObject.getString("name"));
                member.setBirthDate(jObject.getString("birth_date"));
                member.setPassportNumber(jObject.getString("passport_number"));
                member.setPassportExpired(jObject.getString("passport_expired"));
                members.add(member);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return members;
    }

    /**
     * The try sits inside the loop, so a bad entry is skipped and parsing continues. With three
     * entries where entry 1 lacks "phone", entries 0 and 2 are returned.
     */
    public static List<TravelDestinationModel> getDestinations(JSONArray jsonArray){
        List<TravelDestinationModel>  destinations = new ArrayList<>();
        for(int i = 0; i < jsonArray.length(); i++){
            try
            {
                JSONObject jObject = jsonArray.getJSONObject(i);
                TravelDestinationModel destination = new TravelDestinationModel();
                destination.setId(jObject.getInt("id"));
                destination.setTravelId(jObject.getInt("travel_id"));
                destination.setStart_date(jObject.getString("start_date"));
                destination.setEnd_date(jObject.getString("end_date"));
                destination.setCountry_id(jObject.getInt("country_id"));
                destination.setCityId(jObject.getInt("city_id"));
                destination.setCityName(jObject.getString("city_name"));
                destination.setAddress(jObject.getString("address"));
                destination.setCountry_name(jObject.getString("country_name"));
                destination.setCountry_flag(jObject.getString("country_flag"));
                destination.setPhone(jObject.getString("phone"));
                destination.setDescription(jObject.getString("description"));
                destination.setVisa_file(jObject.getString("visa_file"));
                destination.setVisa_expired(jObject.getString("visa_expired"));
                destination.setVisa_issued(jObject.getString("visa_issued"));
                destination.setVisa_number(jObject.getString("visa_number"));
                destination.setFinished(jObject.getString("finished"));
                destinations.add(destination);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return destinations;
    }
}
