/*
 * Binds a PurchaseItem and a MakePurchaseActivity to a purchase_item card. The price text shows
 * item.price, or a not-found string when the price is null. The buy button is enabled and
 * clickable according to activity.isBuyEnabled(productId), and its label switches between
 * purchased and buy according to activity.isPurchased(productId). Setters and the three observed
 * LiveData objects each set a bit in mDirtyFlags and request a rebind. executeBindings snapshots
 * the bits, recomputes only the values whose masks match, re-registers the observers and writes
 * the views; button clicks end in _internalCallbackOnClick.
 */
package purchase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velvatra.casttv.R;

public class PurchaseItemBindingImpl extends PurchaseItemBinding implements com.velvatra.casttv.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // tvRemoveAds and tvDesPremium have ids but no bound expressions, so they are found by id
        // and placed at indices 3 and 4.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvRemoveAds, 3);
        sViewsWithIds.put(R.id.tvDesPremium, 4);
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView mboundView0;
    /**
     * A single listener is built in the constructor with this binding and source id 1;
     * executeBindings attaches it to the buy button.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public PurchaseItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped: 0 is the root card, 1 the price text, 2 the buy button, 3 the
        // remove-ads text and 4 the description text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public PurchaseItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots, one for each LiveData observed in executeBindings: 0 is
        // item.price, 1 is buy-enabled and 2 is purchased.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Binding tags are cleared on the three views with expressions once they are mapped; the
        // two id-only views are left alone.
        this.buyButton.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.velvatra.casttv.generated.callback.OnClickListener(this, 1);
        // Flag 0x40 is part of every mask, so the first pass computes every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
        // Variable ids are 4 for price, 5 for item and 1 for activity; any other id returns false
        // so callers know it was not applied.
        if (4 == variableId) {
            setPrice((java.lang.String) variable);
        }
        else if (5 == variableId) {
            setItem((com.velvatra.purchase.PurchaseViewModel.PurchaseItem) variable);
        }
        else if (1 == variableId) {
            setActivity((com.velvatra.purchase.MakePurchaseActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrice(@Nullable java.lang.String Price) {
        this.mPrice = Price;
    }
    @Override
    public void setItem(@Nullable com.velvatra.purchase.PurchaseViewModel.PurchaseItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Flag 0x10 is in every mask, so a new item refreshes the price, the enabled state and
            // the button text.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable com.velvatra.purchase.MakePurchaseActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Flag 0x20 hits the buy-enabled mask 0x72 and the purchased mask 0x74 but not the
            // price mask 0x51, so the price text is left as it is.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the slots passed to updateLiveDataRegistration: 0 is price, 1 is
        // buy-enabled and 2 is purchased. Each sets flag 0x1, 0x2 or 0x4.
        switch (localFieldId) {
            case 0 :
                return onChangePrice((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeActivityEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangePurchased((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangePrice(androidx.lifecycle.LiveData<java.lang.String> PurchaseItemPrice, int fieldId) {
        // Only field id 0, a change of the LiveData's value, counts; returning true signals that a
        // rebind is needed. The two handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeActivityEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ActivityEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePurchased(androidx.lifecycle.LiveData<java.lang.Boolean> Purchased, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps any bit set during this pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velvatra.purchase.PurchaseViewModel.PurchaseItem item = mItem;
        androidx.lifecycle.LiveData<java.lang.Boolean> activityEnabled = null;
        androidx.lifecycle.LiveData<java.lang.String> price = null;
        com.velvatra.purchase.MakePurchaseActivity activity = mActivity;
        androidx.lifecycle.LiveData<java.lang.Boolean> purchased = null;
        java.lang.String buyButtonText = null;
        java.lang.String priceTextText = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxActivityEnabled = false;
        boolean priceNotFound = false;
        java.lang.Boolean activityEnabledGetValue = null;
        java.lang.String priceGetValue = null;
        java.lang.Boolean purchasedGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxPurchased = false;
        java.lang.String itemProductId = null;

        // Mask 0x77 holds every input bit. For example, if only purchased changes (0x4), masks
        // 0x51 and 0x72 miss, so just the button text is recomputed and set.
        if ((dirtyFlags & 0x77L) != 0) {

            // Mask 0x51 covers item.price, item and invalidate all, which are the inputs of the
            // price text.
            if ((dirtyFlags & 0x51L) != 0) {

                if (item != null) {
                    // read item.price
                    price = item.price;
                }
                // Slot 0 follows the current item's price LiveData, and its observer is dropped
                // when the item or its price is null.
                updateLiveDataRegistration(0, price);


                // priceGetValue stays null when the item, its price or the value is missing, which
                // later selects the not-found string.
                if (price != null) {
                    // read item.price.getValue()
                    priceGetValue = price.getValue();
                }

                // read item.price.getValue() == null
                priceNotFound = (priceGetValue) == (null);
                // Bit 0x400 marks price not found and 0x200 marks price found, in the local copy
                // only.
                if ((dirtyFlags & 0x51L) != 0) {
                    if (priceNotFound) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }

            // item.productId is read whenever buy-enabled or purchased state may change (mask
            // 0x76); with a null item it stays null and is still passed to the activity.
            if ((dirtyFlags & 0x76L) != 0) {

                    if (item != null) {
                        // read item.productId
                        itemProductId = item.productId;
                    }
            }
        }
        if ((dirtyFlags & 0x76L) != 0) {

            if ((dirtyFlags & 0x72L) != 0) {

                // The activity is asked again for its LiveData on each such pass; a null activity
                // leaves the LiveData null.
                if (activity != null) {
                    // read activity.isBuyEnabled(item.productId)
                    activityEnabled = activity.isBuyEnabled(itemProductId);
                }
                // Slot 1 observes the returned LiveData, so a later value change sets flag 0x2.
                updateLiveDataRegistration(1, activityEnabled);


                if (activityEnabled != null) {
                    // read activity.isBuyEnabled(item.productId).getValue()
                    activityEnabledGetValue = activityEnabled.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(activity.isBuyEnabled(item.productId).getValue())
                androidxDatabindingViewDataBindingSafeUnboxActivityEnabled = androidx.databinding.ViewDataBinding.safeUnbox(activityEnabledGetValue);
            }

            if ((dirtyFlags & 0x74L) != 0) {

                if (activity != null) {
                    // read activity.isPurchased(item.productId)
                    purchased = activity.isPurchased(itemProductId);
                }
                // Slot 2 observes the purchased LiveData, and its value changes set flag 0x4.
                updateLiveDataRegistration(2, purchased);


                if (purchased != null) {
                    // read activity.isPurchased(item.productId).getValue()
                    purchasedGetValue = purchased.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(activity.isPurchased(item.productId).getValue())
                androidxDatabindingViewDataBindingSafeUnboxPurchased = androidx.databinding.ViewDataBinding.safeUnbox(purchasedGetValue);
                if ((dirtyFlags & 0x74L) != 0) {
                    // Bits 0x100 and 0x80 record purchased or not purchased, in the local copy
                    // only.
                    if (androidxDatabindingViewDataBindingSafeUnboxPurchased) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // read purchased ? @string/purchased : @string/buy
                buyButtonText = ((androidxDatabindingViewDataBindingSafeUnboxPurchased) ? buyButton.getResources().getString(R.string.purchased) : buyButton.getResources().getString(R.string.buy));
            }
        }
        // A null price value picks the debug_price_not_found resource; any other value, including
        // an empty string, is shown as it is.
        if ((dirtyFlags & 0x51L) != 0) {

                // read item.price.getValue() == null ? @string/debug_price_not_found : item.price.getValue()
                priceTextText = ((priceNotFound) ? priceText.getResources().getString(R.string.debug_price_not_found) : priceGetValue);
        }

        // Enabled and clickable use the same flag. safeUnbox turned null into false, so with no
        // activity or no value the button is disabled and not clickable, while mCallback1 stays
        // attached.
        if ((dirtyFlags & 0x72L) != 0) {

            this.buyButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxActivityEnabled);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.buyButton, mCallback1, androidxDatabindingViewDataBindingSafeUnboxActivityEnabled);
        }
        // The label is the purchased string when the value unboxes to true and the buy string
        // otherwise, so a null value shows buy.
        if ((dirtyFlags & 0x74L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buyButton, buyButtonText);
        }
        // The price text is written only when a price input changed, so activity updates never
        // overwrite it.
        if ((dirtyFlags & 0x51L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, priceTextText);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.velvatra.purchase.PurchaseViewModel.PurchaseItem item = mItem;
        // item.productId
        java.lang.String itemProductId = null;
        // activity
        com.velvatra.purchase.MakePurchaseActivity activity = mActivity;



        // Fields are copied to locals first, so the null checks and the call use the same objects;
        // sourceId is not consulted.
        itemJavaLangObjectNull = (item) != (null);
        activityJavaLangObjectNull = (activity) != (null);
        // Both activity and item must be set; otherwise the click does nothing.
        if (activityJavaLangObjectNull) {


            if (itemJavaLangObjectNull) {

                // read item.productId
                itemProductId = item.productId;

                // productId may itself be null here and is passed on without a check.
                activity.purchase(itemProductId);
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.price
        flag 1 (0x2L): activity.isBuyEnabled(item.productId)
        flag 2 (0x4L): activity.isPurchased(item.productId)
        flag 3 (0x8L): price
        flag 4 (0x10L): item
        flag 5 (0x20L): activity
        flag 6 (0x40L): invalidate all
        flag 7 (0x80L): not purchased
        flag 8 (0x100L): purchased
        flag 9 (0x200L): price found
        flag 10 (0x400L): price not found
    flag mapping end*/
}
