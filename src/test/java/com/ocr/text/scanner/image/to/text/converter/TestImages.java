package com.ocr.text.scanner.image.to.text.converter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Draws the tests' images: black words on white, each text at its own y, left at x = 20.
 */
public final class TestImages {

    /** Texts and their baselines, in pairs: "HELLO WORLD", 80, "OCR TEST", 160. */
    public static BufferedImage draw(int width, int height, Object... textsAndBaselines) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        // A new TYPE_INT_RGB image starts black; without this fill the black text would not show.
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(Color.BLACK);
        graphics.setFont(new Font("DejaVu Sans", Font.BOLD, 40));
        // Arguments go in text and Integer pairs; an odd count throws on the missing baseline.
        for (int i = 0; i < textsAndBaselines.length; i += 2) {
            graphics.drawString((String) textsAndBaselines[i], 20, (Integer) textsAndBaselines[i + 1]);
        }
        graphics.dispose();
        return image;
    }

    public static File png(File file, BufferedImage image) throws IOException {
        // The file must have a parent folder, which is made if absent.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        return file;
    }
}
