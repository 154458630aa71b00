package com.symevio.kjv.Util;

import java.util.Locale;

/**
 * Time labels and progress conversions for the audio player. The progress bar runs from 0 to 100.
 */
public class Utilities {

    /**
     * A time label such as "1:05", or "1:02:03" from one hour on.
     */
    public String milliSecondsToTimer(long milliseconds) {
        long seconds = milliseconds / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
    }

    /**
     * The share of the track played, 0 to 100; 0 while the duration is not known.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        return (int) (currentDuration * 100 / totalDuration);
    }

    /**
     * Bar progress (0 to 100) back to milliseconds of a track totalDuration milliseconds long.
     */
    public int progressToTimer(int progress, int totalDuration) {
        return (int) ((long) progress * totalDuration / 100);
    }
}
