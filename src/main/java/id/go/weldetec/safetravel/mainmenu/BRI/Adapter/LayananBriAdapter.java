/*
 * Shows a list of BRIModel entries as rows with an icon and a name, and sends a tap on a row
 * through a disclaimer dialog before leaving the current screen. onBindViewHolder fills each row
 * and wires its click to dialogDisclaimer. The dialog's confirm button opens the entry's URL
 * either in an outside app or in BriWebPage, depending on the isCreditCard flag fixed at
 * construction.
 */
package id.go.weldetec.safetravel.mainmenu.BRI.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.BRI.BRIModel;
import id.go.weldetec.safetravel.mainmenu.BRI.BriWebPage;

import java.util.List;

public class LayananBriAdapter extends RecyclerView.Adapter<LayananBriAdapter.MyHolder> {

    Context context;
    List<BRIModel> briModels;
    /**
     * Chooses the confirm action for every row. False is the default and is kept by the two
     * shorter constructors; it opens the URL inside BriWebPage. True hands the URL to whichever
     * app handles an ACTION_VIEW of it.
     */
    Boolean isCreditCard = false;

    public LayananBriAdapter() {
    }

    public LayananBriAdapter(Context context, List<BRIModel> briModels) {
        this.context = context;
        this.briModels = briModels;
    }

    public LayananBriAdapter(Context context, List<BRIModel> briModels, Boolean isCreditCard) {
        this.context = context;
        this.briModels = briModels;
        this.isCreditCard = isCreditCard;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_layanan_bri_adapter, parent, false);
        return new LayananBriAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // The model is captured on each bind, so a recycled holder gets a new listener for the row
        // now shown instead of keeping the earlier row's model.
        BRIModel briModel = briModels.get(position);
        holder.tv_bri.setText(briModel.getName());
        holder.img_bri.setImageResource(briModel.getDrawable());
        holder.lay_bri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogDisclaimer(briModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads briModels with no null check, so a list must have been passed in before the
        // adapter is attached; the no-argument constructor leaves it unset.
        return briModels.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView img_bri;
        RelativeLayout lay_bri;
        TextView tv_bri;

        public MyHolder(View itemView) {
            super(itemView);
            img_bri = (ImageView) itemView.findViewById(R.id.img_bri);
            lay_bri = (RelativeLayout) itemView.findViewById(R.id.lay_bri);
            tv_bri = (TextView) itemView.findViewById(R.id.tv_bri);
        }
    }

    /**
     * Builds a new dialog on each tap from a shared alert layout. The layout's second button and
     * its container are hidden, so only one confirm button remains. A tap outside the dialog or
     * the back key just closes it without navigating.
     */
    private void dialogDisclaimer(BRIModel briModel) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_lapor_alert);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        Button btnNo = (Button) dialog.findViewById(R.id.btn_no);
        TextView tvAlertLapor = (TextView) dialog.findViewById(R.id.tv_alert_lapor);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        LinearLayout layBtnNo = (LinearLayout) dialog.findViewById(R.id.lay_btn_no);
        TextView tvQuestion = (TextView) dialog.findViewById(R.id.tv_question);
        btnNo.setVisibility(View.GONE);
        layBtnNo.setVisibility(View.GONE);
        btnYes.setText("YA, SAYA MENGERTI");
        tvTitle.setText("DISCLAIMER");
        tvAlertLapor.setText("\nAnda akan dialihkan ke halaman lain. Safe Travel tidak bertanggung jawab atas konten maupun transaksi dalam bentuk apapun di dalamnya");
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // The dialog is dismissed after the activity starts on either path, so it is not
                // still open when the user comes back.
                if (isCreditCard) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(briModel.getUrl()));
                    context.startActivity(i);
                } else {
                    // BriWebPage reads the URL back from the "briModel" extra, so the key must
                    // match on both sides.
                    Intent intent = new Intent(context, BriWebPage.class);
                    intent.putExtra("briModel", briModel.getUrl());
                    context.startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
