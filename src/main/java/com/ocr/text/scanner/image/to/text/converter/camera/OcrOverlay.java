package com.ocr.text.scanner.image.to.text.converter.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * View que desenha os gráficos do OCR sobre a imagem, em coordenadas da imagem escaladas para a view.
 */
public class OcrOverlay extends View {
    public final List<Graphic> graphics = new ArrayList<>();
    /**
     * This is the size of the image the graphics' coordinates refer to. 0 means the coordinates
     * are used unscaled.
     */
    public int imageWidth, imageHeight;

    /**
     * Gráfico desenhado no overlay.
     */
    public abstract static class Graphic {
        public final OcrOverlay overlay;

        public Graphic(OcrOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public abstract boolean contains(float x, float y);

        /** Converte um x da imagem para a view. */
        public float translateX(float x) {
            // For example, an image 500 wide in a view 1000 wide maps x 100 to 200. The float x
            // keeps the division from truncating.
            return overlay.imageWidth > 0 ? x * overlay.getWidth() / overlay.imageWidth : x;
        }

        /** Converte um y da imagem para a view. */
        public float translateY(float y) {
            return overlay.imageHeight > 0 ? y * overlay.getHeight() / overlay.imageHeight : y;
        }
    }

    public OcrOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Troca os gráficos pelos de uma imagem do tamanho dado. */
    public void setGraphics(int imageWidth, int imageHeight, List<? extends Graphic> newGraphics) {
        // The size is set before the new graphics, so the next draw scales them by their own
        // image.
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        graphics.clear();
        graphics.addAll(newGraphics);
        // postInvalidate can be called from any thread, including the camera callback.
        postInvalidate();
    }

    /** O gráfico que contém o ponto, ou null. */
    public Graphic graphicAt(float x, float y) {
        // Graphics are checked in list order, so the first match wins.
        for (Graphic graphic : graphics) {
            if (graphic.contains(x, y)) {
                return graphic;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Graphic graphic : graphics) {
            graphic.draw(canvas);
        }
    }
}
