/*
 * Runs MainActivity under Robolectric and clicks its buttons in turn. For each of the three mode
 * buttons it checks that the next started Intent targets TextRecognize and that captureMode now
 * equals 1, 2 or 3. It then checks that the saved-files button targets TabActivity.
 */
package com.ocr.text.scanner.image.to.text.converter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ocr.text.scanner.image.to.text.converter.activities.MainActivity;
import com.ocr.text.scanner.image.to.text.converter.activities.TabActivity;
import com.ocr.text.scanner.image.to.text.converter.activities.TextRecognize;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 1, and the start: the launcher MainActivity runs in Robolectric and its four buttons lead on.
 */
public class MainActivityTest extends AppTest {

    @Test
    public void buttonsOpenTheCaptureModesAndSavedFiles() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] modeButtons = {R.id.captureModeOneBtn, R.id.captureModeTwoBtn, R.id.captureModeThreeBtn};
        for (int mode = 1; mode <= 3; mode++) {
            // captureMode is static and outlives each click, so it is reset first; otherwise a
            // value left by an earlier iteration or test could satisfy the assertion.
            TextRecognize.captureMode = 0;
            // modeButtons[mode - 1] maps the loop values 1..3 onto array indexes 0..2.
            activity.findViewById(modeButtons[mode - 1]).performClick();
            // getNextStartedActivity removes the intent it returns, so each iteration sees only
            // the one its own click started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(TextRecognize.class.getName(), started.getComponent().getClassName());
            assertEquals(mode, TextRecognize.captureMode);
        }
        activity.findViewById(R.id.savedFilesBtn).performClick();
        assertEquals(TabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
