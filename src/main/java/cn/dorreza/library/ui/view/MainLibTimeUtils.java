package cn.dorreza.library.ui.view;

public class MainLibTimeUtils {
    /**
     * Formats a count of seconds with two-digit fields: "mm:ss" below 3600 and "hh:mm:ss" from
     * 3600 up. For example 75 gives "01:15" and 3725 gives "01:02:05". Hours above 99 print in
     * full, as in 360000 giving "100:00:00".
     */
    public static String getTime(int timels) {
        if (timels < 10) {
            return "00:0" + timels;
        } else if (timels < 60) {
            return "00:" + timels;
        } else if (timels < 60 * 60) {
            // Whole minutes and leftover seconds, e.g. 754 gives 12 and 34, printed as "12:34".
            int yushu = timels / 60;
            int shu = timels - (yushu * 60);
            if (yushu < 10) {
                if (shu < 10) {
                    return "0" + yushu + ":0" + shu;
                } else {
                    return "0" + yushu + ":" + shu;
                }
            } else {
                if (shu < 10) {
                    return yushu + ":0" + shu;
                } else {
                    return yushu + ":" + shu;
                }
            }

        } else {
            // Hours first, then the remainder below one hour is split into minutes and seconds.
            int yushu4 = timels / (60 * 60);
            int yushu5 = (timels - (yushu4 * (60 * 60)));
            int yushu2 = yushu5 / 60;
            int yushu3 = yushu5 - (yushu2 * 60);
            if (yushu4 < 10) {
                if (yushu2 < 10) {
                    if (yushu3 < 10) {
                        return "0" + yushu4 + ":0" + yushu2 + ":0" + yushu3;
                    } else {
                        return "0" + yushu4 + ":0" + yushu2 + ":" + yushu3;
                    }
                } else {
                    if (yushu3 < 10) {
                        return "0" + yushu4 + ":" + yushu2 + ":0" + yushu3;
                    } else {
                        return "0" + yushu4 + ":" + yushu2 + ":" + yushu3;
                    }

                }
            } else {
                if (yushu2 < 10) {
                    if (yushu3 < 10) {
                        return yushu4 + ":0" + yushu2 + ":0" + yushu3;
                    } else {
                        return yushu4 + ":0" + yushu2 + ":" + yushu3;
                    }
                } else {
                    if (yushu3 < 10) {
                        return yushu4 + ":" + yushu2 + ":0" + yushu3;
                    } else {
                        return yushu4 + ":" + yushu2 + ":" + yushu3;
                    }

                }
            }
        }
    }
}
