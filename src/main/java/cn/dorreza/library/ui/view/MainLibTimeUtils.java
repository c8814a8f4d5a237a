/*
 * Formats a count of seconds as a clock string. It gives mm:ss below one hour and hh:mm:ss from
 * one hour up, padding each field to two digits with a leading zero. Hours of 100 or more print
 * all their digits.
 */
package cn.dorreza.library.ui.view;

public class MainLibTimeUtils {
    public static String getTime(int totalSeconds) {
        // Under a minute the minutes field is fixed at 00. For example, 7 gives "00:07" and 42
        // gives "00:42".
        if (totalSeconds < 10) {
            return "00:0" + totalSeconds;
        } else if (totalSeconds < 60) {
            return "00:" + totalSeconds;
        } else if (totalSeconds < 60 * 60) {
            // Example: 75 gives minutes 1 and seconds 15, so "01:15". 754 gives minutes 12 and
            // seconds 34, so "12:34".
            int minutes = totalSeconds / 60;
            int seconds = totalSeconds - (minutes * 60);
            if (minutes < 10) {
                if (seconds < 10) {
                    return "0" + minutes + ":0" + seconds;
                } else {
                    return "0" + minutes + ":" + seconds;
                }
            } else {
                if (seconds < 10) {
                    return minutes + ":0" + seconds;
                } else {
                    return minutes + ":" + seconds;
                }
            }

        } else {
            // Example: 3725 gives hours 1, secondsInHour 125, minutes 2 and seconds 5, so
            // "01:02:05".
            int hours = totalSeconds / (60 * 60);
            int secondsInHour = (totalSeconds - (hours * (60 * 60)));
            int minutes = secondsInHour / 60;
            int seconds = secondsInHour - (minutes * 60);
            if (hours < 10) {
                if (minutes < 10) {
                    if (seconds < 10) {
                        return "0" + hours + ":0" + minutes + ":0" + seconds;
                    } else {
                        return "0" + hours + ":0" + minutes + ":" + seconds;
                    }
                } else {
                    if (seconds < 10) {
                        return "0" + hours + ":" + minutes + ":0" + seconds;
                    } else {
                        return "0" + hours + ":" + minutes + ":" + seconds;
                    }

                }
            } else {
                // Two-digit hours get no padding. For example, 36065 gives hours 10, secondsInHour
                // 65, minutes 1 and seconds 5, so "10:01:05".
                if (minutes < 10) {
                    if (seconds < 10) {
                        return hours + ":0" + minutes + ":0" + seconds;
                    } else {
                        return hours + ":0" + minutes + ":" + seconds;
                    }
                } else {
                    if (seconds < 10) {
                        return hours + ":" + minutes + ":0" + seconds;
                    } else {
                        return hours + ":" + minutes + ":" + seconds;
                    }

                }
            }
        }
    }
}
