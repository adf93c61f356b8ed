/*
 * Keeps the purchase list's enabled state tied to the view model's billing-ready LiveData,
 * enabling the RecyclerView only while that value is not true. Changes arrive as three dirty bits:
 * setViewModel sets 0x2, a LiveData update routed through onFieldChange sets 0x1, and
 * invalidateAll sets 0x4. executeBindings snapshots and clears them under the lock, then
 * recomputes the enabled state when any is set.
 */
package purchase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityMakePurchaseBindingImpl extends ActivityMakePurchaseBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set so the binding counts as pending until the constructor's
     * invalidateAll replaces it with 0x4.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public ActivityMakePurchaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two view slots: 0 is the root FrameLayout and 1 is the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ActivityMakePurchaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, which executeBindings fills with the
        // billing-ready LiveData.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        recyclerView.setTag(null);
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
        // Variable id 2 is the view model; any other id is reported as not set.
        if (2 == variableId) {
            setViewModel((com.velvatra.purchase.PurchaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.velvatra.purchase.PurchaseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelEnabledChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onViewModelEnabledChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        // Only a fieldId of 0 marks the binding dirty; other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velvatra.purchase.PurchaseViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelEnabledGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEnabledGetValue = false;
        boolean viewModelEnabledGetValueNot = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabled = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isBillingReady()
                    viewModelEnabled = viewModel.isBillingReady();
                }
                // Registering on every pass moves the observation to the current LiveData, or
                // drops it when the model or LiveData is null, so later value changes reach
                // onFieldChange as local field 0.
                updateLiveDataRegistration(0, viewModelEnabled);


                if (viewModelEnabled != null) {
                    // read viewModel.isBillingReady().getValue()
                    viewModelEnabledGetValue = viewModelEnabled.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isBillingReady().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnabledGetValue);
            // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isBillingReady().getValue())
            viewModelEnabledGetValueNot = !androidxDatabindingViewDataBindingSafeUnboxViewModelEnabledGetValue;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Worked through: a value of true gives setEnabled(false); false, a null value or a
            // null model all unbox to false and give setEnabled(true).
            this.recyclerView.setEnabled(viewModelEnabledGetValueNot);
        }
    }
}
