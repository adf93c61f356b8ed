/*
 * Reads the analysis resolution chosen for each lens from the default shared preferences,
 * returning null when it is unset or cannot be parsed.
 */
package camera;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Size;

import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;

/**
 * Camera preferences.
 */
public class CameraSettings {

    public static final String KEY_RESOLUTION_BACK = "camera_target_resolution_back";
    public static final String KEY_RESOLUTION_FRONT = "camera_target_resolution_front";

    /**
     * The analysis size chosen for a lens, stored as "WIDTHxHEIGHT"; null when unset.
     */
    @Nullable
    public static Size getTargetResolution(Context context, int lensFacing) {
        // Any lens value other than front, including an unknown one, reads the back key.
        String key = lensFacing == CameraSelector.LENS_FACING_FRONT ? KEY_RESOLUTION_FRONT : KEY_RESOLUTION_BACK;
        String value = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            return Size.parseSize(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
