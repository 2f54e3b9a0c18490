/*
 * Converts JSON from the country-information service into model objects: country lists, full
 * country details with weather, forecasts, power plugs and embassies, single embassy details and
 * embassy lists. Each public method walks a JSONArray or JSONObject, copies named keys into
 * setters and returns the models it built. The private helpers country_indicators, getPowerPlug
 * and getCuacas fill nested lists, and indicatorsThumbnails reads the four indicator lists already
 * set on a model, so it runs after those setters. JSONException is caught inside the public
 * methods and logged, printed or ignored, so callers get whatever was built before the failure.
 * When a current location is passed, embassy models also get a distance and their list is sorted.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara;

import com.gamatechno.ggfw.utils.Functions;
import com.google.android.gms.maps.model.LatLng;

import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraCuacaModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraPerwakilanModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.IndikatorModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.PerwakilanDetailModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.PowerPlugModel;
import id.go.weldetec.safetravel.mainmenu.pelayanan.umum.EmbassyModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; every method is static and builds new lists on each call, so nothing is shared
 * between calls.
 */
public class InfoNegaraJSONHelper {

    /**
     * Builds one DaftarNegaraModel per array element. The outer try wraps the whole loop, so a
     * missing required key ends parsing and returns only the countries built before it. For
     * example, if element 3 of 5 lacks "country_flag", the caller gets a list of two.
     */
    public static List<DaftarNegaraModel> getAlNegara(JSONArray data) {
        List<DaftarNegaraModel> list = new ArrayList<>();
        JSONObject jsonObject;
        DaftarNegaraModel daftarNegaraModel;

        try {
            for(int i = 0; i < data.length(); i++) {
                jsonObject = data.getJSONObject(i);

                daftarNegaraModel = new DaftarNegaraModel();
                daftarNegaraModel.setCountryFlag(jsonObject.getString("country_flag"));
                daftarNegaraModel.setCountryName(jsonObject.getString("country_name"));
                daftarNegaraModel.setCountryIndicatorImage(jsonObject.getString("country_indicator_image"));
                daftarNegaraModel.setCountryIndicatorName(jsonObject.getString("country_indicator_name"));
                daftarNegaraModel.setCountry_id(jsonObject.getInt("country_id"));
                daftarNegaraModel.setCountryIndicator(jsonObject.getInt("country_indicator"));
                // The country code is lowercased here, while getDetailNegara stores it exactly as
                // received.
                daftarNegaraModel.setCountryCode(jsonObject.getString("country_code").toLowerCase());

                // The four indicator arrays are optional. A missing one is logged and stops the
                // setters after it, but the country is still added. For example, a missing
                // "country_indicators_3" leaves lists 3 and 4 unset while 1 and 2 are filled.
                try{
                    daftarNegaraModel.setCountry_indicators_1(country_indicators(jsonObject.getJSONArray("country_indicators_1")));
                    daftarNegaraModel.setCountry_indicators_2(country_indicators(jsonObject.getJSONArray("country_indicators_2")));
                    daftarNegaraModel.setCountry_indicators_3(country_indicators(jsonObject.getJSONArray("country_indicators_3")));
                    daftarNegaraModel.setCountry_indicators_4(country_indicators(jsonObject.getJSONArray("country_indicators_4")));
                } catch (JSONException e) {
                    SafeTravelFunction.DEBUG("JSONHelper", "getDetailNegara : " + e.getMessage());
                }

                // Must follow the indicator setters, because indicatorsThumbnails reads the sizes
                // of the lists they set.
                daftarNegaraModel.setIndicators(indicatorsThumbnails(daftarNegaraModel));

                // "country_info" is optional. A missing key is logged and leaves the field unset
                // without dropping the country.
                try{
                    daftarNegaraModel.setCountry_info(jsonObject.getString("country_info"));
                } catch (JSONException e) {
                    SafeTravelFunction.DEBUG("JSONHelper", "getDetailNegaraCInfo : " + e.getMessage());
                }

                list.add(daftarNegaraModel);
            }
        } catch (JSONException e) {
            SafeTravelFunction.DEBUG("JSONHelper", "getAlNegara : " + e.getMessage());
        }

        return list;
    }


