package cn.com.zalrivik.venvy.util;

import android.text.TextUtils;

import java.util.Date;
import java.util.Map;

import cn.com.zalrivik.venvy.tracking.VideoTracker;

public final class DateUtil {

    /** The time in ms sent as utctime: the server's after it rejected the local clock (status 103). */
    public static String getUtcTime(boolean useServerTime) {
        // When the server time is null or empty, the local clock is used even though useServerTime
        // is true.
        if (useServerTime) {
            String serverTime = VideoTracker.fetchServerTime();
            if (!TextUtils.isEmpty(serverTime)) {
                return serverTime.trim();
            }
        }
        return String.valueOf(System.currentTimeMillis());
    }

    /** The signed string: key=value pairs joined by '&', in the map's order. */
    public static String buildQuery(Map<String, String> params) {
        // An empty map gives an empty string; {a=1, b=2} gives a=1&b=2.
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return query.toString();
    }

    /** Seconds from start to end. */
    public static int timeBetween(Date start, Date end) {
        // Integer division truncates toward zero: 1999 ms gives 1, and an end before start gives a
        // negative count.
        return (int) ((end.getTime() - start.getTime()) / 1000);
    }

    public static int getTimeDifference(Date start, Date end) {
        return timeBetween(start, end);
    }
}
