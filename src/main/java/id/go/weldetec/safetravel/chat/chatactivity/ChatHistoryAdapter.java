package id.go.weldetec.safetravel.chat.chatactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw_ui.avatarview.AvatarPlaceholder;
import com.gamatechno.ggfw_ui.avatarview.loader.PicassoLoader;
import com.gamatechno.ggfw_ui.avatarview.views.AvatarView;
import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.chat.pojochat.UserModel;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.List;

/**
 * Binds conversation rows. The unread badge is read from the local table on every bind.
 */
public class ChatHistoryAdapter extends RecyclerView.Adapter<ChatHistoryAdapter.ViewHolder> {

    Context context;
    List<UserModel> userModels;
    TableHelper tableHelper;
    private Picasso picasso;

    /**
     * Leaves the context and the list unset. Only the two-argument constructor gives getItemCount
     * a list to count.
     */
    public ChatHistoryAdapter(){

    }
    public ChatHistoryAdapter(Context context, List<UserModel> userModels){
        this.context = context;
        // The list is shared with the caller, which must call a notify method after changing it.
        this.userModels = userModels;
    }

    OnClickListener itemClickListener;
    public void setOnClickListener(OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public interface OnClickListener {
        void onClick(View view, UserModel id_user);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_contact, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A new TableHelper is created on every bind.
        tableHelper = new TableHelper(context);

        final UserModel user = userModels.get(position);
        holder.tv_name.setText(user.getUser_name());
        PicassoLoader picassoLoader = new PicassoLoader();
        AvatarPlaceholder mPlaceHolderDrawable = new AvatarPlaceholder(user.getUser_name());
        String imageUrl=user.getUser_photo();
        Log.d(user.getUser_name(), "scroll: "+holder.getAdapterPosition());
        picassoLoader.loadImage(holder.avatar, mPlaceHolderDrawable, imageUrl);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnClickListener must be called before any row is tapped, or this call throws.
                itemClickListener.onClick(view,user);
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogAvatar(user.getUser_photo(),user);
            }
        });

        // The unread count is looked up by the user id as a string. The badge shows only when the
        // count is above zero.
        int read=tableHelper.getTotalNotRead(String.valueOf(user.getUser_id()));
        Log.d("Scrolling1", "onBindViewHolder: "+user.getUser_id()+" - "+read);

        if (read>0){
            Log.d("Scrolling", "onBindViewHolder: "+user.getUser_id()+" - "+read);
            holder.flag.setVisibility(View.VISIBLE);
            holder.tv_flag.setText(String.valueOf(read));
        }else {
            holder.flag.setVisibility(View.GONE);
        }

        // hide layout
        holder.imgFlag.setVisibility(View.GONE);
        holder.lay_place.setVisibility(View.GONE);
    }


    @Override
    public int getItemCount() {
        return userModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout layAddress,layDistance,lay_place;
        TextView tv_name, tv_distance, tv_address,tv_flag;
        AvatarView avatar;
        ImageView imgFlag;
        CardView flag;

        public ViewHolder(View view) {
            super(view);
            // Holders are never recycled, so each bind works on its own inflated row.
            setIsRecyclable(false);
            tv_name=view.findViewById(R.id.tv);
            tv_distance=view.findViewById(R.id.tvDistance);
            tv_address=view.findViewById(R.id.tvAddress);
            avatar=view.findViewById(R.id.avatar);
            imgFlag=view.findViewById(R.id.imgFlag);
            flag=view.findViewById(R.id.flag);
            layAddress=view.findViewById(R.id.layAddress);
            layDistance=view.findViewById(R.id.layDistance);
            lay_place=view.findViewById(R.id.lay_place);
            tv_flag=view.findViewById(R.id.tv_flag);
        }

    }

    /**
     * A non-empty photo URL opens a full-size preview. An empty one opens the chat instead.
     * mAvatar must not be null.
     */
    public void showDialogAvatar(String mAvatar,UserModel user){
        if (!mAvatar.isEmpty()) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_image_view);
            ImageView image = dialog.findViewById(R.id.img_avatar);

            if (picasso == null) picasso = SafeTravelFunction.PicassoBuilder(context).build();
            // If the load fails, default_bg is shown in place of the photo.
            picasso.load(mAvatar)
                    .error(R.drawable.default_bg)
                    .into(image);
            dialog.show();
        }else{
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("DATA_USER",user);
            context.startActivity(intent);
        }
    }

}
