/*
 * Shows comments in a RecyclerView, one item_comment row per entry, filling the avatar, name, text
 * and date-diff text from each CommentModel. Rows are inflated in onCreateViewHolder, their views
 * are found once in MyHolder, and they are refilled in onBindViewHolder as rows scroll. Tapping an
 * avatar opens UserDetailActivity for that comment's user. The list is held by reference, so
 * changes to it show only after the adapter is notified.
 */
package id.go.weldetec.safetravel.mainmenu.komentar;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw_ui.avatarview.AvatarPlaceholder;
import com.gamatechno.ggfw_ui.avatarview.IImageLoader;
import com.gamatechno.ggfw_ui.avatarview.loader.PicassoLoader;
import com.gamatechno.ggfw_ui.avatarview.views.AvatarView;
import com.google.android.gms.maps.model.LatLng;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.user.UserDetail.UserDetailActivity;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyHolder> {
    private List<CommentModel> items;
    private LatLng mylocation;
    private Context ctx;

    public CommentAdapter(Context ctx, List<CommentModel> list) {
        this.items = list;
        this.ctx = ctx;
        this.mylocation = mylocation;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_comment, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, int post) {
        final CommentModel item = items.get(post);
        // A new loader and placeholder are built on every bind. The placeholder is made from the
        // comment's user name.
        IImageLoader imageLoader = new PicassoLoader();
        AvatarPlaceholder avatarPlaceholder = new AvatarPlaceholder(item.getCommentUser());
        String userPhoto = String.valueOf(item.getCommentAvatar());
        // An empty avatar string is swapped for "-" before loading, so the loader never receives
        // an empty path.
        if (userPhoto.equalsIgnoreCase("")) {
            userPhoto = "-";
        }
        imageLoader.loadImage(holder.mAvatar, avatarPlaceholder, userPhoto);
        holder.tvName.setText(item.getCommentUser());
        holder.tvComment.setText(item.getCommentText());
        holder.tvTimeComment.setText(item.getCommentDateDiff());
        // The listener captures the item from this bind, so a recycled holder opens the user of
        // its latest bound comment. ctx must be able to start activities; an Activity context
        // works without extra intent flags.
        holder.mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it_user = new Intent(ctx, UserDetailActivity.class);
                it_user.putExtra("user_id", item.getCommentUserId());
                it_user.putExtra("user_name", item.getCommentUser());
                // This passes the raw avatar value, not the "-" substitute used for loading.
                it_user.putExtra("user_photo", item.getCommentAvatar());
                ctx.startActivity(it_user);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the four row views once per holder, so binding only sets their content.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        AvatarView mAvatar;
        TextView tvName, tvComment, tvTimeComment;
        public MyHolder(View itemView) {
            super(itemView);
            mAvatar         = itemView.findViewById(R.id.thumb_com_gallery);
            tvName          = itemView.findViewById(R.id.sender_com_gallery);
            tvTimeComment   = itemView.findViewById(R.id.time_com_gallery);
            tvComment       = itemView.findViewById(R.id.comment_gallery);
        }
    }
}
