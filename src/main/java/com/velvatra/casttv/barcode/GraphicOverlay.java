package com.velvatra.casttv.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws graphics over the camera frame. Graphics give positions in frame pixels; the overlay
 * scales the whole frame into the view, centred, and mirrors it for a front camera.
 */
public class GraphicOverlay extends View {

    public final List<OverlayGraphic> graphics = new ArrayList<>();
    public int imageWidth;
    public int imageHeight;
    public boolean isImageFlipped;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the size of the upright frame that graphic positions refer to.
     */
    public void setImageInfo(int imageWidth, int imageHeight, boolean isFlipped) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.isImageFlipped = isFlipped;
        postInvalidate();
    }

    public void add(OverlayGraphic graphic) {
        graphics.add(graphic);
        postInvalidate();
    }

    public void clear() {
        graphics.clear();
        postInvalidate();
    }

    float scale() {
        if (imageWidth <= 0 || imageHeight <= 0) {
            return 1f;
        }
        return Math.min(getWidth() / (float) imageWidth, getHeight() / (float) imageHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (OverlayGraphic graphic : graphics) {
            graphic.draw(canvas);
        }
    }

    public abstract static class OverlayGraphic {

        private final GraphicOverlay overlay;

        public OverlayGraphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        /**
         * A frame x as a view x.
         */
        public float translateX(float x) {
            float scale = overlay.scale();
            float viewX = x * scale + (overlay.getWidth() - overlay.imageWidth * scale) / 2;
            return overlay.isImageFlipped ? overlay.getWidth() - viewX : viewX;
        }

        /**
         * A frame y as a view y.
         */
        public float translateY(float y) {
            float scale = overlay.scale();
            return y * scale + (overlay.getHeight() - overlay.imageHeight * scale) / 2;
        }
    }
}
