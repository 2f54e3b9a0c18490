/*
 * Turns JSON arrays from responses into lists of models: classifications, travels in two different
 * shapes, and destinations. Each method walks the array in order, copies fixed string keys into a
 * new model and appends it. A JSONException, such as a missing key or a wrong type, ends the loop
 * and is logged rather than thrown, and the method returns the models built so far. For example, a
 * bad element at index 3 yields a list holding elements 0 to 2. Both travel parsers sort their
 * result with SafeTravelFunction.sortTravel before returning.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan;

import android.util.Log;

import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerjalananJSONHelper {

    public static List<KlasifikasiWNIModel> getAllKlasifikasi(JSONArray response){
        List<KlasifikasiWNIModel> items = new ArrayList<>();

        try {
            for(int i=0; i < response.length(); i++) {
                JSONObject item = response.getJSONObject(i);
                KlasifikasiWNIModel atemp = new KlasifikasiWNIModel();

                // All three classification keys are required; if any one is absent, this element
                // and every later one are dropped.
                atemp.setClassificationId(item.getString("classification_id"));
                atemp.setClassificationName(item.getString("classification_name"));
                atemp.setClassificationDescription(item.getString("classification_description"));
                items.add(atemp);

            }

        }catch (JSONException e){
            SafeTravelFunction.DEBUG("JSONHelper", "getAllKlasifikasi : " + e.getMessage());
        }
        return items;
    }

    public static List<TravelModel> getAllTravel(JSONArray response){
        List<TravelModel> items = new ArrayList<>();

        try {
            for(int i=0; i < response.length(); i++) {
                JSONObject item = response.getJSONObject(i);
                TravelModel atemp = new TravelModel();
                Log.d("asdhaha", "getAllTravel: " + item.getString("id"));
                atemp.setId(item.getString("id"));
                atemp.setClientId(item.getString("client_id"));
                atemp.setClassification(item.getString("classification"));
                atemp.setDescription(item.getString("description"));
                atemp.setType(item.getString("type"));
                // Only the first entry of "locations" is used. Its string form is cut at the first
                // pipe to give the start date, so "A|B|C" yields "A", and a value with no pipe is
                // used whole.
                JSONArray ja = item.getJSONArray("locations");

                if (ja.length() > 0 ) {
                    String temp = ja.get(0).toString();
                    // The pipe is escaped because split takes a regex, where an unescaped | means
                    // alternation.
                    String[] tempSplitted = temp.split("\\|");
                    String tempgetMulai = tempSplitted[0];
                    Log.d("PerjalananJSONHelper", "getAllTravel: " + tempgetMulai);
                    atemp.setStart_date(tempgetMulai);
                } else {
                    // An empty locations array still yields a travel, with an empty start date
                    // rather than null.
                    atemp.setStart_date("");
                }

                items.add(atemp);
            }

        }catch (JSONException e){
            SafeTravelFunction.DEBUG("JSONHelper", "getAllTravel : " + e.getMessage());
        }
        // The sort runs even when parsing stopped early, so a partial list comes back sorted too.
        SafeTravelFunction.sortTravel(items);
        return items;
    }

    /**
     * Reads a different key set from getAllTravel: the id comes from "travel_id", no client_id is
     * read, and the dates, finished flag, country and city are read directly.
     */
    public static List<TravelModel> getTravels(JSONArray response){
        List<TravelModel> items = new ArrayList<>();

        try {
            for(int i=0; i < response.length(); i++) {
                JSONObject item = response.getJSONObject(i);
                TravelModel atemp = new TravelModel();
                atemp.setId(item.getString("travel_id"));
                atemp.setClassification(item.getString("classification"));
                atemp.setDescription(item.getString("description"));
                atemp.setType(item.getString("type"));
                atemp.setFinished(item.getString("finished"));
                atemp.setStart_date(item.getString("start_date"));
                atemp.setEnd_date(item.getString("end_date"));
                atemp.setCountry_name(item.getString("country_name"));
                atemp.setCountry_flag(item.getString("country_flag"));
                atemp.setCity_name(item.getString("city_name"));

                items.add(atemp);

            }

        }catch (JSONException e){
            // Logs under the same "getAllTravel" label as the other travel parser, so the two
            // methods' failures look alike in the log.
            SafeTravelFunction.DEBUG("JSONHelper", "getAllTravel : " + e.getMessage());
        }
        SafeTravelFunction.sortTravel(items);
        return items;
    }

    /**
     * Unlike the travel parsers, this method does not sort, and on failure it prints the stack
     * trace under its own tag.
     */
    public static List<TravelDestinationModel> getDestinations(JSONArray response)
    {
        List<TravelDestinationModel> items = new ArrayList<>();
        JSONObject item;
        try {
            for (int i=0; i < response.length(); i++) {
                // The model is created before the element is fetched, so if an element fails, its
                // half-filled model is discarded without being appended.
                TravelDestinationModel atemp = new TravelDestinationModel();
                item = response.getJSONObject(i);
                atemp.setStart_date(item.getString("start_date"));
                atemp.setEnd_date(item.getString("end_date"));
                atemp.setCityName(item.getString("city"));
                atemp.setCountry_name(item.getString("country"));
                items.add(atemp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("JSONErrorDestination", "destinations: ");
        }
        return items;

    }
}
