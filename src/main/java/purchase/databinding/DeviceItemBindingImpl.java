/*
 * Fills the device row's value text from a DeviceInfo and a title, showing a no_data string when
 * there is no device. The title and device setters set dirty bits 0x1 and 0x2, invalidateAll sets
 * 0x4, and executeBindings snapshots and clears these, then adds 0x8 or 0x10 to its local copy to
 * record which side of the null check applies. Only the non-null side calls formatValue.
 */
package purchase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velvatra.casttv.R;

public class DeviceItemBindingImpl extends DeviceItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The view with id tvTitleItem goes into binding slot 2, which the constructor passes as
        // titleView.
        sViewsWithIds.put(R.id.tvTitleItem, 2);
    }
    /**
     * All bits are set at first, so the binding is pending until the constructor's invalidateAll
     * leaves only 0x4.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DeviceItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: 0 is the root ConstraintLayout, 1 is valueView, and 2 is the view
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public DeviceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root and value view tags are cleared; the title view, found by id, keeps its tag.
        this.mboundView0.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 6 is the title and id 3 is the device; any other id returns false.
        if (6 == variableId) {
            setDeviceTitle((java.lang.String) variable);
        }
        else if (3 == variableId) {
            setDevice((sysinfo.DeviceInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceTitle(@Nullable java.lang.String DeviceTitle) {
        this.deviceTitle = DeviceTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with the same id 6 that setVariable maps to the title.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setDevice(@Nullable sysinfo.DeviceInfo Device) {
        this.device = Device;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deviceTitle = this.deviceTitle;
        sysinfo.DeviceInfo device = this.device;
        boolean deviceIsNull = false;
        java.lang.String deviceFormatValueDeviceTitle = null;
        java.lang.String deviceIsNullValueViewAndroidStringNoData = null;

        // Any input change or full invalidation triggers the null check; the mask 0x7 covers bits
        // 0x1, 0x2 and 0x4.
        if ((dirtyFlags & 0x7L) != 0) {



                // read device == null
                deviceIsNull = (device) == (null);
            if((dirtyFlags & 0x7L) != 0) {
                // The branch bits are set only in the local copy, so they steer this pass and
                // never linger in mDirtyFlags.
                if(deviceIsNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        // For example, a device with title "Model" sets 0x8 and the text becomes
        // device.formatValue("Model"); a null device sets 0x10 and skips this call.
        if (((dirtyFlags & 0x8L) != 0)) {

                if (device != null) {
                    // read device.formatValue(deviceTitle)
                    deviceFormatValueDeviceTitle = device.formatValue(deviceTitle);
                }
        }
        // The no_data string is looked up through valueView's resources on each pass where the
        // device is null.
        if ((dirtyFlags & 0x7L) != 0) {

                // read device == null ? @string/no_data : device.formatValue(deviceTitle)
                deviceIsNullValueViewAndroidStringNoData = ((deviceIsNull) ? (valueView.getResources().getString(R.string.no_data)) : (deviceFormatValueDeviceTitle));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Only valueView is bound. titleView is never written here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, deviceIsNullValueViewAndroidStringNoData);
        }
    }
}
