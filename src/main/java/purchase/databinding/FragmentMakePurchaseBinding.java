/*
 * Declares the typed binding for the fragment_make_purchase layout, which exposes its RecyclerView
 * and holds the bound PurchaseViewModel. Every inflate overload ends in
 * ViewDataBinding.inflateInternal and every bind overload in ViewDataBinding.bind, both keyed by
 * R.layout.fragment_make_purchase, so the object returned is the library's concrete binding for
 * that layout. Subclasses implement setViewModel to store the model and schedule a rebind.
 */
package purchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.casttv.R;
import com.velvatra.purchase.PurchaseViewModel;

public abstract class FragmentMakePurchaseBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  public PurchaseViewModel mViewModel;

  /**
   * recyclerView must already be the RecyclerView found inside _root; _localFieldCount is how many
   * observable fields the subclass tracks.
   */
  public FragmentMakePurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable PurchaseViewModel viewModel);

  @Nullable
  public PurchaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMakePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default DataBindingComponent, which is null when none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMakePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_make_purchase, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMakePurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMakePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMakePurchaseBinding>inflateInternal(inflater, R.layout.fragment_make_purchase, null, false, component);
  }

  public static FragmentMakePurchaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMakePurchaseBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMakePurchaseBinding)bind(component, view, R.layout.fragment_make_purchase);
  }
}
