/*
 * Builds the general-information tab for one country: a formatted HTML text, a card for each
 * embassy with distance and contact actions, a map with embassy markers, and the country's power
 * plug details. newInstance sets the fields directly, and onCreateView reads them to fill the
 * views, so the fragment must be created through it. The map is requested only when there is at
 * least one embassy, and onMapReady draws markers from the same listPerwakilan field. Each embassy
 * card keeps its coordinate, email, phone and id as view tags keyed by button ids, and click
 * handlers read them back to open directions, email, a phone dialog or a detail dialog loaded by a
 * POST request.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gamatechno.ggfw.permission.FragmentManagePermission;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.utils.XUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.infografis.InfoGrafisDetailActivity;
import id.go.weldetec.safetravel.mainmenu.infonegara.ImageSocketActivity;
import id.go.weldetec.safetravel.mainmenu.infonegara.InfoNegaraJSONHelper;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Adapter.PowerPlugAdapter;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraPerwakilanModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.PerwakilanDetailModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.PowerPlugModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananActivity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment with permission handling from its base class; it is its own map-ready callback and the
 * click listener for the two shortcut layouts.
 */
public class InfoUmumFragment extends FragmentManagePermission implements OnMapReadyCallback, View.OnClickListener {

    /**
     * Title handed to the infographic screen; taken from the model's country name in newInstance.
     */
    String name_country;

    private static final String TAG = InfoUmumFragment.class.getSimpleName();
    private GoogleMap map;
    /**
     * Only the element at index 0 is read; an empty list shows the empty layout instead of
     * content.
     */
    private List<DetailNegaraModel> listDetail = new ArrayList<>();
    /**
     * Filled in onCreateView from the first detail entry and read again by onMapReady to place
     * markers, so both must see the same list.
     */
    private List<DetailNegaraPerwakilanModel> listPerwakilan = new ArrayList<>();
    /**
     * Replaced by each successful detail response before the detail dialog is shown.
     */
    private PerwakilanDetailModel perwakilanDetailModel = new PerwakilanDetailModel();
    /**
     * mylocation may be null, in which case distances show "N/A" and directions omit a start
     * point; desLocation is overwritten for each card, so afterwards it holds the last embassy.
     */
    private LatLng mylocation, desLocation;
    /**
     * Reassigned from the activity each time cards or phone rows are inflated.
     */
    private LayoutInflater inflater;
    /**
     * Of these, only emptyLayout has its visibility changed in this class.
     */
    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout, comingSoonLayout;
    SupportMapFragment mapFragment;
    LinearLayout lay_faktaunik, mContainerPerwakilan, lay_daftarperjalanan;
    // HTML wrapper for WebView content; %s receives the body markup
    String html = "<html> <link href='https://fonts.googleapis.com/css?family=Roboto' rel='stylesheet'> <body  style=\"text-align:left;background-color: transparent;font-size:15px;color:#616161;padding:8px;font-family:'Roboto'\"> %s </body></html>";
    /**
     * MIME type and encoding passed with the formatted html to both WebViews.
     */
    String mime = "text/html";
    String encoding = "utf-8";

    WebView mWebview;

    int tabPosition = 0;


    /**
     * The model must not be null because its name is read here, and it later supplies the
     * infographic code and the power data; all values are stored in fields rather than an
     * arguments Bundle.
     */
    public static InfoUmumFragment newInstance(List<DetailNegaraModel> list, int position, LatLng myLocation, DetailNegaraModel detailNegaraModel) {
        InfoUmumFragment infoUmumFragment = new InfoUmumFragment();
        infoUmumFragment.listDetail = list;
        infoUmumFragment.tabPosition = position;
        infoUmumFragment.mylocation = myLocation;
        infoUmumFragment.name_country = detailNegaraModel.getCountryName();
        infoUmumFragment.country = detailNegaraModel;
        return infoUmumFragment;
    }

