/*
 * Turns camera frames into detector input and hands detection results, on the main thread, to a
 * subclass that supplies the detector and handles the results. Frames arrive either as an NV21
 * buffer or as a CameraX ImageProxy, whose luminance is copied into an NV21 buffer with neutral
 * colour. Each result clears the overlay, lets the subclass draw, then asks the overlay to redraw.
 * stop sets a flag that is checked when a frame arrives and again before any result is delivered.
 */
package com.velvatra.casttv.barcode;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageProxy;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

import camera.FrameMetadata;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Executor;

/**
 * Hands frames to a detector and its results, on the main thread, to the subclass. After stop,
 * frames are only closed and late results are dropped.
 */
public abstract class BarcodeProcessorBase<T> implements VisionImageProcessor {

    public final Executor mainExecutor;
    /**
     * Set only by stop and never cleared, so a stopped processor stays stopped.
     */
    public boolean isShutdown;

    public BarcodeProcessorBase(Context context) {
        mainExecutor = ContextCompat.getMainExecutor(context);
    }

    /**
     * data holds an NV21 frame.
     */
    @Override
    public void processByteBuffer(ByteBuffer data, FrameMetadata frameMetadata, GraphicOverlay graphicOverlay)
            throws MlKitException {
        // After stop a buffer frame is ignored; there is no image to close.
        if (isShutdown) {
            return;
        }
        requestDetectInImage(InputImage.fromByteBuffer(data, frameMetadata.getWidth(),
                frameMetadata.getHeight(), frameMetadata.getRotation(), InputImage.IMAGE_FORMAT_NV21), graphicOverlay);
    }

    /**
     * The frame is closed once its result is handled, which lets the camera send the next one.
     */
    @Override
    public void processImageProxy(ImageProxy image, GraphicOverlay graphicOverlay) throws MlKitException {
        if (isShutdown) {
            // The frame must still be closed while skipping, or the camera would not send the next
            // one.
            image.close();
            return;
        }
        FrameMetadata metadata = new FrameMetadata(image.getWidth(), image.getHeight(),
                image.getImageInfo().getRotationDegrees());
        ByteBuffer nv21;
        try {
            nv21 = toNv21(image);
        } catch (RuntimeException e) {
            // Closed before rethrowing because no completion listener will close it on this path.
            image.close();
            throw new MlKitException("Unreadable frame: " + e.getMessage(), MlKitException.INVALID_ARGUMENT);
        }
        // The completion listener closes the frame after success or failure alike, and even after
        // stop.
        requestDetectInImage(InputImage.fromByteBuffer(nv21, metadata.getWidth(), metadata.getHeight(),
                metadata.getRotation(), InputImage.IMAGE_FORMAT_NV21), graphicOverlay)
                .addOnCompleteListener(mainExecutor, task -> image.close());
    }

    /**
     * Copies the luminance plane; barcodes are read from luminance only, so the colour half of the
     * NV21 buffer stays neutral grey.
     */
    private static ByteBuffer toNv21(ImageProxy image) {
        int width = image.getWidth();
        int height = image.getHeight();
        ImageProxy.PlaneProxy luma = image.getPlanes()[0];
        ByteBuffer source = luma.getBuffer();
        // NV21 is a full luminance plane followed by interleaved colour at a quarter resolution:
        // 640x480 needs 307200 + 153600 = 460800 bytes.
        byte[] out = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row and pixel strides are honoured because the plane's rows may be padded and
                // its pixels spaced apart.
                out[y * width + x] = source.get(y * luma.getRowStride() + x * luma.getPixelStride());
            }
        }
        // 128 is the neutral value for colour samples, so the second half of the buffer adds no
        // colour.
        Arrays.fill(out, width * height, out.length, (byte) 128);
        return ByteBuffer.wrap(out);
    }

    private Task<T> requestDetectInImage(InputImage image, GraphicOverlay graphicOverlay) {
        return detectInImage(image)
                .addOnSuccessListener(mainExecutor, results -> {
                    // A result that completes after stop is dropped without touching the overlay.
                    if (!isShutdown) {
                        graphicOverlay.clear();
                        onSuccess(results, graphicOverlay);
                        graphicOverlay.postInvalidate();
                    }
                })
                .addOnFailureListener(mainExecutor, e -> {
                    if (!isShutdown) {
                        onFailure(e);
                    }
                });
    }

    @Override
    public void stop() {
        isShutdown = true;
    }

    public abstract Task<T> detectInImage(InputImage image);

    public abstract void onSuccess(@NonNull T results, @NonNull GraphicOverlay graphicOverlay);

    public abstract void onFailure(@NonNull Exception e);
}
