/*
 * Binds user search results to rows showing name, email and avatar, and opens a user detail screen
 * when a row is tapped. The list is the one the activity passes in and appends to, so the
 * activity's notifyDataSetChanged calls are what refresh the rows.
 */
package id.go.weldetec.safetravel.mainmenu.user;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw_ui.avatarview.AvatarPlaceholder;
import com.gamatechno.ggfw_ui.avatarview.loader.PicassoLoader;
import com.gamatechno.ggfw_ui.avatarview.views.AvatarView;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.chat.pojochat.UserModel;
import id.go.weldetec.safetravel.mainmenu.user.UserDetail.UserDetailActivity;

import java.util.List;

public class PencarianUserAdapter extends RecyclerView.Adapter<PencarianUserAdapter.MyHolder> {
    Context context;
    private List<UserModel> items;

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvEmail;
        AvatarView avatar;

        public MyHolder(View view) {
            super(view);
            tvName = itemView.findViewById(R.id.tv_nama);
            tvEmail = itemView.findViewById(R.id.tv_email);
            avatar = itemView.findViewById(R.id.avatar);
        }
    }

    public PencarianUserAdapter(Context context, List<UserModel> models) {
        this.context = context;
        // The list is stored by reference, not copied, so getItemCount follows the activity's
        // additions and clears.
        this.items = models;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_pencarian_user_adapter, parent, false);

        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Final so the click listener below uses the item bound to this position.
        final UserModel item = items.get(position);

        PicassoLoader loader = new PicassoLoader();
        String name = item.getUser_name();

        // A placeholder built from the user name is handed to the loader together with the photo
        // URL.
        AvatarPlaceholder placeholder = new AvatarPlaceholder(name);
        holder.tvName.setText(name);
        holder.tvEmail.setText(item.getUser_email());

        loader.loadImage(holder.avatar, placeholder, item.getUser_photo());

        // The listener is set on every bind, so a recycled row opens the user it currently shows.
        // The detail screen receives user_id, user_name and user_photo as extras.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, UserDetailActivity.class);
                i.putExtra("user_id", item.getId());
                i.putExtra("user_name", item.getUser_name());
                i.putExtra("user_photo", item.getUser_photo());
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
