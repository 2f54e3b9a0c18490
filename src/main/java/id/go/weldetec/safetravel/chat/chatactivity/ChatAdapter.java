/*
 * Binds each chat item to one bubble in a RecyclerView. Items with status "SENDER" are drawn on
 * the right with a delivery icon; all others are drawn on the left without one. The delivery
 * status code picks the icon and how much of the timestamp is shown. A date header appears above
 * the first message of each day. The list is the one the activity holds and mutates, so its
 * changes appear here after it calls notifyDataSetChanged.
 */
package id.go.weldetec.safetravel.chat.chatactivity;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.StringUtils;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.chat.pojochat.ItemChat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MyHolder> {

    /**
     * Stored by reference from the constructor, so the activity's edits to its list are what this
     * adapter shows.
     */
    List<ItemChat> listItem;
    Activity activity;

    public ChatAdapter(Activity activity, List<ItemChat> listItem) {
        this.activity = activity;
        this.listItem = listItem;
    }

    @Override
    public ChatAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item, parent, false);
        ChatAdapter.MyHolder myholder = new ChatAdapter.MyHolder(v);
        return myholder;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // A non-recyclable holder is never reused for another position, so the visibility and
        // layout changes made below cannot carry over to a different message.
        holder.setIsRecyclable(false);
        holder.result = listItem.get(position);

        holder.tvMessage.setText(holder.result.getFrom_message());

        holder.params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Any status other than "SENDER" gets the left-hand bubble.
        holder.ll_chat.setBackgroundResource(!holder.result.getStatus().equalsIgnoreCase("SENDER") ? R.drawable.bg_chat_left : R.drawable.bg_chat_right);
        if (holder.result.getStatus().equalsIgnoreCase("SENDER")) {
            Log.d("onListemMessage", "onBindViewHolder: " + holder.result.getDelivery_status() + " " + holder.result.getMessage_id());
        }
        // "0" shows the loading icon and "2" the failed icon, each with the raw timestamp; "1",
        // "3" and "4" show only the time part with their own icons; any other code leaves icon and
        // time as they were.
        switch (holder.result.getDelivery_status()) {
            case "0":
                holder.iv_status.setImageResource(R.drawable.ic_message_loading);
                holder.tv_time.setText(holder.result.getTimestamp());
                break;
            case "1":
                try {
                    // The timestamp is split on whitespace and the second token, the time, is
                    // shown; a timestamp with no space has no second token, so the whole string is
                    // shown instead.
                    String[] time = holder.result.getTimestamp().split("\\s+");
                    holder.tv_time.setText(time[1]);
                } catch (IndexOutOfBoundsException ie) {
                    holder.tv_time.setText(holder.result.getTimestamp());
                }

                holder.iv_status.setImageResource(R.drawable.ic_message_terkirim);
                break;
            case "2":
                holder.tv_time.setText(holder.result.getTimestamp());
                holder.iv_status.setImageResource(R.drawable.ic_message_failed);
                break;
            case "3":
                try {
                    String[] time = holder.result.getTimestamp().split("\\s+");
                    holder.tv_time.setText(time[1]);
                } catch (IndexOutOfBoundsException ie) {
                    holder.tv_time.setText(holder.result.getTimestamp());
                }
                holder.iv_status.setImageResource(R.drawable.ic_double_tick_indicator);
                break;
            case "4":
                try {
                    String[] time = holder.result.getTimestamp().split("\\s+");
                    holder.tv_time.setText(time[1]);
                } catch (IndexOutOfBoundsException ie) {
                    holder.tv_time.setText(holder.result.getTimestamp());
                }
                holder.iv_status.setImageResource(R.drawable.ic_double_tick_blue);
                break;
        }

        if (holder.result.getDelivery_status().equalsIgnoreCase("0")) {

        } else if (holder.result.getDelivery_status().equalsIgnoreCase("1")) {

        }


        // If the timestamp's date token lacks three dash-separated parts, e.g. the empty timestamp
        // of a freshly sent placeholder, the IndexOutOfBoundsException is swallowed and the header
        // keeps its layout state.
        try {
            String date = holder.result.getTimestamp().split("\\s+")[0];
            String dateAfter = "";
            if (position > 0) {
                dateAfter = listItem.get(position - 1).getTimestamp().split("\\s+")[0];
            }

            // Today's date is formatted the same way as the date token, so an equal string gets
            // the "HARI INI" label.
            if (holder.dateFormat.format(holder.dateNow).equalsIgnoreCase(date)) {
                holder.tv_date.setText("HARI INI");
            } else {
                // The date token is read as year-month-day and shown as day, month name, year; the
                // month number is lowered by one because getCompleteMonthName is called with a
                // zero-based index here.
                holder.tv_date.setText(date.split("-")[2] + " " + StringUtils.getCompleteMonthName(Integer.valueOf(date.split("-")[1]) -1) + " " + date.split("-")[0]);
            }

            // show the date header only above the first message of each day
            if (position == 0) {
                holder.lay_date.setVisibility(View.VISIBLE);
            } else {
                // A header is shown only when this message's date token differs from the previous
                // item's.
                if (!date.equalsIgnoreCase(dateAfter)) {
                    Log.d("chatVisible", "onBindViewHolder: date now " + date + " date after : " + dateAfter + " text " + holder.result.getFrom_message());
                    holder.lay_date.setVisibility(View.VISIBLE);
                } else {
                    holder.lay_date.setVisibility(View.GONE);
                }
            }
            Log.d("chatDate", "onBindViewHolder: " + date + " text : " + holder.result.getFrom_message() + " " + position);
            Log.d("chatDate2", "onBindViewHolder: " + date + " dateAfter : " + dateAfter + " " + (position + 1));
        } catch (IndexOutOfBoundsException ignored) {
        }
        // Outgoing bubbles sit on the right with a 42-pixel left margin and a visible status icon.
        if (holder.result.getStatus().equalsIgnoreCase("SENDER")) {
            holder.ll_chat_main.setGravity(Gravity.RIGHT);
            holder.params.setMargins(42, 3, 2, 3);
            holder.ll_chat.setLayoutParams(holder.params);
            holder.iv_status.setVisibility(View.VISIBLE);
        } else {
            // For incoming bubbles the time part always replaces whatever the status switch wrote,
            // and the status icon is hidden.
            try {
                String[] time = holder.result.getTimestamp().split("\\s+");
                holder.tv_time.setText(time[1]);
            } catch (IndexOutOfBoundsException ie) {
                holder.tv_time.setText(holder.result.getTimestamp());
            }

            holder.ll_chat_main.setGravity(Gravity.LEFT);
            holder.params.setMargins(2, 3, 42, 3);
            holder.ll_chat.setLayoutParams(holder.params);
            holder.iv_status.setVisibility(View.GONE);
        }


    }

    public void appendData(List<ItemChat> results) {
        int position = listItem.size();
        for (int i = results.size() - 1; i >= 0; i--) {
            listItem.add(0, results.get(i));
        }
        listItem.addAll(results);
        notifyItemChanged(position, listItem.size());
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvMessage, tv_time, tv_date;
        ImageView iv_status;
        RelativeLayout lay_date;
        LinearLayout.LayoutParams params;
        View view;
        ItemChat result;
        LinearLayout ll_chat, ll_chat_main;
        /**
         * Uses the same year-month-day pattern as the date token of a timestamp so the two can be
         * compared as strings.
         */
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        /**
         * Captured when the holder is built, so "today" is fixed at that moment.
         */
        Date dateNow = new Date();

        public MyHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            lay_date = (RelativeLayout) itemView.findViewById(R.id.lay_date);
            tvMessage = (TextView) itemView.findViewById(R.id.pesan);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            ll_chat = (LinearLayout) itemView.findViewById(R.id.ll_chat);
            ll_chat_main = (LinearLayout) itemView.findViewById(R.id.ll_chat_main);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);

        }
    }

}
