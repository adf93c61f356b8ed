/*
 * Binds three parallel sources into language rows, so one index gives one language's name, code
 * and flag drawable. The row count comes from the names list, so the codes list and the flags
 * array must be at least as long. A click on a row reports that row's code to the listener set
 * through setOnLanguageClickListener.
 */
package com.velvatra.casttv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.casttv.R;

import java.util.List;

/** A row per language (flag, name); a click hands the row's language code to the listener. */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    public interface OnLanguageClickListener {
        void onLanguageClickListener(String lang);
    }

    public final Context context;
    public final List<String> names;
    public final List<String> codes;
    /**
     * Drawable resource ids, indexed like names.
     */
    public final int[] flags;
    /**
     * May be null; clicks are then ignored.
     */
    public OnLanguageClickListener listener;

    public LanguageAdapter(Context context, List<String> names, List<String> codes, int[] flags) {
        this.context = context;
        this.names = names;
        this.codes = codes;
        this.flags = flags;
    }

    public void setOnLanguageClickListener(OnLanguageClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        holder.flag.setImageResource(flags[position]);
        holder.name.setText(names.get(position));
        // Captured on each bind, so a recycled row reports the language it currently shows.
        String code = codes.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onLanguageClickListener(code);
        });
    }

    @Override
    public int getItemCount() {
        // The names list sets the count; a shorter codes list or flags array would fail when that
        // row is bound.
        return names.size();
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView flag;
        public final TextView name;

        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            flag = itemView.findViewById(R.id.flag);
            name = itemView.findViewById(R.id.name);
        }
    }
}