    /**
     * Bound by ButterKnife in onCreateView; initInformasiKelistrikan writes to these, so it must
     * run after the bind.
     */
    @BindView(R.id.tv_arus)
    TextView tv_arus;
    @BindView(R.id.tv_frekuensi)
    TextView tv_frekuensi;
    @BindView(R.id.rv_colokan)
    RecyclerView rv_colokan;
    PowerPlugAdapter powerPlugAdapter;
    /**
     * Country whose code and power voltage, frequency and plug list are shown.
     */
    DetailNegaraModel country;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_negara, container, false);
        // Binding must happen before initInformasiKelistrikan at the end of this method touches
        // the bound views.
        ButterKnife.bind(this, view);

        // The map fragment sits inside this fragment's layout, so it is found through the child
        // fragment manager.
        mapFragment = (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.map);
        emptyLayout = view.findViewById(R.id.empty_data);
        networkErrorLayout = view.findViewById(R.id.network_error);
        dataErrorLayout = view.findViewById(R.id.data_error);
        comingSoonLayout = view.findViewById(R.id.coming_soon);
        mContainerPerwakilan = view.findViewById(R.id.container_perwakilan);
        lay_faktaunik = view.findViewById(R.id.lay_faktaunik);
        lay_daftarperjalanan = view.findViewById(R.id.lay_daftarperjalanan);
        lay_daftarperjalanan.setOnClickListener(this);
        lay_faktaunik.setOnClickListener(this);
        mWebview = view.findViewById(R.id.webview);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setBackgroundColor(Color.TRANSPARENT);

        // With no detail entries nothing is built: no cards, no map request, no HTML, only the
        // empty layout.
        if (listDetail.size() != 0) {
            listPerwakilan = listDetail.get(0).getCountryInfoPerwakilan();
            generatePerwakilan(listPerwakilan);
            // LatLngBounds.Builder.build throws when no point was included, so the map is only
            // requested when onMapReady will add at least one marker.
            if (listPerwakilan.size() > 0) {
                mapFragment.getMapAsync(this);
            }

            String name = listDetail.get(0).getCountryInfoUmum();

            // The info body replaces %s in the html template and is loaded with no base URL.
            mWebview.loadDataWithBaseURL(null, String.format(html, name), mime, encoding, null);

            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }

        // Power information is filled whether or not detail entries exist.
        initInformasiKelistrikan();

        return view;
    }


    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        map = googleMap;

        try {
            // A style that fails to parse makes setMapStyle return false, and a missing raw
            // resource throws NotFoundException; both are only logged, leaving the default map
            // style.
            boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                    getActivity(), R.raw.stylized_map));

            if (!success) {
                Log.e(TAG, "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Can't find style. Error: ", e);
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // One rose marker per embassy; coordinates arrive as strings and are parsed, so a value
        // that is not a number throws NumberFormatException here.
        for (DetailNegaraPerwakilanModel model : listPerwakilan) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(model.getEmbassyLatitude()), Double.parseDouble(model.getEmbassyLongitude())))
                    .title(model.getEmbassyNama());
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));
            map.addMarker(markerOptions);

            builder.include(markerOptions.getPosition());
        }

        LatLngBounds bounds = builder.build();

        // With a single embassy the southwest and northeast corners coincide, the diagonal is 0 m,
        // which is under 300, so the camera zooms to level 17 on that point.
        if (areBoundsTooSmall(bounds, 300)) {
            // Markers are too close together to fit bounds; zoom in on their center instead
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), 17));


        } else {

            int padding = 150; // offset from edges of the map in pixels
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            map.animateCamera(cameraUpdate);

        }


        // Either fine or coarse location permission is enough to turn on the my-location layer.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Location permission is available, so the my-location layer may be shown
            map.setMyLocationEnabled(true);
        } else {
            // Without permission only the my-location button is disabled.
            map.getUiSettings().setMyLocationButtonEnabled(false);
        }


    }

    /**
     * Measures the diagonal from the southwest to the northeast corner with
     * Location.distanceBetween, which writes meters into result[0]. For example, two embassies 100
     * m apart give a diagonal of about 100, below 300, so this returns true.
     */
    private boolean areBoundsTooSmall(LatLngBounds bounds, int minDiagonalDistanceInMeters) {
        float[] result = new float[1];
        Location.distanceBetween(bounds.southwest.latitude, bounds.southwest.longitude,
                bounds.northeast.latitude, bounds.northeast.longitude, result);
        return result[0] < minDiagonalDistanceInMeters;

    }

    /**
     * Removes existing cards first so a repeated call does not duplicate them, then inflates one
     * card per embassy and wires its location, mail, phone and card clicks.
     */
    private void generatePerwakilan(List<DetailNegaraPerwakilanModel> listPerwakilan) {

        if (mContainerPerwakilan.getChildCount() > 0) {
            mContainerPerwakilan.removeAllViews();
        }
        inflater = LayoutInflater.from(getActivity());
        for (final DetailNegaraPerwakilanModel kbri : listPerwakilan) {
            // Inflated without a parent, so the layout params with 10 px side margins are set
            // explicitly below.
            final View view = inflater.inflate(R.layout.item_list_perwakilan, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(10, 0, 10, 0);
            view.setLayoutParams(param);


            TextView kbriName = view.findViewById(R.id.kbri_name);
            TextView kbriDistance = view.findViewById(R.id.kbri_distance);
            ImageView kbriImage = view.findViewById(R.id.kbri_thumb);

            ImageView btnLocation = view.findViewById(R.id.btn_kbri_location);
            ImageView btnMail = view.findViewById(R.id.btn_kbri_mail);
            ImageView btnPhone = view.findViewById(R.id.btn_kbri_phone);

            CardView cardView = view.findViewById(R.id.card_perwakilan);

            btnLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the tag stored under this button's id; the tags are set further down,
                    // before any click can arrive. With mylocation (1.0, 2.0) and an embassy at
                    // (3.0, 4.0) the URL carries saddr=1.0,2.0 and daddr=3.0,4.0; without a
                    // location only daddr is sent.
                    LatLng coordinate = (LatLng) view.getTag(v.getId());
                    Intent intent;
                    if (mylocation != null) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?f=d&hl=en&saddr="
                                + mylocation.latitude + "," + mylocation.longitude + "&daddr="
                                + coordinate.latitude
                                + "," + coordinate.longitude));
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?f=d&hl=en&daddr="
                                + coordinate.latitude
                                + "," + coordinate.longitude));
                    }
                    startActivity(intent);
                }
            });

            btnMail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Concatenating with an empty string turns a null tag into the text "null".
                    String mail = "" + view.getTag(v.getId());

                    String[] TO = {mail};
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    // The message/rfc822 type narrows the chooser to email apps; if none can
                    // handle it, ActivityNotFoundException is caught and a toast is shown.
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Safe Travel");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                    try {
                        getActivity().startActivity(Intent.createChooser(emailIntent, "Kirim email"));

                    } catch (ActivityNotFoundException ex) {
                        Functions.ToastShort(getActivity(), "Tidak ada aplikasi email terpasang");
                    }
                }
            });

            btnPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored phone string may hold several comma-separated numbers; the dialog
                    // splits them.
                    String phone = (String) view.getTag(v.getId());
                    showDialogTelepon(phone, kbri);
                }
            });

            kbriName.setText(kbri.getEmbassyNama());

            // Used only to compute the distance text for this card.
            desLocation = new LatLng(Double.parseDouble(kbri.getEmbassyLatitude()), Double.parseDouble(kbri.getEmbassyLongitude()));
            if (mylocation != null) {
                kbriDistance.setText(Functions.hitungJarak(mylocation, desLocation));
            } else {
                kbriDistance.setText("N/A");
            }

            // The card is added before its tags are set; the tags are still in place before any
            // listener can fire.
            mContainerPerwakilan.addView(view);

            // Each tag is keyed by the id of the button that reads it, so the four listeners share
            // one view without clashing.
            view.setTag(R.id.btn_kbri_location, new LatLng(Double.parseDouble(kbri.getEmbassyLatitude()), Double.parseDouble(kbri.getEmbassyLongitude())));
            view.setTag(R.id.btn_kbri_mail, kbri.getEmbassyEmail());
            view.setTag(R.id.btn_kbri_phone, kbri.getEmbassyTelp());
            // The embassy id is stored as an Integer and cast back in the card's click handler,
            // which passes it to the detail request.
            view.setTag(R.id.card_perwakilan, Integer.valueOf(kbri.getEmbassyId()));

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDetailPerwakilan(SafeTravel.stringGetDetailPerwakilanNew(), (Integer) view.getTag(v.getId()));
                }
            });
        }
    }

    /**
     * Sends a POST with the access token and embassy id; a loading dialog opens in onPreExecuted
     * and is closed on success or failure. On success the "result" object is parsed and shown in a
     * dialog; a JSONException is only printed, so no dialog appears.
     */
    public void getDetailPerwakilan(String url, final int id) {
        HttpRequest.POST(url, getActivity(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(getActivity(), R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject responseRes) {
                XUtils.CloseLoadingDialog(getActivity());

                try {

                    perwakilanDetailModel = InfoNegaraJSONHelper.getDetailPerwakilan(responseRes.getJSONObject("result"));

                    showDialogDetailEmbassy(perwakilanDetailModel);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String t) {
                // Only the loading dialog is closed; no message is shown for a failed request.
                XUtils.CloseLoadingDialog(getActivity());
            }

            @Override
            public Map<String, String> requestParam() {

                Map<String, String> hashMapParam = new HashMap<>();
                hashMapParam.put("access_token", SafeTravelFunction.getAccessToken(getActivity()));
                hashMapParam.put("embassy_id", "" + id);

                return hashMapParam;
            }

            @Override
            public Map<String, String> requestHeaders() {
                // No extra headers are sent.
                Map<String, String> hashMapHeader = new HashMap<>();

                return hashMapHeader;
            }
        });
    }

    /**
     * Shared by every phone dialog; the row handlers read it by index at click time, so they see
     * the numbers from the most recent showDialogTelepon call.
     */
    List<String> listTelp = new ArrayList<>();

    /**
     * Splits the numbers on commas without trimming: "111, 222" gives "111" and " 222". An empty
     * string gives one empty entry, and a string made only of commas splits to length 0, so the
     * raw string is added as a single entry.
     */
    public void showDialogTelepon(String noTelepon, final DetailNegaraPerwakilanModel kbri) {
        String[] splited = noTelepon.split(",");
        listTelp.clear();
        if (splited.length == 0) {
            listTelp.add(noTelepon);

        } else {
            for (int i = 0; i <= splited.length - 1; i++) {
                listTelp.add(splited[i]);
            }
        }

        // A new dialog is built on each call, with no title and cancelable by back or outside
        // touch.
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_embassy_contact);
        dialog.setCancelable(true);

        LinearLayout wrapperContact = dialog.findViewById(R.id.wrapperContact);

        if (wrapperContact.getChildCount() > 0) {
            wrapperContact.removeAllViews();
        }
        inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < listTelp.size(); i++) {
            final View viewNoTelepon = inflater.inflate(R.layout.item_embassy_contact, null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(10, 0, 10, 0);

            TextView tvPhone = viewNoTelepon.findViewById(R.id.tvPhone);
            CardView cardViewTelp = viewNoTelepon.findViewById(R.id.card_telepon);

            ImageView imageCall = viewNoTelepon.findViewById(R.id.ivPanggil);
            ImageView imageAdd = viewNoTelepon.findViewById(R.id.ivAdd);
            ImageView imageCopy = viewNoTelepon.findViewById(R.id.ivCopy);

            tvPhone.setText(listTelp.get(i));
            viewNoTelepon.setLayoutParams(param);
            wrapperContact.addView(viewNoTelepon);

            viewNoTelepon.setTag(R.id.card_telepon, listTelp.get(i));

            // Copies the loop index into a final local so the anonymous listeners can capture it.
            final int finalI = i;
            imageAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    addingContact("" + listTelp.get(finalI), kbri, finalI);
                }
            });

            imageCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copyingContact("" + listTelp.get(finalI), kbri, finalI);
                }
            });

            imageCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call, so no call permission is needed.
                    Intent intentContact = new Intent(Intent.ACTION_DIAL);
                    intentContact.setData(Uri.parse("tel:" + listTelp.get(finalI)));
                    getActivity().startActivity(intentContact);
                }
            });
        }

        dialog.show();

    }

    /**
     * Opens the system contact insert screen prefilled with the embassy name and the chosen
     * number; the contact is saved only if the user confirms there.
     */
    private void addingContact(String nomor, DetailNegaraPerwakilanModel detailData, int index) {

        Intent contactIntent = new Intent(ContactsContract.Intents.Insert.ACTION);
        contactIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        contactIntent.putExtra(ContactsContract.Intents.Insert.NAME, detailData.getEmbassyNama());
        contactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, nomor);
        getContext().startActivity(contactIntent);

    }

    /**
     * Puts the number on the clipboard as plain text with a fixed label and confirms with a toast.
     */
    private void copyingContact(String nomor, DetailNegaraPerwakilanModel detailData, int index) {

        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Nomor Telepon Perwakilan", nomor);
        clipboard.setPrimaryClip(clip);
        Functions.ToastShort(getContext(), "Nomor Telepon Perwakilan telah disalin ke clipboard");

    }

    /**
     * On API 23 and above, reports whether WRITE_CONTACTS is currently granted at runtime.
     */
    public boolean isPermissionContactGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            return ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.WRITE_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED;

        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * Shows name, address, hotline, website and transport directions for one embassy; each copy
     * icon puts one field on the clipboard with a label containing the embassy name.
     */
    private void showDialogDetailEmbassy(PerwakilanDetailModel detailModel) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_detail_embassy);

        TextView tvName = dialog.findViewById(R.id.tvName);
        TextView tvAlamat = dialog.findViewById(R.id.tvAlamat);
        TextView tvAlamatTitle = dialog.findViewById(R.id.tvAlamatTitle);

        TextView tvHotline = dialog.findViewById(R.id.tvHotline);
        TextView tvWeb = dialog.findViewById(R.id.tvWeb);

        final ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);

        ImageView imgClose = dialog.findViewById(R.id.img_close);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ImageView imgCopyHotline = dialog.findViewById(R.id.img_copy_hotline);
        ImageView imgCopyAlamat = dialog.findViewById(R.id.img_copy_alamat);
        ImageView imgCopyTransportasi = dialog.findViewById(R.id.img_copy_transportasi);
        ImageView imgCopyWeb = dialog.findViewById(R.id.img_copy_web);

        // A one-element array lets the anonymous listeners assign the clip, since they can only
        // capture effectively final locals.
        ClipData[] clip = {null};

        imgCopyHotline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clip[0] = ClipData.newPlainText("Nomor Telepon " + detailModel.getEmbassyNama(), detailModel.getEmbassyHotline());
                clipboard.setPrimaryClip(clip[0]);
                Functions.ToastShort(getContext(), "Nomor Telepon " + detailModel.getEmbassyNama() + " telah disalin ke clipboard");
            }
        });

        imgCopyTransportasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the transport HTML into plain text: list items become lines starting with
                // "- ", breaks and closing items become newlines, and the other listed tags are
                // dropped. For example "<ul><li>Bus 5</li><li>Taxi</li></ul>" becomes "- Bus 5\n-
                // Taxi\n"; tags not listed stay in the text.
                clip[0] = ClipData.newPlainText("Informasi Transportasi menuju Perwakilan " + detailModel.getEmbassyNama(),
                        detailModel.getEmbassyTransportMenujuPerwakilan()
                                .replaceAll("<ul>", "")
                                .replaceAll("</ul>", "")
                                .replaceAll("</strong>", "")
                                .replaceAll("<strong>", "")
                                .replaceAll("<p>", "")
                                .replaceAll("</p>", "")
                                .replaceAll("<li>", "- ")
                                .replaceAll("</li>", "\n")
                                .replaceAll("<br/>", "\n")
                                .replaceAll("<br>", "\n")
                                .replaceAll("</br>", "\n")
                                .replaceAll("<br />", "\n"));
                clipboard.setPrimaryClip(clip[0]);
                Functions.ToastShort(getContext(), "Informasi Transportasi menuju Perwakilan " + detailModel.getEmbassyNama() + " telah disalin ke clipboard");
            }
        });

        imgCopyAlamat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clip[0] = ClipData.newPlainText("Alamat " + detailModel.getEmbassyNama(), detailModel.getEmbassyAlamat());
                clipboard.setPrimaryClip(clip[0]);
                Functions.ToastShort(getContext(), "Alamat " + detailModel.getEmbassyNama() + " telah disalin ke clipboard");
            }
        });

        imgCopyWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clip[0] = ClipData.newPlainText("Alamat Web " + detailModel.getEmbassyNama(), detailModel.getEmbassyWebsite());
                clipboard.setPrimaryClip(clip[0]);
                Functions.ToastShort(getContext(), "Alamat Web " + detailModel.getEmbassyNama() + " telah disalin ke clipboard");
            }
        });

        tvHotline.setText(detailModel.getEmbassyHotline());
        tvWeb.setText(detailModel.getEmbassyWebsite());

        WebView webView = dialog.findViewById(R.id.webView);

        // An empty or null address hides only the title; the address view is still set to the
        // empty text.
        if (TextUtils.isEmpty(detailModel.getEmbassyAlamat())) {
            tvAlamatTitle.setVisibility(View.GONE);
        }

        TextView tvTransport = dialog.findViewById(R.id.tvTransport);
        // Hidden only when the text is null or empty, so whitespace-only text leaves this view
        // visible.
        if (TextUtils.isEmpty(detailModel.getEmbassyTransportMenujuPerwakilan())) {
            tvTransport.setVisibility(View.GONE);
        }

        tvAlamat.setText(detailModel.getEmbassyAlamat());
        tvName.setText(detailModel.getEmbassyNama());

        String name = "";
        // Whitespace-only directions count as missing here: for "  " the copy icon is hidden and
        // the WebView shows the apology message while tvTransport stays visible.
        if (detailModel.getEmbassyTransportMenujuPerwakilan().trim().length() == 0) {
            imgCopyTransportasi.setVisibility(View.GONE);
            name = "Mohon maaf, Informasi belum tersedia saat ini.";
        } else {
            name = detailModel.getEmbassyTransportMenujuPerwakilan();
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Uses the same template as the main info body, so both WebViews share font, color and
        // padding.
        webView.loadDataWithBaseURL(null, String.format(html, name), mime, encoding, null);

        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Handles the two shortcut layouts registered in onCreateView: the trip list screen, or
        // the country infographic.
        switch (view.getId()) {
            case R.id.lay_daftarperjalanan: {
                startActivity(new Intent(getActivity(), PerjalananActivity.class));
                break;
            }
            case R.id.lay_faktaunik: {

                Bundle bundle = new Bundle();
                // Keys expected by the infographic screen; the image path ends with the lowercase
                // country code plus ".jpg", so code "JP" gives "jp.jpg".
                bundle.putString("ig_title", name_country);
                bundle.putBoolean("isCountry", true);
                bundle.putString("tag", "infografisNegara");
                bundle.putString("ig_id", country.getCountryCode());
                bundle.putString("ig_image", "http://safetravel.id/bo/assets/infographic/country/" + country.getCountryCode().toLowerCase() + ".jpg");
                Log.d("infografisasd.", "onClick: http://safetravel.id/bo/assets/infographic/country/" + country.getCountryCode().toLowerCase() + ".jpg");
                startActivity(new Intent(getContext(), InfoGrafisDetailActivity.class).putExtras(bundle));


                break;
            }
        }
    }

    /**
     * Fills voltage and frequency text and a vertical list of plug types from the country model;
     * tapping a plug opens ImageSocketActivity with its type and large image as extras.
     */
    private void initInformasiKelistrikan() {
        tv_arus.setText(country.getCountry_power_voltage());
        tv_frekuensi.setText(country.getCountry_power_frequency());
        rv_colokan.setLayoutManager(new LinearLayoutManager(getContext()));
        powerPlugAdapter = new PowerPlugAdapter(getContext(), country.getCountry_power_plug(), new PowerPlugAdapter.PowePlugClick() {
            @Override
            public void onPowerPlugClick(PowerPlugModel model) {
                Intent intent = new Intent(getContext(), ImageSocketActivity.class);
                intent.putExtra("type", model.getPlug_type());
                intent.putExtra("img_plug", model.getPlug_image_large());
                startActivity(intent);

            }
        });
        rv_colokan.setAdapter(powerPlugAdapter);
    }
}