    /**
     * Same parsing and failure rules as getAlNegara, but the name comes from the "country" key and
     * no country code is read. Callers get models whose country code stays at the model's default.
     */
    public static List<DaftarNegaraModel> getAllInfoNegara(JSONArray data) {
        List<DaftarNegaraModel> list = new ArrayList<>();
        JSONObject jsonObject;
        DaftarNegaraModel daftarNegaraModel;

        try {
            for(int i = 0; i < data.length(); i++) {
                jsonObject = data.getJSONObject(i);

                daftarNegaraModel = new DaftarNegaraModel();
                daftarNegaraModel.setCountry_id(jsonObject.getInt("country_id"));
                daftarNegaraModel.setCountryFlag(jsonObject.getString("country_flag"));
                daftarNegaraModel.setCountryName(jsonObject.getString("country"));
                daftarNegaraModel.setCountryIndicatorImage(jsonObject.getString("country_indicator_image"));
                daftarNegaraModel.setCountryIndicatorName(jsonObject.getString("country_indicator_name"));
                daftarNegaraModel.setCountryIndicator(jsonObject.getInt("country_indicator"));

                try{
                    daftarNegaraModel.setCountry_indicators_1(country_indicators(jsonObject.getJSONArray("country_indicators_1")));
                    daftarNegaraModel.setCountry_indicators_2(country_indicators(jsonObject.getJSONArray("country_indicators_2")));
                    daftarNegaraModel.setCountry_indicators_3(country_indicators(jsonObject.getJSONArray("country_indicators_3")));
                    daftarNegaraModel.setCountry_indicators_4(country_indicators(jsonObject.getJSONArray("country_indicators_4")));
                } catch (JSONException e) {
                    SafeTravelFunction.DEBUG("JSONHelper", "getDetailNegara : " + e.getMessage());
                }

                daftarNegaraModel.setIndicators(indicatorsThumbnails(daftarNegaraModel));

                try{
                    daftarNegaraModel.setCountry_info(jsonObject.getString("country_info"));
                } catch (JSONException e) {
                    SafeTravelFunction.DEBUG("JSONHelper", "getDetailNegaraCInfo : " + e.getMessage());
                }

                list.add(daftarNegaraModel);
            }
        } catch (JSONException e) {
            SafeTravelFunction.DEBUG("JSONHelper", "getAlNegara : " + e.getMessage());
        }

        return list;
    }

    /**
     * Returns indicator levels in a fixed order. Each level 1 to 4 whose province list is
     * non-empty is added, skipping the country's own indicator, which is always appended last. For
     * example, with countryIndicator 2 and lists 1, 2 and 3 non-empty, the result is [1, 3, 2].
     */
    private static List<Integer> indicatorsThumbnails(DaftarNegaraModel daftarNegaraModel){
        List<Integer> indicators = new ArrayList<>();
        if (daftarNegaraModel.getCountry_indicators_1().size() > 0 && daftarNegaraModel.getCountryIndicator() != 1) indicators.add(1);
        if (daftarNegaraModel.getCountry_indicators_2().size() > 0 && daftarNegaraModel.getCountryIndicator() != 2) indicators.add(2);
        if (daftarNegaraModel.getCountry_indicators_3().size() > 0 && daftarNegaraModel.getCountryIndicator() != 3) indicators.add(3);
        if (daftarNegaraModel.getCountry_indicators_4().size() > 0 && daftarNegaraModel.getCountryIndicator() != 4) indicators.add(4);
        // Appended without a size check, so the result always has at least one element, and the
        // own level never appears twice because the checks above skip it.
        indicators.add(daftarNegaraModel.getCountryIndicator());

        return indicators;
    }

    /**
     * Same ordering rule as the DaftarNegaraModel overload, applied to a DetailNegaraModel. Both
     * overloads are kept in step so lists and details show indicators the same way.
     */
    private static List<Integer> indicatorsThumbnails(DetailNegaraModel detailNegaraModel){
        List<Integer> indicators = new ArrayList<>();
        if (detailNegaraModel.getCountry_indicators_1().size() > 0 && detailNegaraModel.getCountryIndicator() != 1) indicators.add(1);
        if (detailNegaraModel.getCountry_indicators_2().size() > 0 && detailNegaraModel.getCountryIndicator() != 2) indicators.add(2);
        if (detailNegaraModel.getCountry_indicators_3().size() > 0 && detailNegaraModel.getCountryIndicator() != 3) indicators.add(3);
        if (detailNegaraModel.getCountry_indicators_4().size() > 0 && detailNegaraModel.getCountryIndicator() != 4) indicators.add(4);
        indicators.add(detailNegaraModel.getCountryIndicator());

        return indicators;
    }


