// Stand-in for CameraX's ImageAnalysis (androidx.camera.core): the use case that hands frames of
// the stand-in camera to an analyzer.
package androidx.camera.core;

import android.util.Size;

import java.util.concurrent.Executor;

public final class ImageAnalysis {

    private final Size targetResolution;
    private Executor executor;
    private Analyzer analyzer;

    private ImageAnalysis(Size targetResolution) {
        this.targetResolution = targetResolution;
    }

    /** The size asked for, or null for the camera's own. */
    public Size getTargetResolution() {
        return targetResolution;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** Called by the camera: passes a frame to the analyzer; false (frame not taken) without one. */
    public boolean offer(ImageProxy frame) {
        Executor e = executor;
        Analyzer a = analyzer;
        if (a == null) {
            return false;
        }
        e.execute(() -> a.analyze(frame));
        return true;
    }

    public interface Analyzer {
        /** The analyzer must close the frame; until then no further frame arrives. */
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        private Size targetResolution;

        public Builder setTargetResolution(Size resolution) {
            this.targetResolution = resolution;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(targetResolution);
        }
    }
}
