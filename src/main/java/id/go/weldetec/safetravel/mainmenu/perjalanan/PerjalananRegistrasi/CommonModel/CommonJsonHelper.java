/*
 * Turns lookup records into lists of CommonModel with an id, a name and an optional third value,
 * and filters such lists by name. The records come as JSON arrays or as lists of row cells. Each
 * parser builds a fresh list, stores it in one of the static fields and returns that same list, so
 * a later call replaces the field's list while earlier callers keep theirs. It also reads the
 * device's contacts into CommonModel entries, either directly on the calling thread or through
 * DataContact, an AsyncTask that hands the result to an OnSuccess callback when it completes.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.util.Log;

import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonJsonHelper {

    /**
     * Static lists, one per lookup kind, shared by all callers in the process and reassigned by
     * the matching parser on every call; getProvince_data also reassigns city_data.
     */
    static List<CommonModel> city_data;
    static List<CommonModel> activity_data;
    static List<CommonModel> occupation_data;
    static List<CommonModel> degree_data;
    static List<CommonModel> country_data;
    static List<CommonModel> classification_data;


    /**
     * Kelas Klasifikasi Perwakilan
     */
    public static List<CommonModel> getClassification_data(JSONArray data){
        classification_data = new ArrayList<>();
        // The try wraps the whole loop, so a JSONException on one element ends parsing there. With
        // three objects where the second lacks "classification_description", the returned list
        // holds only the first; the other JSON parsers catch per element and would keep the first
        // and third.
        try{
            for(int i=0;i<data.length();i++){
                JSONObject object = data.getJSONObject(i);

                CommonModel klasifikasi = new CommonModel();
                klasifikasi.setId(object.getString("classification_id"));
                klasifikasi.setName(object.getString("classification_name"));
                klasifikasi.setOther(object.getString("classification_description"));

                classification_data.add(klasifikasi);
            }

        }catch(JSONException ex){
            SafeTravelFunction.DEBUG("JSONHelper", "getAllKlasifikasi : " + ex.getMessage());
        }
        return classification_data;
    }



    /**
     * Country
     */
    public static List<CommonModel> getCountry_data(ArrayList<ArrayList<Object>> data){
        country_data = new ArrayList<>();
        // Each row is read by position: cell 0 becomes the id, cell 3 the name and cell 2 the
        // other value, and cell 1 is not read. A row with fewer than four cells throws
        // IndexOutOfBoundsException, and a null cell throws NullPointerException on toString;
        // neither is caught here.
        for (int i=0;i<data.size();i++){
            //object is a fetched row consisting of entire cell values

            ArrayList<Object> object = data.get(i);

            CommonModel list = new CommonModel();
            list.setId(object.get(0).toString());
            list.setName(object.get(3).toString());
            list.setOther(object.get(2).toString());

            country_data.add(list);
        }
        return country_data;
    }


    /**
     * City
     */
    public static List<CommonModel> getCity_data(JSONArray data){
        city_data = new ArrayList<>();
        for (int i=0;i<data.length();i++){
            // The try sits inside the loop, so an element that is not an object, or lacks
            // "city_id" or "city_name", is logged and skipped while the remaining elements are
            // still parsed.
            try {
                JSONObject object = data.getJSONObject(i);

                CommonModel list = new CommonModel();
                list.setId(object.getString("city_id"));
                list.setName(object.getString("city_name"));

                city_data.add(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return city_data;
    }

    /**
     * Province
     */
    public static List<CommonModel> getProvince_data(JSONArray data){
        // Writes to city_data, the same field getCity_data fills, so that field holds whichever of
        // the two lists was built last.
        city_data = new ArrayList<>();
        for (int i=0;i<data.length();i++){
            try {
                JSONObject object = data.getJSONObject(i);

                CommonModel list = new CommonModel();
                list.setId(object.getString("province_id"));
                list.setName(object.getString("province_name"));

                city_data.add(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return city_data;
    }

    /**
     * Occupation
     */
    public static List<CommonModel> getOccupation_data(JSONArray data){
        occupation_data = new ArrayList<>();
        for (int i=0;i<data.length();i++){
            try {
                JSONObject object = data.getJSONObject(i);

                CommonModel list = new CommonModel();
                // An entry is added only after all three reads succeed, so an element missing
                // "occupation_code" is dropped entirely even when its id and name are present.
                list.setId(object.getString("occupation_id"));
                list.setName(object.getString("occupation_name"));
                list.setOther(object.getString("occupation_code"));

                occupation_data.add(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return occupation_data;
    }

    /**
     * Degree
     */
    public static List<CommonModel> getDegree_data(JSONArray data){
        degree_data = new ArrayList<>();
        for (int i=0;i<data.length();i++){
            try {
                JSONObject object = data.getJSONObject(i);

                CommonModel list = new CommonModel();
                list.setId(object.getString("degree_id"));
                list.setName(object.getString("degree_name"));
                list.setOther(object.getString("degree_short_name"));

                degree_data.add(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return degree_data;
    }

    /**
     * List Activity
     */
    public static List<CommonModel> getActivity_data(JSONArray data){
        activity_data = new ArrayList<>();
        for (int i=0;i<data.length();i++){
            try {
                JSONObject object = data.getJSONObject(i);

                CommonModel list = new CommonModel();
                list.setId(object.getString("activity_id"));
                list.setName(object.getString("activity_name"));
                list.setOther(object.getString("activity_code"));

                activity_data.add(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return activity_data;
    }

    /**
     * Filter Search
     */
    public static List<CommonModel> dataSearch(List<CommonModel> data,String search){
        // Passes a new empty list as the fallback, so an empty search returns an empty list rather
        // than all of data. A non-empty search returns the entries whose name contains it.
        List<CommonModel> data2 = new ArrayList<>();
        return secondFilter(data,data2,search);
    }
    /**
     * Builds a new list in both branches and never modifies data or data2. A non-empty search
     * keeps the items of data whose lowercased name contains search as given; only the name is
     * lowercased, so "jak" matches "Jakarta" but "Jak" does not. An empty search returns a copy of
     * data2. A null search throws NullPointerException at equals, and an item with a null name
     * throws at toLowerCase.
     */
    public static List<CommonModel> secondFilter(List<CommonModel> data,List<CommonModel> data2,String search){
        List<CommonModel> filteredData = new ArrayList<>();
        if (!search.equals("")){
            for(CommonModel list : data){
                if (list.getName().toLowerCase().contains(search)){
                    filteredData.add(list);
                }
            }
        }else {
            for(CommonModel list : data2){
                filteredData.add(list);
            }
        }
        return filteredData;
    }

    /**
     * Linear scan comparing ids with String.equals that stops at the first match, so duplicates do
     * not change the result, and an empty list gives false.
     */
    private static boolean isListExist(List<CommonModel> filteredName,CommonModel checkedData){
        boolean isExist=false;
        for(CommonModel s:filteredName){
            if(s.getId().equals(checkedData.getId())){

                isExist = true;

                break;
            }
        }
        return isExist;
    }

    /**
     * Returns null, not an empty list, when the contacts query has no rows; otherwise it returns
     * one CommonModel per contact in cursor order. Each contact costs one email query and, if it
     * has a phone number, one phone query, all on the calling thread.
     */
    public static List<CommonModel> dataContact(Context context){
        String contactId = null;
        List<CommonModel> user = null;
        ContentResolver cr = context.getContentResolver();
        Cursor managedCursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

        if (managedCursor.moveToFirst()){
            user = new ArrayList<>();
            do {
                CommonModel commonModel = new CommonModel();
                String disName = managedCursor.getString(managedCursor.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME));
                commonModel.setName(disName);
                contactId = managedCursor.getString(managedCursor.getColumnIndex(ContactsContract.Contacts._ID));
                commonModel.setId(contactId);
                // The contact id is concatenated into the selection. The loop breaks after the
                // first row, so only the first email is kept, and setEmmail is not called for a
                // contact without email.
                Cursor emailCur = cr.query(CommonDataKinds.Email.CONTENT_URI,null,CommonDataKinds.Email.CONTACT_ID + " = " + commonModel.id, null, null);
                while (emailCur.moveToNext()) {
                    String email = emailCur.getString(emailCur.getColumnIndex(CommonDataKinds.Email.DATA));
                    commonModel.setEmmail(email);
                    break;
                }

                emailCur.close();
                // HAS_PHONE_NUMBER is read as a string and parsed. A value above 0 triggers a
                // phone query that binds the id as a selection argument, and again only the first
                // number is kept.
                if (Integer.parseInt(managedCursor.getString(managedCursor.getColumnIndex(CommonDataKinds.Phone.HAS_PHONE_NUMBER))) > 0) { //phone availability check
                    Cursor phoneCursor = cr.query(CommonDataKinds.Phone.CONTENT_URI, null, CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{commonModel.id}, null);

                    while (phoneCursor.moveToNext()) {
                        String phNumber = phoneCursor.getString(phoneCursor.getColumnIndex(CommonDataKinds.Phone.NUMBER));
                        commonModel.setNotelp(phNumber);
                        break;
                    }

                    phoneCursor.close();

                }
                user.add(commonModel);
            }while (managedCursor.moveToNext());
        }
        // Closed after the loop whether or not any row was found; the per-contact cursors are
        // closed inside the loop so none stay open across iterations.
        managedCursor.close();

        return user;
    }

    /**
     * Runs the same contact read as dataContact inside doInBackground, off the main thread.
     * AsyncTask then runs onPostExecute on the main thread, which passes the list to onSuccess.
     * Start it with execute; the String arguments are not read.
     */
    public static class DataContact extends AsyncTask<String,String,List<CommonModel>>{

        OnSuccess onSuccess;
        /**
         * Used only to get the ContentResolver in doInBackground, and held for as long as the task
         * object lives.
         */
        Context context;

        public DataContact(Context context,OnSuccess onSuccess){
            this.context = context;
            this.onSuccess = onSuccess;
        }

        @Override
        protected List<CommonModel> doInBackground(String... strings) {
            List<CommonModel> user = null;
            ContentResolver cr = context.getContentResolver();
            Cursor managedCursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

            if (managedCursor.moveToFirst()){
                user = new ArrayList<>();
                do {
                    CommonModel commonModel = new CommonModel();
                    String disName = managedCursor.getString(managedCursor.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME));
                    commonModel.setName(disName);
                    String contactId = managedCursor.getString(managedCursor.getColumnIndex(ContactsContract.Contacts._ID));
                    commonModel.setId(contactId);
                    Cursor emailCur = cr.query(CommonDataKinds.Email.CONTENT_URI,null,CommonDataKinds.Email.CONTACT_ID + " = " + commonModel.id, null, null);
                    while (emailCur.moveToNext()) {
                        String email = emailCur.getString(emailCur.getColumnIndex(CommonDataKinds.Email.DATA));
                        commonModel.setEmmail(email);
                        break;
                    }

                    emailCur.close();
                    if (Integer.parseInt(managedCursor.getString(managedCursor.getColumnIndex(CommonDataKinds.Phone.HAS_PHONE_NUMBER))) > 0) { //phone availability check
                        Cursor phoneCursor = cr.query(CommonDataKinds.Phone.CONTENT_URI, null, CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{commonModel.id}, null);

                        while (phoneCursor.moveToNext()) {
                            String phNumber = phoneCursor.getString(phoneCursor.getColumnIndex(CommonDataKinds.Phone.NUMBER));
                            commonModel.setNotelp(phNumber);
                            break;
                        }

                        phoneCursor.close();

                    }
                    user.add(commonModel);
                }while (managedCursor.moveToNext());
            }
            managedCursor.close();
            return user;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<CommonModel> common) {
            super.onPostExecute(common);
            Log.d("posting", "onPostExecute: ok");
            onSuccess.onSuccess(common);
        }


    }


    /**
     * Callback for DataContact; DataContact does not use the List it returns.
     */
    public interface OnSuccess{
        List<CommonModel> onSuccess(List<CommonModel> commonModels);
    }

}
