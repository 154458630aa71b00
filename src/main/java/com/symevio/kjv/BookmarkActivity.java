/*
 * Shows every row of favorite_table in a list ordered by _id, and on a tap starts that chapter's
 * reader with the row's stored spinner positions. onCreate opens one cursor, which both the list
 * adapter and the click listener read. The listener moves the cursor to the tapped row before
 * reading any column, and onDestroy closes the cursor.
 */
package com.symevio.kjv;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.symevio.kjv.database.FavoriteDbHelper;

/**
 * Lists the chapters saved as favourites. A tap opens the chapter in its reader through the
 * spinner1/spinner2 extras: chapter_type 2 is the Apocrypha reader, the others the Old Testament.
 */
public class BookmarkActivity extends AppCompatActivity {
    /**
     * Shared by the adapter and the click listener. It stays open for the activity's whole life
     * and is closed only in onDestroy.
     */
    private Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);

        cursor = new FavoriteDbHelper(this).getReadableDatabase()
                .query("favorite_table", null, null, null, null, null, "_id");
        ListView list = findViewById(R.id.recycler_view);
        list.setAdapter(new SimpleCursorAdapter(this, R.layout.favorite_item, cursor,
                new String[] { "chapter_name", "chapter_number" },
                new int[] { R.id.txt_chapter_name, R.id.txt_chapter_number }, 0));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The adapter uses this same cursor, so it must sit on the tapped row before any
            // column is read. Position 0 is the row with the lowest _id.
            cursor.moveToPosition(position);
            // A chapter_type of 2 picks BibleOtherActivity; any other stored value picks
            // BibleOldActivity.
            Class<?> reader = cursor.getInt(cursor.getColumnIndexOrThrow("chapter_type")) == 2
                    ? BibleOtherActivity.class : BibleOldActivity.class;
            startActivity(new Intent(this, reader)
                    .putExtra("spinner1", cursor.getInt(cursor.getColumnIndexOrThrow("spinner1_number")))
                    .putExtra("spinner2", cursor.getInt(cursor.getColumnIndexOrThrow("spinner2_number"))));
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cursor.close();
    }
}
