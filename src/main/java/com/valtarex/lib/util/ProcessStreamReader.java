package com.valtarex.lib.util;

import com.valtarex.lib.debug.Trace;
import com.valtarex.lib.exceptions.ExceptionConstructorFailed;

import java.io.InputStream;

/** drains and logs the standard output and error streams of a process */
class ProcessStreamReader extends ThreadContinuous  {
	/** the standard stream from the process */
    InputStream stdout;

    /** the error stream from the process */
    InputStream stderr;

    /** a boolean to decide if the log routines are to be called */
    private boolean logEnabled = true;

    /** obfuscated strings we use for log tracing messages */
    private static final String[] messages = {
      xorDecode(toXorChars("")),
	  xorDecode(toXorChars("")),
	  xorDecode(toXorChars("")),
	  xorDecode(toXorChars("")),
	  xorDecode(toXorChars("")),
	  xorDecode(toXorChars(""))
      };


/** constructor */
public ProcessStreamReader(final Process processInstance, boolean enableLogging) throws ExceptionConstructorFailed {
	super(5L);
	logEnabled = enableLogging;
	try {
		stdout = processInstance.getInputStream();
		stderr = processInstance.getErrorStream();
	}
	catch(Exception oops) {
		throw new ExceptionConstructorFailed();
	}
}

/** reads whatever output the process has produced and logs it */
@Override
public void performTask()
  {
  /* once per loop cycle we attempt to retrieve stdout data for the system call */
  try {
    if (stdout.available() != 0) {
      byte[] readBuf = new byte[stdout.available()] ;
      stdout.read(readBuf) ;

      if (logEnabled) {
        String outputText = new String(readBuf) ;
        Trace.logInfo(messages[0], messages[3] + outputText) ;
        }
      }
    }
  catch (Exception ignored) {}

/* once per loop cycle we attempt to retrieve stderr data for the system call */
try {
  if (stderr.available() != 0) {
    byte[] readBuf = new byte[stderr.available()] ;
    stderr.read(readBuf) ;

    if (logEnabled) {
      String errorText = new String(readBuf) ;
      Trace.logInfo(messages[1], messages[2] + errorText) ;
      }
    }
  }
catch (Exception ignored) {}
}


/** logs termination */
@Override
protected void cleanup()
  {
  Trace.logInfo(messages[5], messages[4]) ;
  }


   /** first step of decoding an obfuscated string */
	private static char[] toXorChars(String inData){
	   char[] outData = inData.toCharArray();
		if (outData.length == 1)
		  outData[0] ^= 0x4e;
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
				byteXorApply = (byte)0x21;
				break;
			case 1:
				byteXorApply = (byte)0x2b;
				break;
			case 2:
				byteXorApply = (byte)0x60;
				break;
			case 3:
				byteXorApply = (byte)0x5b;
				break;
			default:
				byteXorApply = (byte)0x4e;
			}
			inputBytes[cur] = (char) (inputBytes[cur] ^ byteXorApply);
		}

		return new String(inputBytes).intern();
		   }
}
