/*
 * Typed access to the device_header_item layout, whose only view is the titleView text slot.
 * Inflate and bind overloads without a component fill in DataBindingUtil's default component and
 * delegate to the deprecated versions, which pass the layout id to ViewDataBinding's
 * inflateInternal or bind.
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

abstract public class DeviceHeaderItemBinding extends ViewDataBinding {

    /**
     * The binding's update pass never writes this text, so callers set the title themselves.
     */
    @NonNull
    public final AppCompatTextView titleView;

    public DeviceHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      AppCompatTextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    @NonNull
    public static DeviceHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        // Inflates detached, with no parent, so the caller adds the root view where it belongs.
        return ViewDataBinding.<DeviceHeaderItemBinding>inflateInternal(inflater, R.layout.device_header_item, null, false, component);
    }

    @NonNull
    public static DeviceHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing a parent lets the inflater use it for layout parameters even when attachToRoot
        // is false.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DeviceHeaderItemBinding>inflateInternal(inflater, R.layout.device_header_item, root, attachToRoot, component);
    }

    public static DeviceHeaderItemBinding bind(@NonNull View view) {
        // Binds a view that is already inflated instead of creating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceHeaderItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (DeviceHeaderItemBinding)bind(component, view, R.layout.device_header_item);
    }
}
