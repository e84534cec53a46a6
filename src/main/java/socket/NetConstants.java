/*
 * Network settings shared by the socket code, plus a helper that formats the current local time as
 * year-month-day hour:minute:second.
 */
package socket;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NetConstants
{

    public static final String HOST = "192.168.0.204";

    public static final int PORT = 9123;

    public static final int IDLE_TIME = 10;

    public static final int TIMEOUT = 5;

    public static final int REPEAT_TIME = 5;

    public static String stringNowTime()
    {
        // A new formatter per call, because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date());
    }
}
