/*
 * Turns a list of UserModel entries into chat contact rows for a RecyclerView, filling in name,
 * distance and address and loading each avatar through PicassoLoader. The list is held by
 * reference, so the owner changes it and then calls notifyDataSetChanged to refresh the rows.
 * Tapping a row opens ChatActivity with that UserModel. Tapping its avatar shows the full photo in
 * a dialog, or opens the same chat when the user has no photo.
 */
package id.go.weldetec.safetravel.navbottom.nearby.NearbyChat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw_ui.avatarview.AvatarPlaceholder;
import com.gamatechno.ggfw_ui.avatarview.loader.PicassoLoader;
import com.gamatechno.ggfw_ui.avatarview.views.AvatarView;
import com.gamatechno.ggfw_ui.ui.InteractiveScrollView;
import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.chat.chatactivity.ChatActivity;
import id.go.weldetec.safetravel.chat.pojochat.UserModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.List;

public class NearbyChatAdapter extends RecyclerView.Adapter<NearbyChatAdapter.ViewHolder>{

    Context context;
    /**
     * This is the list object passed to the constructor, shared with its owner, so clears and
     * appends made there show up on the next notify.
     */
    List<UserModel> userModels;
    InteractiveScrollView.OnBottomReachedListener onBottomReachedListener;
    /**
     * Built on the first avatar tap and reused for every later dialog.
     */
    private Picasso picasso;

    public NearbyChatAdapter(Context context, List<UserModel> userModels) {
        this.context = context;
        this.userModels = userModels;
    }
    public void setOnBottomReachedListener(InteractiveScrollView.OnBottomReachedListener onBottomReachedListener){
        this.onBottomReachedListener = onBottomReachedListener;
    }
    @Override
    public NearbyChatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_contact, parent, false);
        return new NearbyChatAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NearbyChatAdapter.ViewHolder holder, int position) {
        // Final so the click listeners below can capture this row's entry.
        final UserModel userModel = userModels.get(position);

        holder.tv_name.setText(userModel.getUser_name());

        // A distance of "-" means none is known, and the whole distance row is hidden instead of
        // showing a dash.
        if(!userModel.getUser_distance().equalsIgnoreCase("-")){
            holder.tv_distance.setText(userModel.getUser_distance());
        }else{
            holder.layDistance.setVisibility(View.GONE);
        }
        // Both "-" and the literal text "null" hide the address row, so neither value ever reaches
        // the TextView.
        if(!userModel.getUser_location().equalsIgnoreCase("-")){
            if(!userModel.getUser_location().equalsIgnoreCase("null")){
                holder.tv_address.setText(userModel.getUser_location());
            }else{
                holder.layAddress.setVisibility(View.GONE);
            }
        }else{
            holder.layAddress.setVisibility(View.GONE);
        }

        PicassoLoader loader = new PicassoLoader();
        AvatarPlaceholder placeholder = new AvatarPlaceholder(userModel.getUser_name());

        // The loader is always handed a non-empty URL. When the user has no photo, this fixed
        // string goes in together with the name-based placeholder.
        String url = "google.com";

        if(!userModel.getUser_photo().isEmpty()){
            url = userModel.getUser_photo();
        }

        loader.loadImage(holder.avatar, placeholder, url);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatActivity.class);
                // ChatActivity reads the user under the key DATA_USER. UserModel has to be
                // Serializable or Parcelable for this putExtra overload.
                intent.putExtra("DATA_USER", userModel);
                context.startActivity(intent);
            }
        });

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw photo value, not url, so an empty photo arrives in
                // showDialogAvatar as empty and the tap goes to the chat instead.
                showDialogAvatar(userModel.getUser_photo(), userModel);
            }
        });
        // The flag icon is hidden on every row, whatever user_flag holds.
        holder.imgFlag.setVisibility(View.GONE);
    }

    /**
     * Shows the photo full size in an untitled dialog, with R.drawable.default_bg if Picasso fails
     * to load it. With an empty URL there is nothing to show, so it opens the same chat screen as
     * a row tap.
     */
    public void showDialogAvatar(String url, UserModel userModel){
        if(!url.isEmpty()){
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_image_view);
            ImageView imageView = dialog.findViewById(R.id.img_avatar);

            if (picasso == null) picasso = SafeTravelFunction.PicassoBuilder(context).build();
            picasso.load(url)
                    .error(R.drawable.default_bg)
                    .into(imageView);

            dialog.show();
        }else {
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("DATA_USER", userModel);
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return userModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_name, tv_address, tv_distance;
        AvatarView avatar;
        ImageView imgFlag;
        LinearLayout layAddress, layDistance;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each holder is marked not recyclable, so the pool never reuses it for another user.
            // Bind only ever hides the distance and address rows and never makes them visible
            // again.
            setIsRecyclable(false);
            tv_name = itemView.findViewById(R.id.tv);
            tv_distance = itemView.findViewById(R.id.tvDistance);
            tv_address = itemView.findViewById(R.id.tvAddress);
            avatar = itemView.findViewById(R.id.avatar);
            imgFlag = itemView.findViewById(R.id.imgFlag);
            layAddress = itemView.findViewById(R.id.layAddress);
            layDistance = itemView.findViewById(R.id.layDistance);
        }
    }
}
