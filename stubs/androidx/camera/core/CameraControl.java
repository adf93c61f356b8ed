// Stand-in for CameraX's CameraControl (androidx.camera.core): controls of the stand-in camera.
package androidx.camera.core;

public interface CameraControl {

    void enableTorch(boolean torch);
}
