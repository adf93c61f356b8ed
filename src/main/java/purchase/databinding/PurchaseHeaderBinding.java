/*
 * Declares the typed binding for the purchase_header layout, which exposes only the headerTitle
 * text view and binds no variables. Its inflate overloads pass R.layout.purchase_header to
 * ViewDataBinding.inflateInternal and can attach the result to a parent. The bind overloads wrap a
 * view that is already inflated through ViewDataBinding.bind.
 */
package purchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velvatra.casttv.R;

/**
 * DataBound purchase_header View.
 */
public abstract class PurchaseHeaderBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView headerTitle;


    /**
     * headerTitle must be the text view found inside _root; the subclass supplies it from its
     * array of mapped views.
     */
    public PurchaseHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView headerTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerTitle = headerTitle;
    }

    @NonNull
    public static PurchaseHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PurchaseHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated layout is added to root; root may also be null.
        return ViewDataBinding.<PurchaseHeaderBinding>inflateInternal(inflater, R.layout.purchase_header, root, attachToRoot, component);
    }

    @NonNull
    public static PurchaseHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PurchaseHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PurchaseHeaderBinding>inflateInternal(inflater, R.layout.purchase_header, null, false, component);
    }

    /**
     * The view must be the root of an inflated purchase_header layout, because the cast assumes
     * the binding for that layout.
     */
    public static PurchaseHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PurchaseHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        return (PurchaseHeaderBinding)bind(component, view, R.layout.purchase_header);
    }

}
