/*
 * Typed access to the device_item layout: a value text view, a title text view, and two bindable
 * inputs, a title string and a DeviceInfo. Subclasses implement the two setters so that storing an
 * input also schedules a rebind; the getters only read the fields back. The inflate and bind
 * overloads without a component supply DataBindingUtil's default component and forward to the
 * deprecated versions carrying the layout id.
 */
package purchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velvatra.casttv.R;

import sysinfo.DeviceInfo;

abstract public class DeviceItemBinding extends ViewDataBinding {

    /**
     * Title handed to the device's formatValue when the value text is built; null is allowed.
     */
    @Bindable
    public String deviceTitle;
    /**
     * When null, the value view shows the no_data string instead of formatted device text.
     */
    @Bindable
    public DeviceInfo device;

    @NonNull
    public final AppCompatTextView valueView;
    @NonNull
    public final AppCompatTextView titleView;

    public DeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                AppCompatTextView valueView, AppCompatTextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.valueView = valueView;
        this.titleView = titleView;
    }

    public abstract void setDeviceTitle(@Nullable String deviceTitle);

    @Nullable
    public String getDeviceTitle() {
        return deviceTitle;
    }

    public abstract void setDevice(@Nullable DeviceInfo device);

    @Nullable
    public DeviceInfo getDevice() {
        return device;
    }

    @NonNull
    public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable Object component) {
        // Inflates with no parent and without attaching; the caller places the root view.
        return ViewDataBinding.<DeviceItemBinding>inflateInternal(inflater, R.layout.device_item, null, false, component);
    }

    @NonNull
    public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component so callers with a parent need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DeviceItemBinding>inflateInternal(inflater, R.layout.device_item, root, attachToRoot, component);
    }

    public static DeviceItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (DeviceItemBinding)bind(component, view, R.layout.device_item);
    }
}
