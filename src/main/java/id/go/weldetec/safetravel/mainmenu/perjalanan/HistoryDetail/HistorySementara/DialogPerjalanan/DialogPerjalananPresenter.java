/*
 * Drives the dialog for one travel destination. Date strings in day-month-year form become
 * ObjectDate values, or a year, zero-based month and day, for the view's departure, return, visa
 * expiry and visa validity pickers, with today's date used when the input is empty or unparsable.
 * Setting a destination shows it and then requests a visa check, whose result text is built by
 * noteBuilder. Saving and deleting go out as HTTP POSTs that show and hide the view's loader,
 * clear the stored user on a 401 code, and call onSendDestinasiPerjalanan on status 1 or a 401.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara.DialogPerjalanan;

import android.content.Context;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.gamatechno.ggfw.core.BasePresenter;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.TravelDestinationModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.model.ObjectDate;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BasePresenter for getContext and getGson, which checkVisa uses to load the logged-in
 * user; view and context are set once in the constructor.
 */
public class DialogPerjalananPresenter extends BasePresenter implements DialogPerjalananInterface.Presenter{
    DialogPerjalananInterface.View view;
    Context context;
    /**
     * Only the two debug logs that echo the incoming date strings use TAG; the fallback logs use a
     * fixed tag.
     */
    String TAG = "DialogPerjalananPresenter";

