/*
 * Declares the typed binding for the purchase_item card. It exposes the buy button and three text
 * views, plus three bindable variables: a price string, a PurchaseViewModel.PurchaseItem and a
 * MakePurchaseActivity. Subclasses implement the setters, while the getters return the stored
 * fields, which stay null until set. The static inflate and bind overloads resolve through
 * ViewDataBinding with R.layout.purchase_item.
 */
package purchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velvatra.casttv.R;
import com.velvatra.purchase.MakePurchaseActivity;
import com.velvatra.purchase.PurchaseViewModel;

public abstract class PurchaseItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton buyButton;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView removeAdsText;

  @Bindable
  public String mPrice;

  @Bindable
  public PurchaseViewModel.PurchaseItem mItem;

  @Bindable
  public MakePurchaseActivity mActivity;

  /**
   * The four views must come from the mapped views of _root, in this parameter order: buy button,
   * price, description, remove-ads.
   */
  public PurchaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton buyButton, AppCompatTextView priceText, AppCompatTextView descriptionText,
      AppCompatTextView removeAdsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buyButton = buyButton;
    this.priceText = priceText;
    this.descriptionText = descriptionText;
    this.removeAdsText = removeAdsText;
  }

  public abstract void setPrice(@Nullable String price);

  @Nullable
  public String getPrice() {
    return mPrice;
  }

  public abstract void setItem(@Nullable PurchaseViewModel.PurchaseItem item);

  @Nullable
  public PurchaseViewModel.PurchaseItem getItem() {
    return mItem;
  }

  public abstract void setActivity(@Nullable MakePurchaseActivity activity);

  @Nullable
  public MakePurchaseActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static PurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the parent as root lets the card's XML layout params be resolved even when
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.purchase_item, root, attachToRoot, component);
  }

  @NonNull
  public static PurchaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root layout params from the XML are not applied.
    return ViewDataBinding.<PurchaseItemBinding>inflateInternal(inflater, R.layout.purchase_item, null, false, component);
  }

  public static PurchaseItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PurchaseItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a purchase_item layout, because the cast assumes the binding
    // for that layout.
    return (PurchaseItemBinding)bind(component, view, R.layout.purchase_item);
  }
}
