/*
 * Runs a barcode scanning screen: CameraX sends frames through an ImageAnalysis use case to
 * processImage on the main thread, which passes them to a BarcodeScannerProcessor that calls back
 * into this activity with results. The camera starts only when the camera permission is granted
 * and the CameraViewModel has supplied a ProcessCameraProvider; whichever of the two happens last
 * calls restartCamera. A successful detection fills the value and body texts and stops the
 * processor, so scanning resumes only when Rescan rebuilds the analysis pipeline. Share and web
 * search act on the displayed value, and a menu item toggles the torch on the bound camera.
 */
package com.velvatra.casttv.barcode;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.velvatra.casttv.R;
import com.velvatra.casttv.misc.PermissionUtils;
import com.velvatra.casttv.misc.Utils;
import com.velvatra.casttv.setting.SettingsActivity;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.barcode.common.Barcode;

import base.BaseActivity;
import camera.CameraSettings;
import camera.CameraViewModel;

import java.util.List;

public class BarcodeActivity extends BaseActivity implements BarcodeScannerProcessor.OnListenerBarcodeDetected,
        View.OnClickListener {

    public static final String TAG = BarcodeActivity.class.getSimpleName();
    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to
     * requestCameraPermission.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 1;
    public static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };
    /**
     * Lens used to build cameraSelector, to look up the target resolution and to decide whether
     * the overlay mirrors horizontally; back-facing unless changed before onCreate.
     */
    public int lensFacing = CameraSelector.LENS_FACING_BACK;
    /**
     * Label of the last detected value type, used in shared text; it stays "Unknown" until a
     * barcode has been handled.
     */
    public String barcodeType = "Unknown";
    /**
     * Readable format name of the last detected barcode, filled from getBarcodeFormatName in the
     * success callback.
     */
    public String barcodeFormat;
    /**
     * Set by bindToLifecycle in startCameraAnalysis and null before the first bind; torch toggling
     * is skipped while it is null.
     */
    public Camera camera = null;
    /**
     * Read once in onCreate; without a flash the torch menu item has no effect.
     */
    public boolean hasFlash;
    /**
     * Torch state as last set from the menu, which decides the direction and icon of the next
     * toggle.
     */
    public boolean torchOn;
    /**
     * Color drawable last applied to the action bar, kept so the next applyThemeColor call can
     * fade from it.
     */
    public Drawable actionBarDrawable;

    // Widgets
    public AppCompatTextView valueText, bodyText;

    public LinearLayoutCompat rescanLayout, shareLayout, webSearchLayout;

    /**
     * Processor for the current analysis session; a new one replaces it on each
     * startCameraAnalysis, and it is stopped on pause, on destroy and after each successful
     * detection.
     */
    @Nullable
    public VisionImageProcessor imageProcessor;
    /**
     * Overlay that the processor adds BarcodeGraphic boxes to; it receives the image size once per
     * analysis session.
     */
    public GraphicOverlay graphicOverlay;

    /**
     * Analyzer callback for every camera frame; it runs on the main executor, so needsOverlaySetup
     * is read and written on the same thread as startCameraAnalysis.
     */
    private void processImage(ImageProxy imageProxy) {
        if (needsOverlaySetup) {
            // フロントカメラなら左右反転
            boolean isFrontCamera = (lensFacing == CameraSelector.LENS_FACING_FRONT);

            // 回転を考慮したサイズ計算
            int rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();

            // Rotated frames are upright with width and height swapped: a 640x480 buffer with
            // rotation 90 is passed to the overlay as 480x640 so box coordinates map onto the
            // portrait view.
            if (rotationDegrees == 0 || rotationDegrees == 180) {
                // 0度・180度：そのまま
                graphicOverlay.setImageInfo(imageProxy.getWidth(), imageProxy.getHeight(), isFrontCamera);
            } else {
                // 90度・270度：幅と高さを入れ替え
                graphicOverlay.setImageInfo(imageProxy.getHeight(), imageProxy.getWidth(), isFrontCamera);
            }

            // Cleared so the image size is sent only on the first frame after each
            // startCameraAnalysis.
            needsOverlaySetup = false;
        }

        // A processing exception is logged and shown as a toast but not rethrown, so the analyzer
        // callback returns normally.
        try {
            // ML Kitに画像を渡す
            imageProcessor.processImageProxy(imageProxy, graphicOverlay);
        } catch (MlKitException e) {
            Log.e(TAG, "Failed to process image. Error: " + e.getLocalizedMessage());
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // CameraXインスタンスを保持
    @Nullable
    public ProcessCameraProvider cameraProvider;

    /**
     * Built once in onCreate from the lensFacing value at that moment.
     */
    public CameraSelector cameraSelector;

    // ImageAnalysisインスタンスを保持
    @Nullable
    public ImageAnalysis imageAnalysis;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The selector uses lensFacing as it is now; changing lensFacing later does not affect it
        // unless it is rebuilt.
        cameraSelector = new CameraSelector.Builder().requireLensFacing(lensFacing).build();

        // The layout must be set before the action bar, views and theme color are accessed below.
        setContentView(R.layout.activity_barcode);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        applyThemeColor();

        // Flash support is fixed per device, so it is checked once here rather than on every menu
        // tap.
        hasFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        graphicOverlay = findViewById(R.id.graphic_overlay);
        valueText = findViewById(R.id.txtBarcodeValue);
        bodyText = findViewById(R.id.txtBarcodeBody);

        rescanLayout = findViewById(R.id.layout_rescan);
        shareLayout = findViewById(R.id.layout_share);
        webSearchLayout = findViewById(R.id.layout_websearch);

        // All three layouts share onClick, which tells them apart by view id.
        rescanLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        webSearchLayout.setOnClickListener(this);

        // ViewModelからカメラプロバイダを受け取る
        ViewModelProvider.AndroidViewModelFactory factory =
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        // A ViewModelProvider scoped to this activity, so the same CameraViewModel and its
        // provider survive configuration changes.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, factory);
        CameraViewModel viewModel = viewModelProvider.get(CameraViewModel.class);

        // The LiveData observer is bound to this lifecycle and receives the provider once it is
        // available, which may be after the permission check below.
        viewModel.getCameraProvider().observe(this, this::onCameraProviderReady);

        // カメラの許可が無ければ許可を求める
        if (!PermissionUtils.isCameraPermissionGranted(this)) {
            // When the permission is already held, nothing is requested here and
            // onCameraProviderReady starts the camera.
            checkCameraPermission();
        }
    }

    /**
     * Stores the provider even without permission; in that case the grant result later starts the
     * camera through restartCamera.
     */
    private void onCameraProviderReady(ProcessCameraProvider provider) {
        this.cameraProvider = provider;
        // カメラの許可があれば、最新のcameraProviderを使って起動
        if (PermissionUtils.isCameraPermissionGranted(this)) {
            restartCamera();
        }
    }

    /**
     * With value "12345" from an EAN-13 product code, the shared text is "Code: 12345, Type:
     * Product, Format: EAN 13", sent as plain text through the system chooser.
     */
    public final void shareBarcode() {
        if (valueText.getText().toString().isEmpty()) {
            Toast.makeText(BarcodeActivity.this, "No code to share", Toast.LENGTH_SHORT).show();
            return;
        }

        String shareText = "Code: " + valueText.getText().toString() + ", Type: " + getBarcodeType()
                + ", Format: " + barcodeFormat;

        ShareCompat.IntentBuilder
                .from(this)
                .setText(shareText)
                .setType("text/plain")
                .setChooserTitle(getResources().getString(R.string.share_barcode_title))
                .startChooser();
    }

    /**
     * Unbinds every use case bound through this provider before rebuilding; does nothing while the
     * provider is null, for example when permission arrives before the ViewModel delivers it.
     */
    public final void restartCamera() {
        // cameraProviderがnull でないときだけ再起動
        if (cameraProvider != null) {
            cameraProvider.unbindAll();

            startCameraAnalysis();
        }
    }

    /**
     * Set by startCameraAnalysis and cleared by processImage once the first frame has given the
     * overlay its image size.
     */
    public boolean needsOverlaySetup = false;

    /**
     * Starts a use case for acquiring analysis frames backed by a {@link
     * ImageAnalysis}.
     */
    public final void startCameraAnalysis() {
        // Without a provider nothing can be bound, so the current session is left untouched.
        if (cameraProvider == null) {
            return;
        }

        // 既存のimageAnalysisをアンバインド
        if (imageAnalysis != null) {
            // Removing the previous analysis first keeps a single ImageAnalysis bound to this
            // lifecycle.
            cameraProvider.unbind(imageAnalysis);
        }

        if (imageProcessor != null) {
            // Stopping closes the old processor's scanner, so a new processor is created below
            // instead of the old one being reused.
            imageProcessor.stop();
        }

        if (camera != null) {
            // Cleared until the bind below returns the new camera.
            camera = null;
        }

        if (bodyText != null) {
            // Empty texts mean "no result yet"; onClick and onResume test valueText for exactly
            // this state.
            bodyText.setText("");
        }

        if (valueText != null) {
            valueText.setText("");
        }

        // The listener is attached before the analyzer is set, so results from the first frame
        // already reach this activity.
        imageProcessor = new BarcodeScannerProcessor(this);
        ((BarcodeScannerProcessor) imageProcessor).setListener(this);

        ImageAnalysis.Builder builder = new ImageAnalysis.Builder();
        Size targetResolution = CameraSettings.getTargetResolution(this, lensFacing);

        // When no resolution is configured for the lens, the builder keeps its default.
        if (targetResolution != null) {
            builder.setTargetResolution(targetResolution);
        }

        imageAnalysis = builder.build();

        // 次のフレームでグラフィックオーバーレイを設定するフラグを立てる
        needsOverlaySetup = true;

        // The main executor runs the analyzer on the UI thread, so the success callback can update
        // views directly.
        imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(this),
                // Analyzer内でプロセッサに画像を渡す
                imageProxy -> processImage(imageProxy)
        );

        // カメラにImageAnalysisをバインド
        camera = cameraProvider.bindToLifecycle(this, cameraSelector, imageAnalysis);

    }

    /**
     * The first call in onCreate sets the color directly; a later call cross-fades from the
     * previous color to the new one over 200 ms, then updates the status bar to match.
     */
    public final void applyThemeColor() {
        int mainColor = SettingsActivity.getPrimaryColor(this);
        ColorDrawable colorDrawable = new ColorDrawable(mainColor);
        if (getSupportActionBar() != null) {
            if (actionBarDrawable == null) {
                getSupportActionBar().setBackgroundDrawable(colorDrawable);
            } else {
                TransitionDrawable td = new TransitionDrawable(new Drawable[]{actionBarDrawable, colorDrawable});
                getSupportActionBar().setBackgroundDrawable(td);
                td.startTransition(200);
            }
        }
        // Saved as the starting layer for the next transition.
        actionBarDrawable = colorDrawable;
        updateStatusBarColor();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_rescan:
                // Rescan is ignored while the value text is empty, which after startCameraAnalysis
                // means the current session has not produced a result yet.
                if (valueText != null && !valueText.getText().toString().isEmpty()) {
                    restartCamera();
                }
                break;
            case R.id.layout_share:
                shareBarcode();
                break;
            case R.id.layout_websearch:
                searchWeb();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // ここで毎回restartCamera() を呼ばない
        // 初回はonCameraProviderReady()で起動、以降はユーザー操作で再起動
        // The one exception: a processor that onPause stopped before any result was shown is
        // started again here, since Rescan waits for a result.
        if (imageProcessor instanceof BarcodeProcessorBase && ((BarcodeProcessorBase<?>) imageProcessor).isShutdown
                && valueText.getText().toString().isEmpty()) {
            restartCamera();
        }
    }

    /**
     * Only the processor is stopped. onResume restarts it only when no result is shown, so after
     * a result scanning waits for Rescan.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopProcessor();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the processor needs stopping here; the analysis use case was bound to this
        // lifecycle, and CameraX releases it when the activity is destroyed.
        stopProcessor();
    }

    /**
     * Each non-null barcode in the list overwrites the value, type, format and body text, so if
     * one frame yields two barcodes only the second stays on screen. Body lines have the form
     * "Label:\tvalue" joined by newlines, and list fields such as phones or emails appear in their
     * toString form.
     */
    @Override
    public void onListenerBarcodeDetectedSuccess(List<Barcode> barcodeList) {
        for (int i = 0; i < barcodeList.size(); i++) {
            Barcode barcode = barcodeList.get(i);
            if (barcode != null) {
                valueText.setText(barcode.getDisplayValue());
                int valueType = barcode.getValueType();
                // The format name is computed before the switch because every branch prints it.
                barcodeFormat = getBarcodeFormatName(barcode.getFormat());
                switch (valueType) {
                    case Barcode.TYPE_CONTACT_INFO:
                        setBarcodeType("Contact Info");
                        Barcode.ContactInfo contactInfo = barcode.getContactInfo();
                        // When the typed payload is null only the Type and Format lines are shown;
                        // the other typed branches follow the same pattern.
                        if (contactInfo != null) {
                            bodyText.setText("Type: " + "\tContact Info\n" +
                                    "Format: " + "\t" + barcodeFormat + "\n" +
                                    "Name: " + "\t" + contactInfo.getName() + "\n" +
                                    "Phone: " + "\t" + contactInfo.getPhones() + "\n" +
                                    "Emails: " + "\t" + contactInfo.getEmails() + "\n" +
                                    "Title: " + "\t" + contactInfo.getTitle() + "\n" +
                                    "Address: " + "\t" + contactInfo.getAddresses() + "\n" +
                                    "Organization: " + "\t" + contactInfo.getOrganization());
                        } else {
                            bodyText.setText("Type: " + "\tContact Info\n" +
                                    "Format: " + "\t" + barcodeFormat);
                        }
                        break;
                    case Barcode.TYPE_CALENDAR_EVENT:
                        setBarcodeType("Calendar Event");
                        Barcode.CalendarEvent calendarEvent = barcode.getCalendarEvent();
                        if (calendarEvent != null) {
                            bodyText.setText("Type: " + "\tCalendar Event\n" +
                                    "Format: " + "\t" + barcodeFormat + "\n" +
                                    "Start: " + "\t" + calendarEvent.getStart() + "\n" +
                                    "Status: " + "\t" + calendarEvent.getStatus() + "\n" +
                                    "Summary: " + "\t" + calendarEvent.getSummary() + "\n" +
                                    "Location: " + "\t" + calendarEvent.getLocation());
                        } else {
                            bodyText.setText("Type: " + "\tCalendar Event\n" +
                                    "Format: " + "\t" + barcodeFormat);
                        }
                        break;
                    case Barcode.TYPE_EMAIL:
                        setBarcodeType("Email");
                        Barcode.Email email = barcode.getEmail();
                        if (email != null) {
                            bodyText.setText("Type: " + "\tEmail\n" +
                                    "Format: " + "\t" + barcodeFormat + "\n" +
                                    "Address: " + "\t" + email.getAddress());
                        } else {
                            bodyText.setText("Type: " + "\tEmail\n" +
                                    "Format: " + "\t" + barcodeFormat);
                        }
                        break;
                    case Barcode.TYPE_ISBN:
                        setBarcodeType("ISBN");
                        // ISBN has no extra fields beyond the raw value already in valueText.
                        bodyText.setText("Type: " + "\tISBN\n" +
                                "Format: " + "\t" + barcodeFormat);
                        break;
                    case Barcode.TYPE_DRIVER_LICENSE:
                        setBarcodeType("Driver License");
                        Barcode.DriverLicense driverLicense = barcode.getDriverLicense();
                        if (driverLicense != null) {
                            bodyText.setText("Type: " + "\tDriver License\n" +
                                    "Format: " + "\t" + barcodeFormat + "\n" +
                                    "Name: " + "\t" + driverLicense.getFirstName() + " " + driverLicense.getMiddleName()
                                    + " " + driverLicense.getLastName() + "\n" +
                                    "Birthday: " + "\t" + driverLicense.getBirthDate() + "\n" +
                                    "Gender: " + "\t" + driverLicense.getGender() + "\n" +
                                    "Issue Date: " + "\t" + driverLicense.getIssueDate() + "\n" +
                                    "License Number: " + "\t" + driverLicense.getLicenseNumber() + "\n" +
                                    "Document Type: " + "\t" + driverLicense.getDocumentType() + "\n" +
                                    "Address: " + "\t" + driverLicense.getAddressCity() + " "
                                    + driverLicense.getAddressState() + " " + driverLicense.getAddressStreet() + " "
                                    + driverLicense.getAddressZip() + "\n" +
                                    "Issue Country: " + "\t" + driverLicense.getIssuingCountry());
                        } else {
                            bodyText.setText("Type: " + "\tDriver License\n" +
                                    "Format: " + "\t" + barcodeFormat);
                        }
                        break;
                    case Barcode.TYPE_PRODUCT:
                        setBarcodeType("Product");
                        bodyText.setText("Type: " + "\tProduct\n" +
                                "Format: " + "\t" + barcodeFormat);
                        break;
                    case Barcode.TYPE_SMS:
                        setBarcodeType("SMS");
                        Barcode.Sms sms = barcode.getSms();
                        if (sms != null) {
                            bodyText.setText("Type: " + "\tSMS\n" +
                                    "Format: " + "\t" + barcodeFormat + "\n" +
                                    "Phone number: " + "\t" + sms.getPhoneNumber());
                        } else {
                            bodyText.setText("Type: " + "\tSMS\n" +
                                    "Format: " + "\t" + barcodeFormat);
                        }
                        break;
                    case Barcode.TYPE_TEXT:
                        setBarcodeType("Text");
                        bodyText.setText("Type: " + "\tText\n" +
                                "Format: " + "\t" + barcodeFormat);
                        break;
                    case Barcode.TYPE_URL:
                        setBarcodeType("URL");
                        Barcode.UrlBookmark urlBookmark = barcode.getUrl();
                        if (urlBookmark != null) {
                            bodyText.setText("Type: " + "\tUrl\n" +
                                    "Format: " + "\t" + barcodeFormat + "\n" +
                                    "Url: " + "\t" + barcode.getUrl().getUrl() + "\n" +
                                    "Title: " + "\t" + barcode.getUrl().getTitle());
                        } else {
                            bodyText.setText("Type: " + "\tUrl\n" +
                                    "Format: " + "\t" + barcodeFormat);
                        }
                        break;
                    case Barcode.TYPE_GEO:
                        setBarcodeType("GEO");
                        Barcode.GeoPoint geoPoint = barcode.getGeoPoint();
                        if (geoPoint != null) {
                            bodyText.setText("Type: " + "\tGEO\n" +
                                    "Format: " + "\t" + barcodeFormat + "\n" +
                                    "Lat: " + "\t" + geoPoint.getLat() + "\n" +
                                    "Lng: " + "\t" + geoPoint.getLng());
                        } else {
                            bodyText.setText("Type: " + "\tGEO\n" +
                                    "Format: " + "\t" + barcodeFormat);
                        }
                        break;
                    case Barcode.TYPE_PHONE:
                        setBarcodeType("Phone");
                        Barcode.Phone phone = barcode.getPhone();
                        if (phone != null) {
                            bodyText.setText("Type: " + "\tPhone\n" +
                                    "Format: " + "\t" + barcodeFormat + "\n" +
                                    "Number: " + "\t" + phone.getNumber());
                        } else {
                            bodyText.setText("Type: " + "\tPhone\n" +
                                    "Format: " + "\t" + barcodeFormat);
                        }
                        break;
                    // Value types with no branch above, such as Wi-Fi, are labelled Unknown with
                    // only the format shown.
                    default:
                        setBarcodeType("Unknown");
                        bodyText.setText("Type: " + "\tUnknown\n" +
                                "Format: " + "\t" + barcodeFormat);
                        break;
                }
            }
        }
        // 繰り返し読み取り防止: 読み取り後にプロセッサを停止
        stopProcessor();
    }

    /**
     * Failures are only logged and the processor is not stopped, so a failed frame does not end
     * the scanning session.
     */
    @Override
    public void onListenerBarcodeDetectedFailed(Exception exception) {
        Log.d(TAG, "onListenerBarcodeDetectedFailed " + exception);
    }

    /**
     * The inflated menu supplies the flash_light item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.qr_code_menu, menu);
        return true;
    }

    /**
     * The torch toggles only when the device has a flash and a camera is bound; otherwise the tap
     * is still consumed and nothing changes. Other items, such as the up arrow, go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.flash_light) {
            if (hasFlash && camera != null) {
                if (torchOn) {
                    torchOn = false;
                    item.setIcon(R.drawable.ic_flash_off_24);
                    camera.getCameraControl().enableTorch(false);
                } else {
                    torchOn = true;
                    item.setIcon(R.drawable.ic_flash_on_24);
                    camera.getCameraControl().enableTorch(true);
                }
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public final String getBarcodeType() {
        return barcodeType;
    }

    /**
     * Each branch of the success callback sets this label, which shareBarcode reads back.
     */
    public final void setBarcodeType(String barcodeType) {
        this.barcodeType = barcodeType;
    }

    /**
     * The trimmed value is escaped with Uri.encode before it is appended to the search query, so "
     * A B&C " becomes A%20B%26C and the ampersand cannot start a new URL parameter; the URL is
     * opened with ACTION_VIEW.
     */
    public final void searchWeb() {
        if (valueText != null && !valueText.getText().toString().isEmpty()) {
            String search = "https://www.google.com/search?q="
                    + Uri.encode(valueText.getText().toString().trim());
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(search));
            startActivity(browserIntent);
        } else {
            Toast.makeText(BarcodeActivity.this, "No Barcode to search", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called from onCreate when the permission is missing, and again after a denial while a
     * rationale may still be shown.
     */
    public final void checkCameraPermission() {
        // 1. すでに許可しているかチェック
        if (PermissionUtils.isCameraPermissionGranted(this)) {
            // 2. 許可しているので、カメラを起動
            restartCamera();
            return;
        }
        // 許可していない場合
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            // 3. 省略可能な許可説明の表示とリクエストの表示
            showPermissionRationale();
        } else {
            // 4. 説明なしで許可を求める
            requestCameraPermission();
        }
    }

    /**
     * The status bar color is derived through Utils from the same primary color as the action bar.
     */
    public void updateStatusBarColor() {
        int mainColor = SettingsActivity.getPrimaryColor(this);
        int statusBarColor = Utils.getStatusBarColor(mainColor);
        getWindow().setStatusBarColor(statusBarColor);
    }

    /**
     * The dialog cannot be dismissed by Back or an outside tap; only Enable makes a request, while
     * No closes it and leaves the camera off until checkCameraPermission runs again.
     */
    public final void showPermissionRationale() {
        new AlertDialog.Builder(BarcodeActivity.this)
                .setTitle(getString(R.string.action_enable_camera_title))
                .setMessage(getString(R.string.action_enable_camera_msg))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.action_enable),
                        (dlg, id) -> requestCameraPermission())
                .setNegativeButton(getString(R.string.action_no),
                        (dlg, id) -> dlg.cancel())
                .create()
                .show();
    }

    /**
     * Only CAMERA is requested, so the result carries a single entry at index 0.
     */
    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, REQUEST_CAMERA_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // If the provider has not arrived yet this does nothing, and onCameraProviderReady
                // starts the camera once it does.
                restartCamera();
            } else {
                Toast.makeText(BarcodeActivity.this, "Permission grating failed",
                        Toast.LENGTH_SHORT).show();
                // Without a rationale to show, further prompts are blocked and a new request
                // would be denied at once, so none is made.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    // With a rationale available, checkCameraPermission takes the dialog path
                    // again.
                    checkCameraPermission();
                }
            }
        }
    }


    /**
     * Stops the image processor.
     */
    public final void stopProcessor() {
        // Before the first startCameraAnalysis there is no processor, so there is nothing to stop.
        if (imageProcessor != null) {
            imageProcessor.stop();
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Maps an ML Kit format constant to a display label; any value not listed gets the fallback
     * label.
     */
    public final String getBarcodeFormatName(int format) {
        switch (format) {
            case Barcode.FORMAT_ALL_FORMATS:
                return "All Formats";
            case Barcode.FORMAT_AZTEC:
                return "Aztec";
            case Barcode.FORMAT_CODABAR:
                return "Codabar";
            case Barcode.FORMAT_CODE_128:
                return "Code 128";
            case Barcode.FORMAT_CODE_39:
                return "Code 39";
            case Barcode.FORMAT_CODE_93:
                return "Code 93";
            case Barcode.FORMAT_DATA_MATRIX:
                return "Data Matrix";
            case Barcode.FORMAT_EAN_13:
                return "EAN 13";
            case Barcode.FORMAT_EAN_8:
                return "EAN 8";
            case Barcode.FORMAT_ITF:
                return "ITF";
            case Barcode.FORMAT_PDF417:
                return "PDF417";
            case Barcode.FORMAT_QR_CODE:
                return "QR Code";
            case Barcode.FORMAT_UPC_A:
                return "UPC_A";
            case Barcode.FORMAT_UPC_E:
                return "UPC_E";
            default:
                return "Unknow";
        }
    }
}
