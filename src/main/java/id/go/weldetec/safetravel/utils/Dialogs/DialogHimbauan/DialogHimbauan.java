/*
 * Shows a dialog holding a horizontally scrolling, snapping list of news cards built from the
 * given NewsModel list, and the constructor builds and shows it at once. Tapping a card opens
 * DetailNewsActivity for that item and then dismisses the dialog. Every dismissal, whether from a
 * card tap, a touch outside, back, or dismiss(), is forwarded to the OnEvent callback. setOnEvent
 * has to be called before the dialog can be dismissed.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogHimbauan;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.himbauan.DetailNewsActivity;
import id.go.weldetec.safetravel.mainmenu.himbauan.Model.NewsModel;

import java.util.List;

public class DialogHimbauan {
    Context context;
    Dialog dialog;

    List<NewsModel> newsModels;
    RecyclerView recyclerView;
    DialogHimbauanAdapter adapter;

    OnEvent onEvent;

    public DialogHimbauan(Context context, List<NewsModel> newsModels) {
        this.context = context;
        this.newsModels = newsModels;

        initComponent();
    }

    private void initComponent() {
        dialog = new Dialog(context);
        // The window animation is set through the window attributes before the content view is
        // set.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_himbauan_wrapper);
        dialog.setCanceledOnTouchOutside(true);
        // A transparent window background removes the default dialog frame behind the layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);

        adapter = new DialogHimbauanAdapter(context, newsModels);
        adapter.setOnClickListener(new DialogHimbauanAdapter.OnClickListener() {
            @Override
            public void onClick(View view, NewsModel newsModel) {
                view.findViewById(R.id.ivNews);

                Intent intent = new Intent(context, DetailNewsActivity.class);
                // Both the id and a Gson JSON copy of the whole model are passed on, as the extras
                // news_id and data.
                intent.putExtra("news_id", newsModel.getNewsId());
                intent.putExtra("data", new Gson().toJson(newsModel));

                context.startActivity(intent);
                dialog.dismiss();
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        // LinearSnapHelper makes a fling settle on a card instead of stopping between two cards.
        LinearSnapHelper helper = new LinearSnapHelper();
        helper.attachToRecyclerView(recyclerView);

        // This runs on every kind of dismissal, including the one that follows a card tap, so
        // onEvent must already be set.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onEvent.onEventHimbauan();
            }
        });

        // The dialog is shown from inside the constructor, so no separate show call exists or is
        // needed.
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setOnEvent(OnEvent onEvent) {
        this.onEvent = onEvent;
    }

    public interface OnEvent {
        void onEventHimbauan();
    }
}
