/*
 * Draws one recognized text block on an OcrOverlay as a white outline around its bounds, writes
 * each component's text at that component's lower-left corner, and answers hit tests against the
 * same outline. All bounds pass through translateX and translateY before they are drawn or
 * compared.
 */
package app.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ocr.text.scanner.image.to.text.converter.camera.OcrOverlay;

import d.b.b.a.n.d.b_2;
import d.b.b.a.n.d.c_2;

/**
 * Gráficos do texto com reconhecimento OCR.
 */
public class BoxTextOverlayGraphic extends OcrOverlay.Graphic {

    /**
     * Static, so every instance shares these two paints; the first constructor call creates them
     * and later instances reuse them.
     */
    public static Paint textPaint;
    public static Paint strokePaint;

    public final c_2 model;

    /**
     * Construtor da classe.
     *
     * @param overlay Overlay.
     * @param textBlock Boxes do reconhecimento OCR.
     */
    public BoxTextOverlayGraphic(OcrOverlay overlay, c_2 textBlock) {
        super(overlay);
        this.model = textBlock;

        if (null == strokePaint) {
            strokePaint = new Paint();
            strokePaint.setColor(Color.WHITE);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(1.0f);
        }

        if (null == textPaint) {
            textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(24.0f);
        }

        // Redesenha o overlay, para que a ocr seja redesenhada.
        this.overlay.postInvalidate();
    }

    @Override
    public boolean contains(float x, float y) {
        if (null == model) {
            return false;
        }

        RectF rect = new RectF(model.a());
        rect.left = translateX(rect.left);
        rect.top = translateY(rect.top);
        rect.right = translateX(rect.right);
        rect.bottom = translateY(rect.bottom);
        // The test is strict, so a point on the edge misses: with a mapped left of 10 and right of
        // 50, x equal to 10 returns false, while 11 can hit.
        return rect.left < x && rect.right > x && rect.top < y && rect.bottom > y;
    }

    @Override
    public void draw(Canvas canvas) {
        if (null == model) {
            return;
        }

        // Desenha o texto do OCR no overlay.
        RectF rect = new RectF(model.a());
        rect.left = translateX(rect.left);
        rect.top = translateY(rect.top);
        rect.right = translateX(rect.right);
        rect.bottom = translateY(rect.bottom);
        canvas.drawRect(rect, strokePaint);
        for (b_2 component : model.c()) {
            float left = translateX(component.a().left);
            float bottom = translateY(component.a().bottom);
            // drawText treats the y argument as the baseline, so each component's text sits on the
            // bottom edge of its box.
            canvas.drawText(component.getValue(), left, bottom, textPaint);
        }
    }
}
