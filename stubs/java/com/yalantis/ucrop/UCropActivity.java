// Stand-in for uCrop (com.yalantis:ucrop), which no registry serves: the crop screen, without a crop frame.
// It cuts the largest centred part of the source with the asked aspect ratio and writes it to the destination.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is shown, and the activity finishes within onCreate, while uCrop's crop screen
        // waits for the user to move, scale and confirm the crop.
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey(UCrop.Options.EXTRA_STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(extras.getInt(UCrop.Options.EXTRA_STATUS_BAR_COLOR));
        }
        Uri input = extras.getParcelable(UCrop.EXTRA_INPUT_URI);
        Uri output = extras.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(input)) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) {
                throw new IOException("Cannot decode the image " + input);
            }
            Bitmap cropped = crop(source, extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_X), extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y));
            Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(extras.getString(UCrop.Options.EXTRA_COMPRESSION_FORMAT, "JPEG"));
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                if (!cropped.compress(format, extras.getInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90), out)) {
                    throw new IOException("Cannot write the image " + output);
                }
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    /** The largest centred part with the ratio x:y; the whole bitmap when no ratio is given. */
    private static Bitmap crop(Bitmap source, float x, float y) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (x <= 0 || y <= 0) {
            return source;
        }
        if (width * y > height * x) {
            int cropWidth = Math.round(height * x / y);
            return Bitmap.createBitmap(source, (width - cropWidth) / 2, 0, cropWidth, height);
        }
        int cropHeight = Math.round(width * y / x);
        return Bitmap.createBitmap(source, 0, (height - cropHeight) / 2, width, cropHeight);
    }
}
