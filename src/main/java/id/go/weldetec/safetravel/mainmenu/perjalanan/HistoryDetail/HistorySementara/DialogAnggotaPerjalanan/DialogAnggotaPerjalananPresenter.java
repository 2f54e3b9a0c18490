/*
 * Drives a dialog for one travel member: it turns stored date strings for the birth date and the
 * passport expiry into a year, a zero-based month and a day for the view, and it sends save or
 * delete requests for the member as HTTP POSTs. Each request shows and hides the view's loader. On
 * status 1, or on a 401 code, it calls the view's onSendAnggotaPerjalanan, and a 401 also clears
 * the stored user and marks the session logged out. Both date methods fall back to today's date
 * from setDateNow when the input is empty or cannot be split into three numeric parts.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara.DialogAnggotaPerjalanan;

import android.content.Context;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.TravelMemberModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.model.ObjectDate;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the dialog's presenter contract, holding only the view and context passed at
 * construction.
 */
public class DialogAnggotaPerjalananPresenter implements DialogAnggotaPerjalananInterface.Presenter {
    DialogAnggotaPerjalananInterface.View view;
    Context context;

    public DialogAnggotaPerjalananPresenter(Context context, DialogAnggotaPerjalananInterface.View view){
        this.context = context;
        this.view = view;
    }

    @Override
    public void prepareDateBorn(String date) {
        // date must not be null. An empty string shows today; otherwise it is read as day-month-year
        // split on "-".
        if(!date.equals("")) {
            try {
                // The parts are read in reverse: part 2 is the year, part 1 the month and part 0
                // the day. One is subtracted from the month to match Calendar's zero-based months,
                // which setDateNow also uses, so a month part of 08 becomes 7. Parts after the
                // third are ignored and nothing is range-checked, so a month part of 13 reaches
                // the view as 12.
                ObjectDate objectDate = new ObjectDate(Integer.valueOf(date.split("-")[2]),
                        Integer.valueOf(date.split("-")[1]) - 1,
                        Integer.valueOf(date.split("-")[0]));
                view.setBornDate(objectDate.year, objectDate.month, objectDate.day);
            } catch (NumberFormatException e){
                Log.d("PerjalananPresenter", "prepareDateBerangkat: catching");
                view.setBornDate(setDateNow().year, setDateNow().month, setDateNow().day);
            } catch (IndexOutOfBoundsException e){
                Log.d("PerjalananPresenter", "prepareDateBerangkat: catching");
                view.setBornDate(setDateNow().year, setDateNow().month, setDateNow().day);
            }
        }
        // empty date
        else {
            view.setBornDate(setDateNow().year, setDateNow().month, setDateNow().day);
        }
    }

    @Override
    public void prepareDatePasporExpired(String date) {
        // date must not be null. An empty string or an unparsable one gives today; parsing follows
        // the same day-month-year rule as the birth date.
        if(!date.equals("")) {
            try {
                // Uses the same reversed part order and zero-based month as the birth date, but
                // the result goes to setPasporExpired.
                ObjectDate objectDate = new ObjectDate(Integer.valueOf(date.split("-")[2]),
                        Integer.valueOf(date.split("-")[1]) - 1,
                        Integer.valueOf(date.split("-")[0]));
                view.setPasporExpired(objectDate.year, objectDate.month, objectDate.day);
            } catch (NumberFormatException e){
                Log.d("PerjalananPresenter", "prepareDateBerangkat: catching");
                view.setPasporExpired(setDateNow().year, setDateNow().month, setDateNow().day);
            } catch (IndexOutOfBoundsException e){
                Log.d("PerjalananPresenter", "prepareDateBerangkat: catching");
                view.setPasporExpired(setDateNow().year, setDateNow().month, setDateNow().day);
            }
        }
        // empty date
        else {
            view.setPasporExpired(setDateNow().year, setDateNow().month, setDateNow().day);
        }
    }

    @Override
    public void sendAnggotaPerjalanan(final Map<String, String> param) {
        // Sends the caller's map unchanged as the form parameters, with no headers. Unlike
        // deleteAnggotaPerjalanan, this adds no access token, so anything the request needs must
        // already be in param.
        HttpRequest.POST(SafeTravel.stringDoSetTravelMember(), context, new HttpRequest.OnPostRequest() {
            @Override
            public Map<String, String> requestParam() {
                return param;
            }

            @Override
            public void onPreExecuted() {
                view.onShowLoading(false);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The loader is hidden before the body is read, so it disappears even when parsing
                // fails below.
                view.onHideLoading(false);
                try {
                    // Sign out
                    if(jsonObject.getInt("code") == 401){
                        // emptyUser clears the stored user, and its callback then sets the shared
                        // static isLogin flag to false.
                        SafeTravelFunction.emptyUser(context, new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                SafeTravelFunction.isLogin = false;
                            }
                        });
                    }
                    // A 401 counts as done for the view, and because of the short-circuit "status"
                    // is not read in that case. Any other code needs status 1; otherwise the
                    // dialog gets no callback.
                    if(jsonObject.getInt("code") == 401 || jsonObject.getInt("status") == 1){
                        view.onSendAnggotaPerjalanan();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // This hides the loader a second time, after the call at the start of
                    // onSuccess.
                    view.onHideLoading(false);
                }
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }

            @Override
            public void onFailure(String error) {
                // A transport failure only hides the loader; the error text is dropped and the
                // view gets no completion call.
                view.onHideLoading(false);
            }
        });
    }

    @Override
    public void deleteAnggotaPerjalanan(final TravelMemberModel anggota) {
        HttpRequest.POST(SafeTravel.stringDoDeleteTravelMember(), context, new HttpRequest.OnPostRequest() {
            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> map = new HashMap<>();
                // The access token is read from shared preferences under the key "brankas" through
                // the Facebook SDK's application context, not the presenter's own context.
                map.put("access_token", Functions.getDataStringFromSP(FacebookSdk.getApplicationContext(), "brankas"));
                // The travel id and the member id together pick the member to remove; both are
                // turned into strings by concatenation.
                map.put("travel_id", ""+anggota.getTravelId());
                map.put("id", ""+anggota.getId());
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
                        // Deletion reports success through the same view callback as saving, so
                        // the view cannot tell the two apart from this call.
                        view.onSendAnggotaPerjalanan();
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
        });
    }

    @Override
    public void setAnggotaPerjalanan(TravelMemberModel anggota) {
        // No request is made here; the member is handed straight to the view.
        view.onAnggotaSet(anggota);
    }

    //set tanggal hari ini
    private ObjectDate setDateNow(){
        // Builds today's date from the default Calendar. Calendar.MONTH is zero-based, which is
        // why parsed month parts have one subtracted.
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
