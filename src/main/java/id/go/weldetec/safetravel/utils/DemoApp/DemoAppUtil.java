/*
 * Constructing the object does all the work: it looks up the demo country for the given code and
 * writes its coordinates, code, flag, name and id into shared preferences through
 * Functions.setDataStringToSP. When the code differs, ignoring case, from the one already stored
 * under STATUS_COUNTRY_CODE, it also sends the "safetravel.COUNTRY" broadcast.
 */
package id.go.weldetec.safetravel.utils.DemoApp;

import android.content.Context;
import android.content.Intent;

import com.gamatechno.ggfw.utils.Functions;

import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;
import id.go.weldetec.safetravel.utils.XConstant;

public class DemoAppUtil {
    Context context;
    String country_code = "";

    public DemoAppUtil(Context context, String country_code) {
        this.context = context;
        this.country_code = country_code;

        // country_code must not be null, because equalsIgnoreCase is called on it; "sa" against a
        // stored "SA" counts as unchanged.
        boolean isChanged = !country_code.equalsIgnoreCase(Functions.getDataStringFromSP(context, XConstant.STATUS_COUNTRY_CODE));
        if (isChanged) {
            CommonModel countryModel = DemoAppHelper.getSpecificDemoCountry(country_code);
            setSpDemo(countryModel);
            // The broadcast goes out after setSpDemo, so receivers that read the preferences
            // already see the new country.
            context.sendBroadcast(new Intent("safetravel.COUNTRY"));
        }

        // This write runs on every construction, so the stored values are refreshed even when the
        // code is unchanged.
        CommonModel countryModel = DemoAppHelper.getSpecificDemoCountry(country_code);
        setSpDemo(countryModel);

    }

    private void setSpDemo(CommonModel countryModel) {
        Functions.setDataStringToSP(context, XConstant.MY_LAST_LAT, countryModel.getLat());
        Functions.setDataStringToSP(context, XConstant.MY_LAST_LNG, countryModel.getLng());

        // The stored code is the looked-up model's code, not the argument; an unknown "JP" stores
        // "SA", so the next "JP" still differs from storage and broadcasts again.
        Functions.setDataStringToSP(context, XConstant.STATUS_COUNTRY_CODE, countryModel.getOther());
        Functions.setDataStringToSP(context, XConstant.STATUS_COUNTRY_FLAG, countryModel.getFlag());
        Functions.setDataStringToSP(context, XConstant.STATUS_COUNTRY_NAME, countryModel.getName());
        Functions.setDataStringToSP(context, XConstant.MY_LAST_COUNTRY_ID, countryModel.getId());

    }

}
