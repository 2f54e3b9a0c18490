/*
 * A bottom dialog that lets the user view or set their own response to one news item, with a list
 * of responses beneath it. It follows a view/presenter split. tampilkan asks the presenter for the
 * user's response, and the presenter calls back either onRequestMyRespond, which shows the saved
 * answer and hides the form, or onEmptyRequestMyRespond, which shows an empty form; both callbacks
 * show the dialog. The status field opens a picker through the presenter, and the chosen item is
 * stored in model. The button submits model along with the typed description. A successful submit
 * reloads the list, shows a thank-you dialog and closes this dialog.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogHimbauanSaved;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.DialogBuilder;
import com.gamatechno.ggfw_ui.utils.XUtils;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;

import java.util.ArrayList;
import java.util.List;

public class DialogHimbauanSaved extends DialogBuilder implements DialogHimbauanSavedView.View {
    int news_id;
    DialogHimbauanSavedView.Presenter presenter;
    DialogSavedHimbauanAdapter adapter;
    /**
     * This list is shared with the adapter. It is changed in place and the adapter is then
     * notified; the list object is never replaced.
     */
    List<NewsRespondModel> respondModels;
    /**
     * The working copy of the response being edited. It is set only by onRequestMyRespond or
     * onEmptyRequestMyRespond, so tampilkan has to finish before a status is picked or a response
     * is submitted.
     */
    NewsRespondModel model;

    LinearLayout lay_saved_form;
    LinearLayout lay_saved_result;
    EditText edt_status;
    EditText edt_keterangan;
    Button btn;
    TextView tv_keterangan;
    ImageView img_edit;
    RecyclerView rv;
    TextView tv_status;
    RelativeLayout lay_dialog;
    ProgressBar pb;

    /**
     * Created on the first successful submit and reused after that.
     */
    DialogThanks afterSaved;

    public DialogHimbauanSaved(Context context, int news_id) {
        super(context, R.layout.dialog_himbauan_saved);
        this.news_id = news_id;

        // The views are looked up first because setFullWidth and initComponent both use them. The
        // presenter is created last, and the click handlers only reach it on later taps.
        initializeComponent();
        setAnimation(R.style.DialogBottomAnimation);
        setFullWidth(lay_dialog);
        setGravity(Gravity.BOTTOM);
        initComponent();
        presenter = new DialogHimbauanSavedPresenter(context, this);
    }

    private void initializeComponent() {
        lay_saved_form = (LinearLayout) getDialog().findViewById(R.id.lay_saved_form);
        lay_saved_result = (LinearLayout) getDialog().findViewById(R.id.lay_saved_result);
        edt_keterangan = (EditText) getDialog().findViewById(R.id.edt_keterangan);
        edt_status = (EditText) getDialog().findViewById(R.id.edt_status);
        btn = (Button) getDialog().findViewById(R.id.btn);
        tv_keterangan = (TextView) getDialog().findViewById(R.id.tv_keterangan);
        tv_status = (TextView) getDialog().findViewById(R.id.tv_status);
        img_edit = (ImageView) getDialog().findViewById(R.id.img_edit);
        rv = (RecyclerView) getDialog().findViewById(R.id.rv);
        lay_dialog = (RelativeLayout) getDialog().findViewById(R.id.lay_dialog);
        pb = (ProgressBar) getDialog().findViewById(R.id.pb);
    }

    private void initComponent() {
        img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only reveals the form. It does not hide the saved-result panel.
                lay_saved_form.setVisibility(View.VISIBLE);
            }
        });

        edt_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the status field asks the presenter for the status picker, and the
                // choice comes back through onRequestStatus.
                presenter.requestStatus();
            }
        });

        respondModels = new ArrayList<>();
        adapter = new DialogSavedHimbauanAdapter(getContext(), respondModels);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepare_submit();
            }
        });
    }

    @Override
    public void onShowLoadingList() {
        pb.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideLoadingList() {
        pb.setVisibility(View.GONE);
    }

    @Override
    public void onShowLoadingSavedRespond() {
        // The saved and submit loading states use the same loading dialog, which
        // onHideLoadingSavedRespond closes.
        XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);
    }

    @Override
    public void onShowLoadingSubmitRespond() {
        XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);
    }

    @Override
    public void onHideLoadingSavedRespond() {
        XUtils.CloseLoadingDialog(getContext());
    }

    @Override
    public void onEmptyListRespond() {

    }

    @Override
    public void onShowLoadingMore() {

    }

    @Override
    public void onHideLoadingMore() {

    }

    @Override
    public void onRequestListResponse(List<NewsRespondModel> newsRespondModels, boolean isFirst) {
        // A first page replaces the whole list, while later pages are appended to it.
        if (isFirst) {
            respondModels.clear();
        }
        for (NewsRespondModel respondModel : newsRespondModels) {
            respondModels.add(respondModel);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSubmitRespond() {
        // Reloads the first page of responses, shows the thank-you dialog, and then closes this
        // dialog.
        presenter.requestListRespond(news_id, true);

        initafterSaved();
        dismiss();
    }

    @Override
    public void onRequestStatus(CommonModel commonModel) {
        // Only the picked id goes into model. The picked name goes into the field, and that field
        // text is what prepare_submit checks.
        model.setNews_respond_id(commonModel.getId());
        edt_status.setText(commonModel.getName());
    }

    @Override
    public void onRequestMyRespond(NewsRespondModel respond) {
        show();
        lay_saved_result.setVisibility(View.VISIBLE);
        lay_saved_form.setVisibility(View.GONE);

        tv_status.setText(respond.getNews_respond());
        tv_keterangan.setText(respond.getDescription());

        edt_status.setText(respond.getNews_respond());
        edt_keterangan.setText(respond.getDescription());

        // Builds a new NewsRespondModel from the server response's fields and uses it as the
        // working copy for later edits.
        model = new NewsRespondModel(respond.getId(), respond.getNews_id(), respond.getNews_respond_id(), respond.getNews_respond(), respond.getDescription());
    }

    @Override
    public void onEmptyRequestMyRespond() {
        lay_saved_result.setVisibility(View.GONE);
        lay_saved_form.setVisibility(View.VISIBLE);

        // An empty model starts a new response. Its respond id is set only when a status is
        // picked.
        model = new NewsRespondModel();
        show();
    }

    public void tampilkan() {
        presenter.requestMyRespond(news_id);
    }


    private void prepare_submit() {
        // The check looks at the status field text, not at model. An empty field, for example on a
        // new response before any status is picked, shows a toast and sends nothing.
        if (!edt_status.getText().toString().equalsIgnoreCase("")) {
            // The description is copied from its field only at submit time, and it may be empty.
            model.setDescription(edt_keterangan.getText().toString());
            presenter.submitRespond(news_id, model);
        } else {
            Toast.makeText(getContext(), "Anda belum menambahkan status kondisi", Toast.LENGTH_SHORT).show();
        }
    }

    private void initafterSaved() {
        if (afterSaved == null) {
            afterSaved = new DialogThanks(getContext(), new DialogThanks.OnClosedHimbauanAfterSaved() {
                @Override
                public void afterSaved() {
                    // Closing the thank-you dialog goes through this field, which has already been
                    // assigned by the time the callback can run.
                    DialogHimbauanSaved.this.afterSaved.dismiss();
                }
            });
            afterSaved.show();
        } else {
            afterSaved.show();
        }
    }
}
