/*
 * Shows a fragment with a two-tab ViewPager under its own toolbar, which it installs as the host
 * activity's action bar. onCreateView finds the views, builds the pager adapter through
 * setViewPager and adds a page listener. When the second page opens and login is confirmed, that
 * listener shows a chat disclaimer once, guarded by a shared-preferences flag. Tab selection sets
 * onTabTwo and decides whether the fragment adds the history menu, and onResume repeats that check
 * for the second tab so the menu follows current login and chat state. The history item opens the
 * chat history screen.
 */
package id.go.weldetec.safetravel.navbottom.nearby;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.FacebookSdk;
import com.gamatechno.ggfw.utils.Functions;
import com.google.android.material.tabs.TabLayout;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.chat.chatactivity.ChatHistoryActivity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.List;

public class Nearby extends Fragment {
    private static final String TAG = ".asdNearby";

    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout, preloadLayout;
    private Menu menu;

    /**
     * Set to true when the tab at index 1 is selected and false for index 0; onResume reads it to
     * decide whether to re-check the menu.
     */
    boolean onTabTwo = false;

    public static Nearby newInstance() {
        return new Nearby();
    }

    /**
     * The host activity, captured in onAttach; its support fragment manager feeds the tab adapter
     * and its menu inflater builds the history menu.
     */
    private FragmentActivity ctx;
    TabNearbyAdapter adapter;
    List<String> listTab;

    MenuItem itemHistory;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;

    @Override
    public void onAttach(Context activity) {
        // A host that is not a FragmentActivity fails here with a ClassCastException before the
        // fragment is attached.
        ctx = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_nearby, container, false);

        emptyLayout = v.findViewById(R.id.empty_data);
        networkErrorLayout = v.findViewById(R.id.network_error);
        dataErrorLayout = v.findViewById(R.id.data_error);
        preloadLayout = v.findViewById(R.id.loading_view);

        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) v.findViewById(R.id.tabs);

        toolbar = (Toolbar) v.findViewById(R.id.toolbar);

        // Must run after viewPager and tabLayout are looked up, since setViewPager dereferences
        // both.
        setViewPager();

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);

        // This listener and the tab listener in setupViewPager both react to index 1: this one
        // handles the disclaimer and the tab listener handles the menu.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    SafeTravelFunction.checkLoginStatus(getContext(), new SafeTravelFunction.OnEventConfirm() {
                        @Override
                        public void onEventTrue() {
                            // Show the chat disclaimer once, the first time the chat tab is opened
                            if (Functions.getDataStringFromSP(getContext(), "def_user_chat_available").equalsIgnoreCase("1") && Functions.getDataBooleanFromSP(getContext(), "intro.chat")==false){
                                dialogDisclaimer();
                                // The flag is written as soon as the dialog is shown rather than
                                // on dismiss, so leaving the dialog without tapping the button
                                // still counts as seen.
                                Functions.setDataBooleanToSP(getContext(),"intro.chat",true);
                            }

                        }

                        // When the user is not logged in, no disclaimer is shown and the flag
                        // stays unset, so it can appear on a later visit.
                        @Override
                        public void onEventFalse() {

                        }
                    });

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return v;
    }

    /**
     * The tabs are linked to the pager before the adapter exists; TabLayout then fills its tabs
     * from the adapter once setAdapter runs.
     */
    void setViewPager() {

        tabLayout.setupWithViewPager(viewPager);
        setupViewPager(viewPager);

    }

    private void setupViewPager(ViewPager viewPager) {
        // The order of listTab fixes the tab indexes: the first label is index 0 and the second is
        // index 1, matching the switch below and the page listener.
        listTab = new ArrayList<>();

        listTab.add("PERWAKILAN RI");
        listTab.add("SAFETRAVELER");

        // The adapter receives the titles, a context and the pager itself.
        adapter = new TabNearbyAdapter(ctx.getSupportFragmentManager(), listTab, getContext(), viewPager);
        viewPager.setAdapter(adapter);

        // setupWithViewPager already keeps tabs and pages in step; this extra listener only adds
        // the menu handling.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d(TAG, "onTabSelected: " + tab.getPosition());

                switch (tab.getPosition()) {
                    case 0:
                        onTabTwo = false;
                        // Leaving the second tab removes the history menu from the toolbar.
                        setHasOptionsMenu(false);
                        Log.d(TAG, "onTabSelected: ngising tes");
                        break;

                    case 1:
                        onTabTwo = true;
                        // The menu appears only if login is confirmed and chat is available;
                        // otherwise onTabTwo is still true, so onResume checks again later.
                        SafeTravelFunction.checkLoginStatus(getContext(), new SafeTravelFunction.OnEventConfirm() {
                            @Override
                            public void onEventTrue() {
                                if (isChatActive()) {
                                    setHasOptionsMenu(true);
                                }
                            }

                            @Override
                            public void onEventFalse() {

                            }
                        });


                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Example: if chat was turned off while another screen was open, returning here with the
        // second tab selected finds isChatActive false and hides the menu.
        if (onTabTwo) {
            SafeTravelFunction.checkLoginStatus(getContext(), new SafeTravelFunction.OnEventConfirm() {
                @Override
                public void onEventTrue() {
                    setHasOptionsMenu(isChatActive());
                }

                @Override
                public void onEventFalse() {
                    setHasOptionsMenu(false);
                }
            });
        }

    }

    /**
     * Reuses the dialog_lapor_alert layout and hides the No button and its wrapper, leaving one
     * acknowledgement button.
     */
    private void dialogDisclaimer() {
        final Dialog dialog = new Dialog(this.getContext());
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Android requires window features to be requested before setContentView, so this order
        // must be kept.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_lapor_alert);

        // Back and outside taps also close the dialog; the caller has already recorded it as
        // shown.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Button dialogButtonNo = (Button) dialog.findViewById(R.id.btn_no);
        Button dialogButtonYes = (Button) dialog.findViewById(R.id.btn_yes);
        TextView alert = (TextView) dialog.findViewById(R.id.tv_alert_lapor);
        TextView title = dialog.findViewById(R.id.tv_title);
        LinearLayout layoutNo = dialog.findViewById(R.id.lay_btn_no);
        TextView question = dialog.findViewById(R.id.tv_question);

        dialogButtonNo.setVisibility(View.GONE);
        layoutNo.setVisibility(View.GONE);
        dialogButtonYes.setText("YA, SAYA MENGERTI");
        title.setText("DISCLAIMER");
        alert.setText("\nAnda dalam mode publik. Anda dapat mengatur privasi chat di menu pengaturan");

        // if button is clicked, close the custom dialog
        dialogButtonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // menu_history supplies the action_history item handled in onOptionsItemSelected.
        ctx.getMenuInflater().inflate(R.menu.menu_history, menu);
        this.menu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Other item ids fall through to the superclass unchanged.
        if (id == R.id.action_history) {

            startActivity(new Intent(getContext(), ChatHistoryActivity.class));
        }

        // The superclass result is returned even after the history screen is started.
        return super.onOptionsItemSelected(item);
    }

    private boolean isChatActive() {
        // Reads the same preference as the disclaimer check through the application context; only
        // a value equal to "1", ignoring case, counts as active.
        if (Functions.getDataStringFromSP(FacebookSdk.getApplicationContext(), "def_user_chat_available").
                equalsIgnoreCase("1")) {
            return true;
        }
        return false;
    }
}
