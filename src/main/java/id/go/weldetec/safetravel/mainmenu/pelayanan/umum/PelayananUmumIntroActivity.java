/*
 * Shows the consular services of one embassy, picked by the item_id extra, together with that
 * embassy's name, address, directions HTML and contact actions. onCreate reads the last stored
 * coordinates and the extras. When online it posts to the service endpoint; otherwise it reads the
 * cached row from TableHelper. A successful response is stored in that cache under the api name
 * and itemId, then passed to parsingData, which builds the service cards with generateItem and the
 * embassy panel with generateEmbassy. itemId must be set before the request or cache lookup, since
 * both are keyed on it.
 */
package id.go.weldetec.safetravel.mainmenu.pelayanan.umum;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.google.android.gms.maps.model.LatLng;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.mainmenu.pelayanan.PelayananJSONHelper;
import id.go.weldetec.safetravel.mainmenu.pelayanan.dinas.PelayananDinasDetailActivity;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PelayananUmumIntroActivity extends BaseToolbarActivity {

    WebView mWebview;
    LinearLayout mWrapperItem;
    TextView tvNamePrwakilan, tvAlamat;
    LinearLayout llGotoMaps, llMail, llPhone;
    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout, preloadLayout;
    TableHelper tableHelper;
    /**
     * Last known device position read from shared preferences; a stored value that does not parse
     * as a number falls back to 0.
     */
    double lat, lng;
    /**
     * Built in onCreate from lat and lng, so an unparsable stored position becomes (0, 0) here
     * rather than null.
     */
    LatLng myLocation;
    Bundle data;
    /**
     * Embassy id taken from the extras; it stays 0 when the activity starts without extras and is
     * sent as embassy_id and used as the cache key.
     */
    int itemId;
    String itemName;
    LinearLayout containerKbri;
    private LayoutInflater inflater;
    /**
     * Replaced on every parse, so it always holds the list from the most recently parsed response.
     */
    private List<PelayananUmumModel> umumModel = new ArrayList<>();
    private EmbassyModel embassyModel = new EmbassyModel();
    /**
     * Numbers shown in the phone dialog; the dialog's button listeners read from it by index when
     * clicked, so it must not change while that dialog is open.
     */
    List<String> listTelp = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_pelayanan_umum);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Jenis Pelayanan");
        mWebview = (WebView) findViewById(R.id.webView);
        mWrapperItem = (LinearLayout) findViewById(R.id.container_item);
        tvNamePrwakilan = (TextView) findViewById(R.id.tvNamePrwakilan);
        tvAlamat = (TextView) findViewById(R.id.tvAlamat);
        llGotoMaps = (LinearLayout) findViewById(R.id.llGotoMaps);
        llMail = (LinearLayout) findViewById(R.id.llMail);
        llPhone = (LinearLayout) findViewById(R.id.llPhone);
        containerKbri = (LinearLayout) findViewById(R.id.containerKbri);

        // The directions text is HTML loaded into this WebView with a transparent page background,
        // so the WebView itself is made transparent too.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setBackgroundColor(Color.TRANSPARENT);

        tableHelper = new TableHelper(this);
        try {
            // The coordinates only matter as the maps start point in generateEmbassy; failing to
            // read them never stops the screen from loading.
            lat = Double.parseDouble(Functions.getDataStringFromSP(this, "my_last_lat"));
        } catch (NumberFormatException e) {
            lat = 0;
        }

        try {
            lng = Double.parseDouble(Functions.getDataStringFromSP(this, "my_last_lng"));
        }catch (NumberFormatException e){
            lng = 0;
        }

        myLocation = new LatLng(lat, lng);

        emptyLayout = (RelativeLayout) findViewById(R.id.empty_data);
        networkErrorLayout = (RelativeLayout) findViewById(R.id.network_error);
        dataErrorLayout = (RelativeLayout) findViewById(R.id.data_error);
        preloadLayout = (RelativeLayout) findViewById(R.id.loading_view_no_bg);
        data = new Bundle();
        // The fresh Bundle is discarded here; the extras may be null, in which case no subtitle is
        // set and itemId keeps its default.
        data = getIntent().getExtras();
        if(data != null){
            itemId = data.getInt("item_id");
            itemName = data.getString("item_name");
            getSupportActionBar().setSubtitle(itemName);
        }

        // Online goes to the network, whose callbacks may still fall back to the cache; offline
        // goes straight to the cache with force false, so an empty cache shows the network error
        // toast.
        if (Functions.isConnectedToInternet(this)) {
            getPelayananDinas(SafeTravel.stringGetPelayananUmum());
        } else {
            checkLocal(SafeTravel.stringPelayananUmum(), false);
        }
    }

    /**
     * Renders the cached response for apiName and itemId when at least one row exists; otherwise
     * it only shows a toast. force is true after a 403 from the server, giving "service not
     * available", and false for offline or failed requests, giving the network error text.
     */
    private void checkLocal(String apiName, boolean force){
        int count = tableHelper.countDetailService(apiName, itemId);
        ArrayList<ArrayList<Object>> cursor = tableHelper.getDetailServiceByNameAndID(apiName, itemId);
        if(count > 0){
            dataErrorLayout.setVisibility(View.GONE);
            containerKbri.setVisibility(View.VISIBLE);
            //append data
            getJsonData(cursor);
            SafeTravelFunction.DEBUG("GetData", "From DB");
        } else {
            SafeTravelFunction.DEBUG("GetData", "From API");
            if(force){
                Functions.ToastShort(this, "Pelayanan tidak tersedia");
            } else {
                Functions.ToastShort(this, getResources().getString(R.string.txt_network_error));
            }
        }
    }

    private void getJsonData(ArrayList<ArrayList<Object>> data) {

        // Each row is parsed in turn, and each generateItem call clears the earlier cards, so with
        // several rows the last row that parses is the one left on screen.
        for (int a = 0; a < data.size(); a++) {
            final ArrayList<Object> row = data.get(a);
            try {
                // Column 2 is expected to hold the full response JSON as written by
                // insertDetailService or updateDetailService. A row that fails to parse is
                // skipped and the others still render.
                JSONObject json = new JSONObject(row.get(2).toString());
                parsingData(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the access token and embassy_id to url; HttpRequest drives the callbacks below, with
     * onPreExecuted showing only the loading view before onSuccess or onFailure replaces it.
     */
    public void getPelayananDinas(String url) {
        HttpRequest.POST(url,
                this,
                new HttpRequest.OnPostRequest() {
                    @Override
                    public void onPreExecuted() {
                        networkErrorLayout.setVisibility(View.GONE);
                        containerKbri.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        dataErrorLayout.setVisibility(View.GONE);
                        preloadLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        containerKbri.setVisibility(View.VISIBLE);
                        networkErrorLayout.setVisibility(View.GONE);
                        dataErrorLayout.setVisibility(View.GONE);
                        preloadLayout.setVisibility(View.GONE);
                        try {
                            // Any code other than 403 is cached and rendered; a response without
                            // an integer "code" throws JSONException, which is only printed,
                            // leaving the container visible but unfilled.
                            if(result.getInt("code") != 403){
                                // Counting first lets repeat visits overwrite the existing cache
                                // row for this embassy instead of inserting another one.
                                if (tableHelper.countDetailService(SafeTravel.stringPelayananUmum(), itemId) > 0) {
                                    tableHelper.updateDetailService(SafeTravel.stringPelayananUmum(), itemId, result.toString(), Functions.DateInMilis());
                                } else {
                                    tableHelper.insertDetailService(SafeTravel.stringPelayananUmum(), itemId, result.toString(), Functions.DateInMilis());
                                }
                                // Parsing happens after caching, so the stored row is the raw
                                // response even if rendering later fails.
                                parsingData(result);
                            } else {
                                // 403: fall back to local data
                                checkLocal(SafeTravel.stringPelayananUmum(), true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        dataErrorLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        containerKbri.setVisibility(View.GONE);
                        preloadLayout.setVisibility(View.GONE);
                        // A failed request still tries the cache, which hides the data error
                        // panel again when a row exists.
                        checkLocal(SafeTravel.stringPelayananUmum(), false);

                    }

                    @Override
                    public Map<String, String> requestParam() {
                        Map<String, String> params = new HashMap<>();
                        // The activity is named explicitly because plain this here is the
                        // anonymous callback, not a Context.
                        params.put("access_token", SafeTravelFunction.getAccessToken(PelayananUmumIntroActivity.this));
                        params.put("embassy_id", itemId+"");
                        return params;
                    }

                    @Override
                    public Map<String, String> requestHeaders() {
                        // No extra headers are sent; an empty map is returned.
                        Map<String, String> params = new HashMap<>();
                        return params;
                    }
                });
    }

    /**
     * Both models come from the same "result" object. A missing "result" throws JSONException and
     * shows the data error panel. A null service list shows the empty layout and skips the embassy
     * panel as well.
     */
    private void parsingData(JSONObject jsonObject) {
        try {
            umumModel = PelayananJSONHelper.getAllPelayananUmum(jsonObject.getJSONObject("result"));
            embassyModel = PelayananJSONHelper.getEmbassy(jsonObject.getJSONObject("result"));
            if (umumModel != null) {
                generateItem(umumModel);
                generateEmbassy(embassyModel);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dataErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    private void generateEmbassy(EmbassyModel embassyModel) {
        // Final copy so the click listeners below can capture this embassy.
        final EmbassyModel embassyModel1 = embassyModel;
        String stringHtml = embassyModel.getEmbassyTransportMenujuPerwa();
        // The directions HTML is inserted into a fixed page template with left alignment, 15px
        // grey Roboto text and 8px padding; the base URL is null.
        mWebview.loadDataWithBaseURL(null,
                String.format("<html> <link href='https://fonts.googleapis.com/css?family=Roboto' rel='stylesheet'> <body  style=\"text-align:left;background-color: transparent;font-size:15px;color:#616161;padding:8px;font-family:'Roboto'\"> %s </body></html>", stringHtml),
                "text/html", "utf-8", null);
        tvAlamat.setText(embassyModel.getEmbassyAlamat());
        tvNamePrwakilan.setText(embassyModel.getEmbassyNama());
        llGotoMaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LatLng embassyLoc;
                try {
                    // If either coordinate is missing or not numeric, the tap does nothing.
                    embassyLoc = new LatLng(Double.parseDouble(embassyModel1.getEmbassyLatitude()),
                            Double.parseDouble(embassyModel1.getEmbassyLongitude()));
                } catch (NumberFormatException | NullPointerException e) {
                    return;
                }

                Intent i;
                // Builds a maps directions URL. For example, a stored position of (-6.2, 106.8)
                // and an embassy at (1.3, 103.8) give saddr=-6.2,106.8&daddr=1.3,103.8. When
                // nothing was stored, the start point is 0.0,0.0.
                if (myLocation != null) {
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?f=d&hl=en&saddr=" + myLocation.latitude + "," + myLocation.longitude + "&daddr=" + embassyLoc.latitude + "," + embassyLoc.longitude));
                } else {
                    i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?f=d&hl=en&daddr=" + embassyLoc.latitude + "," + embassyLoc.longitude));
                }
                startActivity(i);
            }
        });

        llMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);

                // The message/rfc822 type limits the chooser to apps that handle email.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                        embassyModel1.getEmbassyEmail() + ""
                }); // recipients
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Safe Travel");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    // The chooser is wrapped because ActivityNotFoundException is thrown when no
                    // app can take the intent; a toast is shown instead.
                    startActivity(Intent.createChooser(emailIntent, "Kirim email"));
                } catch (ActivityNotFoundException ex) {
                    Functions.ToastShort(PelayananUmumIntroActivity.this, "Tidak ada aplikasi email terpasang");
                }
            }
        });

        llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw phone string, possibly several numbers separated by commas, is split
                // inside the dialog.
                showDialogTelepon(embassyModel1.getEmbassyPhone());
            }
        });
    }

    private void generateItem(List<PelayananUmumModel> dataGrid) {
        // Clearing first makes each render replace the cards rather than append to them, which
        // matters when several cached rows are rendered one after another.
        if (mWrapperItem.getChildCount() > 0) {
            mWrapperItem.removeAllViews();
        }

        inflater = LayoutInflater.from(this);
        for (final PelayananUmumModel item : dataGrid) {
            final View view = inflater.inflate(R.layout.item_menu_with_desc, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in pixels, so the 10px side gap looks narrower on denser
            // screens.
            params.setMargins(10, 0, 10, 0);
            view.setLayoutParams(params);
            TextView title = (TextView) view.findViewById(R.id.textTitleMenu);
            TextView desc = (TextView) view.findViewById(R.id.textTitleDesc);
            desc.setVisibility(View.GONE);
            CardView cardView = (CardView) view.findViewById(R.id.cardMenu);
            title.setText(item.getConsularName());
            mWrapperItem.addView(view);
            // The description is stored on the root view under the key R.id.cardMenu. The click
            // handler reads it back with v.getId(), which is that same id because v is the card.
            view.setTag(R.id.cardMenu, item.getConsularDescription());
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    // The detail screen gets the description text as item_detail and the service
                    // name as item_title.
                    b.putString("item_detail", view.getTag(v.getId()) + "");
                    b.putString("item_title", item.getConsularName() + "");
                    Intent intent = new Intent(PelayananUmumIntroActivity.this, PelayananDinasDetailActivity.class);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });

        }
    }

    public void showDialogTelepon(String telp) {

        // Splits on commas without trimming. For example, "021-111,021-222" gives two entries.
        // Only a string made entirely of commas yields zero items, in which case the whole string
        // is kept as one entry.
        String[] items = telp.split(",");
        listTelp.clear();
        if (items.length == 0) {
            listTelp.add(telp);
        } else {
            for (int i = 0; i <= items.length - 1; i++) {
                listTelp.add(items[i]);

            }
        }

        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_embassy_contact);
        dialog.setCancelable(true);

        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.wrapperContact);
        // Clears any children the dialog layout was inflated with, so only the rows added below
        // remain.
        if(layout.getChildCount() > 0){
            layout.removeAllViews();
        }

        View view;
        LinearLayout.LayoutParams params;
        inflater = LayoutInflater.from(this);

        for(int i = 0; i < listTelp.size(); i++){
            view = inflater.inflate(R.layout.item_embassy_contact, null);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10,0,10,0);

            final TextView tvPhone = (TextView) view.findViewById(R.id.tvPhone);
            CardView cardView = (CardView) view.findViewById(R.id.card_telepon);
            ImageView ivPanggil = (ImageView) view.findViewById(R.id.ivPanggil);
            ImageView ivAdd = (ImageView) view.findViewById(R.id.ivAdd);
            ImageView ivCopy = (ImageView) view.findViewById(R.id.ivCopy);
            tvPhone.setText(listTelp.get(i));

            view.setLayoutParams(params);
            layout.addView(view);

            view.setTag(R.id.card_telepon, listTelp.get(i));

            // Each row captures its own index; clicks read listTelp at that index at click time.
            final int finalI = i;
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The embassy name from the extras is used as the new contact's name.
                    addingContact(listTelp.get(finalI)+"", itemName);
                }
            });

            ivCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copyingContact(listTelp.get(finalI)+"");
                }
            });
            ivPanggil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" +
                            listTelp.get(finalI)));
                    startActivity(intent);
                }
            });

        }
        dialog.show();
    }

    /**
     * Opens the contacts app's insert screen with name and number prefilled; nothing is saved
     * until the user confirms there.
     */
    private void addingContact(String number, String name){
        Intent addContact2 = new Intent(android.provider.ContactsContract.Intents.Insert.ACTION);
        addContact2.setType(android.provider.ContactsContract.Contacts.CONTENT_TYPE);
        addContact2.putExtra(android.provider.ContactsContract.Intents.Insert.NAME, name);
        addContact2.putExtra(android.provider.ContactsContract.Intents.Insert.PHONE, number);
        startActivity(addContact2);
    }

    private void copyingContact(String number){
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is shown by the system, and the plain text is what gets pasted.
        ClipData clip = ClipData.newPlainText("Nomor Telepon Perwakilan", number);
        clipboard.setPrimaryClip(clip);
        Functions.ToastShort(this, "Nomor Telepon telah disalin ke clipboard");
    }

}
