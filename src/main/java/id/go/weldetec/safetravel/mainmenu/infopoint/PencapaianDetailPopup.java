/*
 * Builds and shows a dialog for one achievement as soon as it is constructed. It loads the badge
 * image and sets the name as a title. It wraps the description in an HTML template shown in a
 * transparent WebView, and lists the model's countries in a five-column grid, where a tap opens a
 * CountryPopUp for that country.
 */
package id.go.weldetec.safetravel.mainmenu.infopoint;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.infopoint.Adapter.CountryAdapter;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.Countries;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.PencapaianModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

public class PencapaianDetailPopup {

    Context context;
    Dialog dialog;
    ImageView img;
    TextView tv_badge;
    RecyclerView recyclerView;
    CountryAdapter countryAdapter;
    WebView mWebview;


    PencapaianModel pencapaianModel;

    public PencapaianDetailPopup(Context context, PencapaianModel pencapaianModel) {
        this.context = context;
        this.pencapaianModel = pencapaianModel;
        // The dialog is fully built before show is called, so it appears already filled.
        setDialog();
        dialog.show();
    }

    private void setDialog() {
        dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_badges);


        tv_badge = dialog.findViewById(R.id.tv_badges);
        mWebview = dialog.findViewById(R.id.webview);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setBackgroundColor(Color.TRANSPARENT);

        img = dialog.findViewById(R.id.img_badges);
        recyclerView = dialog.findViewById(R.id.recyclerView);


        SafeTravelFunction.PicassoBuilder(context).build().load(pencapaianModel.getBadge()).into(img);


        String des = pencapaianModel.getDescription();
        String webData = "<html> " +
                "<link href='https://fonts.googleapis.com/css?family=Roboto' rel='stylesheet'> " +
                "<body  style=\"text-align:left;background-color: transparent;text-align:justify;font-size:15px;color:#616161;padding:8px;font-family:'Roboto'\"> %s </body></Html>";
        // The description replaces the single %s in the template, so its markup is rendered as
        // HTML. A null base URL and UTF-8 encoding are used for the string data.
        mWebview.loadDataWithBaseURL(null, String.format(webData, des), "text/html", "utf-8", null);

        tv_badge.setText(pencapaianModel.getName());


        setRecyclerView();
    }

    private void setRecyclerView() {
        // Five country cells per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        countryAdapter = new CountryAdapter(context, pencapaianModel.getCountries(), 1);
        countryAdapter.setOnClickListener(new CountryAdapter.OnClickListener() {
            @Override
            public void onClick(View view, Countries countries) {
                // Each tap constructs a new CountryPopUp for the tapped country, with the same
                // context as this dialog.
                new CountryPopUp(context, countries);
            }
        });
        recyclerView.setAdapter(countryAdapter);
    }
}
