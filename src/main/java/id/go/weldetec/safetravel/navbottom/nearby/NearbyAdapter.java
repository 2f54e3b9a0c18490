/*
 * Feeds a sticky-header RecyclerView with sections of embassy entries, each section giving a
 * header label and a list whose items are cast to EmbassyModel. Each row shows the name and a
 * distance from myLocation, and offers map directions, an email chooser and a phone dialog. A card
 * tap passes the model to the listener set through setOnClickListener. showDialogTelepon splits
 * the stored number string into listTelp and builds a dialog with one dialable card per number.
 * myLocation is fixed at construction, so distances do not change while this adapter is in use.
 */
package id.go.weldetec.safetravel.navbottom.nearby;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw_ui.stickyheaders.SectioningAdapter;
import com.google.android.gms.maps.model.LatLng;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.pelayanan.umum.EmbassyModel;

import java.util.ArrayList;
import java.util.List;

public class NearbyAdapter extends SectioningAdapter {

    /**
     * The constructor assigns the caller's list here, replacing this initial empty list.
     */
    List<NearbySectionModel> sections = new ArrayList<>();
    /**
     * Shared by every phone dialog and cleared at the start of each showDialogTelepon call.
     */
    List<String> listTelp = new ArrayList<>();
    Context context;
    /**
     * May be null; then rows show "N/A" and directions open without a start point.
     */
    LatLng myLocation;

    public NearbyAdapter(List<NearbySectionModel> sections, Context context, LatLng myLocation) {
        this.sections = sections;
        this.context = context;
        this.myLocation = myLocation;
    }

