/*
 * Process-wide tracing. startLogging reads a Properties set, or loads one from a file when none is
 * given, into shared destination, level, format and filter holders. It then opens the console and
 * file writers and writes a banner of the environment and the settings in force. logInfo, logFine
 * and logError check destination, level and filter before calling the synchronized writeEntry,
 * which builds one line and writes it to each open output, moving to a new numbered file once a
 * size limit is reached. stopLogging closes the file and turns output off, and startLogging calls
 * it first, so each start replaces earlier settings.
 */
package com.valtarex.lib.debug;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class Trace
{
  /**
   * Settings holders filled by startLogging and read on every log call. The shown code mutates
   * them but never reassigns them.
   */
  private static TraceDestination destination = new TraceDestination();
  private static TraceFormat format = new TraceFormat();
  private static TraceLevel level = new TraceLevel();
  private static TraceFilter filter = new TraceFilter();

  /**
   * Created by startLogging only when console output is enabled. stopLogging drops the reference
   * without closing it, so System.out stays usable.
   */
  private static PrintWriter consoleWriter = null;
  /**
   * Null while file output is off or after opening or rolling the file failed; writeEntry tests it
   * before each file write.
   */
  private static PrintWriter fileWriter = null;
  /**
   * Both formats are created once, with the default locale, on the first startLogging and are then
   * kept across restarts.
   */
  private static SimpleDateFormat dateFormat = null;
  private static SimpleDateFormat timeFormat = null;
  /**
   * Null means isStreamLogged rejects every stream. It is only replaced when the property is
   * present and compiles, so otherwise the previous pattern stays.
   */
  private static Pattern streamPattern = null;
  private static SimpleDateFormat streamNameFormat = new SimpleDateFormat( decodeString( toXorChars( "" ) ) );

  /**
   * Decimal megabytes. With maxFileMegabytes 5, the file rolls once its length reaches 5 * 1000000
   * - 100 = 4999900 bytes.
   */
  private static int bytesPerMegabyte = 1000000;
  /**
   * Zero turns size-based rollover off.
   */
  private static int maxFileMegabytes = 0;
  private static int maxFileCount = 0;
  /**
   * Counts rollovers since the last start. startLogging resets it to 0, and writeEntry resets it
   * when it reaches maxFileCount.
   */
  private static int fileIndex = 0;
  /**
   * Prefix for the default file name and for every rolled file name.
   */
  private static String logFileBase = decodeString( toXorChars( "" ) );
  /**
   * The file currently written; its length decides when writeEntry rolls over.
   */
  private static File logFile = null;

  public static boolean loggingActive = false;

  /**
   * Each setting falls back to a default when its key is missing. Flags go through
   * Boolean(String), so only the text true, in any case, turns one on and any other text gives
   * false. Exceptions that escape are swallowed by the outer catch, which can leave settings
   * partly applied.
   */
  public static void startLogging( String fullFilename, Properties props )
  {
    try
    {
      // Closes any current session first, so writers reopen and outputs come back on only as the
      // new properties ask.
      Trace.stopLogging();

      if( props == null )
      {
        try
        {
          // Loads from a fixed path. Any failure returns here, after stopLogging, so logging stays
          // off.
          File pfile = new File( strings[28] );
          FileInputStream fis = new FileInputStream( pfile );
          props = new Properties();
          props.load( fis );
          fis.close();
        }
        catch( Exception e2 )
        {
          return;
        }
      }
      Boolean consoleOutputEnabled = new Boolean( props.getProperty( strings[57], strings[18] ).trim() );
      destination.enableConsoleOutput( consoleOutputEnabled );

      Boolean fileOutputEnabled = new Boolean( props.getProperty( strings[58], strings[72] ).trim() );
      Boolean appendAccess = new Boolean( props.getProperty( strings[78], strings[79] ).trim() );
      // When appendAccess is false, opening the file below truncates it.
      destination.enableFileOutput( fileOutputEnabled, appendAccess );

      Boolean infoLogged = new Boolean( props.getProperty( strings[83], strings[39] ).trim() );
      level.enableInfo( infoLogged );

      Boolean fineLogged = new Boolean( props.getProperty( strings[82], strings[75] ).trim() );
      level.enableFine( fineLogged );

      Boolean errorLogged = new Boolean( props.getProperty( strings[76], strings[48] ).trim() );
      level.enableError( errorLogged );

      Boolean stackTraceLogged = new Boolean( props.getProperty( strings[71], strings[34] ).trim() );
      level.enableStackTrace( stackTraceLogged );

      // Empty or non-numeric text, such as "abc", throws NumberFormatException and leaves the
      // limit at 0, which disables rollover.
      String maxFileMByteStr = props.getProperty( strings[60], "" ).trim();
      if( maxFileMByteStr == null || maxFileMByteStr.length() == 0 )
      {
        maxFileMByteStr = "";
      }
      try
      {
        maxFileMegabytes = new Integer( maxFileMByteStr ).intValue();
      }
      catch( NumberFormatException e2 )
      {
        maxFileMegabytes = 0;
      }

      // With 0, fileIndex counts up from 1 and never equals the limit, so rolled names keep
      // climbing. With 3, files go index 1, index 2, then the fixed wrap name with the index back
      // to 0.
      String maxFileCountStr = props.getProperty( strings[30], "" ).trim();
      if( maxFileCountStr == null || maxFileCountStr.length() == 0 )
      {
        maxFileCountStr = "";
      }
      try
      {
        maxFileCount = new Integer( maxFileCountStr ).intValue();
      }
      catch( NumberFormatException e2 )
      {
        maxFileCount = 0;
      }

      Boolean assertEnabled = new Boolean( props.getProperty( strings[84], strings[17] ).trim() );
      Assert.setEnabled( assertEnabled );

      String formatString = props.getProperty( strings[32], strings[66] ).trim();

      // An unparseable width is ignored and the previous width stays in effect.
      String contextWidthStr = props.getProperty( strings[68], "" ).trim();
      try
      {
        format.setContextWidth( Integer.parseInt( contextWidthStr ) );
      }
      catch( Exception e2 )
      {
      }

      // Each column is on when its marker appears anywhere in the format string. The order in that
      // string does not matter, because writeEntry always emits date, time, thread and context in
      // that order.
      if( formatString.indexOf( strings[20] ) != -1 )
        format.enableDate( true );
      else
        format.enableDate( false );

      if( formatString.indexOf( strings[42] ) != -1 )
        format.enableTime( true );
      else
        format.enableTime( false );

      if( formatString.indexOf( strings[69] ) != -1 )
        format.enableThread( true );
      else
        format.enableThread( false );

      if( formatString.indexOf( strings[44] ) != -1 )
        format.enableContext( true );
      else
        format.enableContext( false );

      boolean filterEnabled = false;
      boolean filterIsExclusive = false;
      // Compared ignoring case: one value selects a non-exclusive filter, another an exclusive
      // one, and anything else leaves filtering off.
      String traceExclude = props.getProperty( strings[29], strings[77] ).trim();
      if( traceExclude.equalsIgnoreCase( strings[52] ) )
      {
        filterEnabled = true;
        filterIsExclusive = false;
      }
      else if( traceExclude.equalsIgnoreCase( strings[15] ) )
      {
        filterEnabled = true;
        filterIsExclusive = true;
      }
      filter.enableFilter( filterEnabled, filterIsExclusive );
      filter.setContextFilter( props.getProperty( strings[37], "" ).trim() );
      filter.setMessageFilter( props.getProperty( strings[14], "" ).trim() );

      String streams = props.getProperty( strings[19] );
      try
      {
        if( streams != null )
        {
          streamPattern = Pattern.compile( streams );
        }
      }
      catch( PatternSyntaxException e )
      {
        Trace.log( strings[25] + e );
      }

      // Autoflush is on, so each println flushes through the BufferedWriter to System.out.
      if( consoleOutputEnabled.booleanValue() && consoleWriter == null )
      {
        OutputStreamWriter osw = new OutputStreamWriter( System.out );
        BufferedWriter bw = new BufferedWriter( osw );
        consoleWriter = new PrintWriter( bw, true );
      }

      // Reopening resets fileIndex, so rolled names restart from 1. A failure leaves fileWriter
      // null, and entries then reach only the console.
      if( fileOutputEnabled.booleanValue() && fileWriter == null )
      {
        try
        {
          logFile = new File( fullFilename );
          FileOutputStream fs = new FileOutputStream( logFile, appendAccess.booleanValue() );
          BufferedOutputStream bs = new BufferedOutputStream( fs );
          fileIndex = 0;
          fileWriter = new PrintWriter( bs, true );
        }
        catch( Exception e )
        {
          fileWriter = null;
        }
      }

      if( dateFormat == null )
      {
        dateFormat = new SimpleDateFormat( strings[24], Locale.getDefault() );
      }

      if( timeFormat == null )
      {
        timeFormat = new SimpleDateFormat( strings[64], Locale.getDefault() );
      }

      // Banner lines go through log, so they use the same column layout and outputs as normal
      // entries.
      Trace.log( strings[27] );
      Date date = new Date();

      Trace.log( strings[21] + dateFormat.format( date ) );
      Trace.log( strings[70] );
      Trace.log( strings[46] );
      Trace.log( strings[16] );
      Trace.log( strings[40] + System.getProperty( strings[67] ) );
      Trace.log( strings[54] + System.getProperty( strings[35] ) );
      Trace.log( strings[73] + System.getProperty( strings[62] ) );
      Trace.log( strings[45] + System.getProperty( strings[47] ) );
      Trace.log( strings[59] + System.getProperty( strings[65] ) );
      Trace.log( "" );

      Trace.log( strings[53] );
      Trace.log( strings[36] );
      Trace.log( strings[23] + consoleOutputEnabled );
      Trace.log( strings[74] + fileOutputEnabled );
      Trace.log( strings[49] + appendAccess );
      Trace.log( strings[61] + infoLogged );
      Trace.log( strings[43] + fineLogged );
      Trace.log( strings[80] + errorLogged );
      Trace.log( strings[22] + stackTraceLogged );
      Trace.log( strings[38] + maxFileMegabytes );
      Trace.log( strings[55] + maxFileCount );
      Trace.log( strings[81] + filter.isEnabled() );
      // Filter details are written only when filtering is on.
      if( filter.isEnabled() )
      {
        String s = filter.isFilterExclusive() ? strings[26] : strings[51];
        Trace.log( strings[33] + s );
        Trace.log( strings[50] + filter.getContextFilter() );
        Trace.log( strings[85] + filter.getMessageFilter() );
      }
      Trace.log( strings[63] + ((streamPattern == null) ? "" : streamPattern.pattern()) );

      Trace.log( strings[41] );
      Trace.log( strings[31] );
      Trace.log( strings[56] );

    }
    catch( Exception e )
    {
    }
  }

  public static void startLogging( Properties props )
  {
    // Default file name: the shared base followed by a fixed suffix.
    startLogging( logFileBase + strings[3], props );
  }

  public static String getFullStreamName( String name, Object streamKey )
  {
    // Appends the current time, formatted with streamNameFormat, so the result depends on the
    // moment of the call.
    return streamNameFor( name, streamKey ) + streamNameFormat.format( new Date() );
  }

  private static String streamNameFor( String name, Object streamKey )
  {
    // A null key gives the bare name. A Socket adds its local address and port and then its remote
    // address and port. Any other key is added through its toString by concatenation.
    if( streamKey == null )
    {
      return name;
    }
    else if( streamKey instanceof Socket )
    {
      Socket socket = (Socket)streamKey;
      return name + "" + socket.getLocalAddress().getHostAddress() + "" + socket.getLocalPort() + "" + socket.getInetAddress().getHostAddress() + "" + socket.getPort();
    }
    else
    {
      return name + "" + streamKey;
    }
  }

  public static boolean isStreamLogged( String name, Object streamKey )
  {
    // Needs destination and info level enabled and the name accepted by the filter, with an empty
    // message. The pattern must then match the whole key-based name (matches, not find), so
    // pattern net.* accepts any name starting with net.
    if( !isTraceEnabled() )
      return false;

    if( isFilteredOut( name, "" ) )
      return false;

    if( streamPattern == null )
      return false;

    return streamPattern.matcher( streamNameFor( name, streamKey ) ).matches();
  }

  public static void stopLogging()
  {
    // The two disable calls below sit outside the try, so outputs turn off even when the closing
    // banner throws.
    try
    {
      Trace.log( strings[0] );
      Date date = new Date();
      // On the very first call dateFormat is still null; the exception is caught below and the
      // rest of this block is skipped, which is harmless because both writers are still null then.
      Trace.log( strings[1] + dateFormat.format( date ) );
      Trace.log( strings[2] );
      Trace.log( "" );

      if( fileWriter != null )
      {
        fileWriter.close();
        fileWriter = null;
      }

      if( consoleWriter != null )
      {
        consoleWriter = null;
      }
    }
    catch( Exception ignore )
    {
    }
    destination.enableConsoleOutput( false );
    destination.enableFileOutput( false, false );
  }

  /**
   * Static synchronized, so whole entries from different threads never interleave. The nested
   * block below takes the same Trace.class lock again, which is re-entrant. Per-level choices are
   * made by the callers; here any enabled level is enough. A null context or message drops the
   * entry, and every exception is swallowed.
   */
  private static synchronized void writeEntry( String context, String message, boolean isError, Throwable t )
  {
    try
    {
      if( !destination.isEnabled() )
        return;
      if( !level.isInfoEnabled() && !level.isFineEnabled() && !level.isErrorEnabled() )
        return;
      if( context == null || message == null )
        return;

      Date date = new Date();
      StringBuffer entryString = new StringBuffer();
      if( format.isDateEnabled() )
      {
        entryString.append( dateFormat.format( date ) );
        entryString.append( " " );
      }
      if( format.isTimeEnabled() )
      {
        entryString.append( timeFormat.format( date ) );
        entryString.append( " " );
      }
      if( format.isThreadEnabled() )
      {
        entryString.append( Thread.currentThread().getName() );
        entryString.append( " " );
      }
      if( format.isContextEnabled() )
      {
        int contextWidth = format.getContextWidth();
        // Truncate or pad the context to the configured column width
        if( contextWidth > 5 )
        {
          // Keeps contextWidth - 2 characters and appends a fixed marker. A width of 5 or less
          // skips both truncating and padding. Example: width 8 and context NET pads with five
          // spaces to length 8.
          if( context.length() > contextWidth )
          {
            String head = context.substring( 0, contextWidth - 2 );
            context = head + strings[12];
          }

          while( context.length() < contextWidth )
            context += " ";
        }
        entryString.append( "" );
        entryString.append( context );
        entryString.append( strings[13] );
      }
      String stackString = "";
      // Error text is uppercased and wrapped in fixed markers. The stack trace is added only when
      // that level is on; with no Throwable given, a new one records the stack at this point.
      if( isError )
      {
        entryString.append( strings[10] );
        entryString.append( escapeNonPrintable( message.toUpperCase() ) );
        entryString.append( strings[4] );
        if( level.isStackTraceEnabled() )
        {
          StringWriter sw = new StringWriter();
          PrintWriter printWriter = new PrintWriter( sw );
          if( t == null )
          {
            t = new Throwable();
          }
          t.printStackTrace( printWriter );
          stackString = strings[8] + sw.toString() + strings[5];
        }
      }
      else
      {
        entryString.append( strings[6] );
        entryString.append( escapeNonPrintable( message ) );
      }
      // The console is written even when file output is off; both the writer and the flag must
      // allow it.
      if( consoleWriter != null && destination.isConsoleOutputEnabled() )
      {
        consoleWriter.println( entryString.toString() );
        if( stackString.length() > 0 )
          consoleWriter.println( stackString );
      }

      // Returning here comes after the console write, so a missing or disabled file output never
      // stops console output.
      if( fileWriter == null )
        return;

      if( !destination.isFileOutputEnabled() )
        return;

      // Roll over to the next log file once the size limit is reached
      if( maxFileMegabytes != 0 )
      {
        synchronized( Trace.class )
        {
          // Checked before writing, so the entry that crosses the threshold opens the next file.
          // Example: limit 2 gives 1999900 bytes.
          if( logFile.length() >= maxFileMegabytes * bytesPerMegabyte - 100 )
          {
            Trace.close();
            fileIndex++;

            try
            {
              // Reaching maxFileCount writes to the fixed wrap name and restarts numbering.
              // Otherwise the name is base, index and suffix.
              if( fileIndex == maxFileCount )
              {
                logFile = new File( logFileBase + strings[9] );
                fileIndex = 0;
              }
              else
              {
                logFile = new File( logFileBase + fileIndex + strings[7] );
              }
              new RandomAccessFile( logFile, strings[11] ).close();
              // Rolled files are always truncated, whatever appendAccess says, so reusing a name
              // overwrites its earlier content.
              FileOutputStream fs = new FileOutputStream( logFile, false );
              BufferedOutputStream bs = new BufferedOutputStream( fs, 10 );
              fileWriter = new PrintWriter( bs, true );
            }
            catch( IOException ioe )
            {
              // The trace goes to stderr. With fileWriter null, file output stays off until the
              // next startLogging.
              ioe.printStackTrace();
              fileWriter = null;
              return;
            }
          }
        }
      }
      fileWriter.println( entryString.toString() );
      if( stackString.length() > 0 )
        fileWriter.println( stackString );
    }
    catch( Exception ignore )
    {
    }
  }

  /**
   * Requires an open fileWriter. It does not clear the field; writeEntry assigns a new writer
   * right after calling it.
   */
  public static void close()
  {
    fileWriter.flush();
    fileWriter.close();
  }

  public static void logInfo( String context, String message )
  {
    // Cheap flag checks come first; the filter, which trims and uppercases strings, runs last.
    if( !destination.isEnabled() )
      return;
    if( !level.isInfoEnabled() )
      return;
    if( isFilteredOut( context, message ) )
      return;

    writeEntry( context, message, false, null );
  }

  public static void logFine( String context, String message )
  {
    // Same gates as logInfo, but against the fine level.
    if( !destination.isEnabled() )
      return;
    if( !level.isFineEnabled() )
      return;
    if( isFilteredOut( context, message ) )
      return;

    writeEntry( context, message, false, null );
  }

  public static void logError( String context, String message, Throwable t )
  {
    // Passes isError true, so the entry is uppercased and may carry a stack trace; t may be null.
    if( !destination.isEnabled() )
      return;
    if( !level.isErrorEnabled() )
      return;
    if( isFilteredOut( context, message ) )
      return;

    writeEntry( context, message, true, t );
  }

  public static void logError( String context, String message )
  {
    logError( context, message, null );
  }

  private static void log( String message )
  {
    // Internal lines use an empty context and skip the per-level and filter checks, but writeEntry
    // still drops them when all three levels are off.
    writeEntry( "", message, false, null );
  }

  // Exclusive filters keep only matching entries; otherwise matching entries are suppressed
  private static boolean isFilteredOut( String context, String message )
  {
    // Matching is a case-insensitive substring test after trimming. In exclusive mode an entry is
    // dropped when every non-empty filter matches. Otherwise it is dropped when any non-empty
    // filter fails. No filters means keep. Example: context filter net and context Network
    // contains NET, so the entry is kept when non-exclusive and dropped when exclusive.
    if( !filter.isEnabled() )
      return false;

    String contextFilter = filter.getContextFilter().trim().toUpperCase();
    String messageFilter = filter.getMessageFilter().trim().toUpperCase();
    boolean filterIsExclusive = filter.isFilterExclusive();
    boolean isContextMatched = (contextFilter.length() > 0 && context.trim().toUpperCase().indexOf( contextFilter ) != -1);
    boolean isMessageMatched = (messageFilter.length() > 0 && message.trim().toUpperCase().indexOf( messageFilter ) != -1);

    if( filterIsExclusive )
    {
      if( contextFilter.length() > 0 && messageFilter.length() > 0 )
      {
        if( context.trim().toUpperCase().indexOf( contextFilter ) != -1
            && message.trim().toUpperCase().indexOf( messageFilter ) != -1 )
          return true;
        else
          return false;
      }
      else
      {
        if( contextFilter.length() > 0 )
        {
          if( context.trim().toUpperCase().indexOf( contextFilter ) != -1 )
            return true;
          else
            return false;
        }

        if( messageFilter.length() > 0 )
        {
          if( message.trim().toUpperCase().indexOf( messageFilter ) != -1 )
            return true;
          else
            return false;
        }
        return false;
      }
    }

    // Non-exclusive with both filters: the entry survives only when context and message both
    // match.
    if( contextFilter.length() > 0 && messageFilter.length() > 0 )
    {
      if( context.trim().toUpperCase().indexOf( contextFilter ) != -1 )
      {
        if( message.trim().toUpperCase().indexOf( messageFilter ) != -1 )
          return false;
        else
          return true;
      }
      else
      {
        return true;
      }
    }

    if( contextFilter.length() > 0 && messageFilter.length() <= 0 )
    {
      if( context.trim().toUpperCase().indexOf( contextFilter ) != -1 )
        return false;
      else
        return true;
    }

    // Only a message filter remains; an empty one keeps everything.
    if( messageFilter.length() <= 0 )
      return false;

    if( message.trim().toUpperCase().indexOf( messageFilter ) != -1 )
      return false;
    else
      return true;
  }

  /**
   * Characters outside 32 to 126 become a marker followed by their uppercase hex code. Tab (9)
   * gives the marker and 9, and é (233) gives the marker and E9.
   */
  private static String escapeNonPrintable( String text )
  {
    StringBuffer strBuffer = new StringBuffer();
    for( int i = 0; i < text.length(); i++ )
    {
      int charValue = text.charAt( i );
      if( charValue >= 32 && charValue < 127 )
      {
        strBuffer.append( text.charAt( i ) );
      }
      else
      {
        String hexCode = Integer.toHexString( charValue );
        if( hexCode.length() == 1 )
          hexCode = "" + hexCode;
        strBuffer.append( strings[86] );
        strBuffer.append( hexCode.toUpperCase() );
        strBuffer.append( "" );
      }
    }
    return strBuffer.toString();
  }

  public static boolean isTraceEnabled()
  {
    // Only the info level counts here; fine and error settings do not affect the result.
    if( !destination.isEnabled() )
      return false;
    if( !level.isInfoEnabled() )
      return false;
    else
      return true;
  }

  private static char[] toXorChars( String text )
  {
    // toCharArray returns a fresh array, which decodeString then changes in place. Only a
    // one-character input is XORed with the fixed mask first; longer input passes through
    // unchanged.
    char[] xorChar = text.toCharArray();
    int keyMask = 0x12;
    if( xorChar.length == 1 )
      xorChar[0] ^= keyMask;
    return xorChar;
  }

  // XOR-decodes an obfuscated string constant with a rotating five-value key
  private static String decodeString( char[] xorChars )
  {
    // Works in place on the array it is given; the result is interned, so equal texts share one
    // String instance.
    int len = xorChars.length;
    char xorChar[] = xorChars;
    for( int i = 0; (len = len) > i; i++ )
    {
      int keyMask;
      switch( i % 5 )
      {
        case 0:
          keyMask = '!';
          break;
        case 1:
          keyMask = '\017';
          break;
        case 2:
          keyMask = 'J';
          break;
        case 3:
          keyMask = '\025';
          break;
        default:
          keyMask = 18;
      }
      xorChar[i] ^= keyMask;
    }
    return new String( xorChar ).intern();
  }

  /**
   * Referenced by index throughout, with indices up to 86, so inserting or removing an entry
   * shifts every later reference. Fields above that call decodeString during class initialization
   * do not read this array, which is still null at that point.
   */
  private static final String[] strings = new String[] { decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ),
      decodeString( toXorChars( "" ) ), decodeString( toXorChars( "" ) ) };

}
