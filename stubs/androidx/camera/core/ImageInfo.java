// Stand-in for CameraX's ImageInfo (androidx.camera.core): facts about a stand-in camera frame.
package androidx.camera.core;

public interface ImageInfo {

    /** Degrees the frame must be turned clockwise to stand upright. */
    int getRotationDegrees();
}
