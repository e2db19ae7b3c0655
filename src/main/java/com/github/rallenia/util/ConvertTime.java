/*
 * Converts between second counts and day/hour/minute parts. Playtime in seconds splits into hours,
 * minutes and seconds, and legacy day/hour/minute values combine into seconds.
 */
package com.github.rallenia.util;

import java.util.ArrayList;

public class ConvertTime {
    // this class is for convertion of time (seconds) to minutes, hours

    private static int secondsToSeconds(int seconds) {
        return seconds % 60;
    }

    private static int secondsToMinutes(int seconds){
        // Minutes within the hour: 3725 gives 62 whole minutes, and 62 % 60 = 2.
        return (seconds / 60) % 60;
    }

    private static int secondsToHours(int seconds){
        return (seconds / 3600);
    }

    private static int minutesToSeconds(int minutes){
        return minutes * 60;
    }

    private static int hoursToSeconds(int hours){
        return hours * 3600;
    }

    private static int daysToSeconds(int days){
        return days * 24 * 3600;
    }

    /**
     * Sums the parts, so 1 day, 2 hours and 3 minutes give 86400 + 7200 + 180 = 93780; seconds are
     * not an input.
     */
    public static int convertToSeconds(int days, int hours, int minutes){
        return daysToSeconds(days) + hoursToSeconds(hours) + minutesToSeconds(minutes);
    }

    public static ArrayList<Integer> convertTimeFormatted(int seconds){
        int s = secondsToSeconds(seconds);
        int m = secondsToMinutes(seconds);
        int h = secondsToHours(seconds);
        return new ArrayList<Integer>() {
            {
                add(h);
                add(m);
                add(s);
            }
        };
    }
}