    @Override
    public int getNumberOfSections() {
        return sections.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        // The item count comes from the section's getDaftarPerwakilan list, so that list must not
        // be null.
        return sections.get(sectionIndex).getDaftarPerwakilan().size();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        // Every section has a header and none has a footer.
        return true;
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_perwakilan, parent, false));
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_default_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        NearbySectionModel sectionModel = sections.get(sectionIndex);

        HeaderViewHolder header = (HeaderViewHolder) viewHolder;
        header.mTxtHeader.setText(sectionModel.getHeaderLaber());
    }

    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, final int sectionIndex, final int itemIndex, int itemType) {
        // Every item in a section list must be an EmbassyModel, or this cast throws
        // ClassCastException.
        final EmbassyModel model = (EmbassyModel) sections.get(sectionIndex).getDaftarPerwakilan().get(itemIndex);

        final ItemViewHolder holder = (ItemViewHolder) viewHolder;
        holder.kbriName.setText(model.getEmbassyNama());

        // Coordinates are stored as strings; a value Double.parseDouble cannot read throws
        // NumberFormatException, and a null value throws NullPointerException.
        final LatLng desLocation = new LatLng(Double.parseDouble(model.getEmbassyLatitude()), Double.parseDouble(model.getEmbassyLongitude()));
        if (myLocation != null) {
            // The distance text comes from Functions.hitungJarak, given both points.
            holder.kbriDistance.setText(Functions.hitungJarak(myLocation, desLocation));
        } else {
            holder.kbriDistance.setText("N/A");
        }

        holder.btnLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Open directions, starting from the current location when it is known
                Intent intent;
                // Example: with myLocation (1.5, 103.8) and destination (2.0, 104.0), the query is
                // saddr=1.5,103.8&daddr=2.0,104.0; without a location only daddr is sent.
                if (myLocation != null) {
                    intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?f=d&hl=en&saddr="+myLocation.latitude+","+myLocation.longitude+"&daddr="+desLocation.latitude+","+desLocation.longitude));
                } else {
                    intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?f=d&hl=en&daddr="+desLocation.latitude+","+desLocation.longitude));
                }


                context.startActivity(intent);
            }
        });

        holder.btnMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that send email.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{model.getEmbassyEmail() + ""});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Safe Travel");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    // When no app can take the intent, the ActivityNotFoundException is caught and
                    // a toast is shown.
                    context.startActivity(Intent.createChooser(intent, "Kirim email"));
                } catch (ActivityNotFoundException ex) {
                    Functions.ToastShort(context, "Tidak ada aplikasi email terpasang");
                }

            }
        });

        // The whole stored number string is passed on; showDialogTelepon splits it.
        holder.btnPhone.setOnClickListener(v -> showDialogTelepon(model.getEmbassyTelp()));


        holder.cardPerwakilan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClickListener must be called before any card is tapped, or
                // itemClickListener is null here.
                itemClickListener.onClick(v, model);
            }
        });

    }

    OnClickListener itemClickListener;

    public void setOnClickListener(OnClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnClickListener {
        void onClick(View v, EmbassyModel model);
    }

    /**
     * Replaced with a fresh inflater each time showDialogTelepon runs.
     */
    private LayoutInflater inflater;

    public void showDialogTelepon(String cTelp) {
        // Phone numbers are stored comma-separated
        String[] arrTelp = cTelp.split(",");
        listTelp.clear();
        // split drops trailing empty parts, so input made only of commas, such as ",,", yields
        // zero parts and is kept whole as a single entry. Parts are not trimmed: "111, 222" gives
        // "111" and " 222".
        if (arrTelp.length == 0) {
            listTelp.add("" + cTelp);
        } else {
            for (int i = 0; i <= arrTelp.length - 1; i++) {
                listTelp.add(arrTelp[i]);
            }
        }

        final Dialog myDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.dialog_embassy_contact);
        myDialog.setCancelable(true);

        LinearLayout layoutTelp = (LinearLayout) myDialog.findViewById(R.id.wrapperContact);

        // Removes any children the layout declares, so the wrapper holds only the rows added
        // below.
        if(layoutTelp.getChildCount() > 0) {
            layoutTelp.removeAllViews();
        }

        inflater = LayoutInflater.from(context);
        for(int i=0; i < listTelp.size(); i++) {
            // Inflated without a parent, so the row's layout params are set explicitly below.
            View v = inflater.inflate(R.layout.item_embassy_contact, null);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the 10 is in pixels, not dp.
            layoutParams.setMargins(10, 0, 10, 0);

            TextView tvPhone = (TextView) v.findViewById(R.id.tvPhone);
            CardView cardView = (CardView) v.findViewById(R.id.card_telepon);

            tvPhone.setText(listTelp.get(i));
            v.setLayoutParams(layoutParams);

            layoutTelp.addView(v);

            final int telp = i;
            // The number is stored on the row view under the card_telepon key; the click handler
            // reads it with the clicked view's id, which is that same key because the listener is
            // on the card.
            v.setTag(R.id.card_telepon, listTelp.get(telp));
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    Intent phoneClick  = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only opens the dialer with the number filled in; no call is
                    // placed.
                    phoneClick.setData(Uri.parse("tel:"+v.getTag(clicked.getId())));
                    context.startActivity(phoneClick);
                }
            });
        }

        myDialog.show();
    }


    /**
     * Finds each row's views once per holder so that binding can reuse them.
     */
    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {
        TextView kbriName, kbriDistance;
        ImageView kbriThumb, btnLoc, btnMail, btnPhone;
        CardView cardPerwakilan;

        public ItemViewHolder(View itemView) {
            super(itemView);
            kbriName = (TextView) itemView.findViewById(R.id.kbri_name);
            kbriDistance = itemView.findViewById(R.id.kbri_distance);
            kbriThumb = (ImageView) itemView.findViewById(R.id.kbri_thumb);
            btnLoc = itemView.findViewById(R.id.btn_kbri_location);
            btnMail = itemView.findViewById(R.id.btn_kbri_mail);
            btnPhone =itemView.findViewById(R.id.btn_kbri_phone);
            cardPerwakilan = itemView.findViewById(R.id.card_perwakilan);
        }
    }

    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {

        TextView mTxtHeader;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mTxtHeader = (TextView) itemView.findViewById(R.id.txtHeader);

        }

    }

}
