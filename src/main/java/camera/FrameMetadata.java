/*
 * Carries a frame's width, height and rotation as one immutable value, built from a camera image
 * and read back when the frame is wrapped for detection.
 */
package camera;

/**
 * Size and rotation of a raw camera frame.
 */
public class FrameMetadata {

    private final int width;
    private final int height;
    private final int rotation;

    public FrameMetadata(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }
}
