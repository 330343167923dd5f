/*
 * Drives TextRecognize through openFromMain for each capture mode and checks the recognized text,
 * the overlay graphics, toasts and the media-store row. Images are drawn with TestImages and
 * written where the activity will read them. Modes 1 and 2 get their results through
 * receiveResult; mode 3 gets frames built by nv21 through the camera shadow's preview callback.
 * The expected joined strings depend on showResult putting a newline between blocks.
 */
package com.ocr.text.scanner.image.to.text.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;

import com.ocr.text.scanner.image.to.text.converter.activities.TextRecognize;

import app.overlay.BoxTextOverlayGraphic;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

/**
 * Jobs 2, 3 and 5: modes 1 and 2 started from the main screen, the result and its overlay.
 */
public class RecognizeTest extends AppTest {

    @Test
    public void modeOnePhotoIsRecognizedAndAddedToTheMediaStore() throws Exception {
        // The activity is started with the Intent the mode-1 button produced, so its onCreate has
        // already launched the capture request read on the next line.
        TextRecognize activity = openFromMain(TextRecognize.class, R.id.captureModeOneBtn).get();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.ocr.text.scanner.image.to.text.converter.provider", output.getAuthority());
        assertTrue(activity.photoFile.getPath().contains("Ocr Text Scanner/Ocr Captured Photos/"));
        // No camera app runs, so the test writes the image to photoFile itself before returning
        // RESULT_OK.
        TestImages.png(activity.photoFile, TestImages.draw(500, 200, "HELLO WORLD", 80, "OCR TEST", 150));

        // receiveResult reaches onActivityResult with the original request code; null data is
        // enough because the capture branch reads photoFile instead.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

        assertEquals("HELLO WORLD\nOCR TEST", activity.resultText.getText().toString());
        // One graphic while the text has two lines means the recognizer returned a single block
        // whose value spans both lines.
        assertEquals(1, activity.ocrOverlay.graphics.size());
        // Reads back the row that onActivityResult inserted; its DATA column must hold photoFile's
        // absolute path.
        try (Cursor row = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(activity.photoFile.getAbsolutePath(), row.getString(0));
        }
    }

    @Test
    public void modeTwoGalleryImageIsRecognized() throws Exception {
        TextRecognize activity = openFromMain(TextRecognize.class, R.id.captureModeTwoBtn).get();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Written to the cache folder and returned as a file Uri, which the content resolver can
        // open for the gallery branch.
        File image = TestImages.png(new File(activity.getCacheDir(), "gallery.png"),
                TestImages.draw(500, 200, "GOOD MORNING", 80, "SUNNY DAY", 150));

        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        assertEquals("GOOD MORNING\nSUNNY DAY", activity.resultText.getText().toString());
    }

    @Test
    public void cancelAndImageWithoutText() throws Exception {
        TextRecognize activity = openFromMain(TextRecognize.class, R.id.captureModeTwoBtn).get();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The cancel only toasts; the same pick intent is then reused for a second result, since
        // the request code is all onActivityResult matches.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());

        // Drawn with a size only, the image holds no text; the No text found toast appears because
        // camera is null outside mode 3.
        File blank = TestImages.png(new File(activity.getCacheDir(), "blank.png"), TestImages.draw(300, 200));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(blank)));
        assertEquals("No text found", ShadowToast.getTextOfLatestToast());
        // An empty result still clears both the field and the overlay.
        assertEquals("", activity.resultText.getText().toString());
        assertTrue(activity.ocrOverlay.graphics.isEmpty());
    }

    @Test
    public void touchInsideABoxKeepsThatBlockOnly() throws Exception {
        TextRecognize activity = openFromMain(TextRecognize.class, R.id.captureModeTwoBtn).get();
        File image = TestImages.png(new File(activity.getCacheDir(), "blocks.png"),
                TestImages.draw(500, 500, "FIRST BLOCK", 80, "SECOND BLOCK", 420));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals("FIRST BLOCK\nSECOND BLOCK", activity.resultText.getText().toString());
        // Two graphics here, unlike the single one in the mode-1 test, show these lines came back
        // as separate blocks.
        assertEquals(2, activity.ocrOverlay.graphics.size());

        BoxTextOverlayGraphic second = (BoxTextOverlayGraphic) activity.ocrOverlay.graphics.get(1);
        // translateX and translateY turn image coordinates into view pixels, the unit the overlay
        // receives touches in; image y 250 at the box's centre x must miss every graphic and keep
        // the joined text.
        touch(activity, second.translateX(second.model.a().centerX()), second.translateY(250));
        assertEquals("FIRST BLOCK\nSECOND BLOCK", activity.resultText.getText().toString());

        // The box centre, converted the same way, hits the second graphic, so the field holds that
        // block alone.
        touch(activity, second.translateX(second.model.a().centerX()), second.translateY(second.model.a().centerY()));
        assertEquals("SECOND BLOCK", activity.resultText.getText().toString());
    }

    public static void touch(TextRecognize activity, float x, float y) {
        // A single ACTION_DOWN is enough, because onOverlayTouch never looks at the action type.
        activity.ocrOverlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void modeThreeRecognizesLiveCameraFrames() {
        // With captureMode 3, onResume runs during setup and opens the camera, so activity.camera
        // is already previewing.
        ActivityController<TextRecognize> controller = openFromMain(TextRecognize.class, R.id.captureModeThreeBtn);
        TextRecognize activity = controller.get();
        Camera camera = activity.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        // Frames use the shadow's preview size, because recognizeFrame takes width and height from
        // the camera parameters.
        Camera.Size size = camera.getParameters().getPreviewSize();

        shadowOf(camera).invokePreviewCallback(nv21(TestImages.draw(size.width, size.height, "LIVE CAMERA", 100, "TEXT FRAME", 180)));
        assertEquals("LIVE CAMERA\nTEXT FRAME", activity.resultText.getText().toString());
        assertEquals(1, activity.ocrOverlay.graphics.size());

        // A blank frame empties the text and overlay without a toast, because camera is non-null.
        shadowOf(camera).invokePreviewCallback(nv21(TestImages.draw(size.width, size.height)));
        assertEquals("", activity.resultText.getText().toString());
        assertTrue(activity.ocrOverlay.graphics.isEmpty());

        // pause runs onPause, which releases the camera; resume opens a new one, so the last check
        // reads activity.camera again instead of the saved reference.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        controller.resume();
        assertTrue(shadowOf(activity.camera).isPreviewing());
    }

    /** An NV21 frame: the image's grey levels, then a neutral chroma plane. */
    public static byte[] nv21(BufferedImage image) {
        // The frame is width*height*3/2 bytes, a full luminance plane followed by a chroma plane
        // half its size: 640x480 gives 307200 + 153600 = 460800.
        int width = image.getWidth(), height = image.getHeight();
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 leaves the chroma plane neutral; the luminance part is overwritten just below.
        Arrays.fill(frame, (byte) 128);
        for (int i = 0; i < width * height; i++) {
            // Byte i comes from column i % width and row i / width, the row-by-row order
            // recognizeFrame reads back; & 0xff keeps the blue channel, which equals the grey
            // level when the three channels match.
            frame[i] = (byte) (image.getRGB(i % width, i / width) & 0xff);
        }
        return frame;
    }
}
