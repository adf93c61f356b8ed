/*
 * Maps data binding layouts and variable ids for seven purchase and device layouts. layoutIds
 * turns a resource layout id into a local constant. getDataBinder checks the root view's tag
 * against the expected tag and builds the matching binding, and returns null for layouts outside
 * the table. getLayoutId and convertBrIdToString are reverse lookups, one from a tag string to a
 * layout id and one from a variable id to its name.
 */
package com.velvatra.casttv;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import purchase.databinding.ActivityDeviceBindingImpl;
import purchase.databinding.ActivityMakePurchaseBindingImpl;
import purchase.databinding.DeviceHeaderItemBindingImpl;
import purchase.databinding.DeviceItemBindingImpl;
import purchase.databinding.FragmentMakePurchaseBindingImpl;
import purchase.databinding.PurchaseHeaderBindingImpl;
import purchase.databinding.PurchaseItemBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_ACTIVITYDEVICE = 1;

  public static final int LAYOUT_ACTIVITYMAKEPURCHASE = 2;

  public static final int LAYOUT_DEVICEHEADERITEM = 3;

  public static final int LAYOUT_DEVICEITEM = 4;

  public static final int LAYOUT_FRAGMENTMAKEPURCHASE = 5;

  public static final int LAYOUT_PURCHASEHEADER = 6;

  public static final int LAYOUT_PURCHASEITEM = 7;

  /**
   * Keyed by R.layout id. The values are the local constants above, which start at 1 because
   * SparseIntArray.get returns 0 for a missing key, and the binders read 0 as a layout this mapper
   * does not handle.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(7);

  static {
    layoutIds.put(R.layout.activity_device, LAYOUT_ACTIVITYDEVICE);
    layoutIds.put(R.layout.activity_make_purchase, LAYOUT_ACTIVITYMAKEPURCHASE);
    layoutIds.put(R.layout.device_header_item, LAYOUT_DEVICEHEADERITEM);
    layoutIds.put(R.layout.device_item, LAYOUT_DEVICEITEM);
    layoutIds.put(R.layout.fragment_make_purchase, LAYOUT_FRAGMENTMAKEPURCHASE);
    layoutIds.put(R.layout.purchase_header, LAYOUT_PURCHASEHEADER);
    layoutIds.put(R.layout.purchase_item, LAYOUT_PURCHASEITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the library's base adapters mapper as the only dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.device_item maps to 4, while a layout id not in the table maps to 0
    // and falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout needs a tag on its root view; a missing tag throws instead of returning
      // null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDEVICE: {
          // Each case accepts only the tag of the form layout/<name>_0. Any other tag for that
          // layout throws IllegalArgumentException naming the tag it received.
          if ("layout/activity_device_0".equals(tag)) {
            return new ActivityDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAKEPURCHASE: {
          if ("layout/activity_make_purchase_0".equals(tag)) {
            return new ActivityMakePurchaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_make_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEHEADERITEM: {
          if ("layout/device_header_item_0".equals(tag)) {
            return new DeviceHeaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEITEM: {
          if ("layout/device_item_0".equals(tag)) {
            return new DeviceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAKEPURCHASE: {
          if ("layout/fragment_make_purchase_0".equals(tag)) {
            return new FragmentMakePurchaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_make_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_PURCHASEHEADER: {
          if ("layout/purchase_header_0".equals(tag)) {
            return new PurchaseHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for purchase_header is invalid. Received: " + tag);
        }
        case  LAYOUT_PURCHASEITEM: {
          if ("layout/purchase_item_0".equals(tag)) {
            return new PurchaseItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for purchase_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag missing from the table both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null. For known layouts the first view must carry a tag, but no
    // binding is built here, so every call that does not throw returns null.
    if(views == null || views.length == 0) {
        return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id that has no name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * Variable ids 0 to 6 mapped to their names, with 0 as _all.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "makePurchaseActivity");
      sKeys.put(2, "mpvm");
      sKeys.put(3, "myDeviceInfo");
      sKeys.put(4, "sku");
      sKeys.put(5, "skuDetails");
      sKeys.put(6, "title");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Inverse of the tag checks in getDataBinder: each layout/<name>_0 tag maps back to its
     * R.layout id.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_device_0", R.layout.activity_device);
      sKeys.put("layout/activity_make_purchase_0", R.layout.activity_make_purchase);
      sKeys.put("layout/device_header_item_0", R.layout.device_header_item);
      sKeys.put("layout/device_item_0", R.layout.device_item);
      sKeys.put("layout/fragment_make_purchase_0", R.layout.fragment_make_purchase);
      sKeys.put("layout/purchase_header_0", R.layout.purchase_header);
      sKeys.put("layout/purchase_item_0", R.layout.purchase_item);
    }
  }
}
