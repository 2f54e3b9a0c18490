/*
 * Supplies a fixed list of three demo countries and finds one by the code that getOther returns,
 * falling back to the Saudi Arabia entry when no code matches.
 */
package id.go.weldetec.safetravel.utils.DemoApp;

import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;

import java.util.ArrayList;
import java.util.List;

public class DemoAppHelper {

    /**
     * Builds a new list on every call, so a caller may add to or remove from it without changing
     * what later calls return.
     */
    public static List<CommonModel> getDemoCountry() {

        List<CommonModel> countryList = new ArrayList<>();
        countryList.add(new CommonModel("12", "Arab Saudi", "SA", "24.7136", "46.6753", "http://assets.demo.example/bo/assets/flag/sa.png"));
        countryList.add(new CommonModel("74", "Hong Kong", "HK", "22.3192", "114.1696", "http://assets.demo.example/bo/assets/flag/hk.png"));
        countryList.add(new CommonModel("237", "Uni Emirat Arab", "AE", "24.4539", "54.3773", "http://assets.demo.example/bo/assets/flag/ae.png"));

        return countryList;
    }

    public static CommonModel getSpecificDemoCountry(String country_code) {
        List<CommonModel> datas = getDemoCountry();
        for (CommonModel data : datas) {
            // The match is case-sensitive and calls equals on the stored code, so "sa" finds
            // nothing and a null country_code never matches; both cases fall through to the
            // default.
            boolean equal = data.getOther().equals(country_code);
            if (equal) return data;
        }
        // The fallback is a fresh copy of the first list entry, so an unknown code such as "JP"
        // yields the "SA" model rather than null.
        return new CommonModel("12", "Arab Saudi", "SA", "24.7136", "46.6753", "http://assets.demo.example/bo/assets/flag/sa.png");
    }
}
