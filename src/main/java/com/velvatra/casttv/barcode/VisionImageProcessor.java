package com.velvatra.casttv.barcode;

import androidx.camera.core.ImageProxy;

import com.google.mlkit.common.MlKitException;

import camera.FrameMetadata;

import java.nio.ByteBuffer;

/**
 * An interface to process on-device ML images, e.g., from Vision APIs like Barcode detection.
 */
public interface VisionImageProcessor {

    void processByteBuffer(ByteBuffer data, FrameMetadata frameMetadata, GraphicOverlay graphicOverlay) throws MlKitException;

    void processImageProxy(ImageProxy imageProxy, GraphicOverlay graphicOverlay) throws MlKitException;

    /**
     * Called on pause, on destroy and before a processor is replaced; afterwards the instance is
     * not used again.
     */
    void stop();

}
