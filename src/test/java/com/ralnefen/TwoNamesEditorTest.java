/*
 * Robolectric tests of the two-name editor from com.ralnefen.add_two_names, opened through its own
 * name screen with "Sara" and "Omar". They reuse OneNameEditorTest's helpers through static
 * imports. Both names must be shown and styled together, and each must drag on its own within the
 * picture. One JPEG, named from a prefix and the first name only, is written and then replaced on
 * each save. Other checks cover sharing through the provider, store links with a toast fallback,
 * the storage permission, and the picture cleared once the editor is destroyed.
 */
package com.ralnefen;

import static com.ralnefen.OneNameEditorTest.folder;
import static com.ralnefen.OneNameEditorTest.grantStorage;
import static com.ralnefen.OneNameEditorTest.isJpeg;
import static com.ralnefen.OneNameEditorTest.pickColour;
import static com.ralnefen.OneNameEditorTest.share;
import static com.ralnefen.OneNameEditorTest.sizeBar;
import static com.ralnefen.OneNameEditorTest.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnefen.add_two_names.addnames;
import com.ralnefen.add_two_names.addnametoimage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class TwoNamesEditorTest {
    /**
     * This is the exact file name the two-name editor is expected to write for the first name
     * "Sara". The second name plays no part in it.
     */
    private static final String SAVED = "ااسماء بنات بالصورSara.jpg";

    private addnametoimage open() {
        // Picture 1 is tapped, so the editor gets "1" in its URL extra.
        return OneNameEditorTest.open(addnames.class, addnametoimage.class, "Sara", "Omar");
    }

    private static String text(addnametoimage editor, int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePictureChosenByUrlWithBothNames() {
        addnametoimage editor = open();
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) editor.findViewById(R.id.imageView)).getDrawable();
        // The shown drawable is checked pixel by pixel against a fresh decode of
        // Util.mThumbIds2[1], rather than by the resource id the one-name test reads.
        assertTrue(shown.getBitmap().sameAs(BitmapFactory.decodeResource(editor.getResources(), Util.mThumbIds2[1])));
        assertEquals("Sara", text(editor, R.id.txt1));
        assertEquals("Omar", text(editor, R.id.txt2));
    }

    @Test
    public void fontColourAndSizeStyleBothNames() {
        addnametoimage editor = open();
        TextView first = editor.findViewById(R.id.txt1);
        TextView second = editor.findViewById(R.id.txt2);
        // Both names must take each button's typeface, not just the first.
        for (int id = 1; id <= 15; id++) {
            Button font = editor.findViewById(id);
            font.performClick();
            assertEquals(font.getTypeface(), first.getTypeface());
            assertEquals(font.getTypeface(), second.getTypeface());
        }

        pickColour(editor);
        assertEquals(Color.BLACK, first.getCurrentTextColor());
        assertEquals(Color.BLACK, second.getCurrentTextColor());

        sizeBar(editor).setProgress(40);
        float scaled = editor.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(40f, first.getTextSize() / scaled, 0.01f);
        assertEquals(40f, second.getTextSize() / scaled, 0.01f);
    }

    @Test
    public void eachNameDragsInsideThePicture() {
        addnametoimage editor = open();
        View first = editor.findViewById(R.id.txt1);
        View second = editor.findViewById(R.id.txt2);
        View container = editor.findViewById(R.id.container);
        touch(first, MotionEvent.ACTION_DOWN, 10, 10);
        touch(first, MotionEvent.ACTION_MOVE, 30, 25);
        // Here the same move of (20, 15) is expected to place the first name at exactly (20, 15),
        // one pixel less on each axis than in the one-name editor.
        assertEquals(20f, first.getX(), 0f);
        assertEquals(15f, first.getY(), 0f);

        touch(second, MotionEvent.ACTION_DOWN, 10, 10);
        touch(second, MotionEvent.ACTION_MOVE, 20, 20);
        assertEquals(10f, second.getX(), 0f);
        // The second name is expected to start at x 0 and at its layout top. A move of (10, 10)
        // therefore gives x 10 and y equal to top plus 10.
        assertEquals(second.getTop() + 10f, second.getY(), 0f);
        touch(second, MotionEvent.ACTION_MOVE, 100000, 100000);
        assertEquals(container.getWidth() - second.getWidth(), second.getX(), 0f);
        assertEquals(container.getHeight() - second.getHeight(), second.getY(), 0f);
        // Dragging the second name must not move the first, so each name keeps its own touch
        // state.
        assertEquals(20f, first.getX(), 0f);
    }

    @Test
    public void saveWritesAJpegNamedAfterTheFirstNameAndReplacesIt() throws IOException {
        grantStorage();
        addnametoimage editor = open();
        shadowOf(editor).clickMenuItem(R.id.save);
        assertTrue(isJpeg(new File(folder(), SAVED)));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("تم حفظ الصورة بنجاح"));

        shadowOf(editor).clickMenuItem(R.id.save);
        // The second save with the same names must replace the file, leaving exactly one entry in
        // the folder.
        assertArrayEquals(new String[]{SAVED}, folder().list());
    }

    @Test
    public void shareSavesThenOffersTheFileThroughTheProvider() throws ReflectiveOperationException {
        grantStorage();
        addnametoimage editor = open();
        // The shared URI must end in the saved file's name, so share reuses the save path.
        assertTrue(share(editor).getPath().endsWith("/" + SAVED));
        assertTrue(new File(folder(), SAVED).exists());
    }

    @Test
    public void rateAndOtherAppsOpenTheStoreOrToast() {
        addnametoimage editor = open();
        shadowOf(editor).clickMenuItem(R.id.rate);
        assertEquals("market://details?id=com.ralnefen", shadowOf(editor).getNextStartedActivity().getDataString());
        shadowOf(editor).clickMenuItem(R.id.otherapps);
        assertTrue(shadowOf(editor).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/search?"));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The toast is checked through other apps here, while the one-name test checks it through
        // rate.
        shadowOf(editor).clickMenuItem(R.id.otherapps);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asksForStorageAndMakesTheFolderOnceGranted() {
        addnametoimage editor = open();
        assertEquals(addnametoimage.MULTIPLE_PERMISSIONS, shadowOf(editor).getLastRequestedPermission().requestCode);
        assertFalse(folder().exists());
        // A granted result for the write permission must create the save folder as a directory.
        editor.onRequestPermissionsResult(addnametoimage.MULTIPLE_PERMISSIONS,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(folder().isDirectory());
    }

    @Test
    public void leavingTheScreenClearsThePicture() {
        // Picture 0 is tapped here, which sends "0" in the URL extra.
        Intent intent = NameScreensTest.tapPicture(Robolectric.setupActivity(addnames.class), 0, "Sara", "Omar");
        ActivityController<addnametoimage> controller = Robolectric.buildActivity(addnametoimage.class, intent).setup();
        controller.pause().stop().destroy();
        // After destroy, the editor is expected to have removed its picture from the image view.
        assertNull(((ImageView) controller.get().findViewById(R.id.imageView)).getDrawable());
    }
}
