package com.symevio.kjv;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Old Testament screen that also listens for SharedPreferences changes. The book names in chapter
 * keep canonical order, so Genesis is position 0 and Malachi is 38. The chapter arrays below
 * follow that same order, and each numbered book puts its number after the name.
 */
public class BibleOldActivity extends AppCompatActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * The trailing slash means a relative path resolved against this base is added under it, not
	 * in place of the last segment.
	 */
	private static final String URL_STRING = "http://www.bible-reader.example/kjv/world_new2/";
	/**
	 * As a package-private static final int, this is a compile-time constant that other classes
	 * may inline. Changing it means recompiling every class that reads it.
	 */
	static final int uniqueIDKJV = 2;
	// Old Testament book names shown in the book list
	private static final String[] chapter = {
		"  Genesis", "  Exodus", "  Leviticus", "  Numbers", "  Deuteronomy",
		"  Joshua", "  Judges", "  Ruth", "  1 Samuel", "  2 Samuel",
		"  1 Kings", "  2 Kings", "  1 Chronicles", "  2 Chronicles",
		"  Ezra", "  Nehemiah", "  Esther", "  Job", "  Psalms",
		"  Proverbs", "  Ecclesiastes", "  Song", "  Isaiah",
		"  Jeremiah", "  Lamentations", "  Ezekiel", "  Daniel",
		"  Hosea", "  Joel", "  Amos", "  Obadiah", "  Jonah",
		"  Micah", "  Nahum", "  Habakkuk", "  Zephaniah", "  Haggai",
		"  Zechariah", "  Malachi"
	};
	/**
	 * Each chapter array holds one label per chapter, so its length is the book's chapter count.
	 * Index i is chapter i+1: Genesis index 0 is "  Ch.1" and index 49 is "  Ch.50". Labels keep
	 * the same two-space lead as the book names, so any string match must include it.
	 */
	private static final String[] Genesis = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14",
		"  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18", "  Ch.19",
		"  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23", "  Ch.24",
		"  Ch.25", "  Ch.26", "  Ch.27", "  Ch.28", "  Ch.29",
		"  Ch.30", "  Ch.31", "  Ch.32", "  Ch.33", "  Ch.34",
		"  Ch.35", "  Ch.36", "  Ch.37", "  Ch.38", "  Ch.39",
		"  Ch.40", "  Ch.41", "  Ch.42", "  Ch.43", "  Ch.44",
		"  Ch.45", "  Ch.46", "  Ch.47", "  Ch.48", "  Ch.49",
		"  Ch.50" };
	private static final String[] Exodus = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14",
		"  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18", "  Ch.19",
		"  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23", "  Ch.24",
		"  Ch.25", "  Ch.26", "  Ch.27", "  Ch.28", "  Ch.29",
		"  Ch.30", "  Ch.31", "  Ch.32", "  Ch.33", "  Ch.34",
		"  Ch.35", "  Ch.36", "  Ch.37", "  Ch.38", "  Ch.39",
		"  Ch.40" };
	private static final String[] Leviticus = { "  Ch.1", "  Ch.2",
		"  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8",
		"  Ch.9", "  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13",
		"  Ch.14", "  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18",
		"  Ch.19", "  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23",
		"  Ch.24", "  Ch.25", "  Ch.26", "  Ch.27" };
	private static final String[] Numbers = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14",
		"  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18", "  Ch.19",
		"  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23", "  Ch.24",
		"  Ch.25", "  Ch.26", "  Ch.27", "  Ch.28", "  Ch.29",
		"  Ch.30", "  Ch.31", "  Ch.32", "  Ch.33", "  Ch.34",
		"  Ch.35", "  Ch.36" };
	private static final String[] Deuteronomy = { "  Ch.1", "  Ch.2",
		"  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8",
		"  Ch.9", "  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13",
		"  Ch.14", "  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18",
		"  Ch.19", "  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23",
		"  Ch.24", "  Ch.25", "  Ch.26", "  Ch.27", "  Ch.28",
		"  Ch.29", "  Ch.30", "  Ch.31", "  Ch.32", "  Ch.33",
		"  Ch.34" };
	private static final String[] Joshua = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14",
		"  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18", "  Ch.19",
		"  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23", "  Ch.24" };
	private static final String[] Judges = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14",
		"  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18", "  Ch.19",
		"  Ch.20", "  Ch.21" };
	/**
	 * Ruth is the shortest array here, with 4 labels, so valid indices run only from 0 to 3.
	 */
	private static final String[] Ruth = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4" };
	/**
	 * "  1 Samuel", position 8 in the book list, maps to Samuel1. It has 31 labels, indices 0 to
	 * 30.
	 */
	private static final String[] Samuel1 = { "  Ch.1", "  Ch.2",
		"  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8",
		"  Ch.9", "  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13",
		"  Ch.14", "  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18",
		"  Ch.19", "  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23",
		"  Ch.24", "  Ch.25", "  Ch.26", "  Ch.27", "  Ch.28",
		"  Ch.29", "  Ch.30", "  Ch.31" };
	private static final String[] Samuel2 = { "  Ch.1", "  Ch.2",
		"  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8",
		"  Ch.9", "  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13",
		"  Ch.14", "  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18",
		"  Ch.19", "  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23",
		"  Ch.24" };
	private static final String[] Kings1 = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14",
		"  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18", "  Ch.19",
		"  Ch.20", "  Ch.21", "  Ch.22" };
	private static final String[] Kings2 = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14",
		"  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18", "  Ch.19",
		"  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23", "  Ch.24",
		"  Ch.25" };
	private static final String[] Chronicles1 = { "  Ch.1", "  Ch.2",
		"  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8",
		"  Ch.9", "  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13",
		"  Ch.14", "  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18",
		"  Ch.19", "  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23",
		"  Ch.24", "  Ch.25", "  Ch.26", "  Ch.27", "  Ch.28",
		"  Ch.29" };
	/**
	 * "  2 Chronicles" has 36 labels, 7 more than Chronicles1, so the two cannot share an index
	 * range.
	 */
	private static final String[] Chronicles2 = { "  Ch.1", "  Ch.2",
		"  Ch.3", "  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8",
		"  Ch.9", "  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13",
		"  Ch.14", "  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18",
		"  Ch.19", "  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23",
		"  Ch.24", "  Ch.25", "  Ch.26", "  Ch.27", "  Ch.28",
		"  Ch.29", "  Ch.30", "  Ch.31", "  Ch.32", "  Ch.33",
		"  Ch.34", "  Ch.35", "  Ch.36" };
	private static final String[] Ezra = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10" };
	private static final String[] Nehemiah = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13" };
	private static final String[] Esther = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10" };
	/**
	 * Job, position 17 in the book list, has 42 labels, indices 0 to 41.
	 */
	private static final String[] Job = { "  Ch.1", "  Ch.2", "  Ch.3",
		"  Ch.4", "  Ch.5", "  Ch.6", "  Ch.7", "  Ch.8", "  Ch.9",
		"  Ch.10", "  Ch.11", "  Ch.12", "  Ch.13", "  Ch.14",
		"  Ch.15", "  Ch.16", "  Ch.17", "  Ch.18", "  Ch.19",
		"  Ch.20", "  Ch.21", "  Ch.22", "  Ch.23", "  Ch.24",
		"  Ch.25", "  Ch.26", "  Ch.27", "  Ch.28", "  Ch.29",
		"  Ch.30", "  Ch.31", "  Ch.32", "  Ch.33", "  Ch.34",
		"  Ch.35", "  Ch.36", "  Ch.37", "  Ch.38", "  Ch.39",
		"  Ch.40", "  Ch.41", "  Ch.42" };
}
