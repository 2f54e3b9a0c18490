/*
 * Fills a RecyclerView with gallery photos, each cell as tall as a third of the screen width, and
 * opens a detail screen when a cell is tapped. onBindViewHolder builds one Picasso instance on
 * first use and reuses it for every later cell. fromPlace decides whether a tap opens a new detail
 * screen or closes the current one.
 */
package id.go.weldetec.safetravel.mainmenu.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.gallery.Model.GalleryModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.List;

public class GalleryRectAdapter extends RecyclerView.Adapter<GalleryRectAdapter.MyHolder> {

    Context context;
    List<GalleryModel> galleryModels;
    int fromPlace;
    private Picasso picasso;

    /**
     * context must be an Activity, because binding casts it to read the screen size and a click
     * may finish it.
     */
    public GalleryRectAdapter(Context context, List<GalleryModel> galleryModels, int fromPlace) {
        this.context = context;
        this.galleryModels = galleryModels;
        this.fromPlace = fromPlace;
    }

    @NonNull
    @Override
    public GalleryRectAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_gallery_rect, viewGroup, false);
        return new GalleryRectAdapter.MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryRectAdapter.MyHolder holder, int i) {
        final GalleryModel galleryModel = galleryModels.get(i);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        // Cells fill the width and are a third of the screen width tall; for example, a
        // 1080-pixel-wide screen gives cells 360 pixels high.
        LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth / 3);
        layParams.setMargins(1, 1, 1, 1);
        holder.lay_gallery.setLayoutParams(layParams);

        // Built lazily on the first bind and kept for the adapter's lifetime, so all cells share
        // one Picasso instance.
        if (picasso == null) {
            picasso = SafeTravelFunction.PicassoBuilder(context).build();
        }
        // The default background shows both while the photo loads and when it fails.
        picasso.load(galleryModel.getPhoto())
                .placeholder(R.drawable.default_bg)
                .error(R.drawable.default_bg).into(holder.img_gallery);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the item whose id equals fromPlace finishes the hosting activity instead
                // of opening another detail screen. Otherwise the model is passed as the "gallery"
                // extra. Integer.valueOf throws if the id is not numeric.
                if (fromPlace == Integer.valueOf(galleryModel.getId())) {
                    ((Activity) context).finish();
                } else {
                    Intent i = new Intent(context, GalleryDetailActivity.class);
                    i.putExtra("gallery", galleryModel);
                    context.startActivity(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return galleryModels.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        ImageView img_gallery;
        LinearLayout lay_gallery;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            img_gallery = itemView.findViewById(R.id.foto_gallery);
            lay_gallery = itemView.findViewById(R.id.lay_gallery);
        }
    }
}
