/*
 * Shows the app's "more" menu screen. onCreateView inflates the layout, writes the build label
 * into txtVersiApps, and then binds the card clicks with ButterKnife. onClickView sends each card
 * to an activity, a plain-text share, a store page or an about dialog. The version text is built
 * from a string resource plus a fixed build number, and the about dialog repeats that number, so
 * both places must change together.
 */
package id.go.weldetec.safetravel.navbottom.more;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.helper.ComingSoonActivity;
import id.go.weldetec.safetravel.mainmenu.pengaturan.PengaturanActivity;
import id.go.weldetec.safetravel.mainmenu.pengaturan.PrivacyPolicyActivity;
import id.go.weldetec.safetravel.utils.WebPageActivity;

public class MoreFragment extends Fragment  implements View.OnClickListener{

    TextView txtVersiApps;

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        txtVersiApps = (TextView) view.findViewById(R.id.txtVersiApps);
        String version = getResources().getString(R.string.txt_build)+":2.64.0.5624";
        txtVersiApps.setText(version);

        // txtVersiApps is looked up by hand before this call. Here ButterKnife only attaches the
        // card clicks listed on onClickView.
        ButterKnife.bind(MoreFragment.this, view);
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Only the ids listed in this annotation get the handler attached, so a case in the switch
     * runs only if its id also appears here.
     */
    @OnClick({R.id.cardSetting,R.id.cardPrivacy,R.id.cardNotif,R.id.cardHelp,R.id.cardShareApp,R.id.cardRateUs,R.id.cardAbout,R.id.cardDisclaimer})
    void onClickView(View v){
        Intent intent;
        switch (v.getId()){
            case R.id.cardSetting:
                startActivity(new Intent(getActivity(), PengaturanActivity.class));
                break;
            case R.id.cardPrivacy:
                startActivity(new Intent(getActivity(), PrivacyPolicyActivity.class));
                break;
            case R.id.cardNotif:
                // Notifications and Help both open the same ComingSoonActivity with no extras.
                intent = new Intent(getActivity(), ComingSoonActivity.class);
                startActivity(intent);
                break;
            case R.id.cardUgc:
                // WebPageActivity receives the page to show through the "url" extra.
                intent = new Intent(getActivity(), WebPageActivity.class);
                intent.putExtra("url","https://safetravel.weldetec.go.id/ugc-policy");
                startActivity(intent);
                break;
            case R.id.cardDisclaimer:
                intent = new Intent(getActivity(), WebPageActivity.class);
                intent.putExtra("url","https://safetravel.weldetec.go.id/disclaimer");
                startActivity(intent);
                break;
            case R.id.cardShareApp:
                shareToFriend();
                break;
            case R.id.cardHelp:
                intent = new Intent(getActivity(), ComingSoonActivity.class);
                startActivity(intent);
                break;

            case R.id.cardRateUs:
                rateUs();
                break;
            case R.id.cardAbout:
                aboutDialog();
                break;

        }
    }

    private void aboutDialog() {

        // requestWindowFeature is called before setContentView, as the platform requires. Together
        // with the MinWidth theme, this gives a dialog with no title that closes when the user
        // touches outside it.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_about);
        TextView txtVersion = (TextView) dialog.findViewById(R.id.txtVersion);
        // Builds two lines: the version label followed by 64, then the build label followed by the
        // same build number shown on the screen itself.
        String version = getResources().getString(R.string.txt_version)+":64\n"
                +getResources().getString(R.string.txt_build)+":2.64.0.5624";
        txtVersion.setText(version);

        // The animation style is set on the window attributes before show() so that it applies
        // when this dialog appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    /**
     * Tries the market: scheme first. If no activity handles it, startActivity throws
     * ActivityNotFoundException, and the same package id is then opened as a web store page.
     */
    private void rateUs() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "id.go.weldetec.safetravel".replace(".dev", ""))));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "id.go.weldetec.safetravel".replace(".dev", ""))));
        }
    }

    /**
     * Sends plain text with the app name as the subject and a download message plus a store link
     * as the body. FLAG_ACTIVITY_NEW_TASK starts the receiving activity in a new task. The intent
     * returned is the one already started.
     */
    private Intent shareToFriend() {

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        i.putExtra(Intent.EXTRA_TEXT, "Unduh Aplikasi Safe Travel di Google Play\n"
                + "https://play.google.com/store/apps/details?id=" + "id.go.weldetec.safetravel".replace(".dev", ""));
        startActivity(i);
        return i;
    }
}
