/*
 * Turns server JSON for news items into NewsModel objects and supplies the fixed category menus
 * for news and for tips. getAllNews and getDetailNews read the same thirteen keys per object, so a
 * key renamed on the server must be changed in both. getMenus feeds both the menu list and
 * getIdFromMenus, which maps a category id to its icon; getTipsMenu is separate and is not
 * searched by that lookup. Every method is static and builds new lists or objects on each call, so
 * callers may change what they get back.
 */
package id.go.weldetec.safetravel.mainmenu.himbauan.Helper;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.himbauan.Model.MenuInformasiModel;
import id.go.weldetec.safetravel.mainmenu.himbauan.Model.NewsModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsJSONHelper {

    /**
     * Parses each array element as one news object, in array order. The try wraps the whole loop,
     * so the first missing or mistyped key ends parsing: items already added are returned, and
     * that item and all later ones are dropped with only a debug log. A null array is not guarded,
     * and the exception thrown from length() is not a JSONException, so it escapes.
     */
    public static List<NewsModel> getAllNews(JSONArray jsons){
        List<NewsModel> datas = new ArrayList<>();

        try{
            for (int i = 0; i < jsons.length(); i++) {
                JSONObject object = jsons.getJSONObject(i);
                NewsModel item = new NewsModel();
                item.setNewsId(object.getInt("news_id"));
                item.setNewsTitle(object.getString("news_title"));
                item.setNewsCountryName(object.getString("news_country_name"));
                item.setNewsContent(object.getString("news_content"));
                item.setNewsDate(object.getString("news_date"));
                item.setNewsImagePath(object.getString("news_image_path"));
                item.setNewsTotalRead(object.getInt("news_total_read"));
                item.setNewsTotalRate(object.getInt("news_total_rate"));
                item.setNewsTotalComment(object.getInt("news_total_comment"));
                item.setNewsCountryId(object.getString("news_country_id"));
                // The id and name arrays are stored as the JSONArray objects taken from the
                // response, not converted to lists.
                item.setCountryIds(object.getJSONArray("news_country_ids"));
                item.setCountryNames(object.getJSONArray("news_country_names"));
                item.setIsRespondSafe(object.getInt("news_respond_safe"));
                datas.add(item);

            }
        } catch(JSONException e){
            SafeTravelFunction.DEBUG("JSONHelper", "getAllnews : " + e.getMessage());
        }


        return datas;
    }



    /**
     * Reads one news object into a new NewsModel. On a JSONException the partly filled model is
     * still returned: fields set before the failing key keep their values and later ones stay at 0
     * or null. The key order differs from getAllNews, so, for example, a missing news_content here
     * still leaves the country id and name filled.
     */
    public static NewsModel getDetailNews(JSONObject object){
        NewsModel item = new NewsModel();
        try {
            item.setNewsId(object.getInt("news_id"));
            item.setNewsTitle(object.getString("news_title"));
            item.setNewsDate(object.getString("news_date"));
            item.setNewsImagePath(object.getString("news_image_path"));
            item.setNewsTotalRead(object.getInt("news_total_read"));
            item.setNewsTotalRate(object.getInt("news_total_rate"));
            item.setNewsTotalComment(object.getInt("news_total_comment"));
            item.setNewsCountryId(object.getString("news_country_id"));
            item.setNewsCountryName(object.getString("news_country_name"));
            item.setNewsContent(object.getString("news_content"));
            item.setCountryIds(object.getJSONArray("news_country_ids"));
            item.setCountryNames(object.getJSONArray("news_country_names"));
            item.setIsRespondSafe(object.getInt("news_respond_safe"));

        } catch (JSONException e) {
            SafeTravelFunction.DEBUG("JSONHelper", "getDetailNews : " + e.getMessage());
        }



        return item;
    }


    /**
     * Builds the news category entries in display order, which does not follow the ids: 18 comes
     * second, 10 before 9, and 8 last. Only the first entry, id 0 "Semua", starts selected. Each
     * call creates new MenuInformasiModel objects, so toggling clicked on one list does not affect
     * another.
     */
    public static List<MenuInformasiModel> getMenus(){
        List<MenuInformasiModel> datas = new ArrayList<>();
        datas.add(new MenuInformasiModel(0,"Semua",R.drawable.all_category,true));
        datas.add(new MenuInformasiModel(18,"Covid-19",R.drawable.ic_virus,false));
        datas.add(new MenuInformasiModel(1,"Perjalanan",R.drawable.imbauan_perjalanan,false));
        datas.add(new MenuInformasiModel(2,"Umum",R.drawable.informasi_umum,false));
        datas.add(new MenuInformasiModel(4,"Imigrasi",R.drawable.imigrasi,false));
        datas.add(new MenuInformasiModel(5,"Keamanan",R.drawable.keamanan,false));
        datas.add(new MenuInformasiModel(6,"Hukum Setempat",R.drawable.hukum,false));
        datas.add(new MenuInformasiModel(7,"Mata Uang dan Penukaran",R.drawable.mata_uang,false));
        datas.add(new MenuInformasiModel(10,"Asuransi dan Kesehatan",R.drawable.kesehatan,false));
        datas.add(new MenuInformasiModel(9,"Telekomunikasi",R.drawable.telekomunikasi,false));
        datas.add(new MenuInformasiModel(8,"Perjalanan dan Destinasi Lokal",R.drawable.destinasi_lokal,false));

        return datas;
    }


    /**
     * Same shape as getMenus for the tips categories: id 0 selected first, then ids 14 to 17.
     */
    public static List<MenuInformasiModel> getTipsMenu(){
        List<MenuInformasiModel> datas = new ArrayList<>();
        datas.add(new MenuInformasiModel(0,"Semua",R.drawable.all_category,true));
        datas.add(new MenuInformasiModel( 14,"Umroh",R.drawable.ic_umroh,false));
        datas.add(new MenuInformasiModel( 15,"TKI",R.drawable.ic_tki,false));
        datas.add(new MenuInformasiModel( 16,"Wisatawan",R.drawable.ic_wisatawan,false));
        datas.add(new MenuInformasiModel( 17,"Perbankan",R.drawable.ic_perbankan,false));

        return datas;
    }

    /**
     * Returns the drawable resource of the first getMenus entry whose id matches, or 0 when none
     * does. For example, 4 yields R.drawable.imigrasi, while a tips id such as 14 yields 0 because
     * getTipsMenu is not searched. The copy into datas iterates a fresh list and does not change
     * the result.
     */
    public static int getIdFromMenus(int id){
        List<MenuInformasiModel> datas = new ArrayList<>();
        for (MenuInformasiModel item: getMenus()) {
            datas.add(item);
        }

        for (int i = 0; i < datas.size(); i++) {
            if(datas.get(i).getId() == id){
                return  datas.get(i).getImg_resource();
            }
        }

        return 0;
    }


}
