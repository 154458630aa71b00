/*
 * Opens the notes screen from the Apocrypha reader's menu and adds two notes plus one with a blank
 * title. It then destroys and restarts the screen to check that the notes were stored. The
 * restarted list must hold only the two titled notes, newest first, each with a non-empty time.
 */
package com.symevio.kjv;

import static com.symevio.kjv.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    @Test
    public void notesAreAddedListedNewestFirstAndKept() {
        BibleOtherActivity reader = start(BibleOtherActivity.class).get();
        shadowOf(reader).clickMenuItem(R.id.addNote);
        Intent opened = shadowOf(reader).getNextStartedActivity();
        ActivityController<NoteSelectActivity> notes = start(NoteSelectActivity.class, opened);

        add(notes.get(), "Psalm 23", "The Lord is my shepherd");
        add(notes.get(), "Genesis 1", "In the beginning");
        // A title of spaces trims to empty, so this note is refused with a toast and not stored.
        add(notes.get(), "  ", "No title");
        assertEquals("Please enter a title.", ShadowToast.getTextOfLatestToast());
        // Destroying the screen closes the database, so the second start reads the notes back from
        // notes.db.
        notes.pause().stop().destroy();

        ListView list = start(NoteSelectActivity.class, opened).get().findViewById(R.id.notes_list);
        // Two rows, not three, because the blank-title note was never inserted.
        assertEquals(2, list.getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("Genesis 1", text(newest, R.id.note_title));
        assertEquals("In the beginning", text(newest, R.id.note_desc));
        View oldest = list.getAdapter().getView(1, null, list);
        assertEquals("Psalm 23", text(oldest, R.id.note_title));
        assertEquals("The Lord is my shepherd", text(oldest, R.id.note_desc));
        assertEquals(false, text(oldest, R.id.note_time).isEmpty());
    }

    /**
     * Fills both fields and taps add, as a user would; the activity reads the fields only when the
     * button is clicked.
     */
    private static void add(NoteSelectActivity notes, String title, String body) {
        ((EditText) notes.findViewById(R.id.note_new_title)).setText(title);
        ((EditText) notes.findViewById(R.id.note_new_desc)).setText(body);
        notes.findViewById(R.id.button_add_note).performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
