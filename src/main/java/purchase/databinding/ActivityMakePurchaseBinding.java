/*
 * Typed access to the activity_make_purchase layout: a RecyclerView slot and a bindable
 * PurchaseViewModel that subclasses accept through setViewModel. The inflate and bind overloads
 * without a component supply DataBindingUtil's default component and forward to the deprecated
 * ones, which pass the layout id to ViewDataBinding.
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

abstract public class ActivityMakePurchaseBinding extends ViewDataBinding {

    /**
     * Holds the last model passed to setViewModel; getViewModel reads it back and may return null.
     */
    @Bindable
    public PurchaseViewModel mViewModel;

    @NonNull
    public final RecyclerView recyclerView;

    public ActivityMakePurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Implementations store the model, mark the binding dirty, notify the property change and
     * schedule a rebind so the list's enabled state follows the new model.
     */
    public abstract void setViewModel(@Nullable PurchaseViewModel viewModel);

    @Nullable
    public PurchaseViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityMakePurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMakePurchaseBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable Object component) {
        // With no parent and no attaching, the caller places the returned root view.
        return ViewDataBinding.<ActivityMakePurchaseBinding>inflateInternal(inflater, R.layout.activity_make_purchase, null, false, component);
    }

    @NonNull
    public static ActivityMakePurchaseBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so callers with a parent need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMakePurchaseBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMakePurchaseBinding>inflateInternal(inflater, R.layout.activity_make_purchase, root, attachToRoot, component);
    }

    public static ActivityMakePurchaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMakePurchaseBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMakePurchaseBinding)bind(component, view, R.layout.activity_make_purchase);
    }
}
