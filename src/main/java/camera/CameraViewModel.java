/*
 * Requests the process camera provider once per view model and publishes it through LiveData.
 * Observers that return after a configuration change get the same provider without a new request.
 */
package camera;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Holds the camera provider across configuration changes.
 */
public class CameraViewModel extends AndroidViewModel {

    private static final String TAG = "CameraViewModel";

    /**
     * Created lazily by the first getCameraProvider call; it stays empty if obtaining the provider
     * fails, which is only logged.
     */
    private MutableLiveData<ProcessCameraProvider> cameraProviderLiveData;

    public CameraViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ProcessCameraProvider> getCameraProvider() {
        if (cameraProviderLiveData == null) {
            cameraProviderLiveData = new MutableLiveData<>();
            // Both listeners run on the main executor, so setValue is called on the main thread as
            // LiveData requires.
            ProcessCameraProvider.getInstance(getApplication())
                    .addOnSuccessListener(ContextCompat.getMainExecutor(getApplication()),
                            cameraProviderLiveData::setValue)
                    .addOnFailureListener(ContextCompat.getMainExecutor(getApplication()),
                            e -> Log.e(TAG, "Unhandled exception", e));
        }
        return cameraProviderLiveData;
    }
}
