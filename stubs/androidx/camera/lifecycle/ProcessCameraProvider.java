// Stand-in for CameraX's ProcessCameraProvider (androidx.camera.lifecycle): a camera is a device.
// The stand-in camera films a still image: the file named by the system property
// "casttv.camera.image" (PNG, JPEG, BMP or GIF), read again for every frame. Frames go to the
// bound analyses while the lifecycle owner is started, one at a time: the next comes 100 ms after
// the previous one is closed. Without a readable file the camera sends no frames.
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.ImageFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

public final class ProcessCameraProvider {

    public static final String IMAGE_PROPERTY = "casttv.camera.image";
    static final String TAG = "StandInCamera";
    static final long FRAME_DELAY_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageAnalysis> bound = new ArrayList<>();
    private final Set<ImageAnalysis> frameOut = new HashSet<>();
    private LifecycleOwner owner;
    private final LifecycleEventObserver observer = (source, event) -> {
        if (event == Lifecycle.Event.ON_START) {
            for (ImageAnalysis analysis : new ArrayList<>(bound)) {
                nextFrame(analysis, 0);
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            unbindAll();
        }
    };

    private ProcessCameraProvider() {
    }

    /** The camera is ready at once. */
    public static Task<ProcessCameraProvider> getInstance(Context context) {
        // Each call builds a new provider that is ready at once, unlike CameraX, whose getInstance
        // hands out one provider per process through a ListenableFuture.
        return Tasks.forResult(new ProcessCameraProvider());
    }

    /**
     * The selector is ignored here, unlike CameraX, which uses it to choose the camera; every
     * analysis gets frames of the one image file.
     */
    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector selector, ImageAnalysis... useCases) {
        if (owner != null && owner != lifecycleOwner && !bound.isEmpty()) {
            throw new IllegalArgumentException("The camera is bound to another lifecycle");
        }
        if (owner != lifecycleOwner) {
            if (owner != null) {
                owner.getLifecycle().removeObserver(observer);
            }
            owner = lifecycleOwner;
            owner.getLifecycle().addObserver(observer);
        }
        for (ImageAnalysis analysis : useCases) {
            if (!bound.contains(analysis)) {
                bound.add(analysis);
                nextFrame(analysis, 0);
            }
        }
        return new StandInCamera();
    }

    public void unbind(ImageAnalysis... useCases) {
        for (ImageAnalysis analysis : useCases) {
            bound.remove(analysis);
        }
    }

    public void unbindAll() {
        bound.clear();
    }

    private void nextFrame(ImageAnalysis analysis, long delayMs) {
        handler.postDelayed(() -> {
            if (!bound.contains(analysis) || frameOut.contains(analysis)
                    || !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return;
            }
            Frame frame = readFrame(analysis.getTargetResolution());
            if (frame == null) {
                return;
            }
            frame.analysis = analysis;
            frameOut.add(analysis);
            if (!analysis.offer(frame)) {
                frameOut.remove(analysis);
            }
        }, delayMs);
    }

    private Frame readFrame(Size resolution) {
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null) {
            Log.w(TAG, "No image: set the system property " + IMAGE_PROPERTY);
            return null;
        }
        try {
            BufferedImage image = ImageIO.read(new File(path));
            if (image == null) {
                Log.w(TAG, "Not an image: " + path);
                return null;
            }
            // The image is stretched to exactly the size asked for, whereas CameraX treats a
            // target resolution as a preference and may deliver another supported size.
            if (resolution != null) {
                BufferedImage scaled = new BufferedImage(resolution.getWidth(), resolution.getHeight(),
                        BufferedImage.TYPE_INT_RGB);
                Graphics2D g = scaled.createGraphics();
                g.drawImage(image, 0, 0, resolution.getWidth(), resolution.getHeight(), null);
                g.dispose();
                image = scaled;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            byte[] luma = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int rgb = image.getRGB(x, y);
                    int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
                    luma[y * width + x] = (byte) ((299 * r + 587 * g + 114 * b) / 1000);
                }
            }
            return new Frame(width, height, ByteBuffer.wrap(luma));
        } catch (IOException e) {
            Log.w(TAG, "Cannot read " + path, e);
            return null;
        }
    }

    /** A frame holding only its luminance plane, upright. */
    private final class Frame implements ImageProxy, ImageProxy.PlaneProxy, ImageInfo {
        final int width;
        final int height;
        final ByteBuffer luma;
        ImageAnalysis analysis;
        boolean closed;

        Frame(int width, int height, ByteBuffer luma) {
            this.width = width;
            this.height = height;
            this.luma = luma;
        }

        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public int getFormat() { return ImageFormat.YUV_420_888; }
        /**
         * Only the luminance plane is given, unlike a YUV_420_888 frame in CameraX, which has
         * three planes.
         */
        @Override public PlaneProxy[] getPlanes() { return new PlaneProxy[]{this}; }
        @Override public ImageInfo getImageInfo() { return this; }
        /**
         * Always 0 here, whereas CameraX reports the turn that follows from the sensor's
         * orientation.
         */
        @Override public int getRotationDegrees() { return 0; }
        @Override public ByteBuffer getBuffer() { return luma; }
        @Override public int getRowStride() { return width; }
        @Override public int getPixelStride() { return 1; }

        @Override
        public void close() {
            if (closed) {
                return;
            }
            closed = true;
            handler.post(() -> {
                frameOut.remove(analysis);
                nextFrame(analysis, FRAME_DELAY_MS);
            });
        }
    }

    private static final class StandInCamera implements Camera, CameraControl {
        boolean torch;

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public void enableTorch(boolean torch) {
            this.torch = torch;
            Log.i(TAG, "Torch " + (torch ? "on" : "off"));
        }
    }
}
