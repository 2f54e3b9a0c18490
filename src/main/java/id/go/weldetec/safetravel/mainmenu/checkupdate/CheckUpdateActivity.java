/*
 * Shows a non-cancellable update prompt as soon as the activity is created, then routes the user
 * from it. Choosing to update closes the activity and opens the app's store page. Postponing also
 * closes it and continues into the app: to TravelIntroActivity when no "deadman" value is stored,
 * otherwise to LandingActivity or BannerActivity depending on
 * SafeTravelFunction.isLaunchingPass(). All interaction happens through the dialog held in
 * dialog_kdr.
 */
package id.go.weldetec.safetravel.mainmenu.checkupdate;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gamatechno.ggfw.utils.Functions;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.helper.TravelIntroActivity;
import id.go.weldetec.safetravel.mainmenu.event.BannerActivity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

public class CheckUpdateActivity extends BaseToolbarActivity {

    /**
     * Built in dialogKadarluarsa and read by both button listeners, so each can dismiss it before
     * leaving the screen.
     */
    Dialog dialog_kdr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_update);

        dialogKadarluarsa();
    }

    /**
     * Tries the market: URI first so an installed store app can handle it; when no activity
     * handles that scheme, ActivityNotFoundException falls back to the same details page over
     * https in a browser.
     */
    private void rateUs() {

        String app_package = "id.go.weldetec.safetravel".replace(".dev", "");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+app_package)));
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+app_package)));
        }

    }

    private void dialogKadarluarsa() {
        dialog_kdr = new Dialog(CheckUpdateActivity.this);
        // The animation style is set on the window attributes before the dialog is shown, so it
        // applies when the dialog appears.
        dialog_kdr.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // requestWindowFeature has to come before setContentView; Android throws if a window
        // feature is requested after content has been added.
        dialog_kdr.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_kdr.setContentView(R.layout.dialog_lapor_alert);
        // Together these flags keep the dialog open until one of the two buttons is pressed, so
        // the user leaves only through one of the routed paths below.
        dialog_kdr.setCanceledOnTouchOutside(false);
        dialog_kdr.setCancelable(false);

        // The shared alert layout is reused, so its title, message and button labels are replaced
        // below.
        Button btn_yes = (Button) dialog_kdr.findViewById(R.id.btn_yes);
        Button btn_no = (Button) dialog_kdr.findViewById(R.id.btn_no);
        TextView tv_alert_lapor = (TextView) dialog_kdr.findViewById(R.id.tv_alert_lapor);
        TextView tv_title = (TextView) dialog_kdr.findViewById(R.id.tv_title);
        LinearLayout lay_btn_no = (LinearLayout) dialog_kdr.findViewById(R.id.lay_btn_no);
        TextView tv_question = (TextView) dialog_kdr.findViewById(R.id.tv_question);
        btn_no.setText("LAIN KALI");
        btn_yes.setText("UPDATE SEKARANG");
        tv_title.setText("UPDATE TERSEDIA");
        tv_alert_lapor.setText("Aplikasi Safe Travel terbaru sudah tersedia di Google Play Store, segera update aplikasimu");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // finish() only schedules the end of the activity, so rateUs can still start the
                // store intent from this context afterwards.
                dialog_kdr.dismiss();
                CheckUpdateActivity.this.finish();
                rateUs();

            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog_kdr.dismiss();
                CheckUpdateActivity.this.finish();
                // TextUtils.isEmpty treats null and "" alike, so a missing or empty value under
                // key "deadman" leads to the intro screen, and any stored value skips it.
                if (TextUtils.isEmpty(Functions.getDataStringFromSP(CheckUpdateActivity.this, "deadman"))) {
                    startActivity(new Intent(CheckUpdateActivity.this, TravelIntroActivity.class));
                    CheckUpdateActivity.this.finish();
                } else {

                    // PELUNCURAN PASS APPS
                    if (SafeTravelFunction.isLaunchingPass()) {
                        startActivity(new Intent(CheckUpdateActivity.this, LandingActivity.class));
                    } else {
                        startActivity(new Intent(CheckUpdateActivity.this, BannerActivity.class));
                    }

                    CheckUpdateActivity.this.finish();
                }

            }
        });

        dialog_kdr.show();
    }
}
