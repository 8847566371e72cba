/*
 * Robolectric tests of the one-name editor, opened the way a user reaches it. The static helpers
 * are shared with TwoNamesEditorTest: the save folder, opening through a name screen, granting
 * storage, a JPEG check, the size dialog, the colour picker, share and touch. The tests cover the
 * picture shown, font, colour and size styling, dragging clamped to the picture, saving a JPEG per
 * name, sharing through the FileProvider, store links with a toast fallback, and the storage
 * permission request.
 */
package com.ralnefen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OneNameEditorTest {
    /**
     * This is the folder under external storage into which both editors are expected to save and
     * share their JPEGs.
     */
    static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "اسماء بنات بالصور");
    }

    /** Opens the editor as a user does: the name typed on the one-name screen, picture 1 tapped. */
    static <T extends Activity> T open(Class<? extends Activity> screen, Class<T> editor, String... names) {
        // The editor is built from the intent the name screen really started, so its extras and
        // the stored names come from the same tap. setup() takes it to resumed and visible.
        Intent intent = NameScreensTest.tapPicture(Robolectric.setupActivity(screen), 1, names);
        return Robolectric.buildActivity(editor, intent).setup().get();
    }

    static void grantStorage() {
        // Robolectric denies permissions that were not granted. Without this, saving and sharing
        // end in the failure toast that the last test checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static boolean isJpeg(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            // JPEG files begin with the bytes FF D8. The && reads the second byte only when the
            // first one matches, and an empty file gives -1, so the result is false.
            return in.read() == 0xFF && in.read() == 0xD8;
        }
    }

    /** The SeekBar of the size dialog that menu "font" shows. */
    static SeekBar sizeBar(Activity editor) {
        shadowOf(editor).clickMenuItem(R.id.font);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View custom = dialog.findViewById(android.R.id.custom);
        // A framework AlertDialog holds its custom view under android.R.id.custom, and an
        // AppCompat one under its own id. Either way, the SeekBar is expected to be the
        // container's first child.
        if (custom == null) {
            custom = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        }
        return (SeekBar) ((ViewGroup) custom).getChildAt(0);
    }

    /** Picks the colour picker's preset colour, black, with its select button. */
    static void pickColour(Activity editor) {
        shadowOf(editor).clickMenuItem(R.id.color);
        // Idling lets the fragment transaction commit, so the picker can be found by its tag. The
        // second idle runs what the select button posted before any assertion reads the colour.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) editor.getFragmentManager().findFragmentByTag("color-picker-dialog");
        ((android.support.v7.app.AlertDialog) picker.getDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Menu "share": checks the chooser and its ACTION_SEND, and returns the stream that it offers. */
    static Uri share(Activity editor) throws ReflectiveOperationException {
        // FileProvider keeps its roots for the whole process, and Robolectric gives each test a
        // new external storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(editor).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must come from this app's provider authority, not be a raw file URI.
        assertEquals("content://com.ralnefen.GenericFileProvider", stream.getScheme() + "://" + stream.getAuthority());
        return stream;
    }

    static void touch(View view, int action, float x, float y) {
        // The arguments are downTime, eventTime, action, x, y and metaState. x and y are in the
        // view's own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private addnametoimage open() {
        return open(addnames.class, addnametoimage.class, "Sara");
    }

    @Test
    public void showsTheTappedPictureWithTheKeptName() {
        addnametoimage editor = open();
        ImageView img = editor.findViewById(R.id.imageView);
        assertEquals(Util.mThumbIds1[1], shadowOf(img.getDrawable()).getCreatedFromResId());
        assertEquals("Sara", ((EditText) editor.findViewById(R.id.txt1)).getText().toString());
    }

    @Test
    public void fontColourAndSizeStyleTheName() {
        addnametoimage editor = open();
        EditText name = editor.findViewById(R.id.txt1);
        // The editor is expected to give its fifteen font buttons the plain ids 1 to 15. Each
        // click must copy that button's typeface onto the name.
        for (int id = 1; id <= 15; id++) {
            Button font = editor.findViewById(id);
            font.performClick();
            assertEquals(font.getTypeface(), name.getTypeface());
        }

        pickColour(editor);
        assertEquals(Color.BLACK, name.getCurrentTextColor());

        sizeBar(editor).setProgress(40);
        // getTextSize is in pixels, so dividing by scaledDensity gives sp. Progress 40 must give
        // 40sp, to within 0.01.
        assertEquals(40f, name.getTextSize() / editor.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    @Test
    public void draggingMovesTheNameInsideThePicture() {
        addnametoimage editor = open();
        View name = editor.findViewById(R.id.txt1);
        View container = editor.findViewById(R.id.container);
        touch(name, MotionEvent.ACTION_DOWN, 10, 10);
        touch(name, MotionEvent.ACTION_MOVE, 30, 25);
        // A move of 20 right and 15 down from the touch-down point is expected to leave this name
        // at (21, 16).
        assertEquals(21f, name.getX(), 0f);
        assertEquals(16f, name.getY(), 0f);

        touch(name, MotionEvent.ACTION_MOVE, 100000, 100000);
        // Moves far outside the container are clamped. x stays between 0 and container width minus
        // name width, and y likewise with the heights.
        assertEquals(container.getWidth() - name.getWidth(), name.getX(), 0f);
        assertEquals(container.getHeight() - name.getHeight(), name.getY(), 0f);
        touch(name, MotionEvent.ACTION_MOVE, -100000, -100000);
        assertEquals(0f, name.getX(), 0f);
        assertEquals(0f, name.getY(), 0f);
    }

    @Test
    public void saveWritesAJpegNamedAfterTheName() throws IOException {
        grantStorage();
        addnametoimage editor = open();
        shadowOf(editor).clickMenuItem(R.id.save);
        // The file is named "screenshot" plus the typed name plus ".jpg", and the success toast
        // only has to start with its message.
        assertTrue(isJpeg(new File(folder(), "screenshotSara.jpg")));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("تم حفظ الصورة بنجاح"));

        ((EditText) editor.findViewById(R.id.txt1)).setText("Mona");
        shadowOf(editor).clickMenuItem(R.id.save);
        // The changed name gives a second file beside the first. Unlike the two-name editor,
        // saving never replaces the earlier picture.
        assertEquals(2, folder().list().length);
    }

    @Test
    public void shareSavesThenOffersTheFileThroughTheProvider() throws ReflectiveOperationException {
        grantStorage();
        addnametoimage editor = open();
        // Share must save the picture first and then offer that saved file's content URI.
        assertTrue(share(editor).getPath().endsWith("/screenshotSara.jpg"));
        assertTrue(new File(folder(), "screenshotSara.jpg").exists());
    }

    @Test
    public void rateAndOtherAppsOpenTheStoreOrToast() {
        addnametoimage editor = open();
        shadowOf(editor).clickMenuItem(R.id.rate);
        // Rate opens this app's market listing, and other apps opens a web store search with
        // ACTION_VIEW.
        assertEquals("market://details?id=com.ralnefen", shadowOf(editor).getNextStartedActivity().getDataString());
        shadowOf(editor).clickMenuItem(R.id.otherapps);
        Intent search = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertTrue(search.getDataString().startsWith("https://play.google.com/store/search?"));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(editor).clickMenuItem(R.id.rate);
        // With unresolvable intents now throwing, rate falls back to the toast.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asksForStorageAndMakesTheFolderOnlyWhenGranted() {
        addnametoimage editor = open();
        assertEquals(addnametoimage.MULTIPLE_PERMISSIONS, shadowOf(editor).getLastRequestedPermission().requestCode);
        // The request lists the write permission twice, and the test pins exactly that array.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(editor).getLastRequestedPermission().requestedPermissions);
        // Merely asking for the permission must not create the folder.
        assertFalse(folder().exists());

        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        editor.onRequestPermissionsResult(addnametoimage.MULTIPLE_PERMISSIONS, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(folder().exists());
        // Clearing the recorded intents makes the assertNull below prove that this share started
        // nothing.
        shadowOf(editor).clearNextStartedActivities();
        shadowOf(editor).clickMenuItem(R.id.share);
        assertEquals("تعذر حفظ الصورة", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        // Only a granted result creates the folder, and it is created as a directory.
        editor.onRequestPermissionsResult(addnametoimage.MULTIPLE_PERMISSIONS, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(folder().isDirectory());
    }
}
