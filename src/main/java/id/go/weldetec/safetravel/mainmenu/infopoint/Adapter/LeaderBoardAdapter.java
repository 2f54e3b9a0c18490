/*
 * Builds leaderboard rows, each showing the user's name, level, formatted points, level icon and
 * avatar, with a rank image on the first row only. Tapping a row card opens UserDetailActivity for
 * that user. Each row also has a collapsible badge panel. Tapping card_badges flips the holder's
 * open flag. Opening the panel posts the user's id and the stored access token to the badges
 * endpoint, fills a nested six-column PencapaianAdapter grid from the reply, and animates the
 * panel in. Holders are made non-recyclable, so one row's open flag and loaded badges are never
 * carried over to another position.
 */
package id.go.weldetec.safetravel.mainmenu.infopoint.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.avatarview.AvatarPlaceholder;
import com.gamatechno.ggfw_ui.avatarview.loader.PicassoLoader;
import com.gamatechno.ggfw_ui.avatarview.views.AvatarView;
import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.LeaderBoardModel;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.PencapaianModel;
import id.go.weldetec.safetravel.mainmenu.infopoint.PencapaianDetailPopup;
import id.go.weldetec.safetravel.mainmenu.infopoint.PencapaianJSONHelper;
import id.go.weldetec.safetravel.mainmenu.user.UserDetail.UserDetailActivity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.MyHolder> {

    /**
     * Held by reference; callers that change the list must notify the adapter.
     */
    private List<LeaderBoardModel> items;
    Context context;
    /**
     * Built on the first bind and shared by all rows for the level icons.
     */
    private Picasso picasso;

    public LeaderBoardAdapter(Context context, List<LeaderBoardModel> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_leaderboard, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {

        final LeaderBoardModel item = items.get(position);

        // Applies the holder's open flag to the panel's visibility. It runs after every toggle, so
        // the panel shows only while the flag is true.
        final Runnable runner = new Runnable() {

            @Override
            public void run() {
                if (holder.isBadgesOpen[0]) {
                    holder.lay_badges.setVisibility(View.VISIBLE);
                } else {
                    holder.lay_badges.setVisibility(View.GONE);
                }
            }

        };

        // toggles the badge panel and loads the user's badges when opened
        holder.card_badges.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("posisikuu", "onClick: "+ position);
                        Log.d("posisiku", "onClick: "+ position);
                        // The flag is flipped before the branch below so that the branch sees the
                        // new state. Closing only swaps the arrow and lets runner hide the panel.
                        holder.isBadgesOpen[0] = !holder.isBadgesOpen[0];

                        if (holder.isBadgesOpen[0]) {
                            // Every opening sends a new request; onPreExecuted clears the previous
                            // list first, so old badges are not shown while the new ones load.
                            holder.getPencapaian(SafeTravel.stringGetPencapaian(), item.getUser_id());
                            holder.lay_badges.startAnimation(holder.in_anim);
                            holder.icon_badges.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                        } else {
                            holder.icon_badges.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                        }

                        runner.run();
                    }
                });

        PicassoLoader loader = new PicassoLoader();
        AvatarPlaceholder placeholder = new AvatarPlaceholder(item.getName());

        // Only position 0 shows the rank image; the else branch hides it for every other position.
        if (position == 0) {
            holder.img_rank.setVisibility(View.VISIBLE);
        }else {
            holder.img_rank.setVisibility(View.GONE);
        }

        holder.tvInfo.setText(item.getName());
        holder.tvLevel.setText(item.getLevel());
        holder.tvPoin.setText(SafeTravelFunction.formattingNumber(item.getPoint()));
        if (picasso == null) picasso = SafeTravelFunction.PicassoBuilder(context).build();
        picasso.load(item.getLevelIcon()).into(holder.img_point);
        loader.loadImage(holder.avatar, placeholder, item.getPhoto());

        // A card tap starts UserDetailActivity from the adapter's context with the user_id,
        // user_name and user_photo extras.
        holder.card_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("user_id", item.getUser_id());
                intent.putExtra("user_name", item.getName());
                intent.putExtra("user_photo", item.getPhoto());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds one leaderboard row's views together with that row's own badge list, nested adapter
     * and panel state.
     */
    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvInfo, tvLevel, tvPoin, tv_nodata_badges;
        ImageView img_point;
        AvatarView avatar;
        CardView card_dashboard;
        ProgressBar pb_badges;
        RecyclerView rv_badges;
        PencapaianAdapter adapter;
        List<PencapaianModel> pencapaianModelList;
        CardView card_badges;
        LinearLayout lay_badges;
        Animation out_anim, in_anim;
        ImageView icon_badges, img_rank;
        /**
         * Open state of this row's badge panel, starting closed. The bind-time click listener and
         * runner both read it through the holder.
         */
        final Boolean[] isBadgesOpen = {false};

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            // Keeps this holder out of the recycled pool, so its open flag, animations and loaded
            // badges stay with the one row it was bound to.
            setIsRecyclable(false);

            tvInfo = itemView.findViewById(R.id.tv_nama);
            img_point = itemView.findViewById(R.id.img_point);
            img_rank = itemView.findViewById(R.id.imgRank);
            tvPoin = itemView.findViewById(R.id.tv_poin);
            avatar = itemView.findViewById(R.id.avatar);
            tvLevel = itemView.findViewById(R.id.tv_level);
            card_dashboard = itemView.findViewById(R.id.card_dashboard);

            rv_badges = itemView.findViewById(R.id.rv_badges);
            tv_nodata_badges = itemView.findViewById(R.id.tv_nodata_badges);
            pb_badges = itemView.findViewById(R.id.pb_badges);
            card_badges = itemView.findViewById(R.id.card_badges);
            lay_badges = itemView.findViewById(R.id.lay_badges);
            icon_badges = itemView.findViewById(R.id.icon_badges);

            // Loaded once per holder; in_anim plays on the badge panel each time the panel is
            // opened.
            out_anim = AnimationUtils.loadAnimation(context, R.anim.push_out_top);
            in_anim = AnimationUtils.loadAnimation(context, R.anim.pull_in_bottom);

            pencapaianModelList = new ArrayList<>();

            initRecyclerBadges();
        }

        @Override
        public void onClick(View v) {

        }

        /**
         * Attaches a six-column grid and a new leaderboard-mode PencapaianAdapter over the current
         * pencapaianModelList. It runs again after each successful load because the reply replaces
         * that list object, and the old adapter would still point at the previous list.
         */
        private void initRecyclerBadges() {
            rv_badges.setLayoutManager(new GridLayoutManager(context, 6));

            adapter = new PencapaianAdapter(context, pencapaianModelList, true);

            // Tapping a badge in the grid opens its detail popup.
            adapter.setOnClickListener(new PencapaianAdapter.OnClickListener() {
                @Override
                public void onClick(View view, PencapaianModel item) {
                    new PencapaianDetailPopup(context, item);
                }
            });

            rv_badges.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        /**
         * Posts to url with the access token and user_id. Its callbacks change only this holder's
         * progress bar, no-data text and badge grid.
         */
        public void getPencapaian(String url, final String user_id) {
            HttpRequest.POST(url, context, new HttpRequest.OnPostRequest() {
                @Override
                public void onPreExecuted() {

                    // Clearing the list and notifying the adapter empties the grid before the
                    // progress bar is shown.
                    pencapaianModelList.clear();
                    adapter.notifyDataSetChanged();
                    pb_badges.setVisibility(View.VISIBLE);
                    tv_nodata_badges.setVisibility(View.GONE);

                }

                @Override
                public void onSuccess(JSONObject js) {
                    pb_badges.setVisibility(View.GONE);
                    tv_nodata_badges.setVisibility(View.GONE);

                    try {

                        int status = js.getInt("status");

                        // Status 1 means success: the badges array under result is parsed into a
                        // new list, and the grid is rebuilt over it.
                        if (status == 1) {

                            JSONObject obj = js.getJSONObject("result");

                            pencapaianModelList = PencapaianJSONHelper.getBadges(obj.getJSONArray("badges"));
                            initRecyclerBadges();

                        } else {
                            // 401: session expired, clear the stored user
                            if (js.getInt("code") == 401) {
                                Functions.ToastShort(context, js.getString("message"));
                                // emptyUser is given an empty callback, so nothing more happens
                                // once the user is cleared. Non-1 statuses with any other code
                                // leave the grid empty and show no message.
                                SafeTravelFunction.emptyUser(context, new SafeTravelFunction.OnEventChange() {
                                    @Override
                                    public void onAfterEvent() {
                                    }
                                });
                            }
                        }

                    } catch (JSONException e) {
                        // A malformed reply is only logged; the progress bar is already hidden and
                        // the grid stays empty.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String data) {
                    // On failure, the progress bar is swapped for the no-data text.
                    pb_badges.setVisibility(View.GONE);
                    tv_nodata_badges.setVisibility(View.VISIBLE);
                }

                @Override
                public Map<String, String> requestParam() {
                    Map<String, String> params = new HashMap<>();
                    // The token is read from shared preferences under the key "brankas".
                    params.put("access_token", Functions.getDataStringFromSP(context, "brankas"));
                    params.put("user_id", user_id);
                    return params;
                }

                @Override
                public Map<String, String> requestHeaders() {
                    // No extra headers are sent with the request.
                    Map<String, String> headers = new HashMap<>();
                    return headers;
                }
            });
        }

    }
}
