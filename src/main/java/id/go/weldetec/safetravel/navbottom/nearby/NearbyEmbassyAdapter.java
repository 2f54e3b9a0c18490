/*
 * Binds a list of representation records into cards that show each record's name and its distance
 * from the user, and gives each card its actions. A card tap goes to the listener registered
 * through setOnClickListener. The location button opens a directions link, the mail button opens
 * an email chooser, and the phone button opens a contact dialog. The dialog splits the record's
 * phone text on commas into the shared listTelp list. Each row's call, add-contact and copy
 * buttons then read that list by index when tapped.
 */
package id.go.weldetec.safetravel.navbottom.nearby;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.Functions;
import com.google.android.gms.maps.model.LatLng;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraPerwakilanModel;

import java.util.ArrayList;
import java.util.List;

public class NearbyEmbassyAdapter extends RecyclerView.Adapter<NearbyEmbassyAdapter.MyHolder>{

	/**
	 * The constructors store the caller's list reference. Every click handler indexes this list
	 * with the holder's current adapter position.
	 */
	private List<DetailNegaraPerwakilanModel> items;
    /**
     * The card click handler calls this without a null check, so setOnClickListener is expected to
     * run before any card is tapped.
     */
    OnClickListener itemClickListener;
	Context context;
	/**
	 * This may be null. Rows then show "N/A" for distance, and the directions link omits the start
	 * point.
	 */
	LatLng myLocation;
	/**
	 * This is assigned only inside showDialogTelepon, each time the dialog opens.
	 */
	private LayoutInflater inflater;
	/**
	 * The dialog refills this shared list on every open. The row buttons read from it when tapped,
	 * not when they are built.
	 */
	List<String> listTelp = new ArrayList<>();
	String title = "";

    /**
     * With this constructor, title keeps its empty default.
     */
    public NearbyEmbassyAdapter(Context context, List<DetailNegaraPerwakilanModel> items, LatLng myLocation) {
        this.items = items;
		this.context = context;
		this.myLocation = myLocation;
    }
	public NearbyEmbassyAdapter(Context context, List<DetailNegaraPerwakilanModel> items, LatLng myLocation, String title) {
		this.items = items;
		this.context = context;
		this.myLocation = myLocation;
		this.title = title;
	}

