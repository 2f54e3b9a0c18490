/*
 * Shows a dialog with one leaderboard member's details: name, formatted points, avatar, level
 * badge, the count of countries visited and a five-column grid of country badges. The constructor
 * calls initDialogDetail, which binds the views, fills in what the LeaderBoardModel already holds
 * and then starts getPoint. When getPoint succeeds it sets the country count and starts
 * getPencapaian, which refills the list shared with the CountryAdapter. A 401 reply in either
 * request clears the stored user and closes the dialog. Tapping a country opens a CountryPopUp.
 */
package id.go.weldetec.safetravel.mainmenu.infopoint;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.avatarview.AvatarPlaceholder;
import com.gamatechno.ggfw_ui.avatarview.loader.PicassoLoader;
import com.gamatechno.ggfw_ui.avatarview.views.AvatarView;
import com.gamatechno.ggfw_ui.utils.XUtils;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.infopoint.Adapter.CountryAdapter;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.Countries;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.InfoPointModel;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.LeaderBoardModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogDetailMember {

    Context context;
    Dialog dialog_detail;
    TextView tv_name, tv_poin, tv_country;
    ImageView img_badges;
    AvatarView mAvatar;

    RecyclerView recyclerView;
    CountryAdapter countryAdapter;
    /**
     * This list is the same object given to the CountryAdapter, so getPencapaian changes it in
     * place with clear and add instead of assigning a new list; a new list would not reach the
     * adapter.
     */
    List<Countries> countriesList;

    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout, preloadLayout;

    LeaderBoardModel leaderBoardModel;

    public DialogDetailMember(Context context, LeaderBoardModel leaderBoardModel) {
        this.context = context;
        this.leaderBoardModel = leaderBoardModel;
        initDialogDetail();
    }

    private void initDialogDetail() {
        dialog_detail = new Dialog(context);
        // The window animation is set on the dialog's window attributes before the content is
        // inflated and the dialog is shown.
        dialog_detail.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog_detail.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_detail.setContentView(R.layout.dialog_detail_badges);
        dialog_detail.setCanceledOnTouchOutside(true);
        dialog_detail.setCancelable(true);

        tv_name = dialog_detail.findViewById(R.id.user_name);
        img_badges = dialog_detail.findViewById(R.id.img_badges);
        mAvatar = dialog_detail.findViewById(R.id.avatar);
        tv_country = dialog_detail.findViewById(R.id.tv_country_total);
        tv_poin = dialog_detail.findViewById(R.id.tv_poin);
        recyclerView = dialog_detail.findViewById(R.id.recyclerView);

        emptyLayout = dialog_detail.findViewById(R.id.empty_data);
        networkErrorLayout = dialog_detail.findViewById(R.id.network_error);
        dataErrorLayout = dialog_detail.findViewById(R.id.data_error);
        preloadLayout = dialog_detail.findViewById(R.id.loading_view_no_bg);

        countriesList = new ArrayList<>();
        countryAdapter = new CountryAdapter(context, countriesList, 1);
        // The grid has five columns; the adapter starts empty and fills after getPencapaian
        // succeeds.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        recyclerView.setAdapter(countryAdapter);

        countryAdapter.setOnClickListener(new CountryAdapter.OnClickListener() {
            @Override
            public void onClick(View view, Countries countries) {
                // CountryPopUp shows itself in its constructor, so the new object is not kept.
                new CountryPopUp(context, countries);
            }
        });

        tv_name.setText(leaderBoardModel.getName());
        tv_poin.setText(SafeTravelFunction.formattingNumber(leaderBoardModel.getPoint()));


        PicassoLoader picassoLoader = new PicassoLoader();
        AvatarPlaceholder avatarPlaceholder = new AvatarPlaceholder(leaderBoardModel.getName());
        // The placeholder is built from the member's name and passed to the loader together with
        // the photo URL.
        picassoLoader.loadImage(mAvatar, avatarPlaceholder, leaderBoardModel.getPhoto());
        SafeTravelFunction.PicassoBuilder(context)
                .build()
                .load(leaderBoardModel.getLevelIcon())
                .into(img_badges);


        // The two requests run in a chain: getPoint starts getPencapaian only after a status 1
        // reply. The dialog is shown right after the first request starts, so the count and the
        // grid fill in once the replies arrive.
        getPoint(SafeTravel.stringGetInfoPoint());
        dialog_detail.show();
    }

    /**
     * Posts the member's user_id and the stored access token, and on status 1 replaces the grid's
     * countries with those from result.countries.
     */
    private void getPencapaian(String url) {
        HttpRequest.POST(url, context, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                preloadLayout.setVisibility(View.VISIBLE);
                dataErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JSONObject response) {
                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);

                try {
                    // "code" is read only when status is not 1. If it is missing, getInt throws,
                    // the catch block prints the stack trace, and neither the empty layout nor the
                    // dialog changes.
                    if (response.getInt("status") == 1) {
                        JSONObject object = response.getJSONObject("result");
                        // Clearing first keeps a repeated call from adding the same countries
                        // twice.
                        countriesList.clear();
                        for (Countries countries : PencapaianJSONHelper.getBadgeCountries(object.getJSONArray("countries"))) {
                            countriesList.add(countries);
                        }
                        countryAdapter.notifyDataSetChanged();

                    } else if (response.getInt("code") == 401) {

                        Functions.ToastShort(context, response.getString("message"));

                        SafeTravelFunction.emptyUser(context, new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {

                            }
                        });

                        // On 401 the server message is shown, the stored user is cleared with a
                        // callback that does nothing, and this dialog is closed.
                        hide_dialog();

                    } else {
                        // Any other status shows the empty layout; the loading layout was already
                        // hidden at the top of onSuccess.
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                // A transport failure hides the loading layout, shows the data-error layout and
                // shows the error text as a short toast.
                preloadLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.VISIBLE);
                Functions.ToastShort(context, error);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> map = new HashMap<>();
                // The token is read from shared preferences under the key "brankas". Both requests
                // send the same two parameters.
                map.put("access_token", Functions.getDataStringFromSP(context, "brankas"));
                map.put("user_id", leaderBoardModel.getUser_id());
                return map;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> map = new HashMap<>();
                return map;
            }
        });
    }

    /**
     * Requests point info for this member through InfoPointJSONHelper.getMyPointInfo and shows it
     * as "N Negara dikunjungi", where N is the country_count string.
     */
    private void getPoint(String url) {
        HttpRequest.POST(url, context, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                // A loading dialog is opened here and closed in both onSuccess and onFailure, so
                // each path ends with it closed.
                XUtils.CreateDialog(context, R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject response) {
                XUtils.CloseLoadingDialog(context);
                try {
                    if (response.getInt("status") == 1) {
                        JSONObject jsonObject = response.getJSONObject("result");
                        InfoPointModel model = InfoPointJSONHelper.getMyPointInfo(jsonObject);

                        if (model != null) {
                            // getMyPointInfo stops at the first missing key, so country_count may
                            // not have been set if an earlier field was absent.
                            tv_country.setText(model.getCountry_count() + " Negara dikunjungi");
                        }

                        // The achievements request is made only after the point reply succeeds; a
                        // 401, another status or a failure ends the chain here.
                        getPencapaian(SafeTravel.stringGetPencapaian());

                    } else if (response.getInt("code") == 401) {

                        Functions.ToastShort(context, response.getString("message"));

                        SafeTravelFunction.emptyUser(context, new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {

                            }
                        });

                        hide_dialog();

                    } else {
                        // The empty layout is shown for any status other than 1 or code 401.
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                XUtils.CloseLoadingDialog(context);
                preloadLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.VISIBLE);
                Functions.ToastShort(context, error);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> map = new HashMap<>();
                map.put("access_token", Functions.getDataStringFromSP(context, "brankas"));
                map.put("user_id", leaderBoardModel.getUser_id());
                return map;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> map = new HashMap<>();
                return map;
            }
        });
    }

    /**
     * Closes the dialog if it was created; it is called after a 401 reply and can also be called
     * from outside.
     */
    public void hide_dialog() {
        if (dialog_detail != null) {

            dialog_detail.dismiss();
        }

    }
}