    public DialogPerjalananPresenter(Context context, DialogPerjalananInterface.View view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    @Override
    public void checkVisa(TravelDestinationModel destination) {
        final TravelDestinationModel travelDestinationModel = destination;

        HttpRequest.POST(SafeTravel.stringDoSetCheckVisa(), context, new HttpRequest.OnPostRequest() {
            @Override
            public Map<String, String> requestParam() {
                // The check is keyed on the destination's country and its start and end dates,
                // plus the passport type of the logged-in user. The access token comes from shared
                // preferences under "brankas".
                Map<String, String> map = new HashMap<>();
                map.put("access_token", Functions.getDataStringFromSP(FacebookSdk.getApplicationContext(), "brankas"));
                map.put("country_id", ""+ travelDestinationModel.getCountry_id());
                map.put("start_date", ""+ travelDestinationModel.getStart_date());
                map.put("end_date", ""+ travelDestinationModel.getEnd_date());
                // getUserLogin reads the stored user with the presenter's Gson, and its passport
                // type is sent as returned.
                map.put("passport_type", SafeTravelFunction.getUserLogin(getContext(), getGson()).getPassport_type());
                return map;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }

            @Override
            public void onPreExecuted() {
                view.onShowLoading(false);

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                view.onHideLoading(false);
                try {
                    // Only status 1 is handled. Any other status, including a 401 code, leaves the
                    // view with only the hidden loader, because this request has no sign-out
                    // branch.
                    if(jsonObject.getInt("status") == 1){
                        JSONObject result = jsonObject.getJSONObject("result");

                        // When a visa is required, the text is the notes alone; otherwise the
                        // result's "type" goes in front, followed by one space. With type "T",
                        // note "N" and an additional note of "-", a result that is not required
                        // shows "T N".
                        if(result.getBoolean("is_required")){
                            view.onCheckVisa(result.getBoolean("is_required"), noteBuilder(result.getString("note"), result.getString("additional_note")));
                        } else {
                            view.onCheckVisa(result.getBoolean("is_required"), result.getString("type") + " " +noteBuilder(result.getString("note"), result.getString("additional_note")));
                        }
                    }
                } catch (JSONException e) {
                    // A missing field in result is only printed; the loader is already hidden and
                    // onCheckVisa is not called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                view.onHideLoading(false);

            }
        });

    }

    @Override
    public void setDestination(TravelDestinationModel destination) {
        // The view is updated first and the visa check starts afterwards, so the dialog shows the
        // destination while the request runs.
        view.onDestinationSet(destination);
        checkVisa(destination);
    }

    @Override
    public void prepareDateBerangkat(String tanggalBerangkat) {
        Log.d(TAG, "prepareDateBerangkat: " + tanggalBerangkat);

        // tanggalBerangkat must not be null. An empty string shows today.
        if(!tanggalBerangkat.equals("")) {
            try {
                // Part 2 is the year, part 1 the month less one to match Calendar's zero-based
                // months, and part 0 the day, so a month part of 12 becomes 11. Parts after the
                // third are ignored and values are not range-checked.
                ObjectDate objectDate = new ObjectDate(Integer.valueOf(tanggalBerangkat.split("-")[2]),
                        Integer.valueOf(tanggalBerangkat.split("-")[1]) - 1,
                        Integer.valueOf(tanggalBerangkat.split("-")[0]));
                view.setBerangkat(objectDate.year, objectDate.month, objectDate.day);
            } catch (NumberFormatException e){
                Log.d("PerjalananPresenter", "prepareDateBerangkat: catching");
                view.setBerangkat(setDateNow().year, setDateNow().month, setDateNow().day);
            } catch (IndexOutOfBoundsException e){
                Log.d("PerjalananPresenter", "prepareDateBerangkat: catching");
                view.setBerangkat(setDateNow().year, setDateNow().month, setDateNow().day);
            }
        }
        // empty travel date
        else {
            view.setBerangkat(setDateNow().year, setDateNow().month, setDateNow().day);
        }
    }

    @Override
    public void prepareDatePulang(String tanggalBerangkat, String tanggalPulang) {
        Log.d(TAG, "prepareDatePulang: " + tanggalBerangkat + "  ~  " + tanggalPulang);

        ObjectDate dateBerangkat;
        ObjectDate datePulang;
        // An empty departure string takes today's date.
        if(tanggalBerangkat.equals("")){
            try {
                dateBerangkat = setDateNow();
            } catch (NumberFormatException e){
                Log.d("PerjalananPresenter", "prepareDateBerangkat: catchingPulang");
                dateBerangkat = new ObjectDate(Integer.valueOf(tanggalBerangkat.split("-")[2]),
                        Integer.valueOf(tanggalBerangkat.split("-")[1]) - 1,
                        Integer.valueOf(tanggalBerangkat.split("-")[0]));
            } catch (IndexOutOfBoundsException e) {
                Log.d("PerjalananPresenter", "prepareDateBerangkat: catchingPulang");
                dateBerangkat = new ObjectDate(Integer.valueOf(tanggalBerangkat.split("-")[2]),
                        Integer.valueOf(tanggalBerangkat.split("-")[1]) - 1,
                        Integer.valueOf(tanggalBerangkat.split("-")[0]));
            }
        } else {
            // As in the single-date methods, a value with a part that is not numeric, or with
            // fewer than three parts, gives today.
            try {
                // Parses the same way as prepareDateBerangkat, but keeps the ObjectDate whole
                // instead of splitting it into three ints for the view.
                dateBerangkat = new ObjectDate(Integer.valueOf(tanggalBerangkat.split("-")[2]),
                        Integer.valueOf(tanggalBerangkat.split("-")[1]) - 1,
                        Integer.valueOf(tanggalBerangkat.split("-")[0]));
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                dateBerangkat = setDateNow();
            }
        }

        // The return date is resolved on its own in the same way, so an empty return string gives
        // today even when the departure was parsed as a later date.
        if(tanggalPulang.equals("")){
            try {
                datePulang = setDateNow();
            } catch (NumberFormatException e){
                Log.d("PerjalananPresenter", "prepareDateBerangkat: catchingPulang");
                datePulang = new ObjectDate(Integer.valueOf(tanggalPulang.split("-")[2]),
                        Integer.valueOf(tanggalPulang.split("-")[1]) - 1,
                        Integer.valueOf(tanggalPulang.split("-")[0]));
            } catch (IndexOutOfBoundsException e) {
                Log.d("PerjalananPresenter", "prepareDateBerangkat: catchingPulang");
                datePulang = new ObjectDate(Integer.valueOf(tanggalPulang.split("-")[2]),
                        Integer.valueOf(tanggalPulang.split("-")[1]) - 1,
                        Integer.valueOf(tanggalPulang.split("-")[0]));
            }
        } else {
            try {
                datePulang = new ObjectDate(Integer.valueOf(tanggalPulang.split("-")[2]),
                        Integer.valueOf(tanggalPulang.split("-")[1]) - 1,
                        Integer.valueOf(tanggalPulang.split("-")[0]));
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                datePulang = setDateNow();
            }
        }


        // Both dates go to the view together; the presenter does not check that the return falls
        // on or after the departure.
        view.setPulang(dateBerangkat, datePulang);
    }

    @Override
    public void prepareDateExpired(String expired) {
        // expired must not be null. Empty or unparsable input gives today.
        if(!expired.equals("")) {
            try {
                // Uses the same reversed part order and zero-based month as the departure date,
                // and the result goes to setVisaExpired.
                ObjectDate objectDate = new ObjectDate(Integer.valueOf(expired.split("-")[2]),
                        Integer.valueOf(expired.split("-")[1]) - 1,
                        Integer.valueOf(expired.split("-")[0]));
                view.setVisaExpired(objectDate.year, objectDate.month, objectDate.day);
            } catch (NumberFormatException e){
                Log.d("PerjalananPresenter", "prepareDateBerangkat: catching");
                view.setVisaExpired(setDateNow().year, setDateNow().month, setDateNow().day);
            } catch (IndexOutOfBoundsException e){
                Log.d("PerjalananPresenter", "prepareDateBerangkat: catching");
                view.setVisaExpired(setDateNow().year, setDateNow().month, setDateNow().day);
            }
        }
        // empty date
        else {
            view.setVisaExpired(setDateNow().year, setDateNow().month, setDateNow().day);
        }
    }

    @Override
    public void prepareDateMasaBerlakuVisa(String masaBerlaku) {
        // masaBerlaku must not be null. Empty or unparsable input gives today.
        if(!masaBerlaku.equals("")) {
            try {
                // Uses the same parse again, sent to setVisaMasaBerlaku; visa expiry and visa
                // validity each have their own method and view setter.
                ObjectDate objectDate = new ObjectDate(Integer.valueOf(masaBerlaku.split("-")[2]),
                        Integer.valueOf(masaBerlaku.split("-")[1]) - 1,
                        Integer.valueOf(masaBerlaku.split("-")[0]));
                view.setVisaMasaBerlaku(objectDate.year, objectDate.month, objectDate.day);
            } catch (NumberFormatException e){
                Log.d("PerjalananPresenter", "prepareDateBerangkat: catching");
                view.setVisaMasaBerlaku(setDateNow().year, setDateNow().month, setDateNow().day);
            } catch (IndexOutOfBoundsException e){
                Log.d("PerjalananPresenter", "prepareDateBerangkat: catching");
                view.setVisaMasaBerlaku(setDateNow().year, setDateNow().month, setDateNow().day);
            }
        }
        // empty date
        else {
            view.setVisaMasaBerlaku(setDateNow().year, setDateNow().month, setDateNow().day);
        }
    }

    @Override
    public void sendDestinasiPerjalanan(final Map<String, String> value) {
        // Posts the caller's map unchanged with no headers. Unlike the delete and visa requests,
        // this adds no access token.
        HttpRequest.POST(SafeTravel.stringDoSetTravelDestination(), context, new HttpRequest.OnPostRequest() {
            @Override
            public Map<String, String> requestParam() {
                return value;
            }

            @Override
            public void onPreExecuted() {
                view.onShowLoading(false);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Hides the loader before parsing, so it disappears even when the body lacks the
                // expected fields.
                view.onHideLoading(false);
                try {
                    // Sign out
                    if(jsonObject.getInt("code") == 401){
                        // Clears the stored user, and the callback then sets the static isLogin
                        // flag to false.
                        SafeTravelFunction.emptyUser(context, new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                SafeTravelFunction.isLogin = false;
                            }
                        });
                    }
                    // A 401 is reported to the view like a success, and by short-circuit "status"
                    // is not read for it. Any other code needs status 1.
                    if(jsonObject.getInt("code") == 401 || jsonObject.getInt("status") == 1){
                        view.onSendDestinasiPerjalanan();
                    }

                } catch (JSONException e) {
                    // This repeats the hide from the start of onSuccess.
                    e.printStackTrace();
                    view.onHideLoading(false);
                }

            }

            @Override
            public void onFailure(String error) {
                // A network failure only hides the loader; the error text is not shown.
                view.onHideLoading(false);
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }

    @Override
    public void deleteDestination(TravelDestinationModel destination) {
        final TravelDestinationModel travelDestinationModel = destination;

        HttpRequest.POST(SafeTravel.stringDoDeleteTravelDestination(), context, new HttpRequest.OnPostRequest() {
            @Override
            public Map<String, String> requestParam() {
                // The destination to delete is picked by its travel id and its own id, sent as
                // strings along with the stored access token.
                Map<String, String> map = new HashMap<>();
                map.put("access_token", Functions.getDataStringFromSP(FacebookSdk.getApplicationContext(), "brankas"));
                map.put("travel_id", ""+travelDestinationModel.getTravelId());
                map.put("id", ""+travelDestinationModel.getId());
                return map;
            }

            @Override
            public void onPreExecuted() {
                view.onShowLoading(false);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                view.onHideLoading(false);
                try {
                    // Sign out
                    if(jsonObject.getInt("code") == 401){
                        SafeTravelFunction.emptyUser(context, new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                SafeTravelFunction.isLogin = false;
                            }
                        });
                    }
                    if(jsonObject.getInt("code") == 401 || jsonObject.getInt("status") == 1){
                        // Success is reported through onSendDestinasiPerjalanan, the same callback
                        // as saving; this presenter does not call the view's onDeleteDestination.
                        view.onSendDestinasiPerjalanan();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    view.onHideLoading(false);
                }
            }

            @Override
            public void onFailure(String error) {
                view.onHideLoading(false);
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }

    /**
     * Joins the server's note and additional note, where an additional note of exactly "-" means
     * none. Note "A" with "-" gives "A", while "A" with "B" gives "A. B".
     */
    private String noteBuilder(String note, String additional_note){
        if(additional_note.equalsIgnoreCase("-")){
            return ""+note;
        } else {
            return note + ". " + additional_note;
        }
    }

    //set tanggal hari ini
    private ObjectDate setDateNow(){
        // Gives today's date from the default Calendar, with the zero-based month that the parsed
        // dates also use.
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return new ObjectDate(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
        );
    }
}
