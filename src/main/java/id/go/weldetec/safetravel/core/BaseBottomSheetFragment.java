package id.go.weldetec.safetravel.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import butterknife.ButterKnife;

/**
 * Bottom sheet whose content is the layout setView() names. The subclass's @BindView fields are
 * bound before initView runs.
 */
public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment {

    public abstract int setView();

    public abstract void initView(View view, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setView(), container, false);
        ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        return view;
    }
}
