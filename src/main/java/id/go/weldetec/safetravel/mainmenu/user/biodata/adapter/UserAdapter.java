/*
 * RecyclerView adapter over a list of biodata rows. Each row inflates activity_user_adapter into a
 * Holder, and the row count is the size of the list.
 */
package id.go.weldetec.safetravel.mainmenu.user.biodata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.user.biodata.model.MenuUserUiModel;

import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.Holder> {

    Context context ;
    List<MenuUserUiModel> list;

    /**
     * The list is kept by reference, so later changes show only after the adapter is notified. It
     * must be non-null, because getItemCount calls size on it.
     */
    public UserAdapter(Context context, List<MenuUserUiModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView attaches the row itself, while the parent still
        // supplies the layout parameters.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_user_adapter,parent,false);
        return new Holder(v);

    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Inner non-static class, so each holder keeps a reference to its adapter. It stores no child
     * views.
     */
    public class Holder extends RecyclerView.ViewHolder{

        public Holder(View itemView) {
            super(itemView);
        }
    }
}
