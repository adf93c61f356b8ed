/*
 * Shows the purchase screen: onCreate binds the layout to a PurchaseViewModel and fills a list
 * whose first row is a header and each later row one product from the view model's items. Each
 * product row's binding is given this activity, whose isBuyEnabled, isPurchased and purchase pass
 * a product id to the billing repository held by the view model. onCreate must set viewModel
 * before the adapter is attached, since every adapter method and all three of those calls read it.
 */
package com.velvatra.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.casttv.R;

import purchase.databinding.ActivityMakePurchaseBinding;
import purchase.databinding.PurchaseHeaderBinding;
import purchase.databinding.PurchaseItemBinding;

/** The remove-ads screen: a header and a card per product with its price and a Buy button. */
public class MakePurchaseActivity extends AppCompatActivity {
    private PurchaseViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(PurchaseViewModel.class);
        ActivityMakePurchaseBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_make_purchase);
        // Binding to this activity's lifecycle lets LiveData bound in the layout update the views
        // while the activity is active.
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new Adapter());
    }

    public LiveData<Boolean> isBuyEnabled(String productId) {
        return viewModel.repository.canPurchase(productId);
    }

    public LiveData<Boolean> isPurchased(String productId) {
        return viewModel.repository.isPurchased(productId);
    }

    public void purchase(String productId) {
        viewModel.repository.buy(this, productId);
    }

    /** Row 0 is the header, then one card per product. */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // The layout ids double as view types, so onCreateViewHolder can tell from viewType
            // alone which binding to inflate.
            return position == 0 ? R.layout.purchase_header : R.layout.purchase_item;
        }

        @Override
        public int getItemCount() {
            // One row more than the products, for the header: with three products the list has
            // four rows, positions 0 to 3.
            return 1 + viewModel.items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ViewDataBinding binding = viewType == R.layout.purchase_header
                    ? PurchaseHeaderBinding.inflate(inflater, parent, false)
                    : PurchaseItemBinding.inflate(inflater, parent, false);
            // Each row's binding also observes on the activity's lifecycle, so LiveData read by
            // the row updates it.
            binding.setLifecycleOwner(MakePurchaseActivity.this);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the root
            // view; onBindViewHolder finds the binding again from that view.
            return new RecyclerView.ViewHolder(binding.getRoot()) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The header row has no data to bind.
            if (position == 0) return;
            PurchaseItemBinding binding = DataBindingUtil.getBinding(holder.itemView);
            // Subtracting one skips the header: position 1 shows items.get(0).
            binding.setItem(viewModel.items.get(position - 1));
            binding.setActivity(MakePurchaseActivity.this);
            // Applies the new item at once, so a recycled row does not briefly show its previous
            // product.
            binding.executePendingBindings();
        }
    }
}
