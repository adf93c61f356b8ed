// Stand-in for ML Kit's BarcodeScanner (com.google.mlkit.vision.barcode): finds the barcodes in a
// frame with ZXing core, on a background thread.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BarcodeScanner implements Closeable {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "barcode-scanner");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<DecodeHintType, Object> HINTS =
            Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE);

    private volatile boolean closed;

    BarcodeScanner() {
    }

    /** The barcodes found, empty when none; fails once the scanner is closed. */
    public Task<List<Barcode>> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new MlKitException("The scanner is closed", MlKitException.UNAVAILABLE));
        }
        return Tasks.call(WORKER, () -> scan(image));
    }

    @Override
    public void close() {
        closed = true;
    }

    private static List<Barcode> scan(InputImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        // Only the luminance plane is read, and ZXing decodes the frame as stored; ML Kit treats
        // the image as turned by its rotation, while here the rotation only turns the box.
        byte[] luma = new byte[width * height];
        ByteBuffer buffer = image.getByteBuffer().duplicate();
        buffer.rewind();
        buffer.get(luma);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(luma, width, height, 0, 0, width, height, false)));
        List<Barcode> barcodes = new ArrayList<>();
        try {
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap, HINTS)) {
                barcodes.add(new Barcode(result, width, height, image.getRotationDegrees()));
            }
        } catch (NotFoundException e) {
            // no barcode in this frame
        }
        return barcodes;
    }
}
