/*
 * A RecyclerView adapter that shows InfoItem name/value pairs, one row per item.
 * onCreateViewHolder inflates a row layout and looks up its two TextViews once per holder.
 * onBindViewHolder then fills those views from the item at the bound position, and getItemCount
 * reports the list size.
 */
package sysinfo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.casttv.R;

import java.util.ArrayList;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.InfoViewHolder> {

    public Context context;
    public ArrayList<InfoItem> items = new ArrayList<>();

    public InfoAdapter(Context context, ArrayList<InfoItem> infoItems) {
        this.context = context;
        // The given items are added to the adapter's own list, so later additions to the caller's
        // list are not seen. A null argument makes addAll throw NullPointerException.
        this.items.addAll(infoItems);
    }

    @Override
    public void onBindViewHolder(@NonNull InfoViewHolder viewHolder, int position) {
        // The holder's views are reached through the static getters, and each row shows the item's
        // name and value as plain text.
        InfoViewHolder.getName(viewHolder).setText(items.get(position).getName());
        InfoViewHolder.getValue(viewHolder).setText(items.get(position).getValue());
    }

    @NonNull
    @Override
    public InfoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params without adding it, because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_info, viewGroup, false);
        return new InfoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class InfoViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView value;

        public InfoViewHolder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once per holder, so every later bind for this holder reuses
            // them.
            name = itemView.findViewById(R.id.name);
            value = itemView.findViewById(R.id.value);
        }

        public static TextView getName(InfoViewHolder infoViewHolder) {
            return infoViewHolder.name;
        }

        public static TextView getValue(InfoViewHolder infoViewHolder) {
            return infoViewHolder.value;
        }
    }
}
