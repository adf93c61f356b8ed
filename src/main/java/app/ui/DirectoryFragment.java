package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvatra.casttv.BaseActivity;
import com.velvatra.casttv.DocumentsActivity;

import adapter.FileListAdapter;

/** Shows the documents of the main screen's current folder, as the activity sets up the list. */
public class DirectoryFragment extends AbstractListFragment {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseActivity activity = BaseActivity.fromFragment(this);
        activity.setupRecyclerView(recyclerView);
        setAdapter(((DocumentsActivity) activity).adapter);
    }

    @Override
    public void setAdapter(FileListAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }
}
