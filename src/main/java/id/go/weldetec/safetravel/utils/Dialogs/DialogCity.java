/*
 * Shows a searchable, paged list of cities in a dialog and passes the tapped city to the caller's
 * listener before closing. prepareForShow stores the country id, resets the search state and
 * requests page 1. The dialog itself is opened from the request's success callback, so callers do
 * not need to call show. Typing is debounced through a Timer, and scrolling to the end requests
 * the next page. The loading flag keeps a new scroll-triggered request from starting until the
 * previous one answers. keyword, id_country and page_city are shared state that requestParam reads
 * each time a request is built.
 */
package id.go.weldetec.safetravel.utils.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.utils.XUtils;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonJsonHelper;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogCity {
    Context context;
    Dialog dialog;

    private TextView txtListTitle;
    RelativeLayout pb_loading;
    LinearLayout loadMore;
    EditText edit_carinegara;
    RecyclerView recyclerView;
    CommonModelAdapter adapter;
    ImageView img_close;

    String title = "";
    String id_country = "";
    String keyword = "";
    boolean isSearchEmpty = true;
    /**
     * Next page to ask the server for. It starts at 1 and is raised by one after each successful
     * response, so it already names the following page when the scroll listener fires.
     */
    int page_city = 1;

    List<CommonModel> models;
    List<CommonModel> models_temp;
    OnCityClickListener onCityClickListener;


    LinearLayoutManager layoutManager;
    /**
     * Filled by the scroll listener on each downward scroll and used only to decide whether the
     * last row is on screen.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * True while a scroll may start a request. The listener clears it before calling getCities,
     * and both success and failure set it back. A response whose status is not 1 leaves it false,
     * so no further pages are requested.
     */
    boolean loading = true;

    /**
     * Receives the city the user tapped; the dialog dismisses itself right after the call.
     */
    public interface OnCityClickListener{
        void onCityClick(CommonModel commonModel);
    }

    /**
     * The context is cast to Activity in getActivity, so it must be an Activity for the timer and
     * request callbacks to reach the UI thread.
     */
    public DialogCity(Context context, OnCityClickListener onCityClickListener){
        this.context = context;
        this.onCityClickListener = onCityClickListener;

        models = new ArrayList<>();
        models_temp = new ArrayList<>();

        dialog = new Dialog(context);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list_with_search);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // Copies the current window attributes, then widens the dialog to the full screen width
        // and lets its height follow the list content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        initComponent();
    }

    private void initComponent(){

        // models is handed to the adapter here. After that it is only cleared and refilled in
        // place, each time followed by notifyDataSetChanged.
        adapter = new CommonModelAdapter(getContext(), models);

        edit_carinegara = (EditText)dialog.findViewById(R.id.edit_carinegara);
        txtListTitle = (TextView)dialog.findViewById(R.id.txtListTitle);
        loadMore = (LinearLayout)dialog.findViewById(R.id.loadMore);
        pb_loading = (RelativeLayout)dialog.findViewById(R.id.pb_loading);

        ((ImageView)dialog.findViewById(R.id.img_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        txtListTitle.setText("Pilih Kota");

        recyclerView = (RecyclerView)dialog.findViewById(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a downward scroll can reach the end of the list, so upward scrolls are
                // ignored.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // With 20 rows loaded, 8 on screen and the first visible at position 12,
                        // 12 + 8 = 20 >= 20, so the next page is fetched.
                        if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount)
                        {
                            loading = false;
                            getCities( SafeTravel.stringGetFindCities() );
                        }
                    }
                }
            }
        });

        // Starts from an empty query and an empty list; rows arrive once prepareForShow requests
        // them.
        edit_carinegara.setVisibility(View.VISIBLE);
        keyword = "";
        models.clear();
        models_temp.clear();
        adapter.setOnClickListener(new CommonModelAdapter.OnClickListener() {
            @Override
            public void onClick(View view, CommonModel model) {
                onCityClickListener.onCityClick(model);
                dismiss();
            }
        });

        edit_carinegara.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Debounce: each keystroke cancels the pending search and schedules a new one
                // DELAY ms later. Typing "Ja" and then "Jak" within a second therefore sends one
                // request. A fresh Timer is needed because a cancelled Timer cannot schedule
                // tasks.
                timer.cancel();
                timer = new Timer();

                timer.schedule(new TimerTask() {
                                   @Override
                                   public void run() {
                                       // Runs on the Timer's thread and posts the reset and the
                                       // page 1 request to the UI thread; they use the text as it
                                       // is when the timer fires, not at the keystroke.
                                       getActivity().runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               models.clear();
                                               models_temp.clear();
                                               adapter.notifyDataSetChanged();
                                               keyword = edit_carinegara.getText().toString();
                                               // A new query always starts again at page 1.
                                               page_city = 1;
                                               getCities( SafeTravel.stringGetFindCities() );
                                           }
                                       });
                                   }
                               },
                        DELAY
                );


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private Timer timer = new Timer();
    private final long DELAY = 1000; // in ms

    /**
     * Call this before each opening for a country. It clears the previous results and keyword,
     * then fetches page 1, whose success callback shows the dialog.
     */
    public void prepareForShow(String id_country){
        this.id_country = id_country;
        page_city = 1;
        // setText also fires the text watcher; its delayed search is dropped, as page 1 is asked below
        // (it would reopen the dialog after a city is picked).
        edit_carinegara.setText("");
        timer.cancel();
        edit_carinegara.setVisibility(View.VISIBLE);
        keyword = "";
        models.clear();
        models_temp.clear();
        adapter.notifyDataSetChanged();

        getCities( SafeTravel.stringGetFindCities() );
    }

    public void show(){
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    private Activity getActivity(){
        return (Activity) context;
    }

    private Context getContext(){
        return context;
    }

    /**
     * Posts to url with the parameters from requestParam. The callbacks toggle the loading
     * indicators, append the returned page to models and open the dialog if it is hidden.
     */
    private void getCities(String url){
        HttpRequest.POST(url, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // While the dialog is visible, page 1 uses the full-list spinner and later
                        // pages use the footer. While it is hidden, only a page 1 request opens
                        // the general loading dialog.
                        if( dialog.isShowing() ){
                            // this dialog loading
                            if( page_city == 1 )
                                pb_loading.setVisibility(View.VISIBLE);
                            else
                                loadMore.setVisibility(View.VISIBLE);
                        }else{
                            // general loading
                            if( page_city == 1 )
                                XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(JSONObject s) {
                try {
                    // Closes the general loading dialog in case onPreExecuted opened one while
                    // this dialog was hidden.
                    XUtils.CloseLoadingDialog(getContext());

                    // A status of 1 means a page of results came back; any other value is treated
                    // as the end of the list.
                    if(s.getInt("status") == 1){
                        pb_loading.setVisibility(View.GONE);
                        loadMore.setVisibility(View.GONE);
                        loading=true;
                        page_city++;

                        JSONArray jsonArray = s.getJSONArray("result");
                        // models_temp holds only the page just parsed. That page is appended to
                        // models, so earlier pages stay above it.
                        models_temp.clear();
                        if( page_city == 1 )
                            models.clear();

                        for(CommonModel temp : CommonJsonHelper.getCity_data(jsonArray) ){
                            models_temp.add(temp);
                        }

                        for(CommonModel temp : models_temp ){
                            models.add(temp);
                        }
                        adapter.notifyDataSetChanged();

                    }else{
                        // If this was the first page, nothing matched and the list is emptied. On
                        // later pages the rows already loaded are kept.
                        if( page_city == 1 ) {
                            models.clear();
                            models_temp.clear();
                            adapter.notifyDataSetChanged();
                        }

                        loading = false;

                        pb_loading.setVisibility(View.GONE);
                        loadMore.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after any success, including a non-1 status or a parse error. The first
                // answer after prepareForShow therefore opens the dialog even with an empty list.
                if( !dialog.isShowing() )
                    show();

            }

            @Override
            public void onFailure(String msg) {
                // The dialog is not opened on failure. loading goes back to true so that a later
                // scroll can try again.
                XUtils.CloseLoadingDialog(getContext());
                pb_loading.setVisibility(View.GONE);
                loadMore.setVisibility(View.GONE);
                loading = true;
            }

            @Override
            public Map<String, String> requestParam() {
                // Built when the request is made, so it carries keyword, id_country and page_city
                // as they are at that moment, with 20 rows per page.
                Map<String, String> param = new HashMap<>();
                param.put("keyword", keyword);
                param.put("country_id", String.valueOf(id_country));
                param.put("page", page_city+"");
                param.put("limit", "20");
                return param;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> param = new HashMap<>();
                return param;
            }
        });
    }
}
