// Stand-in for CameraX's ImageProxy (androidx.camera.core): a frame from the stand-in camera.
package androidx.camera.core;

import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {

    int getWidth();

    int getHeight();

    /** An android.graphics.ImageFormat constant. */
    int getFormat();

    PlaneProxy[] getPlanes();

    ImageInfo getImageInfo();

    /** Hands the frame back to the camera, which then sends the next one. */
    @Override
    void close();

    interface PlaneProxy {
        ByteBuffer getBuffer();

        int getRowStride();

        int getPixelStride();
    }
}
