// Stand-in for the text recognition SDK's recognizer (kept under a short name): it writes the
// image's grey pixels to a PGM file and hands it to Debian's Tesseract (tesseract-ocr,
// tesseract-ocr-eng), whose TSV output gives the blocks (level 2), lines (level 4) and words
// (level 5) with their boxes in image coordinates.
package d.b.b.a.n.d;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class d_2 {

    /** Recognizes the bitmap's text; blocks without text are left out. */
    public List<c_2> a(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] grey = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            grey[i] = (byte) ((((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000);
        }
        Map<String, c_2> blocks = new LinkedHashMap<>();
        Map<String, StringBuilder> lineTexts = new LinkedHashMap<>();
        Map<String, Rect> lineBoxes = new LinkedHashMap<>();
        File image = null;
        try {
            image = File.createTempFile("ocr", ".pgm");
            try (OutputStream out = new FileOutputStream(image)) {
                out.write(("P5\n" + width + " " + height + "\n255\n").getBytes(StandardCharsets.US_ASCII));
                out.write(grey);
            }
            Process process = new ProcessBuilder("tesseract", image.getPath(), "stdout", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                reader.readLine();
                for (String row; (row = reader.readLine()) != null; ) {
                    String[] f = row.split("\t", -1);
                    if (f.length < 12) {
                        continue;
                    }
                    int left = Integer.parseInt(f[6]), top = Integer.parseInt(f[7]);
                    Rect box = new Rect(left, top, left + Integer.parseInt(f[8]), top + Integer.parseInt(f[9]));
                    String block = f[1] + "/" + f[2], line = block + "/" + f[3] + "/" + f[4];
                    switch (f[0]) {
                        case "2":
                            blocks.put(block, new c_2(box));
                            break;
                        case "4":
                            lineBoxes.put(line, box);
                            lineTexts.put(line, new StringBuilder());
                            break;
                        case "5":
                            if (!f[11].trim().isEmpty() && lineTexts.containsKey(line)) {
                                StringBuilder text = lineTexts.get(line);
                                text.append(text.length() > 0 ? " " : "").append(f[11].trim());
                            }
                            break;
                        default:
                    }
                }
            }
            process.waitFor();
        } catch (IOException | InterruptedException | NumberFormatException e) {
            throw new IllegalStateException("Tesseract failed", e);
        } finally {
            if (image != null) {
                image.delete();
            }
        }
        List<c_2> result = new ArrayList<>();
        for (Map.Entry<String, StringBuilder> line : lineTexts.entrySet()) {
            String key = line.getKey();
            c_2 block = blocks.get(key.substring(0, key.indexOf('/', key.indexOf('/') + 1)));
            if (line.getValue().length() > 0 && block != null) {
                block.c().add(new b_2(lineBoxes.get(key), line.getValue().toString()));
                if (!result.contains(block)) {
                    result.add(block);
                }
            }
        }
        return result;
    }
}