	@Override
	public NearbyEmbassyAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_list_perwakilan, parent, false);
		return new MyHolder(view, viewType);
	}

	@Override
	public void onBindViewHolder(NearbyEmbassyAdapter.MyHolder holder, int position) {
		final DetailNegaraPerwakilanModel modelRekomendasi = this.items.get(position);
		holder.kbriName.setText(modelRekomendasi.getEmbassyNama());
		// Double.parseDouble throws if either coordinate string is null or not numeric, so every
		// record needs both coordinates.
		LatLng kbriLoc = new LatLng(Double.parseDouble(modelRekomendasi.getEmbassyLatitude()), Double.parseDouble(modelRekomendasi.getEmbassyLongitude()));
		if(myLocation != null) {
			// The distance text comes from Functions.hitungJarak and is shown as returned.
			holder.kbriDistance.setText(Functions.hitungJarak(myLocation, kbriLoc));
		}
		else
		{
			holder.kbriDistance.setText("N/A");
		}

	}

	@Override
	public int getItemCount() {
        return items.size();
	}

    public void setOnClickListener(OnClickListener listener){
        this.itemClickListener = listener;
    }

	public class MyHolder extends RecyclerView.ViewHolder  {
		TextView kbriName;
		TextView kbriDistance;
		ImageView kbriThumb, btnLoc, btnPhone, btnMail;
		CardView cardView;

		/**
		 * Listeners are attached once per holder. Each reads getAdapterPosition at click time, so
		 * a recycled holder acts on the item it currently shows.
		 */
		public MyHolder(View itemView, final int viewType) {
			super(itemView);
			kbriName = (TextView) itemView.findViewById(R.id.kbri_name);
			kbriDistance = (TextView) itemView.findViewById(R.id.kbri_distance);
			kbriThumb = (ImageView) itemView.findViewById(R.id.kbri_thumb);
			btnLoc = (ImageView) itemView.findViewById(R.id.btn_kbri_location);
			btnMail = (ImageView) itemView.findViewById(R.id.btn_kbri_mail);
			btnPhone = (ImageView) itemView.findViewById(R.id.btn_kbri_phone);
			cardView = (CardView) itemView.findViewById(R.id.card_perwakilan);

			cardView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = getAdapterPosition();
					// NO_POSITION means the holder no longer maps to an item, for example during a
					// pending layout update, so the tap is ignored.
					if (position == RecyclerView.NO_POSITION) return;
					itemClickListener.onClick(v, items.get(position));
				}
			});

			btnLoc.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) return;
					LatLng dest = new LatLng(Double.parseDouble(items.get(position).getEmbassyLatitude()),Double.parseDouble(items.get(position).getEmbassyLongitude()));
					Intent intent;
					// For a user at (-6.2, 106.8), the link carries "saddr=-6.2,106.8" plus the
					// destination in daddr. Without a location, only daddr is sent, and the maps
					// handler picks its own start.
					if(myLocation != null)
					{
						intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://maps.google.com/maps?f=d&hl=en&saddr="+myLocation.latitude+","+myLocation.longitude + "&daddr=" + dest.latitude + "," + dest.longitude));
					}
					else {
						intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://maps.google.com/maps?f=d&hl=en&daddr=" + dest.latitude + "," + dest.longitude));
					}
					context.startActivity(intent);
				}
			});

			btnMail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) return;
					Intent intent = new Intent(Intent.ACTION_SEND);
					// The message/rfc822 type narrows the chooser to apps that handle email. If no
					// app can take it, startActivity throws ActivityNotFoundException and a toast
					// is shown instead.
					intent.setType("message/rfc822");
					intent.putExtra(Intent.EXTRA_EMAIL  , new String[]{""+items.get(position).getEmbassyEmail()});
					intent.putExtra(Intent.EXTRA_SUBJECT, "Safe Travel");
					intent.putExtra(Intent.EXTRA_TEXT   , "");
					try {
						context.startActivity(Intent.createChooser(intent, "Kirim email"));
					} catch (ActivityNotFoundException ex) {
						Functions.ToastShort(context, "Tidak ada aplikasi email terpasang");
					}
				}
			});

			btnPhone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) return;
					// This passes the raw phone text, possibly several numbers joined by commas,
					// and the name used when a number is saved as a contact.
					showDialogTelepon(items.get(position).getEmbassyTelp(), items.get(position).getEmbassyNama());
				}
			});
		}
	}

	/**
	 * The listener receives the tapped view and the record at that card's current position.
	 */
	public interface OnClickListener{
		void onClick(View v, DetailNegaraPerwakilanModel model);
	}

	// Shows a dialog listing each comma-separated phone number with call, add and copy actions.
	public void showDialogTelepon(String telp, final String name){
		// For "021 1234, 021 5678" the split gives two entries, and the second keeps its leading
		// space. Text made only of commas, such as ",,", splits to an empty array, so the original
		// text is added as the single entry.
		String[] splitTelp = telp.split(",");
		listTelp.clear();
		if(splitTelp.length == 0) {
			listTelp.add(telp);
		}
		else{
			for (int i = 0; i <= splitTelp.length -1; i++){
				listTelp.add(splitTelp[i]);
			}
		}
		// A new Dialog is built on each call. Its content comes fresh from dialog_embassy_contact,
		// so the clearing below only removes children that layout itself declares.
		final Dialog dialogSearch = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
		dialogSearch.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogSearch.setContentView(R.layout.dialog_embassy_contact);
		dialogSearch.setCancelable(true);

		LinearLayout linearWrapper = (LinearLayout)dialogSearch.findViewById(R.id.wrapperContact);
		if(linearWrapper.getChildCount() > 0){
			linearWrapper.removeAllViews();
		}

		inflater = LayoutInflater.from(context);

		for(int i = 0; i < listTelp.size();i++){
			// The row is inflated with no parent, so its width, height and 10-pixel side margins
			// are set explicitly before it is added.
			final View itemView = inflater.inflate(R.layout.item_embassy_contact, null);
			final LinearLayout.LayoutParams layoutParamsContact = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParamsContact.setMargins(10,0,10,0);
			TextView noTelepon = (TextView) itemView.findViewById(R.id.tvPhone);
			CardView cardView = (CardView) itemView.findViewById(R.id.card_telepon);
			noTelepon.setText(listTelp.get(i));
			itemView.setLayoutParams(layoutParamsContact);
			linearWrapper.addView(itemView);
			itemView.setTag(R.id.card_telepon, listTelp.get(i));

			final ImageView ivPanggil = (ImageView) itemView.findViewById(R.id.ivPanggil);
			final ImageView ivAdd = (ImageView) itemView.findViewById(R.id.ivAdd);
			final ImageView ivCopy = (ImageView) itemView.findViewById(R.id.ivCopy);

			// The index is copied into a final local so the anonymous listeners can capture it.
			// They look up listTelp by this index only when tapped.
			final int finalI = i;
			ivAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String nomorTelepon = "" + listTelp.get(finalI);
					addingContact(nomorTelepon, name);
				}
			});
			ivCopy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String nomorTelepon = "" + listTelp.get(finalI);
					copyingContact(nomorTelepon);
				}
			});
			ivPanggil.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// ACTION_DIAL opens the dialer with the number filled in and does not place
					// the call itself.
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:" + listTelp.get(finalI)));
					context.startActivity(intent);
				}
			});
		}
		dialogSearch.show();
	}
	private void addingContact(String nomorTelepon, String nama) {
		// ACTION_INSERT with the contacts content type opens the contact editor prefilled with the
		// representation's name and the chosen number.
		Intent intent = new Intent(Intent.ACTION_INSERT);
		intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
		intent.putExtra(ContactsContract.Intents.Insert.NAME, nama);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, nomorTelepon);
		context.startActivity(intent);
	}

	private void copyingContact(String nomorTelepon){
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The label only describes the clip. The number itself is the copied text.
		ClipData clip = ClipData.newPlainText("Nomor Telepon Perwakilan", nomorTelepon);
		clipboard.setPrimaryClip(clip);
		Functions.ToastShort(context, "Nomor Telepon telah disalin ke clipboard");
	}
}
