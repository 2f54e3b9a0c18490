/*
 * RecyclerView adapter that shows each GalleryModel as a card: user name, address, quoted
 * description, relative time, like icon, photo and avatar, with images loaded through Picasso.
 * Tapping the location row opens GalleryPlaceActivity and tapping the photo opens
 * GalleryDetailActivity; both receive the model as the "gallery" extra. The share icon shares the
 * image already shown in the card. The adapter reads the list it was given directly, so it shows
 * the caller's later changes once it is notified of them.
 */
package id.go.weldetec.safetravel.mainmenu.gallery;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.avatarview.AvatarPlaceholder;
import com.gamatechno.ggfw_ui.avatarview.loader.PicassoLoader;
import com.gamatechno.ggfw_ui.avatarview.views.AvatarView;
import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.gallery.Model.GalleryModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyHolder> {
  Context context;
  Animation myAnim;
  List<GalleryModel> galleryModels;
  /**
   * Built on the first bind and reused for every later row.
   */
  private Picasso picasso;

  public GalleryAdapter(Context context, List<GalleryModel> galleryModels) {
    this.context = context;
    this.galleryModels = galleryModels;
  }

  @Override
  public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.adapter_gallery, parent, false);
    return new MyHolder(view);
  }

  @Override
  public void onBindViewHolder(final MyHolder holder, final int position) {
    // position indexes galleryModels directly, so it must be below the list's current size.
    final GalleryModel galleryModel = galleryModels.get(position);
    holder.tv_name.setText(galleryModel.getName());
    holder.tv_Address.setText(galleryModel.getAddress());
    holder.tv_title.setText("\"" + galleryModel.getDescription() + "\"");
    holder.tv_time.setText(galleryModel.getCreated_diff());
    final Boolean[] is_like = {galleryModel.isIs_liked()};
    final String[] like_count = {galleryModel.getLike_count()};
    // Both login outcomes make the like icon visible, so it shows whether or not a user is logged
    // in.
    SafeTravelFunction.checkLoginStatus(context, new SafeTravelFunction.OnEventConfirm() {
      @Override
      public void onEventTrue() {
        holder.img_like.setVisibility(View.VISIBLE);
      }

      @Override
      public void onEventFalse() {
        holder.img_like.setVisibility(View.VISIBLE);
      }
    });
    // The heart icon follows the model's is_liked value and is set again on every bind, so
    // recycled rows do not keep another item's state.
    if (galleryModel.isIs_liked()) {
      holder.img_like.setImageResource(R.drawable.heart_filled);
    } else {
      holder.img_like.setImageResource(R.drawable.heart_no_filled);
    }
    if (picasso == null) picasso = SafeTravelFunction.PicassoBuilder(context).build();
    picasso.load(galleryModel.getPhoto())
        .placeholder(R.drawable.default_bg)
        .error(R.drawable.default_bg)
        .into(holder.img_gallery);
    Log.d("asd.", "onBindViewHolder: " + galleryModel.getDescription());
    PicassoLoader picassoLoader = new PicassoLoader();
    AvatarPlaceholder avatarPlaceholder = new AvatarPlaceholder(galleryModel.getName());
    // A user_photo of exactly "-" (in any case) is replaced by the fixed string below. Any other
    // value, including an empty one, is passed to loadImage as is.
    String profile_photo = "Asd";
    if (!galleryModel.getPhoto_profile().equalsIgnoreCase("-")) {
      profile_photo = galleryModel.getPhoto_profile();
    }
    picassoLoader.loadImage(holder.avatarView, avatarPlaceholder, profile_photo);

    holder.lay_location.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(context, GalleryPlaceActivity.class);
        intent.putExtra("gallery", galleryModel);
        context.startActivity(intent);
      }
    });

    holder.img_share.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Sharing needs a photo value that is neither empty nor "-"; otherwise a toast is shown.
        // The image shared is the drawable already loaded into img_gallery.
        if (!galleryModel.getPhoto().equals("") && !galleryModel.getPhoto().equals("-")) {
          Map<String, String> params = new HashMap<>();
          params.put("title", "SafeTravel");
          params.put("content", "Saya membagikan foto milik " + galleryModel.getName() + ". Get in Google Play Now: ");
          params.put("url", "https://play.google.com/store/apps/details?id=id.go.weldetec.safetravel".replace(".dev", ""));
          SafeTravelFunction.shareImage(context, params, holder.img_gallery, false);
        } else {
          Functions.ToastShort(context, "Foto tidak tersedia");
        }
      }
    });

    holder.img_gallery.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, GalleryDetailActivity.class);
        intent.putExtra("gallery", galleryModel);
        context.startActivity(intent);
      }
    });
  }

  /**
   * A count above zero shows text such as "3 suka" for 3. Zero or a negative count hides the view
   * with GONE, so it takes no space.
   */
  private void showLikeCount(int count, TextView tvCountLike) {
    if (count > 0) {
      tvCountLike.setVisibility(View.VISIBLE);
      tvCountLike.setText(count + " suka");
    } else {
      tvCountLike.setVisibility(View.GONE);
    }
  }

  @Override
  public int getItemCount() {
    return galleryModels.size();
  }

  /**
   * Posts like=1 or like=0 with gallery_id and the token stored under the shared-preference key
   * "brankas". A reply with status other than 1 and code 401 shows the server's message and clears
   * the stored user. Other replies, network failures and JSON errors only print or do nothing, so
   * no callback reaches the caller.
   */
  private void doSetGalleryLike(String url, final GalleryModel galleryModel, boolean isLike) {
    final String finalIs_like;
    if (isLike) {
      finalIs_like = "1";
    } else {
      finalIs_like = "0";
    }
    HttpRequest.POST(url, context, new HttpRequest.OnPostRequest() {
      @Override
      public void onPreExecuted() {
      }

      @Override
      public void onSuccess(JSONObject response) {
        try {
          int status = response.getInt("status");
          if (status != 1) {
            if (response.getInt("code") == 401) {
              Functions.ToastShort(context, response.getString("message"));
              SafeTravelFunction.emptyUser(context, new SafeTravelFunction.OnEventChange() {
                @Override
                public void onAfterEvent() {
                }
              });

            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(String response) {
      }

      @Override
      public Map<String, String> requestParam() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", Functions.getDataStringFromSP(context, "brankas"));
        params.put("gallery_id", galleryModel.getId() + "");
        params.put("like", finalIs_like + "");
        return params;
      }

      @Override
      public Map<String, String> requestHeaders() {
        Map<String, String> headers = new HashMap<>();
        return headers;
      }
    });
  }

  /**
   * Looks up each row's views once when the row is inflated, so binds reuse them. The gallery
   * photo comes from the id foto_gallery.
   */
  public class MyHolder extends RecyclerView.ViewHolder {
    ImageView img_gallery, img_share, img_like;
    TextView tv_name, tv_Address;
    TextView tv_title;
    TextView tv_time;
    TextView tv_count_like;
    AvatarView avatarView;
    LinearLayout lay_location;

    public MyHolder(View itemView) {
      super(itemView);
      avatarView = itemView.findViewById(R.id.avatar);
      tv_count_like = itemView.findViewById(R.id.tv_count_like);
      tv_name = itemView.findViewById(R.id.tv_name);
      tv_Address = itemView.findViewById(R.id.tv_Address);
      tv_time = itemView.findViewById(R.id.tv_time);
      tv_title = itemView.findViewById(R.id.tv_title);
      img_gallery = itemView.findViewById(R.id.foto_gallery);
      img_share = itemView.findViewById(R.id.img_share);
      img_like = itemView.findViewById(R.id.img_like);
      lay_location = itemView.findViewById(R.id.lay_location);
    }
  }
}
