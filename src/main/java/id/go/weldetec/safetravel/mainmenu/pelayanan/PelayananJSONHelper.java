/*
 * Static converters from JSON objects into the app's model classes. Each method creates its result
 * before parsing, so none returns null. A JSONException is caught, logged through
 * SafeTravelFunction.DEBUG, and whatever was built up to that point is returned. Callers therefore
 * get a partial list or a partly filled model, never an exception, when a key is missing or
 * mistyped.
 */
package id.go.weldetec.safetravel.mainmenu.pelayanan;

import id.go.weldetec.safetravel.mainmenu.pelayanan.dinas.PelayananDinasItemModel;
import id.go.weldetec.safetravel.mainmenu.pelayanan.dinas.PelayananDinasModel;
import id.go.weldetec.safetravel.mainmenu.pelayanan.umum.EmbassyModel;
import id.go.weldetec.safetravel.mainmenu.pelayanan.umum.PelayananUmumModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PelayananJSONHelper {

    /**
     * Expects each element to have pelayanan_id, pelayanan_name and pelayanan_desc; the
     * description is stored as the model's sub text. If the second of three elements lacks
     * pelayanan_name, the loop stops there and returns a list holding only the first entry.
     */
    public static List<PelayananModel> getAllPelayanan(JSONArray arrayResult) {

        PelayananModel pelayananModel;
        List<PelayananModel> listPelayanan = new ArrayList<>();

        try {
            for (int i = 0; i < arrayResult.length(); i++) {
                JSONObject object = arrayResult.getJSONObject(i);

                pelayananModel = new PelayananModel();
                pelayananModel.setPelayananId(object.getInt("pelayanan_id"));
                pelayananModel.setPelayananName(object.getString("pelayanan_name"));
                pelayananModel.setPelayananSub(object.getString("pelayanan_desc"));

                // An entry is added only after all three fields parse, so no half-filled model
                // enters the list.
                listPelayanan.add(pelayananModel);
            }
        } catch (JSONException ex) {
            SafeTravelFunction.DEBUG("JSONHelper", "getAllPelayanan : " + ex.getMessage());
        }

        return listPelayanan;
    }

    /**
     * Reads the "consulars" array from the given object; if that key is missing, the result is an
     * empty list.
     */
    public static List<PelayananUmumModel> getAllPelayananUmum(JSONObject result) {

        PelayananUmumModel pelayananUmumModel;
        List<PelayananUmumModel> listPelayananUmum = new ArrayList<>();

        try {

            JSONArray arrayResult = result.getJSONArray("consulars");
            for (int i = 0; i < arrayResult.length(); i++) {
                JSONObject object = arrayResult.getJSONObject(i);

                pelayananUmumModel = new PelayananUmumModel();
                pelayananUmumModel.setConsularId(object.getInt("consular_id"));
                pelayananUmumModel.setConsularName(object.getString("consular_name"));
                pelayananUmumModel.setConsularDescription(object.getString("consular_description"));

                listPelayananUmum.add(pelayananUmumModel);
            }
        } catch (JSONException ex) {
            SafeTravelFunction.DEBUG("JSONHelper", "getAllPelayananUmum : " + ex.getMessage());
        }

        return listPelayananUmum;
    }

    /**
     * Reads a single consular object with its nested consular_items array.
     */
    public static PelayananDinasModel getPelayananDinas(JSONObject result) {

        /*
         * Main State
         */
        PelayananDinasModel pelayananDinasModel = new PelayananDinasModel();
        List<PelayananDinasItemModel> pelayananDinasItemModels = new ArrayList<>();

        try {
            pelayananDinasModel.setConsularId(result.getInt("consular_id"));
            pelayananDinasModel.setConsularDescription(result.getString("consular_description"));

            JSONArray arrayItems = result.getJSONArray("consular_items");
            for (int y = 0; y < arrayItems.length(); y++) {
                JSONObject items = arrayItems.getJSONObject(y);

                /*
                 * PelayananDinasItemModel
                 */

                PelayananDinasItemModel item = new PelayananDinasItemModel();
                item.setConsularItemName(items.getString("consular_item_name"));
                item.setConsularItemDescription(items.getString("consular_item_description"));

                pelayananDinasItemModels.add(item);
            }

            // The items list is attached only after every item parses. If the second item fails,
            // the model keeps its id and description, but setConsularItems is never called.
            pelayananDinasModel.setConsularItems(pelayananDinasItemModels);
        } catch (JSONException ex) {
            SafeTravelFunction.DEBUG("JSONHelper", "getPelayananDinas : " + ex.getMessage());
        }

        return pelayananDinasModel;
    }

    /**
     * The fields sit under a nested "embassy" object, and latitude and longitude are read as
     * strings. The setters run in order, so a missing key leaves it and every later field unset;
     * for example, a missing embassy_email leaves the email, website, hotline, image path,
     * address, coordinates and transport text unset.
     */
    public static EmbassyModel getEmbassy(JSONObject embassyResult) {

        /*
         * Main Form State
         */

        EmbassyModel embassyModel = new EmbassyModel();

        try {
            JSONObject embassy = embassyResult.getJSONObject("embassy");

            embassyModel.setEmbassyId(embassy.getInt("embassy_id"));
            embassyModel.setEmbassyNama(embassy.getString("embassy_name"));
            embassyModel.setEmbassyNamaKota(embassy.getString("embassy_city_name"));
            embassyModel.setEmbassyPhone(embassy.getString("embassy_telp"));
            embassyModel.setEmbassyFax(embassy.getString("embassy_fax"));
            embassyModel.setEmbassyEmail(embassy.getString("embassy_email"));
            embassyModel.setEmbassyWebsite(embassy.getString("embassy_website"));
            embassyModel.setEmbassyHotline(embassy.getString("embassy_hotline"));
            embassyModel.setEmbassyImagePath(embassy.getString("embassy_image_path"));
            embassyModel.setEmbassyAlamat(embassy.getString("embassy_address"));
            embassyModel.setEmbassyLatitude(embassy.getString("embassy_latitude"));
            embassyModel.setEmbassyLongitude(embassy.getString("embassy_longitude"));
            embassyModel.setEmbassyTransportMenujuPerwa(embassy.getString("embassy_transport_to"));
        } catch (JSONException ex) {
            SafeTravelFunction.DEBUG("JSONHelper", "getEmbassy : " + ex.getMessage());
        }
        return embassyModel;
    }
}
