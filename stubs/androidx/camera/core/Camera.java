// Stand-in for CameraX's Camera (androidx.camera.core): a camera bound by the stand-in provider.
package androidx.camera.core;

public interface Camera {

    CameraControl getCameraControl();
}
