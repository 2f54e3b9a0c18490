package id.go.weldetec.safetravel.chat.chatactivity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.google.gson.Gson;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.chat.chatutils.LocalDataChat;
import id.go.weldetec.safetravel.chat.pojochat.ItemChat;
import id.go.weldetec.safetravel.chat.pojochat.UserModel;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists past conversations one server page at a time. Swipe-to-refresh reloads from page 1, and a
 * new-message broadcast redraws the rows.
 */
public class ChatHistoryActivity extends BaseToolbarActivity {
    String TAG=".chatHistory";
    private Toolbar toolbar;
    LinearLayoutManager mLayoutManager;
    // Declare Variables
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    RecyclerView recyclerView;
    /** Array List for binding d data from JSON to this List */
    List<UserModel> listUser;
    ChatHistoryAdapter chatHistoryAdapter;
    /**
     * True when another page may be requested. It is cleared when the scroll listener starts a
     * fetch, and it is set back to true after a page with status 200 is parsed or a request fails.
     */
    private boolean loading= true;
    private boolean isRegister=false;
    /**
     * One-based page number sent as ?page=. Page 1 replaces the list; later pages are appended to
     * it.
     */
    int pages=1;
    private Gson gson;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayout loadMore;
    RelativeLayout comingSoonLayout,networkErrorLayout,preloadLayout,emptyLayout,loginalert,dataErrorLayout,homeLocationLayout,mLoading,lay_chat_availability;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_history);

        loadMore = findViewById(R.id.loadMore);
        recyclerView = findViewById(R.id.recyclerView);
        mSwipeRefreshLayout=findViewById(R.id.refresh_layout);
        preloadLayout = findViewById(R.id.loading_view_no_bg);
        emptyLayout = findViewById(R.id.empty_data);
        toolbar = findViewById(
                R.id.toolbar);
        gson = new Gson();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setTitle("Riwayat Obrolan");
        Log.d(TAG, "chatonCreate: "+Functions.getDataStringFromSP(this,"def_id"));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500, R.color.orange_500, R.color.green_500);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes onSuccess clear the list before the fresh rows are
                // added.
                pages =1;
                getListHistory(
                        SafeTravel.chatListConversation(), true);
            }
        });
        // Of these actions, only RES_NEW_MESSAGE is acted on in the receiver.
        filter = new IntentFilter();
        filter.addAction("safetravel.RES_LIST_HISTORY");
        filter.addAction("safetravel.SOCKET_CONNECT_ERROR");
        filter.addAction("safetravel.SOCKET_EVENT_ERROR");
        filter.addAction("safetravel.RES_NEW_MESSAGE");
        registerReceiver();
        listUser =new ArrayList<>();
        chatHistoryAdapter =new ChatHistoryAdapter(ChatHistoryActivity.this, listUser);
        chatHistoryAdapter.setOnClickListener(new ChatHistoryAdapter.OnClickListener() {
            @Override
            public void onClick(View view, UserModel user_id) {
                // Tells onResume to redraw the rows when the user comes back, because unread
                // counts may have changed inside the chat.
                Functions.setDataBooleanToSP(getApplicationContext(),"safetravel.flag.new",true);
                Intent intent = new Intent(getContext(), ChatActivity.class);
                intent.putExtra("DATA_USER",user_id);
                startActivity(intent);
            }
        });
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(chatHistoryAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll can trigger the next page.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // Example: 10 rows visible from position 15 gives 10 + 15 = 25 >= 25
                        // items, so the last row is on screen and the next page is fetched.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Cleared before the request so that further scroll events do not ask
                            // for the same page again.
                            loading = false;
                            pages = pages + 1;
                            getListHistory(
                                    SafeTravel.chatListConversation(), false);
                            // Do pagination.. i.e. fetch new data
                        }
                    }
                }
            }
        });
        getListHistory(
                SafeTravel.chatListConversation(), false);


    }
    /**
     * Returns true if any running service has the given class's name.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i ("isMyServiceRunning?", "true");
                return true;
            }
        }
        Log.i ("isMyServiceRunning?", "false");
        return false;
    }
    IntentFilter filter;

    /**
     * isRegister lets onResume skip a second registration of the same receiver.
     */
    private void registerReceiver()
    {
        registerReceiver(receiver, filter);
        isRegister=true;
    }

    private void unregisterReceiver()
    {
        unregisterReceiver(receiver);
        isRegister=false;
    }
    @Override
    protected void onStop() {
        super.onStop();

    }
    @Override
    protected void onDestroy() {
        if(isRegister) unregisterReceiver();
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(!isRegister) registerReceiver();

        // The flag is consumed here, so the rows are redrawn once per return from a chat.
        if(Functions.getDataBooleanFromSP(getApplicationContext(),"safetravel.flag.new")) {
            Functions.setDataBooleanToSP(getApplicationContext(),"safetravel.flag.new",false);
            chatHistoryAdapter.notifyDataSetChanged();
        }
    }
    private final BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.d(TAG, "onReceive: terima receiver");
            // Rebinding re-reads each user's unread count from the local table, so
            // notifyDataSetChanged alone updates the badges.
            if(intent.getAction().equals("safetravel.RES_NEW_MESSAGE")){
                ItemChat itemChat = (ItemChat) intent.getSerializableExtra("RES_NEW_MESSAGE");
                // The list is redrawn right here, so the pending onResume redraw is dropped.
                Functions.setDataBooleanToSP(getApplicationContext(),"safetravel.flag.new",false);
                chatHistoryAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Fetches the page held in pages. A refresh hides the full-screen loader because the swipe
     * spinner is already showing.
     */
    private void getListHistory(String request_code, final boolean fromRefresh){
        // GGFW http request to server
        HttpRequest.GET(request_code +"?page=" + pages, getContext(), new HttpRequest.OnGetRequest() {
            @Override
            public void onPreExecuted() {
                // First page: full loader. Later pages: footer loader. Refresh: neither.
                if (fromRefresh){
                    preloadLayout.setVisibility(View.GONE);
                }else if (pages == 1){
                    preloadLayout.setVisibility(View.VISIBLE);
                    loadMore.setVisibility(View.GONE);
                }else{
                    preloadLayout.setVisibility(View.GONE);
                    loadMore.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Page 1 is cleared before parsing, so a page-1 response that fails to parse
                // leaves the list empty.
                if (pages ==1) {
                    listUser.clear();
                }
                mSwipeRefreshLayout.setRefreshing(false);
                preloadLayout.setVisibility(View.GONE);
                loadMore.setVisibility(View.GONE);
                try {

                    // gtfwResult and its data field arrive as JSON text, so each is parsed again.
                    JSONObject response=new JSONObject(jsonObject.getString("gtfwResult"));
                    JSONObject data=new JSONObject(response.getString("data"));

                    // On any other status no rows are added, and loading stays false.
                    if (response.getInt("status")==200){
                        JSONArray listHistory=data.getJSONArray("list_user");
                        for (int i=0;i<listHistory.length();i++){
                            JSONObject jsonObject1=listHistory.getJSONObject(i);
                            UserModel userModels = new UserModel();
                            userModels.setUser_id(jsonObject1.getInt("user_id"));
                            userModels.setUser_name(jsonObject1.getString("user_name"));
                            userModels.setUser_username(jsonObject1.getString("user_username"));
                            userModels.setUser_photo(jsonObject1.getString("user_photo"));
                            // The response carries no location, so a fixed "-" is shown.
                            userModels.setUser_location("-");
                            userModels.setUser_online(jsonObject1.getInt("is_online"));
                            userModels.setUser_email(jsonObject1.getString("user_email"));

                            listUser.add(userModels);
                        }
                        chatHistoryAdapter.notifyDataSetChanged();
                        // allow the next page to be requested
                        loading = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String s) {
                if (pages > 1) pages--;
                loading = true;
                mSwipeRefreshLayout.setRefreshing(false);
                preloadLayout.setVisibility(View.GONE);
                loadMore.setVisibility(View.GONE);
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                // Concatenating with "" sends the text "null" if no token is returned.
                params.put("token", ""+ LocalDataChat.getToken(getContext()));
                return params;
            }
        });

    }
}
