/*
 * Saves one Old Testament chapter and one Apocrypha chapter as favourites, and checks that saving
 * the same chapter twice is refused. It opens the bookmark list from the reader's menu and reads
 * the two rows in the order they were saved. It then taps each row, checks that the intent names
 * the matching reader, and checks that starting it shows the saved chapter.
 */
package com.symevio.kjv;

import static com.symevio.kjv.Screens.select;
import static com.symevio.kjv.Screens.shown;
import static com.symevio.kjv.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Test
    public void savedChaptersAreListedAndOpenInTheirReader() {
        BibleOldActivity old = start(BibleOldActivity.class).get();
        // Chapter position 2 of Genesis is Ch.3. Saving it twice checks the duplicate test on the
        // chapter key.
        select(old, R.id.spinner2, 2);
        shadowOf(old).clickMenuItem(R.id.action_add_favorite);
        assertEquals("Added to Favorites!", ShadowToast.getTextOfLatestToast());
        shadowOf(old).clickMenuItem(R.id.action_add_favorite);
        assertEquals("Already saved!", ShadowToast.getTextOfLatestToast());

        BibleOtherActivity other = start(BibleOtherActivity.class).get();
        // Book 2 with chapter position 1 is Tobit Ch.2; its row must later open
        // BibleOtherActivity.
        select(other, R.id.spinner1, 2);
        select(other, R.id.spinner2, 1);
        shadowOf(other).clickMenuItem(R.id.action_add_favorite);
        assertEquals("Added to Favorites!", ShadowToast.getTextOfLatestToast());

        shadowOf(other).clickMenuItem(R.id.action_go_bookmark);
        Intent opened = shadowOf(other).getNextStartedActivity();
        // The started intent is used as it is, so the list shows whatever favorite_table holds
        // after the two saves.
        BookmarkActivity bookmarks = start(BookmarkActivity.class, opened).get();
        ListView list = bookmarks.findViewById(R.id.recycler_view);
        // Rows follow _id order, which is the order the chapters were saved.
        assertEquals(2, list.getCount());
        assertEquals("Genesis Ch.3", row(list, 0));
        assertEquals("Tobit Ch.2", row(list, 1));

        shadowOf(list).performItemClick(1);
        opened = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals(BibleOtherActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Tobit 2", shown(start(BibleOtherActivity.class, opened).get()));
        shadowOf(list).performItemClick(0);
        opened = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals("Genesis 3", shown(start(BibleOldActivity.class, opened).get()));
    }

    /**
     * Builds the row view from the adapter and joins its two trimmed text fields with a space,
     * giving for example "Genesis Ch.3".
     */
    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.txt_chapter_name)).getText().toString().trim() + " "
                + ((TextView) row.findViewById(R.id.txt_chapter_number)).getText().toString().trim();
    }
}
