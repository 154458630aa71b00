/*
 * Drives the Old Testament reader through Robolectric, reading its two spinners and its chapter
 * text. One test picks a book and chapter, tears the activity down and starts it again to check
 * that the choice is restored, then starts it from an intent carrying spinner1 and spinner2
 * extras. The other taps the text to show the arrow buttons, steps between chapters, and checks
 * the alerts at the first and last chapter and that the arrows hide again after a wait.
 */
package com.symevio.kjv;

import static com.symevio.kjv.Screens.latestAlert;
import static com.symevio.kjv.Screens.select;
import static com.symevio.kjv.Screens.selected;
import static com.symevio.kjv.Screens.shown;
import static com.symevio.kjv.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OldTestamentReaderTest {

    @Test
    public void readsTheChosenChapterAndReopensWhereLeft() {
        ActivityController<BibleOldActivity> reader = start(BibleOldActivity.class);
        BibleOldActivity activity = reader.get();
        assertEquals("Old Testament", activity.getSupportActionBar().getTitle());
        assertEquals("Genesis", selected(activity, R.id.spinner1));
        assertEquals("Ch.1", selected(activity, R.id.spinner2));
        assertEquals("Genesis 1", shown(activity));

        // Spinner positions are zero-based: book position 18 is Psalms and chapter position 22 is
        // Ch.23.
        select(activity, R.id.spinner1, 18);
        select(activity, R.id.spinner2, 22);
        assertEquals("Psalms 23", shown(activity));
        // The lifecycle runs all the way to destroy, so the next start gets a fresh activity that
        // can only show Psalms 23 if the choice was kept.
        reader.pause().stop().destroy();

        activity = start(BibleOldActivity.class).get();
        assertEquals("Psalms", selected(activity, R.id.spinner1));
        assertEquals("Ch.23", selected(activity, R.id.spinner2));
        assertEquals("Psalms 23", shown(activity));
        // The restored chapter serves the first list only: another book opens on its Ch.1.
        select(activity, R.id.spinner1, 11);
        assertEquals("2 Kings 1", shown(activity));

        // Extras name zero-based positions, so 38 and 3 open Malachi 4, ahead of the 2 Kings
        // choice just made.
        Intent bookmark = new Intent(RuntimeEnvironment.getApplication(), BibleOldActivity.class)
                .putExtra("spinner1", 38).putExtra("spinner2", 3);
        assertEquals("Malachi 4", shown(start(BibleOldActivity.class, bookmark).get()));
    }

    @Test
    public void arrowsStepThroughChaptersAndWarnAtBothEnds() {
        BibleOldActivity activity = start(BibleOldActivity.class).get();
        View up = activity.findViewById(R.id.btUp);
        View down = activity.findViewById(R.id.btDown);

        // Tapping the chapter text is what makes both arrows visible.
        activity.findViewById(R.id.TextView).performClick();
        assertEquals(View.VISIBLE, up.getVisibility());
        assertEquals(View.VISIBLE, down.getVisibility());
        down.performClick();
        assertEquals("First Chapter.", latestAlert());
        up.performClick();
        // The chapter change is read only after the main looper has run its queued work.
        Screens.idle();
        assertEquals("Genesis 2", shown(activity));
        down.performClick();
        Screens.idle();
        assertEquals("Genesis 1", shown(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.INVISIBLE, up.getVisibility());

        select(activity, R.id.spinner1, 38);
        select(activity, R.id.spinner2, 3);
        up.performClick();
        assertEquals("Last Chapter.", latestAlert());
    }
}
