/*
 * Turns a count of seconds into clock-style text by splitting it into hours, minutes and seconds
 * and padding each part below 10 with a zero; the two static methods differ only in how they show
 * the hour part.
 */
package app.media.duration;

public class TimeFormatter
{
    /**
     * Formats seconds as hh:mm:ss.
     */
    public static String formatDuration(final long durationInSeconds)
    {
        // Example: 3725 gives 1 hour, 125 seconds left, 2 minutes and 5 seconds, so "01:02:05";
        // hours are not capped, so 36000 gives "10:00:00".
        long hours = durationInSeconds / 3600;
        long secondsLeft = durationInSeconds - hours * 3600;
        long minutes = secondsLeft / 60;
        long seconds = secondsLeft - minutes * 60;

        String formattedTime = "";
        if (hours < 10)
        {
            formattedTime += "0";
        }
        formattedTime += hours + ":";

        if (minutes < 10)
        {
            formattedTime += "0";
        }
        formattedTime += minutes + ":";

        if (seconds < 10)
        {
            formattedTime += "0";
        }
        formattedTime += seconds;

        return formattedTime;
    }


    /**
     * Formats seconds as mm:ss, prefixed by an hour part only for 1 to 9 hours.
     */
    public static String formatShortDuration(final long durationInSeconds)
    {
        long hours = durationInSeconds / 3600;
        long secondsLeft = durationInSeconds - hours * 3600;
        long minutes = secondsLeft / 60;
        long seconds = secondsLeft - minutes * 60;

        String formattedTime = "";
        // The hour part is dropped at 0 hours and also at 10 or more hours: 3725 gives "01:02:05",
        // 125 gives "02:05", and 36125 also gives "02:05".
        if (hours < 10 && hours != 0)
        {
            formattedTime += "0" + hours + ":";
        }

        if (minutes < 10)
        {
            formattedTime += "0";
        }
        formattedTime += minutes + ":";

        if (seconds < 10)
        {
            formattedTime += "0";
        }
        formattedTime += seconds;

        return formattedTime;
    }

}
