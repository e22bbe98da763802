package com.ixvinor.database.record;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/****************************************************************
 * Defines a single record or row inside of a table.
 * 
 *****************************************************************/
public abstract class Record
{
	
	/** Used for debugging */
    private static final String TAG = Record.class.getSimpleName();
	
    /** Value returned for invalid database id */
    public static final long INVALID_DBID = -1;
    
    /** Value returned for invalid Strings */
    public static String INVALID = "invalid";
    
    /** Can be used for serialized objects to find the type */
    public static String RECORD_TYPE = "Record_Type";
    
    /** Arbitrary object attached to the Record */
    private Object tag = null;
    
    /** Assigned name of the Record */
    private String name = null;
    
    /**
     * Used to invalidate a Record.
     */
    public abstract void invalidate();
    
    /**
     * Used to determine if the Record is valid.
     */
    public abstract boolean isValid();
    
    
    /** BEGIN Getters **/
    /**
     * Returns Tag value of Record.
     */
    public Object getTag()
    {
    	return this.tag;
    }
    
    /**
     * Returns assigned name for the Record.
     */
    public String getName()
    {
    	return this.name;
    }
    /** END Getters **/
    
    
    /** BEGIN Setters **/
    /**
     * Sets Tag value of Record.
     */
    public void setTag(Object tag)
    {
    	this.tag = tag;
    }
    
    /**
     * Sets the name for the Record.
     */
    public void setName(String name)
    {
    	this.name = name;
    }
    /** END Setters **/
    
    
    /**
     * Formats the time as hours and minutes with AM/PM.
     */
    public String getTimeAMPM(long DateTime)
    {
        // "hh" is a zero-padded 12-hour hour, e.g. 09:05 PM. Every formatter here uses the default
        // locale and time zone, except dateToMilliSeconds, which fixes English.
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
        
        // Create a calendar object that will convert the date and time value in
        // milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateTime);
        return dateFormat.format(calendar.getTime());
    }
    
    public String getDate(long DateTime)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy - hh:mm:ss a");

