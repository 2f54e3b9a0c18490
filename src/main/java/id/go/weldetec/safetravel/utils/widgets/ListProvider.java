/*
 * Supplies the rows of the WidgetDarurat widget list as EmbassyModel entries, built using the last
 * stored location. The constructor reads the stored latitude, longitude, country id and country
 * code. checkLocal then either parses cached JSON rows from TableHelper or POSTs for fresh data
 * and caches the reply. Both paths end in parsingData, which rebuilds listItemList and notifies
 * every WidgetDarurat instance that listView changed. getCount and getViewAt only read
 * listItemList, and onDataSetChanged loads nothing.
 */
package id.go.weldetec.safetravel.utils.widgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.Toast;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.google.android.gms.maps.model.LatLng;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.infonegara.InfoNegaraJSONHelper;
import id.go.weldetec.safetravel.mainmenu.pelayanan.umum.EmbassyModel;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ListProvider implements RemoteViewsService.RemoteViewsFactory {
    String TAG = "WidgetSafeTravel#3";

    private List<EmbassyModel> listItemList = new ArrayList<>();
    private Context context = null;
    Double lat,lng;
    LatLng myLocation;

    TableHelper tableHelper;
    String myCountryID, myCountryCode;

    public ListProvider(Context context, Intent intent) {
        this.context = context;
        Log.d(TAG, "ListProvider: in");

        // Loading starts only when both stored coordinates are non-empty. Otherwise tableHelper
        // stays null, the list stays empty and getCount returns 0.
        if(!TextUtils.isEmpty(Functions.getDataStringFromSP(context, "my_last_lat")) && !TextUtils.isEmpty(Functions.getDataStringFromSP(context, "my_last_lng"))) {

            lat = Double.parseDouble(Functions.getDataStringFromSP(context, "my_last_lat"));
            lng = Double.parseDouble(Functions.getDataStringFromSP(context, "my_last_lng"));

            myLocation = new LatLng(lat, lng);

            tableHelper = new TableHelper(context);

            myCountryID = Functions.getDataStringFromSP(context, "my_country_id");
            myCountryCode = Functions.getDataStringFromSP(context, "my_country");
            Log.d(TAG, "ListProvider#2: "+myCountryID+" "+myCountryCode);
            // When the stored country code equals "id", ignoring case, nothing is loaded and the
            // widget list stays empty.
            if(!myCountryCode.equalsIgnoreCase("id")){
                try{
                    checkLocal(SafeTravel.stringEmbassyNew(), Integer.parseInt(myCountryID));
                }catch(NumberFormatException ex){
                }
            }
        }
    }

    /**
     * Cached rows are keyed by category name and country id. Any count above zero means the
     * service is not called.
     */
    private void checkLocal(String categoryName, int categoryID) {
        Toast.makeText(context, "Memperbarui informasi ...", Toast.LENGTH_SHORT).show();

        int tableCountCat = tableHelper.countDetailService(categoryName, categoryID);
        ArrayList<ArrayList<Object>> mainMenuData = tableHelper.getDetailServiceByNameAndID(categoryName, categoryID);

        listItemList.clear();

        if ( tableCountCat > 0) {
            Log.d(TAG, "checkLocal: From DB");
            getJsonData(mainMenuData);
        } else {
            Log.d(TAG, "checkLocal: From Service");
            getDaftarPerwakilan(SafeTravel.stringGetEmbassyNew());
        }
    }

    private void getJsonData(ArrayList<ArrayList<Object>> mainMenuData) {
        // Column 2 of each row holds a stored JSON reply. Because parsingData clears the list
        // first, the list ends up holding the entries of the last row that parses.
        for (int i = 0; i < mainMenuData.size(); i++) {
            ArrayList<Object> row = mainMenuData.get(i);

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(row.get(2).toString());
                parsingData(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void parsingData(JSONObject jsonObject) {
        Log.d(TAG, "parsingData: "+jsonObject);
        try {
            listItemList.clear();

            // The "result" object and myLocation go to InfoNegaraJSONHelper.getListPerwakilan. A
            // missing "result" key throws JSONException and leaves the list cleared.
            List<EmbassyModel> listMainMenu = InfoNegaraJSONHelper.getListPerwakilan(jsonObject.getJSONObject("result"), myLocation);

            for (EmbassyModel mainMenuModel : listMainMenu) {
                listItemList.add(mainMenuModel);
            }

            if(listItemList!=null) {
                Log.d(TAG, "size: "+listItemList.size());
                AppWidgetManager mgr = AppWidgetManager.getInstance(context);
                ComponentName cn = new ComponentName(context, WidgetDarurat.class);
                // This notification makes each WidgetDarurat widget refresh its listView, so the
                // framework calls onDataSetChanged, then getCount and getViewAt against the new
                // list.
                mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(cn), R.id.listView);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends access_token and country_id as request parameters, with no extra headers.
     */
    public void getDaftarPerwakilan(String url) {

        HttpRequest.POST(url, context, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject result) {
                // Stores the raw reply under the same category name and country id, with
                // Functions.DateInMilis() as its time, so the next checkLocal finds it and skips
                // the service.
                tableHelper.insertDetailService(SafeTravel.stringEmbassyNew(), Integer.parseInt(myCountryID), result.toString(),Functions.DateInMilis());

                parsingData(result);
            }

            @Override
            public void onFailure(String result) {

            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> map = new HashMap<>();
                map.put("access_token", SafeTravelFunction.getAccessToken(context));
                map.put("country_id", myCountryID);
                return map;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> map = new HashMap<>();

                return map;
            }
        });

    }

    @Override
    public int getCount() {
        return listItemList.size();
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its position in listItemList.
        return position;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        final RemoteViews remoteView = new RemoteViews(
                context.getPackageName(), R.layout.adapter_embassy_widget);

        EmbassyModel listItem = listItemList.get(position);

        Intent viewIntent = new Intent();
        // The fill-in intent carries ACTION_CALL and the hotline under "telp". A click on
        // card_telepon merges it into the collection's pending-intent template.
        viewIntent.setAction(WidgetDarurat.ACTION_CALL);
        viewIntent.putExtra("telp", listItem.getEmbassyHotline());
        remoteView.setOnClickFillInIntent(R.id.card_telepon, viewIntent);

        remoteView.setTextViewText(R.id.kbri_name,  listItem.getEmbassyNama());
        remoteView.setTextViewText(R.id.tvPhone, listItem.getEmbassyHotline());

        return remoteView;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null makes the host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the single adapter_embassy_widget layout.
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        Log.d("TAG", "onDataSetChanged: ");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: List Provide");
    }
}
