/*
 * Exercises the barcode scanning screen under Robolectric. ZXing renders QR codes into a PNG, and
 * its path goes to the camera provider through a system property; frames then run until the
 * decoded text appears. A scan fills the value and detail texts and the overlay boxes, then
 * scanning halts until the rescan control is clicked; share and web search build intents from the
 * last result. Other cases cover torch toggling, the camera permission request and rationale flow,
 * and how the overlay maps frame coordinates to view coordinates.
 */
package com.velvatra.casttv.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velvatra.casttv.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class BarcodeActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs after every test, pass or fail, so the property pointing at a generated image does not
     * carry over to later tests in the same JVM.
     */
    @After
    public void noCamera() {
        System.clearProperty(ProcessCameraProvider.IMAGE_PROPERTY);
    }

    /** Points the stand-in camera at QR codes holding the texts, side by side. */
    private void showCamera(String... texts) throws Exception {
        // Each text gets its own 240 by 240 tile, so two texts give a 480 by 240 image with the
        // codes side by side, and a single code gives a 240-wide frame.
        BufferedImage image = new BufferedImage(240 * texts.length, 240, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < texts.length; i++) {
            BitMatrix matrix = new QRCodeWriter().encode(texts[i], BarcodeFormat.QR_CODE, 240, 240);
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 240; x++) {
                    // Set modules are painted black (0) and clear ones white, offset by 240 per
                    // tile so tile i occupies columns 240*i through 240*i+239.
                    image.setRGB(240 * i + x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
                }
            }
        }
        // The temporary folder rule deletes this file after the test.
        File file = folder.newFile();
        ImageIO.write(image, "png", file);
        // Calling this again mid-test replaces the image, which the stopped-scan and after-pause
        // checks rely on to present a new code.
        System.setProperty(ProcessCameraProvider.IMAGE_PROPERTY, file.getPath());
    }

    /**
     * With permission false nothing is granted, so the activity starts without camera access and
     * its permission request can be inspected.
     */
    private BarcodeActivity open(boolean permission) {
        if (permission) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        return Robolectric.buildActivity(BarcodeActivity.class).setup().get();
    }

    /** Runs the main thread, letting camera frames and the background decoder go on. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 rounds, each a 10 ms real sleep plus advancing the main looper clock by
        // 100 ms. The background decoder gets wall time while posted and delayed main-thread work
        // runs. The final assertion fails the test if the condition never became true.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(BarcodeActivity a) {
        return a.valueText.getText().toString();
    }

    @Test
    public void scanShowsCodeAndBoxThenStopsUntilRescan() throws Exception {
        showCamera("https://example.com/qr");
        BarcodeActivity a = open(true);
        waitUntil(() -> !text(a).isEmpty());

        assertEquals("https://example.com/qr", text(a));
        // The body lists type, format, URL and title, each label followed by a tab; a URL code
        // without a title shows the literal null.
        assertEquals("Type: \tUrl\nFormat: \tQR Code\nUrl: \thttps://example.com/qr\nTitle: \tnull",
                a.bodyText.getText().toString());
        // One decoded code yields one box; its width only has to exceed 100 of the 240 pixels, not
        // match an exact size.
        assertEquals(1, a.graphicOverlay.graphics.size());
        BarcodeGraphic box = (BarcodeGraphic) a.graphicOverlay.graphics.get(0);
        assertTrue(box.barcode.getBoundingBox().width() > 100);
        assertEquals(240, a.graphicOverlay.imageWidth);

        // stopped: a new code in front of the camera is not read
        showCamera("tel:+15551234567");
        // Five rounds of 20 ms sleep and 200 ms of looper time give new frames every chance to be
        // decoded; the unchanged text shows detection stays halted after the first result.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals("https://example.com/qr", text(a));

        // Rescan clears the value text at once and resumes detection, which then reads the code
        // now shown.
        a.findViewById(R.id.layout_rescan).performClick();
        assertEquals("", text(a));
        waitUntil(() -> !text(a).isEmpty());
        // The value holds the number alone, without the tel prefix, and the type is reported as
        // Phone.
        assertEquals("+15551234567", text(a));
        assertEquals("Phone", a.getBarcodeType());
        assertTrue(a.bodyText.getText().toString().endsWith("Number: \t+15551234567"));
    }

    @Test
    public void twoCodesInOneFrameAreHandledOnce() throws Exception {
        // Two different QR codes side by side in one frame.
        showCamera("first", "second");
        BarcodeActivity a = open(true);
        List<List<Barcode>> calls = new ArrayList<>();
        ((BarcodeScannerProcessor) a.imageProcessor).setListener(new BarcodeScannerProcessor.OnListenerBarcodeDetected() {
            // Wraps the listener to record each call before passing it on, so the activity still
            // updates its views as usual.
            @Override
            public void onListenerBarcodeDetectedSuccess(List<Barcode> barcodes) {
                calls.add(barcodes);
                a.onListenerBarcodeDetectedSuccess(barcodes);
            }

            @Override
            public void onListenerBarcodeDetectedFailed(Exception exception) {
            }
        });
        waitUntil(() -> !text(a).isEmpty());
        // Exactly one call by the time the text appears, holding both codes, with one overlay box
        // per code.
        assertEquals(1, calls.size());
        assertEquals(2, calls.get(0).size());
        assertEquals(2, a.graphicOverlay.graphics.size());
    }

    @Test
    public void shareAndWebSearchSendTheCode() throws Exception {
        // The space and ampersand check that the search query is percent-encoded: space becomes
        // %20 and & becomes %26, so & cannot start a new query parameter.
        showCamera("hello world&more");
        BarcodeActivity a = open(true);
        waitUntil(() -> !text(a).isEmpty());

        a.findViewById(R.id.layout_share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text joins the code, its type and its format in a single line.
        assertEquals("Code: hello world&more, Type: Text, Format: QR Code",
                share.getStringExtra(Intent.EXTRA_TEXT));

        a.findViewById(R.id.layout_websearch).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.google.com/search?q=hello%20world%26more", view.getDataString());
    }

    @Test
    public void withoutCodeShareAndSearchOnlyToastAndRescanWaits() throws Exception {
        // No image is set before opening, so there is no scan result when share and search are
        // clicked.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<BarcodeActivity> controller = Robolectric.buildActivity(BarcodeActivity.class).setup();
        BarcodeActivity a = controller.get();
        a.findViewById(R.id.layout_share).performClick();
        assertEquals("No code to share", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.layout_websearch).performClick();
        assertEquals("No Barcode to search", ShadowToast.getTextOfLatestToast());
        // Neither click started any activity; both only showed a toast.
        assertNull(shadowOf(a).getNextStartedActivity());

        // Rescan with no result yet keeps the same processor instance instead of building a new
        // one.
        Object processor = a.imageProcessor;
        a.findViewById(R.id.layout_rescan).performClick();
        assertSame(processor, a.imageProcessor);

        // a pause before any result does not end scanning
        controller.pause();
        // The image changes while paused; reading the new code after resume shows the pause did
        // not mark scanning as finished.
        showCamera("after pause");
        controller.resume();
        waitUntil(() -> !text(a).isEmpty());
        assertEquals("after pause", text(a));
    }

    @Test
    public void torchTogglesOnlyWithFlashAndBoundCamera() {
        // The flash feature is not declared, so selecting the flash item leaves the torch off even
        // with a bound camera.
        BarcodeActivity noFlash = open(true);
        assertNotNull(noFlash.camera);
        noFlash.onOptionsItemSelected(new RoboMenuItem(R.id.flash_light));
        assertFalse(noFlash.torchOn);

        // Declaring FEATURE_CAMERA_FLASH before opening the second activity lets the item switch
        // the torch.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        BarcodeActivity a = open(true);
        RoboMenuItem item = new RoboMenuItem(R.id.flash_light);
        // The handler returns true for the flash item and sets an icon on it; a second selection
        // turns the torch back off.
        assertTrue(a.onOptionsItemSelected(item));
        assertTrue(a.torchOn);
        assertNotNull(item.getIcon());
        a.onOptionsItemSelected(item);
        assertFalse(a.torchOn);

        // With the camera field cleared, the item changes nothing, so the toggle needs both flash
        // support and a bound camera.
        a.camera = null;
        a.onOptionsItemSelected(item);
        assertFalse(a.torchOn);
    }

    @Test
    public void withoutPermissionAsksThenExplainsThenStartsWhenGranted() {
        BarcodeActivity a = open(false);
        // Opening without permission requests it under REQUEST_CAMERA_PERMISSION and binds no
        // camera.
        assertEquals(BarcodeActivity.REQUEST_CAMERA_PERMISSION, shadowOf(a).getLastRequestedPermission().requestCode);
        assertNull(a.camera);

        // denied with further prompts blocked: no new request
        Object request = shadowOf(a).getLastRequestedPermission();
        // Denied while the rationale flag is false: no new request is made, so the last recorded
        // request is still the same object.
        a.onRequestPermissionsResult(BarcodeActivity.REQUEST_CAMERA_PERMISSION,
                BarcodeActivity.CAMERA_PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(request, shadowOf(a).getLastRequestedPermission());

        // With the rationale flag true, a denial shows a toast and an alert dialog; its positive
        // button closes the dialog and requests the camera permission again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        a.onRequestPermissionsResult(BarcodeActivity.REQUEST_CAMERA_PERMISSION,
                BarcodeActivity.CAMERA_PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission grating failed", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dismissal triggered by the click complete before the dialog state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);

        // Granting and then reporting success binds the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        a.onRequestPermissionsResult(BarcodeActivity.REQUEST_CAMERA_PERMISSION,
                BarcodeActivity.CAMERA_PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(a.camera);
    }

    @Test
    public void overlayScalesFrameIntoViewAndMirrorsFrontCamera() {
        // The view is 400 by 800 and the frame 200 by 100. The asserts map x 10 to 20, a scale of
        // 2. They map y 10 to 320, which is 10 times 2 plus 300. That offset centres the 200-high
        // scaled frame in the 800-high view: (800 - 200) / 2 = 300.
        GraphicOverlay overlay = new GraphicOverlay(app, null);
        overlay.layout(0, 0, 400, 800);
        overlay.setImageInfo(200, 100, false);
        GraphicOverlay.OverlayGraphic graphic = new GraphicOverlay.OverlayGraphic(overlay) {
            @Override
            public void draw(android.graphics.Canvas canvas) {
            }
        };
        assertEquals(20f, graphic.translateX(10), 0.01f);
        assertEquals(300f + 20f, graphic.translateY(10), 0.01f);
        // Mirroring for the front camera flips x across the view width: 400 minus 20 gives 380.
        overlay.setImageInfo(200, 100, true);
        assertEquals(380f, graphic.translateX(10), 0.01f);
    }
}
