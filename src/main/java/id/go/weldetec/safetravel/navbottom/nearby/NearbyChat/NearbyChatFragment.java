/*
 * Shows the paginated list of nearby chat users, fed by NearbyChatPresenter through the
 * NearbyChatInterface.View callbacks. On each resume and each pull-to-refresh, isLogin decides the
 * screen. A logged-out user gets the login alert, a user without chat availability gets the
 * availability notice, and otherwise the socket service is started and page 1 is requested.
 * Scrolling to the end requests the next page, guarded by isCanLoadMore. A broadcast receiver,
 * registered for the lifetime of the view, resets the list when a logout broadcast arrives.
 */
package id.go.weldetec.safetravel.navbottom.nearby.NearbyChat;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gamatechno.ggfw.utils.Functions;
import com.google.gson.Gson;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.chat.chatutils.LocalDataChat;
import id.go.weldetec.safetravel.chat.pojochat.UserModel;
import id.go.weldetec.safetravel.chat.service.SocketService;
import id.go.weldetec.safetravel.mainmenu.pengaturan.PengaturanActivity;
import id.go.weldetec.safetravel.mainmenu.user.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NearbyChatFragment extends Fragment implements NearbyChatInterface.View {

    NearbyChatAdapter nearbyChatAdapter;
    RecyclerView recyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private static final String TAG = "NearbyChatFragment";
    List<UserModel>listUser;
    LinearLayoutManager mLayoutManager;
    Button mBtnReload, btn_pengaturan;
    RelativeLayout networkErrorLayout, dataErrorLayout, comingSoonLayout, homeLocationLayout, emptyLayout, mLoading, loginalert, lay_chat_availability;
    Intent startServiceSocket;
    NearbyChatPresenter presenter;
    /**
     * Pagination gate. It is set false when a page load or a refresh starts, and back to true by
     * onRequestNearbyUser and onHideLoading.
     */
    boolean isCanLoadMore = true;
    @BindView(R.id.lay_more)
    RelativeLayout lay_more;
    @BindView(R.id.titleError)
    TextView titleError;
    @BindView(R.id.subtitle_error)
    TextView subtitle_error;
    Button alert;
    Gson gson;
    private BroadcastReceiver receiver;
    IntentFilter filter;
    Boolean isRegister = false;

    public NearbyChatFragment() {
        // Created in the constructor so it already exists when onCreateView registers it.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "onReceive: terima receiver");

                // The filter also lists LISTUSER and EVENT, but only LOGOUT triggers any action
                // here. Other actions are only logged.
                if (intent.getAction().equals("safetravel.LOGOUT")) {
                    eventLogout();
                }
            }
        };
    }

    public static NearbyChatFragment newInstance(){
        NearbyChatFragment fragment = new NearbyChatFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby, container, false);

        ButterKnife.bind(this, view);

        //init View
        loginalert = view.findViewById(R.id.loginalert);
        emptyLayout = view.findViewById(R.id.empty_data);
        networkErrorLayout = view.findViewById(R.id.network_error);
        dataErrorLayout = view.findViewById(R.id.data_error);
        comingSoonLayout = view.findViewById(R.id.coming_soon);
        homeLocationLayout = view.findViewById(R.id.home_location);
        mLoading = view.findViewById(R.id.loading_view_no_bg);
        mBtnReload = view.findViewById(R.id.btnReload);
        recyclerView = view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        lay_chat_availability = view.findViewById(R.id.lay_chat_availability);
        btn_pengaturan = view.findViewById(R.id.btn_pengaturan);

        listUser = new ArrayList<>();
        setRecyclerView();

        // Built once here and started from isLogin each time chat is available.
        startServiceSocket = new Intent(getContext(), SocketService.class);


        titleError.setText("Terjadi masalah saat menampilkan data");
        subtitle_error.setText("Refresh kembali dengan swipe halaman ini");

        presenter = new NearbyChatPresenter(getContext(), this);

        //setup refresh layout
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500,
                R.color.orange_500,
                R.color.green_500);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the scroll listener from asking for another page while page 1 is being
                // reloaded.
                isCanLoadMore = false;
                loginalert.setVisibility(View.GONE);
                isLogin();
            }
        });

        alert = view.findViewById(R.id.alert);

        gson = new Gson();

        alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            }
        });
        btn_pengaturan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), PengaturanActivity.class));
            }
        });
        //REGISTER RECEIVER
        filter = new IntentFilter();
        filter.addAction("safetravel.LISTUSER");
        filter.addAction("safetravel.EVENT");
        filter.addAction("safetravel.LOGOUT");
        // Registered once per created view and undone in onDestroyView, so the logout handler can
        // only run while the views it touches exist.
        registerReceiver();
        return view;
    }
    private void registerReceiver(){
        getContext().registerReceiver(receiver, filter);
        isRegister = true;
    }
    private void unregisterReceiver(){
        getContext().unregisterReceiver(receiver);
        isRegister = true;
    }
    private void setRecyclerView() {
        mLayoutManager = new LinearLayoutManager(getContext());
        nearbyChatAdapter = new NearbyChatAdapter(getContext(), listUser);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(nearbyChatAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger a load.
                if(dy > 0) {
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();

                    if(isCanLoadMore){
                        // Example: with 20 items, the first visible at position 14 and 6 on
                        // screen, 14 + 6 = 20 ≥ 20. The next page is requested and the gate stays
                        // closed until that page's callbacks arrive.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            isCanLoadMore = false;
                            presenter.requestNearbyUser(false);
                        }
                    }
                }
            }
        });

    }

    /**
     * Scans the services reported by ActivityManager and matches on the fully qualified class
     * name. Used here for logging and to gate requestUser.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i(TAG, "isMyServiceRunning true");
                return true;
            }
        }
        Log.i(TAG, "isMyServiceRunning false");
        return false;
    }

    //CHECK LOGIN / NOT
    public void isLogin(){
        Log.d(TAG, "isLogin: pref" + Functions.getDataBooleanFromSP(getContext(), "islogin"));
        Log.d(TAG, "isLogin: legacy" + Functions.getDataBooleanFromSP(getContext(), "islogin_legacy"));

        // Either of the two stored login flags counts as logged in.
        if(Functions.getDataBooleanFromSP(getContext(), "islogin") || Functions.getDataBooleanFromSP(getContext(), "islogin_legacy") ){
            //kalau sudah login
            loginalert.setVisibility(View.GONE);

            // Chat is shown only when the stored availability string equals "1". Any other value
            // clears the list and shows the availability notice instead.
            if (Functions.getDataStringFromSP(getContext(), "def_user_chat_available").equalsIgnoreCase("1")) {
                getContext().startService(startServiceSocket);
                lay_chat_availability.setVisibility(View.GONE);

                // Both branches request page 1. The check only chooses which log line is written.
                if (isMyServiceRunning(SocketService.class) && !LocalDataChat.getToken(getContext()).equals("")) {
                    Log.d(TAG, "isLogin: sudah login dan mau req user");
                    presenter.requestNearbyUser(true);
                } else {
                    Log.d(TAG, "isLogin: sudah login dan belum aktif servicenya");
                    presenter.requestNearbyUser(true);
                }
            } else {
                if (nearbyChatAdapter != null) {
                    listUser.clear();
                    nearbyChatAdapter.notifyDataSetChanged();
                }

                lay_chat_availability.setVisibility(View.VISIBLE);
                // The spinner is stopped here because no request is made that would end it through
                // onHideLoading.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
        else {
            //kalau belum login
            eventLogout();
        }
    }

    /**
     * Clears the stored chat token first, then empties the list and shows the login alert. Reached
     * both when isLogin finds no login flag and when the LOGOUT broadcast arrives.
     */
    private void eventLogout(){
        LocalDataChat.saveToken(getContext(), "");

        mSwipeRefreshLayout.setRefreshing(false);
        listUser.clear();
        nearbyChatAdapter.notifyDataSetChanged();
        loginalert.setVisibility(View.VISIBLE);
        lay_chat_availability.setVisibility(View.GONE);

        Log.d(TAG, "isLogin: kok ra mlebu "+LocalDataChat.getToken(getContext()));
    }

    void requestUser() throws JSONException {

        Log.d(TAG, "request: tanya req user via broadcast");

        // Broadcasts an empty gtfwRequest body asking for the active list. When SocketService is
        // not running, nothing is sent.
        if(isMyServiceRunning(SocketService.class)){

            Log.d(TAG, "request: oke req user via broadcast");

            Intent intent = new Intent("safetravel.EMIT_LIST_ACTIVE");

            String emptyRequest = "{\"gtfwRequest\":{\"data\":{}}}";

            intent.putExtra("param", emptyRequest);
            getContext().sendBroadcast(intent);

        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.d(TAG, "onStart: service jalan ? "+ isMyServiceRunning(SocketService.class));
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.d(TAG, "onPause: masuk state");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: masuk on resume");

        if(receiver == null){
            getContext().registerReceiver(receiver, filter);
        }

        // Runs on every resume, so coming back to the screen always reloads page 1 or resets it to
        // the logged-out or unavailable state.
        isLogin();
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.d(TAG, "onStop: masuk on stop");

    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so each created view registers and
        // unregisters the receiver once.
        unregisterReceiver();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy: masuk on destroy");
    }

    @Override
    public void onRequestNearbyUser(List<UserModel> userModels, boolean isFirstPage) {
        Log.d(TAG, "onRequestNearbyUser: "+userModels.size());
        emptyLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
        // Page 1 replaces the list. Later pages are appended after the current entries.
        if(isFirstPage){
            listUser.clear();
        }

        for(UserModel userModel : userModels){
            listUser.add(userModel);
        }

        nearbyChatAdapter.notifyDataSetChanged();
        // Reopens the scroll gate so the next end-of-list scroll can ask for the following page.
        isCanLoadMore = true;
    }

    @Override
    public void onFailedRequest(boolean isFirstPage) {
        // A failed later page leaves the current list on screen. Only a failed first page shows
        // the empty layout.
        if(isFirstPage){
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShowMoreLoading() {
        lay_more.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowLoading(Boolean isLoading) {
        // Shows the full-screen loader whatever isLoading says. The presenter calls this only for
        // page 1.
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideLoading(Boolean isLoading) {
        // Clears every loading indicator at once, whichever page was loading, and reopens
        // pagination.
        emptyLayout.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
        lay_more.setVisibility(View.GONE);
        isCanLoadMore = true;
    }

    @Override
    public void onError(String message) {
        // The message is not shown. Only the network error layout is made visible.
        networkErrorLayout.setVisibility(View.VISIBLE);
    }
}
