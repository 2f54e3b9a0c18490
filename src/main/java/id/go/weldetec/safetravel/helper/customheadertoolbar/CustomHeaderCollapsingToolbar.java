/*
 * Shows a header with a title, a subtitle, a round flag image loaded from a URL, and either one
 * status view or a horizontal row of indicators. The child views are looked up by id once
 * inflation finishes, so bindTo only works on an instance inflated from a layout holding those
 * ids. Before that, the fields are null. Both bindTo overloads fill the texts and the flag through
 * shared helpers. Each then makes either the status view or the indicator list visible and hides
 * the other one.
 */
package id.go.weldetec.safetravel.helper.customheadertoolbar;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw_ui.utils.CircleTransform;
import com.gamatechno.ggfw_ui.utils.OverlapDecoration;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.IndicatorAdapter;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.List;

public class CustomHeaderCollapsingToolbar extends LinearLayout {

    TextView title, subTitle;
    ImageView flag;
    RecyclerView rv_indicator;
    View status;

    IndicatorAdapter adapter;

    public CustomHeaderCollapsingToolbar(Context context) {
        super(context);
    }

    public CustomHeaderCollapsingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHeaderCollapsingToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomHeaderCollapsingToolbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = findViewById(R.id.txt_title);
        subTitle = findViewById(R.id.txt_subtitle);
        flag = findViewById(R.id.img_flag);
        status = findViewById(R.id.imgCountryStatus);
        rv_indicator = findViewById(R.id.rv_indicator);
    }

    public void bindTo(Context mContext, String strTitle, String strSubtitle, String imgFlag, int imgStatus){


        hideOrSetText(title, strTitle);
        hideOrSetText(subTitle, strSubtitle);
        hideOrSetFlag(mContext, flag, imgFlag);
        hideOrSetStatus(mContext, status, imgStatus);

    }

    /**
     * This is the reverse of the single-status overload: addListIndicator shows the indicator row
     * and hides the status view.
     */
    public void bindTo(Context mContext, String strTitle, String strSubtitle, String imgFlag, List<Integer> indicator){


        hideOrSetText(title, strTitle);
        hideOrSetText(subTitle, strSubtitle);
        hideOrSetFlag(mContext,flag, imgFlag);
        addListIndicator(mContext, rv_indicator, indicator);

    }


    /**
     * Null or empty text hides the view. Nothing here sets it visible again, so a view hidden by
     * one bind stays gone even if a later bind supplies text.
     */
    private void hideOrSetText(TextView strView, String string){
        if (string==null || string.equals("")){
            strView.setVisibility(GONE);
        }else{
            strView.setText(string);
        }
    }
    /**
     * A null or empty URL hides the image; visibility is never restored here either. Otherwise the
     * image is loaded through the SafeTravelFunction builder and passed through CircleTransform.
     */
    private void hideOrSetFlag(Context mContext, ImageView imgView, String image){
        if (image==null || image.equals("")){
            imgView.setVisibility(GONE);
        }else{


            SafeTravelFunction.PicassoBuilder(mContext).build()
                    .load(image)
                    .transform(new CircleTransform())
                    .into(imgView);
        }
    }

    /**
     * Status values 1 to 4 each pick a background. Values of 5 or more hide the view. A value of 0
     * or below keeps the view visible with whatever background it already had. For example, status
     * 2 shows circle_indicator_orange on API 16 and up.
     */
    private void hideOrSetStatus(Context mContext, View imgView, int image){
        rv_indicator.setVisibility(GONE);
        imgView.setVisibility(VISIBLE);

        switch (image){
            case 1:
                // setBackground only exists from API 16, so older devices use the resource-id call
                // with a separate drawable set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imgView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_indicator_red));
                } else {
                    imgView.setBackgroundResource(R.drawable.ic_indicator_01);
                }
                break;
            case 2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imgView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_indicator_orange));
                } else {
                    imgView.setBackgroundResource(R.drawable.ic_indicator_02);
                }
                break;
            case 3:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imgView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_indicator_yellow));
                } else {
                    imgView.setBackgroundResource(R.drawable.ic_indicator_03);
                }
                break;
            case 4:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imgView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_indicator_green));
                } else {
                    imgView.setBackgroundResource(R.drawable.ic_indicator_04);
                }
                break;

            default:
                // Only statuses above the known range hide the indicator
                if (image >= 5) {
                    imgView.setVisibility(GONE);
                }
                break;
        }

    }

    /**
     * Visibility goes through the fields, while the layout manager and adapter go through the
     * parameter. bindTo passes the same view for both. Every call replaces the adapter and the
     * horizontal layout manager with new ones.
     */
    private void addListIndicator(Context mContext, RecyclerView rvIndicator, List<Integer> listIndicator){
        rv_indicator.setVisibility(VISIBLE);
        status.setVisibility(GONE);

        adapter = new IndicatorAdapter(mContext, listIndicator);

        rvIndicator.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Each addItemDecoration call adds another decoration. Without this check, rebinding would
        // stack the overlaps.
        if (rvIndicator.getItemDecorationCount() == 0) {
            rvIndicator.addItemDecoration(new OverlapDecoration());
        }
        rvIndicator.setAdapter(adapter);

    }
}
