/*
 * Adds the same spacing around every RecyclerView item. Neighbouring items each contribute half,
 * so two items end up a full grid item padding apart, while the list edges get half.
 */
package app.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.casttv.R;

/**
 * Insets each grid item by half the grid item padding on every side.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int padding;

    public ItemSpacingDecoration(Context context) {
        // Integer division rounds down: a 16 px padding gives 8 px per side, and 15 px gives 7.
        padding = context.getResources()
                .getDimensionPixelSize(R.dimen.grid_item_padding) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.set(padding, padding, padding, padding);
    }
}
