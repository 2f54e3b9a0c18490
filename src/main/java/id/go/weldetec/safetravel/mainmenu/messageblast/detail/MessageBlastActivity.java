/*
 * Detail screen for one emergency message, received as the "data" Intent extra. The user confirms
 * being safe by swiping, confirming a DialogMarkedImSafe and then entering a response in
 * DialogTanggapan; undo and delete come from the toolbar menu. Each action goes through
 * MessageBlastPresenter. Its results return through onRequestResponse with the refreshed message
 * or through onDeleteMessageBlast, and both set the shared-preferences flag
 * "safetravel.messageblast.delete". initComponent redraws status, text and responses from the
 * current model, both at creation and after each successful update.
 */
package id.go.weldetec.safetravel.mainmenu.messageblast.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gamatechno.ggfw.utils.AlertDialogBuilder;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw_ui.proswipebutton.ProSwipeButton;
import com.gamatechno.ggfw_ui.utils.XUtils;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.mainmenu.messageblast.DialogTanggapan.DialogTanggapan;
import id.go.weldetec.safetravel.mainmenu.messageblast.Model.MessageBlastModel;
import id.go.weldetec.safetravel.utils.Dialogs.markedImSafe.DialogMarkedImSafe;

public class MessageBlastActivity extends BaseToolbarActivity implements MessageBlastView.View {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.awesome_btn)
    ProSwipeButton awesome_btn;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_tanggapan)
    TextView tv_tanggapan;
    @BindView(R.id.tv_tanggapan_anda)
    TextView tv_tanggapan_anda;

    /**
     * The dialogs are created on first use, kept in these fields and reused later.
     */
    AlertDialogBuilder alertDialog;
    MessageBlastPresenter presenter;
    MessageBlastModel messageBlastModel;
    DialogMarkedImSafe dialogSafe, dialogUndo;
    DialogTanggapan dialogTanggapan;

    /**
     * Kept from onCreateOptionsMenu so that initItemMenu can toggle the undo item after an update.
     */
    Menu menu;
    MenuItem itemMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_blast);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Detail Darurat");
        messageBlastModel = (MessageBlastModel) getIntent().getSerializableExtra("data");
        presenter = new MessageBlastPresenter(getContext(), this);

        initComponent(messageBlastModel);
        // A completed swipe changes nothing by itself; it opens the confirmation dialog, and a
        // later cancel resets the button with showResultIcon(false).
        awesome_btn.setOnSwipeListener(new ProSwipeButton.OnSwipeListener() {
            @Override
            public void onSwipeConfirm() {
                initDialogBlast();
            }
        });
    }

    private void initComponent(MessageBlastModel data) {
        messageBlastModel = data;
        // "0" means unconfirmed, so the swipe button is shown and undo is hidden; any other value
        // shows the confirmed status and hides the swipe button.
        if (messageBlastModel.getIs_solved().equals("0")) {
            tv_status.setText("Belum dikonfirmasi");
            tv_status.setTextColor(getResources().getColor(R.color.red_400));
            awesome_btn.setVisibility(View.VISIBLE);
            // The menu may not hold the item yet during onCreate, and the resulting
            // NullPointerException is ignored; initItemMenu applies the same visibility once the
            // menu exists.
            try {
                toolbar.getMenu().findItem(R.id.action_undo).setVisible(false);
            } catch (NullPointerException n) {
            }
        } else {
            tv_status.setText("Dikonfirmasi");
            tv_status.setTextColor(getResources().getColor(R.color.primary));
            awesome_btn.showResultIcon(true);
            awesome_btn.setVisibility(View.GONE);
            try {
                toolbar.getMenu().findItem(R.id.action_undo).setVisible(true);
            } catch (NullPointerException n) {
            }

        }
        tv_content.setText(messageBlastModel.getDescription());
        tv_date.setText(messageBlastModel.getCreated().replaceAll("-", "/"));
        // An empty response leaves whatever text the view already shows.
        if(!messageBlastModel.getUser_followup().equals("")){
            tv_tanggapan_anda.setText(messageBlastModel.getUser_followup());
        }
        if(!messageBlastModel.getEmbassy_followup().equals("")){
            tv_tanggapan.setText(messageBlastModel.getEmbassy_followup());
        }
    }

    private void initDialogUndo() {
        if (dialogUndo == null) {
            dialogUndo = new DialogMarkedImSafe(getContext(), new DialogMarkedImSafe.OnDialogMarkedImSafe() {
                @Override
                public void onOK() {
                    // Undo sends is_solved 0 with an empty response, which the presenter then
                    // leaves out of the request.
                    presenter.markedImSaved(messageBlastModel.getId() + "", 0, "");
                }

                @Override
                public void onCancel() {

                }
            });
            // The title is set only when the dialog is first created; later calls reuse the same
            // dialog.
            dialogUndo.setTitle("Apakah Anda yakin belum aman ?");
            dialogUndo.show();
        } else {
            dialogUndo.show();
        }
    }

    private void initDialogBlast() {
        if (dialogSafe == null) {
            dialogSafe = new DialogMarkedImSafe(getContext(), new DialogMarkedImSafe.OnDialogMarkedImSafe() {
                @Override
                public void onOK() {
                    // Confirming sends nothing yet; the request goes out with is_solved 1 only
                    // after the response dialog is submitted.
                    initDialogTanggapan();
                }

                @Override
                public void onCancel() {
                    // Resets the swipe button so that the user can swipe again.
                    awesome_btn.showResultIcon(false);
                }
            });
            dialogSafe.show();
        } else {
            dialogSafe.show();
        }
    }

    @Override
    public void onShowLoading(Boolean from) {
        // The flag argument is ignored; every presenter call passes false.
        XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);
    }

    @Override
    public void onHideLoading(Boolean from) {
        XUtils.CloseLoadingDialog(getContext());
    }

    @Override
    public void onRequestResponse(MessageBlastModel data) {
        // The same flag that onDeleteMessageBlast sets, so it is raised for both updates and
        // deletes.
        Functions.setDataBooleanToSP(getContext(), "safetravel.messageblast.delete", true);
        Toast.makeText(getContext(), "Berhasil mengupdate kondisi", Toast.LENGTH_SHORT).show();
        awesome_btn.showResultIcon(true);
        awesome_btn.setVisibility(View.GONE);
        // Redraws from the server's copy, then syncs the undo item with the new solved state.
        initComponent(data);
        initItemMenu();
    }

    @Override
    public void onError(String error) {
        // Resets the swipe button after a failed update so that the user can retry.
        awesome_btn.showResultIcon(false);
        Toast.makeText(getContext(), "Ada yang bermasalah", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeleteMessageBlast() {
        Functions.setDataBooleanToSP(getContext(), "safetravel.messageblast.delete", true);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu mMenu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_undo, mMenu);
        menu = mMenu;
        itemMenu = menu.findItem(R.id.action_undo);
        initItemMenu();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Both handled cases fall through to return true; any other item, such as the home-up
            // arrow, goes to the superclass.
            case R.id.action_delete:
                initAlertDialog();
                break;

            case R.id.action_undo:
                initDialogUndo();
                break;

            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }

    private void initItemMenu() {
        if (itemMenu != null) {
            // Follows the same rule as initComponent: undo is offered only for confirmed messages.
            if (messageBlastModel.getIs_solved().equals("0")) {
                itemMenu.setVisible(false);
            } else {
                itemMenu.setVisible(true);
            }
        }
        invalidateOptionsMenu();
    }

    private void initAlertDialog() {
        if (alertDialog == null) {
            alertDialog = new AlertDialogBuilder(getContext(), "Apakah Anda yakin ingin menghapus informasi darurat ini ?", "Ya", "Tidak", new AlertDialogBuilder.OnAlertDialog() {
                @Override
                public void onPositiveButton(DialogInterface dialogInterface) {
                    // On success the presenter calls onDeleteMessageBlast, which closes this
                    // screen.
                    presenter.deleteMessageBlast(messageBlastModel.getId() + "");
                }

                @Override
                public void onNegativeButton(DialogInterface dialogInterface) {

                }
            });
        } else {
            alertDialog.show();
        }
    }

    private void initDialogTanggapan() {
        // Created once and reused; its show clears the text from the previous opening.
        if (dialogTanggapan == null) {
            dialogTanggapan = new DialogTanggapan(getContext(), new DialogTanggapan.OnDialogTanggapan() {
                @Override
                public void onConfirmAman(String tanggapan) {
                    // Sends is_solved 1 with the typed response, which is never empty because the
                    // dialog rejects empty input.
                    presenter.markedImSaved(messageBlastModel.getId() + "", 1, tanggapan);
                }

                @Override
                public void onCancel() {
                    awesome_btn.showResultIcon(false);
                }
            });
        }
        dialogTanggapan.show();
    }
}
