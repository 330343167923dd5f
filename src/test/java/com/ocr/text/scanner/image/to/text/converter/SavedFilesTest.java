/*
 * Opens TabActivity through the main screen's saved-files button and checks both tabs against
 * files placed under Ocr Text Scanner in external storage. Helpers find a fragment by type,
 * rebuild its view with detach and attach, click an AlertDialog button and pull the shared Uri out
 * of a chooser intent. The helpers that act on the UI idle the main looper afterwards, so posted
 * work finishes before the asserts. Photos are written as PNGs and also inserted into the media
 * store, while text files are written straight into Ocr Text Files.
 */
package com.ocr.text.scanner.image.to.text.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.ocr.text.scanner.image.to.text.converter.activities.TabActivity;
import com.ocr.text.scanner.image.to.text.converter.activities.TextRecognize;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.list.adapters.ImageListAdapter;
import app.list.adapters.TextFileListAdapter;
import app.list.handlers.ImageListFragment;
import app.list.handlers.TextFileListFragment;

/**
 * Jobs 9 to 12: TabActivity, opened from the main screen, with its Images and Text files tabs.
 */
public class SavedFilesTest extends AppTest {
    /**
     * The same base folder TextRecognize writes under; the Ocr Captured Photos and Ocr Text Files
     * subfolders are built from it.
     */
    public final File root = new File(Environment.getExternalStorageDirectory(), "Ocr Text Scanner");

    public static ActivityController<TabActivity> openTabs() {
        ActivityController<TabActivity> tabs = openFromMain(TabActivity.class, R.id.savedFilesBtn);
        // Idling a second of main-looper time lets work posted by the pager and its fragments run
        // before any assertion.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return tabs;
    }

    /**
     * Both tab fragments are found, even the one off screen, because the pager keeps its
     * neighbouring page attached.
     */
    public static <T> T fragment(TabActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Fails with the missing type's name rather than returning null.
        throw new AssertionError(type.getName());
    }

