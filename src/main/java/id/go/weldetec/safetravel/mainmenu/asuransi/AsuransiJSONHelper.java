/*
 * Turns server JSON into insurance model objects. getAllAsuransi maps an array of id and name
 * entries to a list, and getDetailAsuransi fills a detail model together with its list of titled
 * items. Both catch JSONException, log it and return whatever was built up to the failure.
 */
package id.go.weldetec.safetravel.mainmenu.asuransi;

import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsuransiJSONHelper {
    public static List<AsuransiModel>getAllAsuransi(JSONArray json)
    {
        List<AsuransiModel>allAsuransi=new ArrayList<>();
        JSONObject data;
        // A bad entry ends the loop, and the entries before it are kept. For example, if index 2
        // lacks insurance_name, a list of two models is returned.
        try{
            for (int i=0;i<json.length();i++)
            {
                data=json.getJSONObject(i);
                AsuransiModel amodel=new AsuransiModel();
                amodel.setInsuranceId(data.getInt("insurance_id"));
                amodel.setInsuranceName(data.getString("insurance_name"));
                allAsuransi.add(amodel);
            }

        }catch (JSONException e)
        {
            SafeTravelFunction.DEBUG("JSONHelper", "getAllAsuransi : " + e.getMessage());
        }
        return allAsuransi;
    }
    public static AsuransiDetailModel getDetailAsuransi(JSONObject json)
    {
        // A model is always returned, never null, and fields set before a failure keep their
        // values.
        AsuransiDetailModel adModel=new AsuransiDetailModel();
        List<AsuransiItemModel>asuransiItemModelList=new ArrayList<>();
        JSONObject data;
        JSONArray jitem;
        try {
            adModel.setInsuranceId(json.getInt("insurance_id"));
            adModel.setInsuranceName(json.getString("insurance_name"));
            adModel.setInsuranceDescription(json.getString("insurance_description"));
            adModel.setInsuranceLastUpdate(json.getString("insurance_last_update"));
            jitem=json.getJSONArray("insurance_item");
            for (int i=0;i<jitem.length();i++)
            {
                data=jitem.getJSONObject(i);
                AsuransiItemModel aitmodel=new AsuransiItemModel();
                aitmodel.setItemId(data.getInt("item_id"));
                aitmodel.setItemTitle(data.getString("item_title"));
                aitmodel.setItemContent(data.getString("item_content"));
                asuransiItemModelList.add(aitmodel);
            }
            // The item list is attached only after every item parses, so one bad item leaves the
            // model without the list built here.
            adModel.setInsuranceItem(asuransiItemModelList);

        } catch (JSONException e) {
            SafeTravelFunction.DEBUG("JSONHelper", "getDetailAsuransi : " + e.getMessage());

        }
        return adModel;
    }
}