        // Create a calendar object that will convert the date and time value in
        // milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateTime);
        return dateFormat.format(calendar.getTime());
    }
    
    /**
     * Unlike getTimeAMPM, the hour is not padded and no space precedes AM/PM, e.g. 9:05PM.
     */
    public String getTimeOnly(long DateTime)
    {
        // "h" - hours in 12 hour format
        // "mm" - minutes
        // "a" - am or pm
        SimpleDateFormat dateFormat = new SimpleDateFormat("h:mma");
        
        // Create a calendar object that will convert the date and time value in
        // milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateTime);
        return dateFormat.format(calendar.getTime());
    }

    public String getDayOnly(long DateTime)
    {
        // "E" gives the short day name in the default locale, e.g. Mon.
        SimpleDateFormat dateFormat = new SimpleDateFormat("E");
        
        // Create a calendar object that will convert the date and time value in
        // milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateTime);
        return dateFormat.format(calendar.getTime());
    }
    
    public String getDateMonthDay(long DateTime)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d");
        
        // Create a calendar object that will convert the date and time value in
        // milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateTime);
        return dateFormat.format(calendar.getTime());
    }
    
    public String getDateMonthDayYear(long DateTime)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d yyyy");
        
        // Create a calendar object that will convert the date and time value in
        // milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateTime);
        return dateFormat.format(calendar.getTime());
    }

    public String getDateTimeAMPM(long DateTime)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy - hh:mm a");
        
        // Create a calendar object that will convert the date and time value in
        // milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateTime);
        return dateFormat.format(calendar.getTime());
    }

    public String getDateTimeAMPMFile(long DateTime)
    {
        // Uses - and _ in place of / and :, so the text can go into a file name, e.g. 09_05 PM for
        // the time part.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yy - hh_mm a");
        
        // Create a calendar object that will convert the date and time value in
        // milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateTime);
        return dateFormat.format(calendar.getTime());
    }
    
    /**
     * Static twin of getDateTimeAMPM with the same pattern, usable without a Record instance.
     */
    public static String getDateTimeAMPMStatic(long DateTime)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy - hh:mm a");
        
        // Create a calendar object that will convert the date and time value in
        // milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateTime);
        return dateFormat.format(calendar.getTime());
    }
    
    // Main AMPM with Date if Date is greater then Day ago
    public String getTimeAMPMDateGreaterThenDay(long DateTime)
    {
        // 24 * 60 * 60 * 1000 = 86,400,000 ms still fits in an int. Anything newer than that,
        // future times included, shows the time only; older times show date and time.
        Calendar calendar = Calendar.getInstance();
        
        // 24 hours to milliseconds (used to check day)
        long checkDtime = 24 * 60 * 60 * 1000;
        
        // Return the date if the DateTime is over 1 day old
        if(DateTime > calendar.getTimeInMillis() - checkDtime)
        {
            return getTimeAMPM(DateTime);
        }
        else
            return getDateTimeAMPM(DateTime);
    }
    
    public String getTimeDaysAgo(long DateTime)
    {
        String result = "";
        
        Calendar calendar = Calendar.getInstance();
        
        // Buckets measured back from now: under 60 s gives seconds, under 1 h minutes, under 24 h
        // hours, under 7 days days, else the full date and time. Counts truncate, so 90 minutes
        // gives "1 hour ago" and 47 hours "1 day ago".
        long checkTime = 60 * 1000;
        
        // A future time also passes this test and gives a negative seconds count.
        if(DateTime > calendar.getTimeInMillis() - checkTime)
        {
            checkTime = 1000;
            
            result += ((int)((calendar.getTimeInMillis() - DateTime) / checkTime));
            result += (" sec ago");
            
            return result;
        }
        
        checkTime = 60 * 60 * 1000;
        
        if(DateTime > calendar.getTimeInMillis() - checkTime)
        {
            checkTime = 60 * 1000;
            
            result += ((int)((calendar.getTimeInMillis() - DateTime) / checkTime));
            result += (" min ago");
            
            return result;
        }
        
        checkTime = 24 * 60 * 60 * 1000;
        
        if(DateTime > calendar.getTimeInMillis() - checkTime)
        {
            checkTime = 60 * 60 * 1000;
            
            int hour = ((int)((calendar.getTimeInMillis() - DateTime) / checkTime));
            if(hour == 1)
            {
                result += (hour);
                result += (" hour ago");
            }
            else
            {
                result += (hour);
                result += (" hours ago");
            }
            
            return result;
        }
        
        checkTime = 24 * 60 * 60 * 1000;
        
        // checkTime is a long, so 7 * checkTime (604,800,000 ms) is computed in long.
        if(DateTime > calendar.getTimeInMillis() - (7 * checkTime))
        {
            checkTime = 24 * 60 * 60 * 1000;
            
            int day = ((int)((calendar.getTimeInMillis() - DateTime) / checkTime));
            if(day == 1)
            {
                result += (day);
                result += (" day ago");
            }
            else
            {
                result += (day);
                result += (" days ago");
            }
            
            return result;
        }
        
        result = getDateTimeAMPM(DateTime);
        
        return result;
    }
    
    /**
     * Function used to convert string date to milliseconds.
     * Returns 0 if the date can not be parsed.
     */
    public static long dateToMilliSeconds(String date, String format)
    {
        // 0 is also the epoch value, so a failed parse cannot be told apart from it.
        long result = 0;
        // The English locale makes month and AM/PM names parse the same on any device. The time
        // zone is still the default one.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        try
        {
            result = simpleDateFormat.parse(date).getTime();
        }
        catch(ParseException e)
        {;}
        return result;
    }
    
    /**
     * Returns string array of Where values for the Primary Key(s).
     */
    public abstract String[] getPKWhereValues();
    
}
