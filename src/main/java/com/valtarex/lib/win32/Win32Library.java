package com.valtarex.lib.win32;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionRequestFailed;

import java.awt.Rectangle;

/** wrapper around native Win32 helper routines loaded through JNI
  */
public class Win32Library
  {

  	/** flag consulted after native calls to switch trace state */
  	public static boolean debugToggle ;

  	/** obfuscated strings we use for log tracing messages */
  	private static final String[] messages = {
  			xorDecode(toXorChars("")), // 0
  			xorDecode(toXorChars("")),
  			xorDecode(toXorChars("")),
  			xorDecode(toXorChars("")),
  			xorDecode(toXorChars("")),
  			xorDecode(toXorChars("")), // 5
  			xorDecode(toXorChars("")),
  			xorDecode(toXorChars("")),
  			xorDecode(toXorChars("")),
  			xorDecode(toXorChars("")),
  			xorDecode(toXorChars("")), // 10
  			xorDecode(toXorChars("")),
  			xorDecode(toXorChars("")),
  			xorDecode(toXorChars("")),
  			xorDecode(toXorChars("")),
  			xorDecode(toXorChars("")), // 15
  			xorDecode(toXorChars("")),
  			xorDecode(toXorChars("")),
  			xorDecode(toXorChars("")),
  			xorDecode(toXorChars("")),
  			xorDecode(toXorChars("")), // 20
  			xorDecode(toXorChars("")),
  			xorDecode(toXorChars("")),
  			xorDecode(toXorChars("")),
  			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")), // 25
    		xorDecode(toXorChars("")),
    		xorDecode(toXorChars("")),
    		xorDecode(toXorChars("")),
    		xorDecode(toXorChars("")),
    		xorDecode(toXorChars("")), // 30
    		xorDecode(toXorChars(""))
  	};

  	/** api call to get the value from the dll */
    public native String GetDesktopWorkArea() ;

    /** api call to get the value from the dll */
    public native String GetDefaultBrowser() ;

    /** api call to get the value from the dll */
    public native String GetSpecialFolderPath(int CsIdlType) ;

	/** set to true if the dll was successfully loaded, otherwise false */
    private static boolean loaded = false;

    static {
  		Trace.logInfo(xorDecode(toXorChars("")), xorDecode(toXorChars(""))) ;
  		try {
  			System.loadLibrary(xorDecode(toXorChars(""))) ;
  			loaded = true;
  			Trace.logInfo(xorDecode(toXorChars("")), xorDecode(toXorChars(""))) ;
        } catch (LinkageError linkExc) {
        	Trace.logError(xorDecode(toXorChars("")), xorDecode(toXorChars(""))) ;
        } catch (SecurityException securityExc) {
      		Trace.logError(xorDecode(toXorChars("")), xorDecode(toXorChars(""))) ;
        } catch (Exception e) {
        	Trace.logError(xorDecode(toXorChars("")), xorDecode(toXorChars("")), e) ;
        }
    }


  /** this creates a Rectangle corresponding to the work area of the windows desktop from
    * the upper left and lower right X and Y coordinates returned by the dll
    */
  public Rectangle  getDesktopWorkArea()
    throws ExceptionRequestFailed
    {
    boolean toggleTrace = debugToggle ;

       /* see if the library was loaded */
    if (!loaded) {
      Trace.logError(messages[8], messages[14]) ;
      throw new ExceptionRequestFailed() ;
      }

    int  separatorIndex ;
    Rectangle  workArea ;

    try {
      Trace.logInfo(messages[21], messages[18]);

      String inputVal = GetDesktopWorkArea();
      Trace.logInfo(messages[22], messages[11] + inputVal);

      separatorIndex = inputVal.indexOf("");
      if (separatorIndex == -1)
        throw new ExceptionRequestFailed();

      String leftText = inputVal.substring(0, separatorIndex);
      inputVal = inputVal.substring(separatorIndex + 1);

      Trace.logInfo(messages[24], messages[10] + leftText);
      int workAreaLeft = Integer.parseInt(leftText);

      separatorIndex = inputVal.indexOf("");
      if (separatorIndex == -1)
        throw new ExceptionRequestFailed();

      String topText = inputVal.substring(0, separatorIndex);
      inputVal = inputVal.substring(separatorIndex + 1);

      Trace.logInfo(messages[17], messages[12] + topText);
      int workAreaTop = Integer.parseInt(topText);

      separatorIndex = inputVal.indexOf("");
      if (separatorIndex == -1)
        throw new ExceptionRequestFailed();

      String rightText = inputVal.substring(0, separatorIndex);
      inputVal = inputVal.substring(separatorIndex + 1);

      Trace.logInfo(messages[19], messages[23] + rightText);
      int workAreaRight = Integer.parseInt(rightText);

      Trace.logInfo(messages[16], messages[9] + inputVal);
      int workAreaBottom = Integer.parseInt(inputVal);

      workArea = new Rectangle(workAreaLeft, workAreaTop,	workAreaRight - workAreaLeft, workAreaBottom - workAreaTop);
      Trace.logInfo(messages[25], messages[13] + workArea.toString());
    }
    catch (Exception oops) {
      Trace.logError(messages[20], messages[15], oops) ;

      /* if a problem arose, throw it all the way back */
      throw new ExceptionRequestFailed() ;
      }

    if (toggleTrace)
      Trace.loggingActive = !Trace.loggingActive ;

    /* return work area */
    return workArea ;
    }

    public String getSpecialFolderPath(int SpecialFolderType)
    throws ExceptionRequestFailed
	    {
		/* see if the library was loaded */
		if (!loaded) {
			Trace.logError(messages[8], messages[14]) ;
			throw new ExceptionRequestFailed() ;
			}
		try {
			Trace.logInfo(messages[27], messages[29]) ;
			String retVal = GetSpecialFolderPath(SpecialFolderType);
			Trace.logInfo(messages[30], messages[26] + retVal);
			return retVal;
			}
		catch (Exception oops) {
			Trace.logError(messages[31], messages[28], oops) ;
			throw new ExceptionRequestFailed();
			}
	    }

    /** this returns the default browser as reported by the dll */
    public String  getDefaultBrowser()
      throws ExceptionRequestFailed
      {
      boolean toggleState = debugToggle;

       /* see if the library was loaded */
        if (loaded == false)
        {
          Trace.logError(messages[0], messages[1]) ;
          throw new ExceptionRequestFailed() ;
        }

      String returnVal;
      try
      {
        Trace.logInfo(messages[2], messages[7]) ;

        returnVal = GetDefaultBrowser();
        Trace.logInfo(messages[5], messages[4] + returnVal);
      }
      catch (Exception oops) {
        Trace.logError(messages[6], messages[3], oops) ;

        /* if a problem arose, throw it all the way back */
        throw new ExceptionRequestFailed() ;
      }

      if (Trace.loggingActive)
        debugToggle = !toggleState;

      // default browser name is return value
      return returnVal;
    }

    public static boolean isWin32LibLoaded() {
    	return loaded;
    }

       /** first step of decoding an obfuscated string */
		private static char[] toXorChars(String inData){
		   char[] outData = inData.toCharArray();
			if (outData.length == 1)
			  outData[0] ^= 0x50;
		   return outData;
		}

		/** a method used to decode xor-based obfuscated strings */
		private static String xorDecode(char[] inputBytes) {
			int byteXorApply;
			int sourceIndex;

			sourceIndex = inputBytes.length;
			for (int cur = 0; cur < sourceIndex; cur++) {
				switch (cur % 5) {
				case 0:
					byteXorApply = (byte)0x54;
					break;
				case 1:
					byteXorApply = (byte)0x6d;
					break;
				case 2:
					byteXorApply = (byte)0x28;
					break;
				case 3:
					byteXorApply = (byte)0x41;
					break;
				default:
					byteXorApply = (byte)0x50;
				}
				inputBytes[cur] = (char) (inputBytes[cur] ^ byteXorApply);
			}

			return new String(inputBytes).intern();
			   }
  }
