/*
 * Shows a yes/no alert with a note and sends the user to a follow-up screen based on the status
 * and travel id it was built with. The constructor stores its inputs and calls initComponent,
 * which builds the dialog, picks the question text and the initial isUpdate value, and shows it at
 * once. Pressing No stores a preference flag and closes the dialog. Pressing Yes stores the
 * opposite flag and asks SafeTravelFunction.checkLoginStatus for a result, then opens the country
 * list, a travel detail screen, the travel registration screen or the login screen. The show and
 * dismiss listeners keep isShow in step with the dialog's visibility.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraActivity;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara.HistoryDetailActivity;
import id.go.weldetec.safetravel.mainmenu.user.LoginActivity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogStatusPerjalanan implements View.OnClickListener {

    Button btnYes,btnNo;
    Dialog dialog;
    TextView tv_notes,tv_question;
    Context context;
    String note,status,travel_id;
    TravelModel travelModel;
    boolean isUpdate = false;
    boolean isShow = false;
    /**
     * status and travel_id must be non-null, because switching on a null String or calling
     * equalsIgnoreCase on null throws NullPointerException. The dialog is already visible when the
     * constructor returns.
     */
    public DialogStatusPerjalanan(Context context, String note, String status,String travel_id) {
        this.context = context;
        this.note = note;
        this.status = status;
        this.travel_id = travel_id;
        initComponent();
    }

    private void initComponent(){
        dialog = new Dialog(context);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_lapor_alert);
        // Both are false, so tapping outside or pressing Back does not close the dialog. Only the
        // two buttons can close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        btnNo = (Button) dialog.findViewById(R.id.btn_no);
        tv_notes = (TextView) dialog.findViewById(R.id.tv_alert_lapor);
        tv_question = (TextView) dialog.findViewById(R.id.tv_question);

        tv_notes.setText(note);

        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);

        // Any status other than these two keeps the question text from the layout and leaves
        // isUpdate false. For "mismatch", a travel_id of "57" sets isUpdate to true, while "" or
        // "212" sets it to false.
        switch (status){
            case "mismatch":
                tv_question.setText("Update perjalanan Anda sekarang?");
                if (!travel_id.equalsIgnoreCase("") && !travel_id.equalsIgnoreCase("212")){
                    isUpdate = true;
                }else {
                    isUpdate = false;
                }
                break;
            case "missing":
                isUpdate = false;
                tv_question.setText("Daftarkan perjalanan Anda sekarang?");
                break;
        }

        // This runs after the switch, so it replaces the question text for every status.
        if (travel_id.equalsIgnoreCase("414")){
            tv_question.setText("Buka halaman Info Negara?");
        }

        // isShow is set by these listeners rather than by show() and dismiss(), so it also tracks
        // a show or dismiss triggered from elsewhere.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                    isShow = true;
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShow = false;
            }
        });

        dialog.show();
    }

    public boolean isShow(){
        return isShow;
    }

    /**
     * Posts page 1 with the stored access token. On status 1, isUpdate is true only when the
     * result array parses to at least one travel, and that first travel goes into travelModel. Any
     * other status, or a JSON error, leaves isUpdate unchanged.
     */
    private void doGetHistori(String url) {
        HttpRequest.POST(url, context, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject object) {
                try {
                    Log.d("asdriwayat", "onSuccess: " + object.toString());
                    if (object.getInt("status") == 1) {
                        List<TravelModel> listTravel = new ArrayList<>();
                        listTravel = PerjalananJSONHelper.getAllTravel(object.getJSONArray("result"));
                        if (listTravel.size() > 0) {
                            travelModel = listTravel.get(0);
                            isUpdate = true;
                        } else {
                            isUpdate = false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                isUpdate = false;
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> map = new HashMap<>();
                map.put("access_token", Functions.getDataStringFromSP(context, "brankas"));
                map.put("page", "1");
                return map;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }

    /**
     * The null check lets dismiss() be called safely at any time.
     */
    public void dismiss(){
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Shows the same dialog instance again after a dismiss. The show listener then sets isShow
     * back to true.
     */
    public void show(){
            dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_no:
                // No stores true under this key and Yes stores false, so the key records which
                // button was pressed last.
                Functions.setDataBooleanToSP(context,"status.laporperjalanandialog",true);
                dismiss();
                break;
            case R.id.btn_yes:
                Functions.setDataBooleanToSP(context,"status.laporperjalanandialog",false);
                // The true branch chooses a destination screen and the false branch opens
                // LoginActivity.
                SafeTravelFunction.checkLoginStatus(context, new SafeTravelFunction.OnEventConfirm() {
                    @Override
                    public void onEventTrue() {
                        // "414" takes priority over isUpdate and opens the country list whatever
                        // the status was.
                        if (travel_id.equalsIgnoreCase("414")){
                            context.startActivity(new Intent(context,DaftarNegaraActivity.class));
                        }else {
                            // The travel_id is passed as the "id" extra to the detail screen. When
                            // isUpdate is false, the registration screen opens with no extras.
                            if (isUpdate == true){
                                Intent intent = new Intent(context,HistoryDetailActivity.class);
                                intent.putExtra("id",travel_id);
                                context.startActivity(intent);
                            }else{
                                context.startActivity(new Intent(context,PerjalananActivity.class));
                            }
                        }

                    }

                    @Override
                    public void onEventFalse() {
                        context.startActivity(new Intent(context,LoginActivity.class));
                    }
                });
                // The dialog is closed whichever callback checkLoginStatus runs.
                dismiss();
                break;
        }
    }
}
