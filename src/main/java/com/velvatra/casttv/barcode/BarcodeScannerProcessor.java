/*
 * Connects ML Kit barcode scanning to the shared processor base: detectInImage hands each image to
 * the scanner client, and on success every barcode gets a BarcodeGraphic on the overlay before the
 * registered listener receives the whole list. Failures are passed only to the listener.
 */
package com.velvatra.casttv.barcode;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

/**
 * Detects barcodes with ML Kit and reports them to a listener.
 */
public class BarcodeScannerProcessor extends BarcodeProcessorBase<List<Barcode>> {

    public static final String TAG = "BarcodeScannerProcessor";

    public final BarcodeScanner barcodeScanner;

    public OnListenerBarcodeDetected listener;

    public BarcodeScannerProcessor(Context context) {
        super(context);
        // The default client detects every supported barcode format.
        barcodeScanner = BarcodeScanning.getClient();
    }

    @Override
    public void stop() {
        super.stop();
        // Closing releases the scanner, so a stopped processor is not used again; the activity
        // creates a new one for each session.
        barcodeScanner.close();
    }

    @Override
    public Task<List<Barcode>> detectInImage(InputImage image) {
        return barcodeScanner.process(image);
    }

    @Override
    public void onSuccess(
            @NonNull List<Barcode> barcodes, @NonNull GraphicOverlay graphicOverlay) {
        // An empty result adds no graphics and skips the listener, so the activity keeps scanning.
        if (barcodes.isEmpty()) {
            Log.v("LogTagForTest", "No barcode has been detected");
        } else {
            // Each detected barcode gets a box; the listener then gets the whole list once.
            for (int idx = 0; idx < barcodes.size(); ++idx) {
                Barcode barcode = barcodes.get(idx);
                graphicOverlay.add(new BarcodeGraphic(graphicOverlay, barcode));
            }
            if (listener != null) {
                listener.onListenerBarcodeDetectedSuccess(barcodes);
            }
        }
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // Without a listener, failures are dropped.
        if (listener != null) {
            listener.onListenerBarcodeDetectedFailed(e);
        }
    }

    public void setListener(OnListenerBarcodeDetected listener) {
        this.listener = listener;
    }

    public interface OnListenerBarcodeDetected {
        void onListenerBarcodeDetectedSuccess(List<Barcode> barcode);

        void onListenerBarcodeDetectedFailed(Exception exception);
    }

}
