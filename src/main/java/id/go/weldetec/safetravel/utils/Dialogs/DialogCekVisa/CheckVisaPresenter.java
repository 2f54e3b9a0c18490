/*
 * Holds the visa check form's state and sends the check request. Dates arrive from the picker
 * through setDate, which stores each one twice: as a "year-month-day" string with a one-based
 * month for the request, and as zero-based int fields for reopening the picker. initDate reads the
 * strings back to decide where each picker opens. requestVisa posts the country, passport type and
 * both date strings, then hands the view either the visa type and note or a failure message.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogCekVisa;

import android.content.Context;

import com.gamatechno.ggfw.core.BasePresenter;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw.utils.StringUtils;
import com.gamatechno.ggfw_ui.utils.XUtils;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVisaPresenter extends BasePresenter implements CheckVisaView.Presenter {
    CheckVisaView.View view;
    Context context;
    /**
     * Empty means no date has been picked yet; clearData resets only these strings, so the int
     * fields below keep their old values until the next initDate reloads them.
     */
    String visa_start_date = "";
    String visa_end_date = "";
    /**
     * y1, m1 and d1 hold the departure date and y2, m2 and d2 the return date, with months
     * zero-based as the picker uses them.
     */
    int y1 = 0;
    int y2 = 0;
    int m1 = 0;
    int m2 = 0;
    int d1 = 0;
    int d2 = 0;

    public CheckVisaPresenter(Context c, CheckVisaView.View view) {
        super(c);
        this.view = view;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void initDate(boolean isKeberangkatan) {
        // The date being edited is passed first and the other date last; for the return picker,
        // the departure date serves as its lower bound.
        if(isKeberangkatan){
            setBerangkat();
            view.showDate(isKeberangkatan, y1, m1, d1, y2, m2, d2);
        } else {
            setPulang();
            view.showDate(isKeberangkatan, y2, m2, d2, y1, m1, d1);
        }
    }

    @Override
    public void setDate(boolean isKeberangkatan, int year, int month, int day) {
        String date_text = "";
        if(isKeberangkatan){
            // For example, year Y, month 0 and day 5 are stored as "Y-1-5", while the displayed
            // text is 5, the name StringUtils gives month 0, then Y.
            visa_start_date = year + "-" + (month+1) + "-" + day;
            y1 = year;
            m1 = month;
            d1 = day;
        } else {
            visa_end_date = year + "-" + (month+1) + "-" + day;
            y2 = year;
            m2 = month;
            d2 = day;
        }
        date_text = day + " " + StringUtils.getCompleteMonthName(month) + " " + year;
        view.setDate(isKeberangkatan, date_text);
    }

    @Override
    public void clearData() {
        visa_start_date = "";
        visa_end_date = "";
    }

    @Override
    public void requestVisa(String id_negara, String jenis_paspor) {
        String API_PATH = SafeTravel.stringDoSetCheckVisa();
        doCheckVisa(API_PATH, id_negara, jenis_paspor);
    }

    private void doCheckVisa(String url, final String country_id, final String passport_type) {
        // A loading dialog is shown before the request; onSuccess and onFailure both close it.
        HttpRequest.POST(url, context, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(context, R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject json) {
                XUtils.CloseLoadingDialog(context);
                try {
                    // Status 1 carries the visa result. Otherwise only code 204 is handled, by
                    // passing the server message to the view; any other reply does nothing
                    // further.
                    if (json.getInt("status") == 1) {
                        JSONObject result = json.getJSONObject("result");
                        String type = result.getString("type");
                        String note = result.getString("note");
                        String additional_note = result.getString("additional_note");
                        view.initVisaDialog(type, noteBuilder(note, additional_note));
                    } else if (json.getInt("code") == 204) {
                        String remark = json.getString("message");
                        view.initFailureDialog(remark);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                XUtils.CloseLoadingDialog(context);
            }

            @Override
            public Map<String, String> requestParam() {
                // Called when the request is built, so the date strings sent are the ones current
                // at that moment, empty if none was picked.
                Map<String, String> param = new HashMap<>();
                param.put("access_token", Functions.getDataStringFromSP(context, "brankas"));
                param.put("country_id", country_id);
                param.put("start_date", visa_start_date+"");
                param.put("end_date", visa_end_date+"");
                param.put("passport_type", passport_type);
                return param;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> header = new HashMap<>();
                return header;
            }
        });
    }


    private void setBerangkat(){
        if(!visa_start_date.equals("")){
            try {
                // Splits the stored string and subtracts one from the month to get back to the
                // picker's zero-based month; a string with fewer than three parts falls back to
                // today.
                y1 = Integer.valueOf(visa_start_date.split("-")[0]);
                m1 = Integer.valueOf(visa_start_date.split("-")[1]) - 1;
                d1 = Integer.valueOf(visa_start_date.split("-")[2]);
            }catch (IndexOutOfBoundsException e){
                setDateNow(true);
            }
        } else {
            setDateNow(true);
        }
    }

    private void setPulang(){
        if(!visa_end_date.equals("")){
            try {
                y2 = Integer.valueOf(visa_end_date.split("-")[0]);
                m2 = Integer.valueOf(visa_end_date.split("-")[1]) - 1;
                d2 = Integer.valueOf(visa_end_date.split("-")[2]);
            } catch (IndexOutOfBoundsException e) {
                setDateNow(false);
            }
        }else {
            // With no return date yet, the return picker opens on the departure date.
            y2 = Integer.valueOf(visa_start_date.split("-")[0]);
            m2 = Integer.valueOf(visa_start_date.split("-")[1]) - 1;
            d2 = Integer.valueOf(visa_start_date.split("-")[2]);
        }
    }

    /**
     * Fills the departure or the return fields with the device's current date, month zero-based as
     * Calendar gives it.
     */
    private void setDateNow(boolean berangkat){
        Date currentTime = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentTime);
        if(berangkat){
            y1 = cal.get(Calendar.YEAR);
            m1 = cal.get(Calendar.MONTH);
            d1 = cal.get(Calendar.DAY_OF_MONTH);
        } else {
            y2 = cal.get(Calendar.YEAR);
            m2 = cal.get(Calendar.MONTH);
            d2 = cal.get(Calendar.DAY_OF_MONTH);
        }
    }

    private String noteBuilder(String note, String additional_note){
        String mnote = "";
        // An additional note of "-" in any letter case adds nothing. Otherwise it is appended
        // after the note, a full stop and HTML line breaks around a bold label, so the returned
        // text contains HTML tags.
        if(additional_note.equalsIgnoreCase("-")){
            mnote = mnote + note;
        } else {
            mnote = mnote + note + ". <br><b>Catatan : </b><br>" + additional_note;
        }
        return mnote;
    }
}
