/*
 * Tests both name screens. Each must show one picture per thumbnail id. Tapping a picture must
 * store the typed names in mypref and start the matching editor with the picture index as a string
 * extra. tapPicture is also how the editor tests reach their editor, so intents and preferences
 * arrive as they do for a user.
 */
package com.ralnefen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NameScreensTest {
    /** Types the names into a name screen, taps picture j and returns the intent it starts. */
    static Intent tapPicture(Activity screen, int j, String... names) {
        // The names fill name1, then name2, in order. One name leaves name2 alone, which the
        // one-name layout lacks. More than two names would run past ids and throw.
        int[] ids = {R.id.name1, R.id.name2};
        for (int n = 0; n < names.length; n++) {
            ((EditText) screen.findViewById(ids[n])).setText(names[n]);
        }
        ((LinearLayout) screen.findViewById(R.id.pictures)).getChildAt(j).performClick();
        // This holds the intent the tap started, taken from the screen and not from the editor.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void oneNameScreenKeepsTheNameAndOpensItsEditor() {
        // Same package, so this is com.ralnefen.addnames. The two-name screen below has to be
        // named in full.
        addnames screen = Robolectric.setupActivity(addnames.class);
        assertEquals(Util.mThumbIds1.length, ((LinearLayout) screen.findViewById(R.id.pictures)).getChildCount());
        Intent editor = tapPicture(screen, 2, "Sara");
        assertEquals(addnametoimage.class.getName(), editor.getComponent().getClassName());
        assertEquals("2", editor.getStringExtra("POS"));
        // Mode 0 is MODE_PRIVATE, the mode the screen used to write the file.
        assertEquals("Sara", screen.getSharedPreferences("mypref", 0).getString("fname", null));
    }

    @Test
    public void twoNamesScreenKeepsBothNamesAndOpensItsEditor() {
        Activity screen = Robolectric.setupActivity(com.ralnefen.add_two_names.addnames.class);
        assertEquals(Util.mThumbIds2.length, ((LinearLayout) screen.findViewById(R.id.pictures)).getChildCount());
        Intent editor = tapPicture(screen, 1, "Sara", "Omar");
        assertEquals(com.ralnefen.add_two_names.addnametoimage.class.getName(), editor.getComponent().getClassName());
        assertEquals("1", editor.getStringExtra("URL"));
        SharedPreferences prefs = screen.getSharedPreferences("mypref", 0);
        assertEquals("Sara", prefs.getString("fname", null));
        assertEquals("Omar", prefs.getString("sname", null));
    }
}
