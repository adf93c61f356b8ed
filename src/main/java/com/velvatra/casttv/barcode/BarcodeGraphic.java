/*
 * Draws one detected barcode onto the overlay canvas as a yellow outline, with its display value
 * in black on a filled yellow label just above the box's top-left corner. Box coordinates come
 * from the image and are mapped to view space by the inherited translateX and translateY.
 */
package com.velvatra.casttv.barcode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.mlkit.vision.barcode.common.Barcode;

public class BarcodeGraphic extends GraphicOverlay.OverlayGraphic {

    public static final int TEXT_COLOR = Color.BLACK;
    public static final int STROKE_COLOR = Color.YELLOW;

    public static final float TEXT_SIZE = 54.0f;
    public static final float STROKE_WIDTH = 6.0f;

    public final Paint strokePaint;
    public final Paint backgroundPaint;
    public final Paint textPaint;

    public final Barcode barcode;

    public BarcodeGraphic(GraphicOverlay overlay, Barcode barcode) {
        super(overlay);

        this.barcode = barcode;

        strokePaint = new Paint();
        strokePaint.setColor(STROKE_COLOR);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(STROKE_WIDTH);

        textPaint = new Paint();
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextSize(TEXT_SIZE);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(STROKE_COLOR);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws the barcode block annotations for position, size, and display value on the supplied canvas.
     */
    @Override
    public void draw(Canvas canvas) {
        // A missing barcode is rejected before anything is drawn.
        if (barcode == null) {
            throw new IllegalStateException("Attempting to draw a null barcode.");
        }

        // BoundingBox は検出されたコードを囲む画像内の矩形座標です
        RectF rect = new RectF(barcode.getBoundingBox());

        // 左右反転時は変換後の左右が入れ替わるため並べ替える
        float x0 = translateX(rect.left);
        float x1 = translateX(rect.right);
        // When mirrored, the mapped left edge can lie right of the mapped right edge, so the two
        // are sorted to keep the width positive.
        rect.left = Math.min(x0, x1);
        rect.right = Math.max(x0, x1);
        rect.top = translateY(rect.top);
        rect.bottom = translateY(rect.bottom);

        canvas.drawRect(rect, strokePaint);

        float left = rect.left;
        float top = rect.top;

        // The label is 54 + 2 × 6 = 66 px tall and ends at the box top; it spans from 6 px left of
        // the box to textWidth + 12 px right of its left edge.
        float lineHeight = TEXT_SIZE + (2 * STROKE_WIDTH);
        float textWidth = textPaint.measureText(barcode.getDisplayValue());
        canvas.drawRect(
                left - STROKE_WIDTH,
                top - lineHeight,
                left + textWidth + (2 * STROKE_WIDTH),
                top,
                backgroundPaint);

        // The baseline sits 6 px above the box top, inside the label.
        canvas.drawText(barcode.getDisplayValue(), rect.left, rect.top - STROKE_WIDTH, textPaint);
    }
}