    /** Detaches and attaches the fragment, as when its view comes back from the back stack. */
    public static void recreateView(TabActivity activity, Fragment fragment) {
        // commitNow applies each step at once, so the view is destroyed before it is created again
        // and the fragment has to rebuild its list.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /**
     * Clicks a button of the latest AlertDialog, such as DialogInterface.BUTTON_POSITIVE, then
     * idles so the click handler's work completes.
     */
    public static void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    public static Uri sharedUri(TabActivity activity) {
        // A share leaves as ACTION_CHOOSER; the real send intent is its EXTRA_INTENT, and the file
        // Uri is that intent's EXTRA_STREAM.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    public File photo(String path) throws Exception {
        // A 40x40 blank image is enough, since these tests check listing, opening, sharing and
        // deleting rather than recognition.
        File file = TestImages.png(new File(root, path), TestImages.draw(40, 40));
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.SIZE, file.length());
        // The row carries the same DATA, DISPLAY_NAME and SIZE columns that TextRecognize inserts
        // after a capture.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    @Test
    public void imagesTabListsViewsSharesAndDeletesPhotos() throws Exception {
        // Two photos sit in Ocr Captured Photos and one elsewhere, so the expected count of 2
        // shows that only that folder is listed.
        File first = photo("Ocr Captured Photos/first.jpg");
        photo("Ocr Captured Photos/second.jpg");
        photo("elsewhere/other.jpg");
        ActivityController<TabActivity> controller = openTabs();
        TabActivity activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Images", tabs.getTabAt(0).getText().toString());
        assertEquals("Text files", tabs.getTabAt(1).getText().toString());
        ImageListFragment images = fragment(activity, ImageListFragment.class);
        assertEquals(2, images.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, images.emptyView.getVisibility());
        // Row 0 being first.jpg fixes which file the view, share and delete checks below act on.
        ImageListAdapter.ImageViewHolder row = (ImageListAdapter.ImageViewHolder) images.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("first.jpg", row.title.getText().toString());
        // After detach and attach the list must come back with the same two rows; the holder is
        // fetched again because the old one belonged to the destroyed view.
        recreateView(activity, images);
        assertEquals(2, images.recyclerView.getAdapter().getItemCount());
        row = (ImageListAdapter.ImageViewHolder) images.recyclerView.findViewHolderForAdapterPosition(0);

        row.row.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view intent must carry a FileProvider content Uri for the first photo and a read
        // grant.
        assertEquals(FileProvider.getUriForFile(activity, "com.ocr.text.scanner.image.to.text.converter.provider", first), view.getData());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        row.shareButton.performClick();
        assertEquals("com.ocr.text.scanner.image.to.text.converter.provider", sharedUri(activity).getAuthority());

        row.deleteButton.performClick();
        // After confirming, the file is gone, the adapter drops to one row and the media store
        // falls from three rows to two, so the delete also removed that photo's media row.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertEquals(1, images.recyclerView.getAdapter().getItemCount());
        try (Cursor rows = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(2, rows.getCount());
        }

        // The first child of adContainer is cast to d.b.b.a.a.g, and its paused and destroyed
        // flags are checked against the activity's lifecycle steps.
        d.b.b.a.a.g banner = (d.b.b.a.a.g) images.adContainer.getChildAt(0);
        controller.pause();
        assertTrue(banner.paused);
        controller.resume();
        assertFalse(banner.paused);
        // Pause, stop and destroy run in the order the lifecycle requires; destroy must set
        // destroyed on that child.
        controller.pause().stop().destroy();
        assertTrue(banner.destroyed);
    }

    @Test
    public void textFilesTabListsOpensSharesAndDeletesTextFiles() throws Exception {
        File folder = new File(root, "Ocr Text Files");
        folder.mkdirs();
        File notes = new File(folder, "notes.txt");
        Files.write(notes.toPath(), "notes".getBytes());
        // With notes.txt, LOUD.TXT and readme.md in the folder, a count of 2 shows the .txt match
        // ignores case and skips other extensions.
        Files.write(new File(folder, "LOUD.TXT").toPath(), "loud".getBytes());
        Files.write(new File(folder, "readme.md").toPath(), "md".getBytes());
        TabActivity activity = openTabs().get();
        TextFileListFragment texts = fragment(activity, TextFileListFragment.class);
        assertEquals(2, texts.fileAdapter.getItemCount());
        assertTrue(texts.adContainer.getChildAt(0) instanceof d.b.b.a.a.g);
        // The rebuilt view must list the same two files again.
        recreateView(activity, texts);
        assertEquals(2, texts.fileAdapter.getItemCount());
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // Idling after selecting the Text files tab lets that page lay out, so its row holders
        // exist for the lookup below.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The position is looked up in textFilePaths instead of assumed, since the test does not
        // fix the order of notes.txt and LOUD.TXT.
        int position = texts.textFilePaths.indexOf(notes.getAbsolutePath());
        TextFileListAdapter.TextFileViewHolder row = (TextFileListAdapter.TextFileViewHolder) texts.fileRecyclerView.findViewHolderForAdapterPosition(position);
        assertEquals("notes.txt", row.title.getText().toString());

        // Both the row click and the edit button start TextRecognize with the FilePath extra,
        // which makes it load the file instead of starting a capture.
        row.row.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextRecognize.class.getName(), open.getComponent().getClassName());
        assertEquals(notes.getAbsolutePath(), open.getStringExtra("FilePath"));
        row.editButton.performClick();
        assertEquals(notes.getAbsolutePath(), shadowOf(activity).getNextStartedActivity().getStringExtra("FilePath"));

        row.shareButton.performClick();
        assertEquals("com.ocr.text.scanner.image.to.text.converter.provider", sharedUri(activity).getAuthority());

        // A negative answer keeps the file; the same row is then deleted again with a positive
        // answer, which removes the file and leaves one item.
        row.deleteButton.performClick();
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(notes.exists());
        row.deleteButton.performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(notes.exists());
        assertEquals(1, texts.fileAdapter.getItemCount());
    }

    @Test
    public void emptyTabsShowNoFiles() throws Exception {
        // The text folder exists but holds only readme.md and no photos are inserted, so both tabs
        // show their empty view and the text tab also hides its RecyclerView.
        new File(root, "Ocr Text Files").mkdirs();
        Files.write(new File(root, "Ocr Text Files/readme.md").toPath(), "md".getBytes());
        TabActivity activity = openTabs().get();
        assertEquals(View.VISIBLE, fragment(activity, ImageListFragment.class).emptyView.getVisibility());
        TextFileListFragment texts = fragment(activity, TextFileListFragment.class);
        assertEquals(View.VISIBLE, texts.emptyView.getVisibility());
        assertEquals(View.GONE, texts.fileRecyclerView.getVisibility());
    }
}
