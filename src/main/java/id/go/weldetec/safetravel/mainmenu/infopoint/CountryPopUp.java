/*
 * Shows a small dialog for one country, with its flag image and name. The constructor stores the
 * context and the Countries item, builds the dialog through setDialog and shows it at once, so a
 * caller only has to construct the object and need not keep it.
 */
package id.go.weldetec.safetravel.mainmenu.infopoint;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.Countries;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

public class CountryPopUp {

    Dialog dialog;
    Context context;
    Countries countries;
    ImageView imageView;
    TextView textView;

    Picasso.Builder builder;

    public CountryPopUp(Context context, Countries countries) {
        this.context = context;
        this.countries = countries;

        // setDialog creates the dialog object, so it must run before show; calling show first
        // would use a field that is still null.
        setDialog();
        dialog.show();

        builder = new Picasso.Builder(context)
                .downloader(new OkHttpDownloader(context));


    }

    private void setDialog() {
        dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_country_info);
        imageView = dialog.findViewById(R.id.img_flag);
        textView = dialog.findViewById(R.id.tv_badges);



        // The flag is loaded from the URL in countries.getFlag() into the flag view through the
        // app's Picasso builder; the name text is set straight away without waiting for the image.
        SafeTravelFunction.PicassoBuilder(context)
                .build()
                .load(countries.getFlag())
                .into(imageView);

        textView.setText(countries.getName());

    }

}
