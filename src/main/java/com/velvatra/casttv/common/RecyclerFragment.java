/*
 * Gives a subclass a RecyclerView as the whole fragment view; no layout manager or adapter is set
 * here.
 */
package com.velvatra.casttv.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/** A fragment whose view is one RecyclerView. */
public abstract class RecyclerFragment extends Fragment {
    /**
     * Null until onCreateView runs; each run makes a new view.
     */
    public RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        // The fixed id lets the view be found with android.R.id.list.
        recyclerView.setId(android.R.id.list);
        return recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
