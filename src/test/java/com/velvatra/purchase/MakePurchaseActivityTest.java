/*
 * Tests the premium purchase screen against TestStore, which the tests seed with listed products
 * and payments and reset after each test. openCard opens the activity and lays out its list so the
 * RecyclerView creates its rows. It then returns the binding of the product row under the header.
 * The tests read the price and button state and check buying through the store's recorded flows.
 */
package com.velvatra.purchase;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.TestStore;
import com.velvatra.casttv.DocumentsApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import purchase.databinding.ActivityMakePurchaseBinding;
import purchase.databinding.PurchaseHeaderBinding;
import purchase.databinding.PurchaseItemBinding;

@RunWith(RobolectricTestRunner.class)
public class MakePurchaseActivityTest {
    private MakePurchaseActivity activity;

    /**
     * Resetting after every test keeps listed products, payments and flows from leaking into the
     * next test.
     */
    @After
    public void reset() {
        TestStore.reset();
    }

    /** Opens the screen and returns the one product card below the header. */
    private PurchaseItemBinding openCard() {
        activity = Robolectric.buildActivity(MakePurchaseActivity.class).setup().get();
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView list = DataBindingUtil.<ActivityMakePurchaseBinding>getBinding(root).recyclerView;
        // A RecyclerView only creates its children once measured and laid out; without this the
        // child count would be zero.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Exactly two rows: the Go premium header and one product card.
        assertEquals(2, list.getChildCount());
        assertEquals("Go premium", DataBindingUtil.<PurchaseHeaderBinding>getBinding(list.getChildAt(0))
                .headerTitle.getText().toString());
        return DataBindingUtil.getBinding(list.getChildAt(1));
    }

    @Test
    public void cardShowsPriceAndBuyLaunchesAFlowThatAnswersUnpaid() {
        // Lists remove_ads at the price the card must show.
        TestStore.list("remove_ads", "$1.99");
        PurchaseItemBinding card = openCard();
        assertEquals("$1.99", card.priceText.getText().toString());
        assertEquals("Buy", card.buyButton.getText().toString());
        assertTrue(card.buyButton.isEnabled());

        // Buy records one flow for remove_ads; the product is still not purchased, so the button
        // keeps its Buy text and stays enabled.
        card.buyButton.performClick();
        assertEquals(Collections.singletonList("remove_ads"), TestStore.flows());
        assertFalse(activity.isPurchased("remove_ads").getValue());
        assertEquals("Buy", card.buyButton.getText().toString());
        assertTrue(card.buyButton.isEnabled());
    }

    @Test
    public void withoutProductDetailsThePriceIsNotFoundAndBuyIsOff() {
        // Nothing listed: the card shows Price not found, the button is disabled and a click
        // starts no flow.
        PurchaseItemBinding card = openCard();
        assertEquals("Price not found", card.priceText.getText().toString());
        assertFalse(card.buyButton.isEnabled());
        card.buyButton.performClick();
        assertTrue(TestStore.flows().isEmpty());
    }

    @Test
    public void paidProductShowsPurchasedWithBuyOff() {
        TestStore.list("remove_ads", "$1.99");
        PurchaseItemBinding card = openCard();
        assertEquals("Buy", card.buyButton.getText().toString());

        // After paying, the purchase manager is refreshed and pending bindings are run before the
        // button is read, which then shows Purchased and is disabled.
        TestStore.pay("remove_ads");
        ((DocumentsApplication) activity.getApplication()).billingHolder.purchaseManager.refresh();
        card.executePendingBindings();
        assertEquals("Purchased", card.buyButton.getText().toString());
        assertFalse(card.buyButton.isEnabled());
    }
}
