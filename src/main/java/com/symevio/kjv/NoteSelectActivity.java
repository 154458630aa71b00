/*
 * Keeps notes in a private SQLite database, notes.db, and lists them newest first. onCreate opens
 * the database, creates the notes table if needed and binds a cursor from queryNotes to the list.
 * Each tap on the add button inserts a row and swaps in a fresh cursor, so the new note appears at
 * the top. onDestroy releases the adapter's cursor before closing the database.
 */
package com.symevio.kjv;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.util.Date;

/**
 * The reader's notes, kept on the phone in SQLite: lists them newest first (title, text, time)
 * and adds one from the title and text fields. A note without a title is refused.
 */
public class NoteSelectActivity extends AppCompatActivity {
    private SQLiteDatabase db;
    private SimpleCursorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_select);

        db = openOrCreateDatabase("notes.db", MODE_PRIVATE, null);
        // IF NOT EXISTS lets this statement run on every start without touching notes already
        // saved.
        db.execSQL("CREATE TABLE IF NOT EXISTS notes (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "title TEXT, body TEXT, time TEXT)");
        adapter = new SimpleCursorAdapter(this, R.layout.note_list_row, queryNotes(),
                new String[] { "title", "body", "time" },
                new int[] { R.id.note_title, R.id.note_desc, R.id.note_time }, 0);
        ListView list = findViewById(R.id.notes_list);
        list.setAdapter(adapter);

        EditText title = findViewById(R.id.note_new_title);
        EditText body = findViewById(R.id.note_new_desc);
        findViewById(R.id.button_add_note).setOnClickListener(v -> {
            // Only the title is trimmed. A title of spaces alone counts as empty, so nothing is
            // inserted, while the body is stored exactly as typed.
            String titleText = title.getText().toString().trim();
            if (titleText.isEmpty()) {
                Toast.makeText(this, "Please enter a title.", Toast.LENGTH_SHORT).show();
                return;
            }
            ContentValues cv = new ContentValues();
            cv.put("title", titleText);
            cv.put("body", body.getText().toString());
            // The time is stored as text already formatted for the device's locale, so it shows as
            // saved but is not used for ordering; queryNotes sorts on _id instead.
            cv.put("time", DateFormat.getDateTimeInstance().format(new Date()));
            db.insert("notes", null, cv);
            title.setText("");
            body.setText("");
            // changeCursor closes the old cursor. Without a new query, the list would not show the
            // inserted row.
            adapter.changeCursor(queryNotes());
        });
    }

    private Cursor queryNotes() {
        return db.query("notes", null, null, null, null, null, "_id DESC");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cursor is released before the database is closed, so no open cursor is left on a
        // closed connection.
        adapter.changeCursor(null);
        db.close();
    }
}
