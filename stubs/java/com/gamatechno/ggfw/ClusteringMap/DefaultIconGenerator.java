// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.ClusteringMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

/** A cluster is a filled circle with its item count; an item gets the default marker. */
public class DefaultIconGenerator<T extends ClusterItem> implements IconGenerator<T> {
    private final float density;

    public DefaultIconGenerator(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public BitmapDescriptor getClusterIcon(Cluster<T> cluster) {
        int size = Math.round(40 * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(cluster.getItems().size()), size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    @Override
    public BitmapDescriptor getClusterItemIcon(T clusterItem) {
        return BitmapDescriptorFactory.defaultMarker();
    }
}
