/*
 * Drives TextRecognize under Robolectric and checks what its copy and save buttons leave behind:
 * the clipboard, the latest toast and the files in textFolder. The first two tests get their
 * activity from typed(), which opens the screen and fills resultText. The third builds the
 * activity itself with a FilePath extra and captureMode 1, then checks that the file's text is
 * loaded and that saving writes it back to the same file. read() decodes saved files for the
 * asserts.
 */
package com.ocr.text.scanner.image.to.text.converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.ocr.text.scanner.image.to.text.converter.activities.TextRecognize;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Jobs 6, 7 and 8: copy and save through TextRecognize's buttons, and a saved file opened to edit.
 */
public class TextActionsTest extends AppTest {
    /**
     * Saves land here, under Robolectric's external storage; saveWritesANewTextFileEachTime
     * asserts this folder is absent after an empty save, so it needs a storage where the folder
     * does not exist yet.
     */
    public final File textFolder = new File(Environment.getExternalStorageDirectory(), "Ocr Text Scanner/Ocr Text Files");

    /**
     * Opens TextRecognize through openFromMain with the captureModeTwoBtn id, then replaces
     * resultText's content with the given text.
     */
    public static TextRecognize typed(String text) {
        TextRecognize activity = openFromMain(TextRecognize.class, R.id.captureModeTwoBtn).get();
        activity.resultText.setText(text);
        return activity;
    }

    @Test
    public void copyPutsTheFieldOnTheClipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        typed("copied words").findViewById(R.id.copyBtn).performClick();
        assertEquals("copied words", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text copied to clipboard", ShadowToast.getTextOfLatestToast());

        typed(" ").findViewById(R.id.copyBtn).performClick();
        assertEquals("Nothing to copy", ShadowToast.getTextOfLatestToast());
        assertEquals("copied words", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void saveWritesANewTextFileEachTime() throws Exception {
        // Empty text is refused with a toast before any folder is created.
        typed("").findViewById(R.id.saveBtn).performClick();
        assertEquals("Nothing to save", ShadowToast.getTextOfLatestToast());
        assertFalse(textFolder.exists());

        TextRecognize activity = typed("first");
        activity.findViewById(R.id.saveBtn).performClick();
        // Saving again from the same activity after changing the text gives a second file, not an
        // overwrite of the first.
        activity.resultText.setText("second");
        activity.findViewById(R.id.saveBtn).performClick();
        File[] files = textFolder.listFiles();
        assertEquals(2, files.length);
        // Files sort by path name, so this relies on the second save's name sorting after the
        // first's; files[1] is then the one named in the latest toast.
        Arrays.sort(files);
        assertEquals("Text saved to " + files[1].getName(), ShadowToast.getTextOfLatestToast());
        assertEquals("first", read(files[0]));
        assertEquals("second", read(files[1]));
    }

    @Test
    public void openedFileIsEditedAndSavedBack() throws Exception {
        textFolder.mkdirs();
        File file = new File(textFolder, "notes.txt");
        Files.write(file.toPath(), "old text".getBytes(StandardCharsets.UTF_8));
        // This static field is set before the activity is built.
        TextRecognize.captureMode = 1;
        TextRecognize activity = Robolectric.buildActivity(TextRecognize.class,
                new Intent().putExtra("FilePath", file.getPath())).setup().get();
        // Given a file, the activity starts no other activity for a result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("old text", activity.resultText.getText().toString());

        activity.resultText.setText("new text");
        activity.findViewById(R.id.saveBtn).performClick();
        // Unlike fresh text, an opened file is saved back in place, so the folder still holds only
        // notes.txt.
        assertArrayEquals(new String[]{"notes.txt"}, textFolder.list());
        assertEquals("new text", read(file));
    }

    /**
     * Decodes as UTF-8, the charset the test used to write notes.txt.
     */
    public static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
