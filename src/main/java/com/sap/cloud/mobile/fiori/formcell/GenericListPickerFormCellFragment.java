/*
 * Builds the picker screen's view in code: the host activity's adapter in a RecyclerView filling
 * the space above a PersistentFooter. The footer's OK button calls the activity's finish, which
 * delivers the selections. The selection state lives in the activity, not in this fragment.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.footer.PersistentFooter;

/** The list of a list picker with its footer; its activity is the {@link GenericListPickerFormCellActivity}. */
public class GenericListPickerFormCellFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be hosted by a GenericListPickerFormCellActivity; any other host fails this cast.
        GenericListPickerFormCellActivity<?, ?> activity = (GenericListPickerFormCellActivity<?, ?>) requireActivity();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView list = new RecyclerView(activity);
        list.setId(R.id.filterList);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(activity.getAdapter());
        // Zero height with weight 1 makes the list take all the space the footer leaves.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        PersistentFooter footer = new PersistentFooter(activity);
        footer.setId(R.id.list_picker_footer);
        footer.getPrimaryButton().setText(android.R.string.ok);
        // OK closes the picker, and the activity's finish hands the selections back to the cell.
        footer.getPrimaryButton().setOnClickListener(v -> activity.finish());
        root.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
