/*
 * Shows the user's level progress: current and next badge, points still needed, a progress bar and
 * the list of levels. One POST fills it, sent when the view is created and again on
 * pull-to-refresh. While the request runs, the coordinator content is hidden behind a preload
 * view, and both callbacks restore it. On success the "result" object is parsed into
 * infoPointModel, the optional listener is told, and initComponents fills the views from that
 * model.
 */
package id.go.weldetec.safetravel.mainmenu.infopoint;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.infopoint.Adapter.LevelTravelAdapter;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.InfoPointModel;
import id.go.weldetec.safetravel.mainmenu.user.LoginActivity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelTravelFragment extends Fragment {

    RecyclerView recyclerView;
    SwipeRefreshLayout refresh_layout;

    RelativeLayout preloadLayout, emptyLayout, networkErrorLayout, dataErrorLayout;

    TextView tvInfo;
    ImageView imgBadges, imgBadgesIcon;
    ProgressBar progressBar;

    CoordinatorLayout coordinator;


    LevelTravelAdapter adapter;

    /**
     * Optional callback given the parsed model after each successful load, before the views are
     * filled.
     */
    InfoPointHelper.OnEventChange onEventChange;
    /**
     * Set only by parsingData from the server response, and null until the first successful load.
     */
    InfoPointModel infoPointModel;

    public static LevelTravelFragment newInstance(InfoPointModel infoPointModel, InfoPointHelper.OnEventChange onEventChange) {
        LevelTravelFragment fragment = new LevelTravelFragment();
        // Only the listener is kept on the new instance, and the shown model always comes from the
        // response parsed in parsingData.
        fragment.onEventChange = onEventChange;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level_travel, container, false);

        coordinator = view.findViewById(R.id.coordinator);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyLayout = view.findViewById(R.id.empty_data);
        networkErrorLayout = view.findViewById(R.id.network_error);
        dataErrorLayout = view.findViewById(R.id.data_error);
        preloadLayout = view.findViewById(R.id.loading_view_no_bg);

        tvInfo = view.findViewById(R.id.tv_info);
        imgBadges = view.findViewById(R.id.img_badges);
        imgBadgesIcon = view.findViewById(R.id.img_badges_icon);
        progressBar = view.findViewById(R.id.progressBar);


        refresh_layout = view.findViewById(R.id.refresh_layout);
        refresh_layout.setColorSchemeResources(R.color.red_500, R.color.orange_500, R.color.green_500);

        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getLevelTravel(SafeTravel.stringGetInfoPoint());
            }
        });

        getLevelTravel(SafeTravel.stringGetInfoPoint());

        return view;
    }

    /**
     * Requires infoPointModel to be non-null, which parsingData checks before calling.
     */
    private void initComponents() {
        // Above 10000 points a fixed top-level message replaces the points-needed text.
        if (infoPointModel.getCurrentPoint() > 10000)
            tvInfo.setText("Anda sudah berada di level tertinggi");
        else
            tvInfo.setText(SafeTravelFunction.formattingNumber(String.valueOf(infoPointModel.getNextLevelLack())) + " poin lagi menuju level " + infoPointModel.getNextLevel());

        // The bar's maximum is current points plus points still lacking, so it shows progress
        // toward the next level. For example, 3000 current and 2000 lacking gives max 5000,
        // progress 3000, a bar 60% full.
        progressBar.setMax(infoPointModel.getNextLevelLack() + infoPointModel.getCurrentPoint());
        progressBar.setProgress(infoPointModel.getCurrentPoint());


        SafeTravelFunction.PicassoBuilder(getContext()).build().load(infoPointModel.getCurrentLevelIcon()).into(imgBadges);
        SafeTravelFunction.PicassoBuilder(getContext()).build().load(infoPointModel.getNextLevelIcon()).into(imgBadgesIcon);


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is built on every successful load, so a refresh replaces the previous
        // level list rather than adding to it.
        adapter = new LevelTravelAdapter(getContext(), infoPointModel.getLevels());

        recyclerView.setAdapter(adapter);
    }


    public void getLevelTravel(final String url) {
        HttpRequest.POST(url, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                coordinator.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(JSONObject response) {
                refresh_layout.setRefreshing(false);
                preloadLayout.setVisibility(View.GONE);
                coordinator.setVisibility(View.VISIBLE);

                try {
                    if (response.getInt("status") == 1) {
                        parsingData(response);
                    } else {
                        // Code 401 clears stored credentials, shows the server message, opens
                        // LoginActivity and finishes the host activity. Other non-1 statuses leave
                        // the content as it was.
                        if (response.getInt("code") == 401) {

                            SafeTravelFunction.removeCredential(getActivity());
                            Functions.ToastShort(getActivity(), response.getString("message"));
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            getActivity().finish();
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dataErrorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String failure) {
                // Failure only stops the spinner and swaps the preload view back for the content,
                // keeping whatever was shown before.
                refresh_layout.setRefreshing(false);
                preloadLayout.setVisibility(View.GONE);
                coordinator.setVisibility(View.VISIBLE);

            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> param = new HashMap<>();
                // The same "brankas" shared-preference value used as the access token by the
                // leaderboard request.
                param.put("access_token", Functions.getDataStringFromSP(getContext(), "brankas"));
                return param;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> param = new HashMap<>();

                return param;
            }
        });
    }

    private void parsingData(JSONObject jsonObject) {
        try {
            // Parses the "result" object. If it is missing, a JSONException shows the data-error
            // view, and a null model shows the empty view.
            infoPointModel = InfoPointJSONHelper.getMyPointInfo(jsonObject.getJSONObject("result"));

            if (infoPointModel != null) {
                if (onEventChange != null)
                    onEventChange.onEvent(infoPointModel);
                initComponents();

            } else emptyLayout.setVisibility(View.VISIBLE);

        } catch (JSONException e) {
            e.printStackTrace();
            dataErrorLayout.setVisibility(View.VISIBLE);

        }


    }


}
