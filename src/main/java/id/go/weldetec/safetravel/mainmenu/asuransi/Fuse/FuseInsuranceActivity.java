/*
 * Presents a menu of five insurance cards and routes each tap by view id. The agregator and
 * company cards first show a disclaimer dialog and open their web screens only after the user
 * confirms. The description card opens AsuransiActivity directly, and the info and FAQ cards show
 * a short "Coming Soon" toast. The tapped card's id is passed into the dialog, whose confirm
 * handler switches on it again to choose the target.
 */
package id.go.weldetec.safetravel.mainmenu.asuransi.Fuse;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.gamatechno.ggfw.utils.Functions;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.mainmenu.asuransi.AsuransiActivity;

public class FuseInsuranceActivity extends BaseToolbarActivity implements View.OnClickListener {

    /**
     * Each card is bound in onCreate and sends its clicks to this activity's onClick.
     */
    CardView cardMenuDeskripsi, cardMenuPerusahaan, cardMenuInfo, cardMenuFAQ, cardMenuAgregator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuse_insurance);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        cardMenuAgregator = (CardView) findViewById(R.id.cardMenuAgregator);
        cardMenuPerusahaan = (CardView) findViewById(R.id.cardMenuPerusahaan);
        cardMenuInfo = (CardView) findViewById(R.id.cardMenuInfo);
        cardMenuDeskripsi = (CardView) findViewById(R.id.cardMenuDeskripsi);
        cardMenuFAQ = (CardView) findViewById(R.id.cardMenuFAQ);

        // setDisplayOptions with one argument replaces every display flag, so only the title and
        // the up arrow stay on.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setTitle("Asuransi");

        cardMenuDeskripsi.setOnClickListener(this);
        cardMenuPerusahaan.setOnClickListener(this);
        cardMenuInfo.setOnClickListener(this);
        cardMenuFAQ.setOnClickListener(this);
        cardMenuAgregator.setOnClickListener(this);
    }

    /**
     * id is the view id of the tapped card. Confirming starts the matching screen and then
     * dismisses the dialog, while cancelling through back or an outside touch closes it without
     * navigating.
     */
    private void dialogDisclaimer(final int id) {
        // custom dialog
        final Dialog dialog = new Dialog(this);
        // Sets the window's enter and exit animation style through its layout attributes.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // requestWindowFeature has to run before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_lapor_alert);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        //Setelah itu membuat var yang mereferensikan isi dari dialog pilihan
        Button btn_ya = (Button) dialog.findViewById(R.id.btn_yes);
        Button btn_no = (Button) dialog.findViewById(R.id.btn_no);
        final TextView tv_content = (TextView) dialog.findViewById(R.id.tv_alert_lapor);
        final TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        final LinearLayout lay_btn_no = (LinearLayout) dialog.findViewById(R.id.lay_btn_no);
        final TextView tv_qst = (TextView) dialog.findViewById(R.id.tv_question);

        // Hiding both the button and its container leaves a single acknowledge button.
        btn_no.setVisibility(View.GONE);
        lay_btn_no.setVisibility(View.GONE);

        btn_ya.setText("YA, SAYA MENGERTI");
        tv_title.setText("DISCLAIMER");
        // The message says the user is being sent to another page and that Safe Travel takes no
        // responsibility for its content or for any transaction there. The leading newline adds a
        // blank line above it.
        tv_content.setText("\nAnda akan dialihkan ke halaman lain. Safe Travel tidak bertanggung jawab atas konten maupun transaksi dalam bentuk apapun di dalamnya");

        btn_ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches on the id captured when the dialog was built; for example,
                // cardMenuPerusahaan opens CompanyInsuranceActivity.
                switch (id){
                    case R.id.cardMenuAgregator:
                        startActivity(new Intent(FuseInsuranceActivity.this, AgregatorInsuranceActivity.class));
                        break;
                    case R.id.cardMenuPerusahaan:
                        startActivity(new Intent(FuseInsuranceActivity.this, CompanyInsuranceActivity.class));
                        break;
                    case R.id.cardMenuInfo:
                        Functions.ToastShort(FuseInsuranceActivity.this, "Coming Soon");
                        break;
                    case R.id.cardMenuDeskripsi:
                        startActivity(new Intent(FuseInsuranceActivity.this, AsuransiActivity.class));
                        break;
                    case R.id.cardMenuFAQ:
                        Functions.ToastShort(FuseInsuranceActivity.this, "Coming Soon");
                        break;
                }
                // Dismissed after startActivity so the dialog is not still showing over this menu
                // when the user comes back.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the agregator and company taps go through the disclaimer; the other three act
        // immediately.
        switch (v.getId()){
            case R.id.cardMenuAgregator:
                dialogDisclaimer(R.id.cardMenuAgregator);
                break;
            case R.id.cardMenuPerusahaan:
                dialogDisclaimer(R.id.cardMenuPerusahaan);
                break;
            case R.id.cardMenuInfo:
                Functions.ToastShort(this, "Coming Soon");
                break;
            case R.id.cardMenuDeskripsi:
                startActivity(new Intent(this, AsuransiActivity.class));
                break;
            case R.id.cardMenuFAQ:
                Functions.ToastShort(this, "Coming Soon");
                break;
        }
    }
}
