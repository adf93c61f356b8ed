/*
 * Checks the generated data binding classes for the purchase and device layouts. One test walks
 * parallel arrays of layout ids and expected binding classes, then checks the mapper's tag-to-id
 * lookup and how it treats a view tagged for another layout. The others set values or LiveData on
 * bindings and read the results back from the views.
 */
package com.velvatra.purchase;

import static org.junit.Assert.*;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.velvatra.casttv.DataBinderMapperImpl;
import com.velvatra.casttv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import purchase.databinding.*;
import sysinfo.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own fully set-up activity as
     * inflater context and lifecycle owner.
     */
    private final MakePurchaseActivity activity = Robolectric.buildActivity(MakePurchaseActivity.class).setup().get();
    private final LayoutInflater inflater = LayoutInflater.from(activity);

    @Test
    public void mapperBindsEachLayoutToItsBindingAndRejectsAWrongTag() {
        // Entry i of layouts must match entry i of bindings; adding to one array without the other
        // misaligns every later check.
        int[] layouts = {R.layout.activity_device, R.layout.activity_make_purchase, R.layout.device_header_item,
                R.layout.device_item, R.layout.fragment_make_purchase, R.layout.purchase_header, R.layout.purchase_item};
        Class<?>[] bindings = {ActivityDeviceBindingImpl.class, ActivityMakePurchaseBindingImpl.class,
                DeviceHeaderItemBindingImpl.class, DeviceItemBindingImpl.class, FragmentMakePurchaseBindingImpl.class,
                PurchaseHeaderBindingImpl.class, PurchaseItemBindingImpl.class};
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        for (int i = 0; i < layouts.length; i++) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layouts[i], null, false);
            assertEquals(bindings[i], binding.getClass());
            String name = activity.getResources().getResourceEntryName(layouts[i]);
            // Layout tags take the form layout/name_0, built here from the resource entry name.
            assertEquals(layouts[i], mapper.getLayoutId("layout/" + name + "_0"));
        }
        View wrong = new FrameLayout(activity);
        wrong.setTag("layout/purchase_header_0");
        try {
            // A view tagged for purchase_header but bound as purchase_item makes the mapper throw,
            // naming the requested layout in the message.
            mapper.getDataBinder(null, wrong, R.layout.purchase_item);
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("purchase_item"));
        }
        // For a layout the mapper does not handle, it returns null instead of throwing.
        assertNull(mapper.getDataBinder(null, wrong, R.layout.activity_about));
    }

    @Test
    public void deviceRowShowsTheDeviceValueOrNoData() {
        DeviceItemBinding row = DeviceItemBinding.inflate(inflater);
        row.setDeviceTitle("Model");
        // With the Model title and a DeviceInfo, the value view shows Build.MODEL; a null device
        // shows No data instead.
        row.setDevice(new DeviceInfo());
        // executePendingBindings applies the set values now instead of on the next frame, so the
        // text can be read right away.
        row.executePendingBindings();
        assertEquals(Build.MODEL, row.valueView.getText().toString());
        row.setDevice(null);
        row.executePendingBindings();
        assertEquals("No data", row.valueView.getText().toString());

        assertNotNull(DeviceHeaderItemBinding.inflate(inflater).titleView);
        assertNotNull(ActivityDeviceBinding.inflate(inflater).recyclerView);
    }

    @Test
    public void fragmentListIsEnabledAsLoadingSays() {
        PurchaseViewModel viewModel = new ViewModelProvider(activity).get(PurchaseViewModel.class);
        FragmentMakePurchaseBinding binding = FragmentMakePurchaseBinding.inflate(inflater);
        // A lifecycle owner lets the binding observe the view model's LiveData.
        binding.setLifecycleOwner(activity);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        // Not loading at first, so the list is enabled; setting loading to true disables it, and
        // it is set back to false afterwards.
        assertTrue(binding.recyclerView.isEnabled());

        ((MutableLiveData<Boolean>) viewModel.getLoading()).setValue(true);
        binding.executePendingBindings();
        assertFalse(binding.recyclerView.isEnabled());
        ((MutableLiveData<Boolean>) viewModel.getLoading()).setValue(false);
    }
}