    /**
     * Unlike the other parsers, the try sits inside the loop. A bad forecast entry is printed and
     * skipped while later entries are still read, so five entries with one broken give a list of
     * four.
     */
    public static List<DetailNegaraCuacaModel> getCuacas(JSONArray jsonArray) {
        List<DetailNegaraCuacaModel> list = new ArrayList<>();

        for(int i = 0; i < jsonArray.length(); i++) {
            DetailNegaraCuacaModel detailNegaraCuacaModel = new DetailNegaraCuacaModel();
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // An empty "weather_icon" is stored as "-", so the model never holds an empty icon
                // value.
                if(jsonObject.getString("weather_icon").equalsIgnoreCase("")){
                    detailNegaraCuacaModel.setWeatherIcon("-");
                }else{
                    detailNegaraCuacaModel.setWeatherIcon(jsonObject.getString("weather_icon"));
                }
                detailNegaraCuacaModel.setWeatherName(jsonObject.getString("weather_name"));
                detailNegaraCuacaModel.setWeatherSeasonName(jsonObject.getString("weather_season_name"));
                detailNegaraCuacaModel.setSweatherTemperature(jsonObject.getString("weather_temperature"));
                list.add(detailNegaraCuacaModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Builds full country details. Weather, forecasts, power plugs and embassies are required, so
     * any missing one ends the whole loop through the outer catch. When lokasiSaatIni is non-null,
     * each embassy gets a distance and the country's embassy list is sorted before it is attached.
     */
    public static List<DetailNegaraModel> getDetailNegara(JSONArray data, LatLng lokasiSaatIni) {
        List<DetailNegaraModel> list = new ArrayList<>();
        // This initial list is replaced for every country further down. Each country therefore
        // gets its own embassy list instead of sharing one.
        List<DetailNegaraPerwakilanModel> detailNegaraPerwakilanModelList = new ArrayList<>();
        JSONObject jsonObject;
        DetailNegaraModel detailNegaraModel;
        DetailNegaraCuacaModel detailNegaraCuacaModel;
        DetailNegaraPerwakilanModel detailNegaraPerwakilanModel;

        try {
            for(int i = 0; i < data.length(); i++) {
                jsonObject = data.getJSONObject(i);

                detailNegaraModel = new DetailNegaraModel();
                detailNegaraModel.setCountryFlag(jsonObject.getString("country_flag"));
                detailNegaraModel.setCountryName(jsonObject.getString("country_name"));
                detailNegaraModel.setCountryIndicatorImage(jsonObject.getString("country_indicator_image"));
                detailNegaraModel.setCountryIndicatorName(jsonObject.getString("country_indicator_name"));
                detailNegaraModel.setCountryId(jsonObject.getInt("country_id"));
                detailNegaraModel.setCountryCity(jsonObject.getString("country_city"));
                detailNegaraModel.setCountryIndicator(jsonObject.getInt("country_indicator"));
                detailNegaraModel.setCountryCode(jsonObject.getString("country_code"));

                // An empty "country_landmark" is stored as "-".
                if(jsonObject.getString("country_landmark").equalsIgnoreCase("")){
                    detailNegaraModel.setCountryLandmark("-");
                }else{
                    detailNegaraModel.setCountryLandmark(jsonObject.getString("country_landmark"));
                }

                detailNegaraModel.setCountryInfoHimbauan(jsonObject.getString("country_info_himbauan"));
                detailNegaraModel.setCountryInfoUmum(jsonObject.getString("country_info_umum"));
                detailNegaraModel.setCountryInfoKeluarmasuk(jsonObject.getString("country_info_keluarmasuk"));
                detailNegaraModel.setCountryInfoKeamanan(jsonObject.getString("country_info_keamanan"));
                detailNegaraModel.setCountryInfoHukum(jsonObject.getString("country_info_hukum"));
                detailNegaraModel.setCountryInfoMatauang(jsonObject.getString("country_info_matauang"));
                detailNegaraModel.setCountryInfoPerjalanan(jsonObject.getString("country_info_perjalanan"));
                detailNegaraModel.setCountryInfoTelekomunikasi(jsonObject.getString("country_info_telekomunikasi"));
                detailNegaraModel.setCountryInfoAsuransi(jsonObject.getString("country_info_asuransi"));
                detailNegaraModel.setCountryInfoHimbauan(jsonObject.getString("country_info_himbauan"));
                detailNegaraModel.setCountryIndicatorColorBg(jsonObject.getString("country_indicator_color_bg"));
                detailNegaraModel.setCountryIndicatorColorTx(jsonObject.getString("country_indicator_color_tx"));

                detailNegaraModel.setCountry_power_voltage(jsonObject.getString("country_power_voltage"));
                detailNegaraModel.setCountry_power_frequency(jsonObject.getString("country_power_frequency"));
                // getPowerPlug never throws, but a missing "country_power_plug" key throws here
                // and ends the loop.
                detailNegaraModel.setCountry_power_plug(getPowerPlug(jsonObject.getJSONArray("country_power_plug")));

                // The current weather is read from a nested object with the same keys and
                // empty-icon rule as getCuacas, but a failure here is not caught per entry.
                JSONObject jo_cuaca = jsonObject.getJSONObject("country_weather");
                detailNegaraCuacaModel = new DetailNegaraCuacaModel();
                if(jo_cuaca.getString("weather_icon").equalsIgnoreCase("")){
                    detailNegaraCuacaModel.setWeatherIcon("-");
                }else{
                    detailNegaraCuacaModel.setWeatherIcon(jo_cuaca.getString("weather_icon"));
                }
                detailNegaraCuacaModel.setWeatherName(jo_cuaca.getString("weather_name"));
                detailNegaraCuacaModel.setWeatherSeasonName(jo_cuaca.getString("weather_season_name"));
                detailNegaraCuacaModel.setSweatherTemperature(jo_cuaca.getString("weather_temperature"));
                detailNegaraModel.setCountryWeather(detailNegaraCuacaModel);

                // Forecasts come from a separate array; a bad forecast entry is skipped by
                // getCuacas instead of aborting the country.
                detailNegaraModel.setCountryWeathers(getCuacas(jsonObject.getJSONArray("country_forecasts")));

                // A new list per country, so embassies from earlier countries never leak into
                // later ones.
                detailNegaraPerwakilanModelList = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("country_info_perwakilan");
                for(int x = 0; x < jsonArray.length(); x++) {
                    JSONObject jo_perwakilan = jsonArray.getJSONObject(x);
                    detailNegaraPerwakilanModel = new DetailNegaraPerwakilanModel();

                    detailNegaraPerwakilanModel.setEmbassyId(jo_perwakilan.getInt("embassy_id"));
                    detailNegaraPerwakilanModel.setEmbassyNama(jo_perwakilan.getString("embassy_nama"));
                    detailNegaraPerwakilanModel.setEmbassyNamaKota(jo_perwakilan.getString("embassy_nama_kota"));
                    detailNegaraPerwakilanModel.setEmbassyTelp(jo_perwakilan.getString("embassy_telp"));
                    detailNegaraPerwakilanModel.setEmbassyFax(jo_perwakilan.getString("embassy_fax"));
                    detailNegaraPerwakilanModel.setEmbassyEmail(jo_perwakilan.getString("embassy_email"));
                    detailNegaraPerwakilanModel.setEmbassyHotline(jo_perwakilan.getString("embassy_hotline"));
                    detailNegaraPerwakilanModel.setEmbassyImagePath(jo_perwakilan.getString("embassy_image_path"));
                    detailNegaraPerwakilanModel.setEmbassyLatitude(jo_perwakilan.getString("embassy_latitude"));
                    detailNegaraPerwakilanModel.setEmbassyLongitude(jo_perwakilan.getString("embassy_longitude"));


                    // Added before the distance is set. The list holds the same object, so the
                    // later setEmbassyDistance call still shows in the list.
                    detailNegaraPerwakilanModelList.add(detailNegaraPerwakilanModel);

                    // Without a location the distance setter is not called, so embassyDistance
                    // keeps the model's default value.
                    if(lokasiSaatIni != null){
                        double x_lati = Double.parseDouble(jo_perwakilan.getString("embassy_latitude"));
                        double x_long = Double.parseDouble(jo_perwakilan.getString("embassy_longitude"));

                        // The coordinates are read again from the JSON and parsed as doubles, not
                        // taken from the string setters above.
                        double jarak = Functions.angkaJarak(lokasiSaatIni, new LatLng(x_lati, x_long));
                        // The raw result of angkaJarak is divided by 1000 before storing. For
                        // example, 2500 becomes 2.5.
                        double jarakKm = jarak/1000;

                        detailNegaraPerwakilanModel.setEmbassyDistance(jarakKm);
                    }

                }

                // Sorting only happens when distances were set in the loop above.
                if(lokasiSaatIni != null){
                    // sorting perwakilan terdekat
                    SafeTravelFunction.sortingNegaraPerwakilan(detailNegaraPerwakilanModelList);
                }

                detailNegaraModel.setCountryInfoPerwakilan(detailNegaraPerwakilanModelList);

                // Same optional indicator handling as getAlNegara. A missing array leaves later
                // lists unset but keeps the country.
                try{
                    detailNegaraModel.setCountry_indicators_1(country_indicators(jsonObject.getJSONArray("country_indicators_1")));
                    detailNegaraModel.setCountry_indicators_2(country_indicators(jsonObject.getJSONArray("country_indicators_2")));
                    detailNegaraModel.setCountry_indicators_3(country_indicators(jsonObject.getJSONArray("country_indicators_3")));
                    detailNegaraModel.setCountry_indicators_4(country_indicators(jsonObject.getJSONArray("country_indicators_4")));
                } catch (JSONException e) {
                    SafeTravelFunction.DEBUG("JSONHelper", "getDetailNegara : " + e.getMessage());
                }

                // Runs after the indicator setters because it reads their list sizes.
                detailNegaraModel.setIndicators(indicatorsThumbnails(detailNegaraModel));

                list.add(detailNegaraModel);
            }
        } catch (JSONException e) {
            SafeTravelFunction.DEBUG("JSONHelper", "getDetailNegara : " + e.getMessage());
        }

        return list;
    }

    /**
     * Collects each element's "province_name" in array order, and an empty array gives an empty
     * list. Errors propagate to the caller, whose try decides what gets skipped.
     */
    private static List<String> country_indicators(JSONArray jsonArray) throws JSONException{
        List<String> country_indicators = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            country_indicators.add(jsonObject.getString("province_name"));
        }

        return country_indicators;
    }

    /**
     * Always returns a model, even on failure. Fields are set in order until the first missing
     * key, which is logged, so a missing "embassy_website" leaves it and every later field unset.
     * The keys here ("embassy_name", "embassy_city_name", "embassy_address") differ from the list
     * endpoints, which use "embassy_nama" and "embassy_nama_kota".
     */
    public static PerwakilanDetailModel getDetailPerwakilan(JSONObject jsonObject) {
        PerwakilanDetailModel perwakilanDetailModel = new PerwakilanDetailModel();

        try{
            perwakilanDetailModel.setEmbassyId(jsonObject.getInt("embassy_id"));
            perwakilanDetailModel.setEmbassyNama(jsonObject.getString("embassy_name"));
            perwakilanDetailModel.setEmbassyNamaKota(jsonObject.getString("embassy_city_name"));
            perwakilanDetailModel.setEmbassyPhone(jsonObject.getString("embassy_telp"));
            perwakilanDetailModel.setEmbassyFax(jsonObject.getString("embassy_fax"));
            perwakilanDetailModel.setEmbassyEmail(jsonObject.getString("embassy_email"));
            perwakilanDetailModel.setEmbassyWebsite(jsonObject.getString("embassy_website"));
            perwakilanDetailModel.setEmbassyHotline(jsonObject.getString("embassy_hotline"));
            perwakilanDetailModel.setEmbassyImagePath(jsonObject.getString("embassy_image_path"));
            perwakilanDetailModel.setEmbassyAlamat(jsonObject.getString("embassy_address"));
            perwakilanDetailModel.setEmbassyLatitude(jsonObject.getString("embassy_latitude"));
            perwakilanDetailModel.setEmbassyLongitude(jsonObject.getString("embassy_longitude"));
            perwakilanDetailModel.setEmbassyTransportMenujuPerwakilan(jsonObject.getString("embassy_transport_to"));
        } catch (JSONException e) {
        SafeTravelFunction.DEBUG("JSONHelper", "getDetailPerwakilan : " + e.getMessage());
    }

        return perwakilanDetailModel;
    }

    /**
     * Reads the "embassies" array of the given object into EmbassyModel items. A JSONException
     * stops the loop and keeps the embassies parsed so far. With a location, each gets a distance
     * and the list is sorted after the loop.
     */
    public static List<EmbassyModel> getListPerwakilan(JSONObject jsonObject, LatLng lokasiSaatIni) {
        List<EmbassyModel> list = new ArrayList<>();

        try {
            JSONArray jsonArray = jsonObject.getJSONArray("embassies");

            for(int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo_perwakilan = jsonArray.getJSONObject(i);
                EmbassyModel embassyModel = new EmbassyModel();

                embassyModel.setEmbassyId(jo_perwakilan.getInt("embassy_id"));
                embassyModel.setEmbassyNama(jo_perwakilan.getString("embassy_nama"));
                embassyModel.setEmbassyNamaKota(jo_perwakilan.getString("embassy_nama_kota"));
                embassyModel.setEmbassyTelp(jo_perwakilan.getString("embassy_telp"));
                embassyModel.setEmbassyFax(jo_perwakilan.getString("embassy_fax"));
                embassyModel.setEmbassyEmail(jo_perwakilan.getString("embassy_email"));
                embassyModel.setEmbassyHotline(jo_perwakilan.getString("embassy_hotline"));
                embassyModel.setEmbassyImagePath(jo_perwakilan.getString("embassy_image_path"));
                embassyModel.setEmbassyLatitude(jo_perwakilan.getString("embassy_latitude"));
                embassyModel.setEmbassyLongitude(jo_perwakilan.getString("embassy_longitude"));
                // Added to the list before the distance is set. It is the same object, so the
                // distance still shows in the returned list.
                list.add(embassyModel);

                // Distance is computed from the parsed latitude and longitude and divided by 1000,
                // as in getDetailNegara.
                if(lokasiSaatIni != null){
                    double y_lati = Double.parseDouble(jo_perwakilan.getString("embassy_latitude"));
                    double y_long = Double.parseDouble(jo_perwakilan.getString("embassy_longitude"));

                    double jarak = Functions.angkaJarak(lokasiSaatIni, new LatLng(y_lati, y_long));
                    double jarakKm = jarak/1000;

                    embassyModel.setEmbassyDistance(jarakKm);
                }
            }
        } catch (JSONException e) {
            SafeTravelFunction.DEBUG("JSONHelper", "getListPerwakilan : " + e.getMessage());
        }

        // Runs after the try, so sorting also happens on a partial list left by an exception
        // inside the loop.
        if(lokasiSaatIni != null){
            SafeTravelFunction.sortingPerwakilan(list);
        }

        return list;
    }

    /**
     * Builds one PowerPlugModel per element from type, image and large-image keys. A JSONException
     * is swallowed without logging, returning the plugs read before it.
     */
    private static List<PowerPlugModel> getPowerPlug(JSONArray jsonArray) {
        List<PowerPlugModel> powerPlugs = new ArrayList<>();

        try{
            for(int i = 0; i < jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                PowerPlugModel powerPlugModel = new PowerPlugModel(
                        jsonObject.getString("plug_type"),
                        jsonObject.getString("plug_image"),
                        jsonObject.getString("plug_image_large")
                );
                powerPlugs.add(powerPlugModel);
            }
        }catch (JSONException e){}

        return powerPlugs;
    }

    /**
     * Always returns four entries labelled "1" to "4" in that order, each holding the matching
     * province list from the model, including empty ones.
     */
    public static List<IndikatorModel> getIndikators(DetailNegaraModel detailNegaraModel){
        List<IndikatorModel> indikators = new ArrayList<>();
        indikators.add(new IndikatorModel("1", detailNegaraModel.getCountry_indicators_1()));
        indikators.add(new IndikatorModel("2", detailNegaraModel.getCountry_indicators_2()));
        indikators.add(new IndikatorModel("3", detailNegaraModel.getCountry_indicators_3()));
        indikators.add(new IndikatorModel("4", detailNegaraModel.getCountry_indicators_4()));

        return indikators;
    }

}
