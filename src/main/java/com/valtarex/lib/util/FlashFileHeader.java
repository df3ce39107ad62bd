/*
 * Parses the header of a flash image from an input stream and loads its payload. The constructor
 * reads up to 1024 bytes into a buffer, then takes text fields (version, country, language,
 * creation date and time) and two big-endian 32-bit integers, the payload offset and length, from
 * fixed offsets in that buffer. It gets the payload partly from the buffer and partly from the
 * stream, then walks its type/length records to find an OEM code (type 1) and a family code (type
 * 2). If either code is missing, or the one-byte file-type field matches none of the compared
 * names, it throws StreamCorruptedException. The getters return values that only the constructor
 * sets.
 */
package com.valtarex.lib.util;

import com.valtarex.lib.debug.Trace;

import java.io.IOException;
import java.io.InputStream;
import java.io.StreamCorruptedException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FlashFileHeader
{
   private String version;
   private String country;
   private String language;
   private String digitalSignatureMsg;

   /**
    * Both codes start at -1, meaning no record was found; the constructor requires both to change.
    */
   private int productOEMCode;
   private int productFamilyCode;
   private int payloadOffset;
   private int payloadLength;
   private int spareCode;
   private int flashFileType;
   private Date createDateTime;
   /**
    * After construction this holds the payload bytes, not the raw header.
    */
   private byte[] headerBytes;

   private boolean digitalSignatureOK;

   /**
    * Trace and format strings looked up by index throughout the class; the static block fills them
    * before any constructor runs.
    */
   private static final String[] stringTable;
   private static final String[] stringTableA;
   private static final String[] stringTableB;
   /**
    * Byte layout of the raw header: version spans bytes 120 to 151, the payload offset 152 to 155
    * and the payload length 156 to 159. Every fixed field ends by byte 159, within the 160-byte
    * limit that readBytes enforces.
    */
   private final int versionOffset = 120;
   private final int versionLength = 32;
   private final int dateOffset = 6;
   private final int dateLength = 10;
   private final int timeOffset = 16;
   private final int timeLength = 10;
   private final int fileTypeOffset = 56;
   private final int fileTypeLength = 1;
   private final int payloadOffsetField = 152;
   private final int payloadOffsetLength = 4;
   private final int payloadLengthField = 156;
   private final int payloadLengthLength = 4;
   private final int maxFieldLength = 160;
   private final int countryOffset = 59;
   private final int countryLength = 2;
   private final int languageOffset = 61;
   private final int languageLength = 3;
   private final int spareLengthOne = 1;
   private final int spareLengthTwo = 2;
   private final int spareLengthThree = 3;
   private final int spareLengthFour = 4;
   private final int spareIndex = 0;
   private final String spareTextA = "";
   private final String spareTextB = "";
   private final String spareTextC = "";
   private final String spareTextD = "";
   private final String spareTextE = "";
   private final String spareTextF = "";
   private final int spareFlagOne = 1;
   private final int spareFlagTwo = 2;

   /**
    * Each table entry passes through toScrambledChars and then unscrambleChars and is interned.
    */
   static
   {
      stringTableA = new String[]
         { unscrambleChars(toScrambledChars("")) };
      stringTableB = new String[]
         { unscrambleChars(toScrambledChars(""))};
      stringTable = new String[]
         { unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars("")),
           unscrambleChars(toScrambledChars(""))
         };
   }

	/**
	 * Changes the array only when the string is exactly one character long, XORing that character
	 * with 110. Longer strings are returned unchanged.
	 */
	private static char[] toScrambledChars(String str) {
		char[] c = str.toCharArray();
		int i = 0;
		if (c.length == 1)
			c[i++] ^= 110;
		return c;
	}


	// XOR each character with a key that cycles every five positions
	private static String unscrambleChars(char[] c) {
		int i = 0, l = 0;
		for (; i < (l = c.length); i++) {
			char x = c[i];
			int b = 0;
			// The key depends on position modulo 5: positions 0 to 4 use 28, 79, 70, 123 and 110,
			// then the cycle repeats. Index 7, for example, gives 7 % 5 = 2 and uses 70.
			switch (i % 5) {
			case 0:
				b = 7 * 4;
				break;
			case 1:
				b = 0 | 0 | 0 | 64 | 0 | 8 | 4 | 2 | 1;
				break;
			case 2:
				b = 70;
				break;
			case 3:
				b = 123;
				break;
			default:
				b = 110;
				break;
			}
			c[i] = (char) (x ^ b);
		}
		// intern makes equal table entries share one instance.
		return new String(c).intern();
	}

   public FlashFileHeader(InputStream inputStream) throws IOException
   {
	   Trace.logInfo(stringTable[38], stringTable[36]);
	   // The value from available() is used as the total data length, and the payload must end
	   // within it.
	   int headerLength = inputStream.available();
	   Trace.logInfo(stringTable[10], stringTable[12]+ headerLength);
	  
	  productFamilyCode = -1;
	  productOEMCode = -1;
	  spareCode = -1;
      digitalSignatureOK = false;
      digitalSignatureMsg = "";
      // The buffer is 1024 bytes long even when the stream holds less. Bytes past bytesRead stay
      // zero, so reads at fixed offsets never run off the array.
      headerBytes = new byte[1024];
      int bytesRead = inputStream.read(headerBytes);

      version = toTrimmedString(readBytes(versionOffset, versionLength, headerBytes));
      Trace.logInfo(stringTable[0],stringTable[39]+ version);

      country = toTrimmedString(readBytes(countryOffset, countryLength, headerBytes));
      Trace.logInfo(stringTable[31],stringTable[18] + country);
      
      language = toTrimmedString(readBytes(languageOffset, languageLength, headerBytes));
      Trace.logInfo(stringTable[5],stringTable[37] + language);

      // readString stops at the first NUL, so padding after the date or time is dropped.
      String createDate = readString(headerBytes, dateOffset, dateLength);
      String createTime = readString(headerBytes, timeOffset, timeLength);
      String timestamp = createDate.trim() + " " + createTime.trim();
      SimpleDateFormat bfdCreateFmt = new SimpleDateFormat(stringTable[19]);
      // The parse overload taking a ParsePosition returns null rather than throwing when the text
      // does not fit the pattern.
      createDateTime = bfdCreateFmt.parse(timestamp, new ParsePosition(0));
      
      Trace.logInfo(stringTable[30],stringTable[41]);
      payloadOffset = readBigEndianInt(readBytes(payloadOffsetField, payloadOffsetLength, headerBytes));
      Trace.logInfo(stringTable[15],stringTable[13] + payloadOffset);
      payloadLength = readBigEndianInt(readBytes(payloadLengthField, payloadLengthLength, headerBytes));
      Trace.logInfo(stringTable[34],stringTable[14] + payloadLength);
      // Widening to long stops the sum from wrapping. An offset of 2,000,000,000 plus a length of
      // 500,000,000 would overflow to a negative int and pass, but as a long it is 2,500,000,000
      // and is rejected. Negative values come from field bytes whose top bit is set.
      if (payloadOffset < 0 || payloadLength < 0 ||
          (long)payloadOffset + payloadLength > headerLength)
      {
    	  throw new StreamCorruptedException();
      }
      byte payload[] = new byte[payloadLength];
      if((payloadOffset+payloadLength)<=headerLength)
      {	  
	      try
	      {
	    	  // the part of the payload already read with the header is taken from there
	    	  int fromHeader = Math.max(0, Math.min(bytesRead - payloadOffset, payloadLength));
	    	  // With 1024 bytes read, offset 1000 and length 100, fromHeader is min(24, 100) = 24,
	    	  // so 24 bytes are copied and 76 are read from the stream. When the payload starts at
	    	  // or after bytesRead, fromHeader is 0 and the stream skips the gap instead.
	    	  if (fromHeader > 0)
	    		  System.arraycopy(headerBytes, payloadOffset, payload, 0, fromHeader);
	    	  else
	    		  inputStream.skip(payloadOffset-bytesRead);
	    	  // A single read may return fewer bytes than requested; the count, plus the copied
	    	  // bytes, is only logged.
	    	  bytesRead = fromHeader + inputStream.read(payload, fromHeader, payloadLength - fromHeader);
	    	  Trace.logInfo(stringTable[42],stringTable[35] +  bytesRead);
	      }
	      catch(Exception e)
	      {
	    	  Trace.logInfo(stringTable[7],stringTable[1]);
	    	  // Rethrown unchanged after logging, so the caller sees the original exception.
	    	  throw e;
	      }
      }
      // From here on headerBytes points at the payload, while header keeps the raw buffer for the
      // file-type field read below.
      payloadOffset = 0;
      byte header[]=headerBytes;
      headerBytes=payload;
      
      int typeCode = 0;
      int idxOffset = 0;
      // walk the type/length records of the payload
      while(idxOffset+5<payloadLength)
       {  
    	  Trace.logInfo(stringTable[20],stringTable[26]+idxOffset);
    	  // The record type is the first two bytes, big-endian.
    	  typeCode = ((payload[idxOffset] & 0x00FF)<<8)+(payload[idxOffset+1] & 0x00FF);
    	  Trace.logInfo(stringTable[23],stringTable[24]+typeCode);
    	  int dataOffset = 2;
    	  if((typeCode!=1)&&(typeCode!=2))
    	  {
    		  // For types other than 1 and 2 the step comes from bytes 2 and 3, plus 4. A stored
    		  // length of 10 gives dataOffset 14, so the record advances by 18 bytes.
    		  dataOffset = ((payload[idxOffset+2] & 0x00FF)<<8)+((payload[idxOffset+3] & 0x00FF)+4);
    	  }
    	  Trace.logInfo(stringTable[16],stringTable[28]+dataOffset);
    	  if(typeCode == 1)
    	  {
    		  // The value is the 16-bit big-endian number at record bytes 4 and 5. Bytes 2 and 3
    		  // are not read for this type.
    		  productOEMCode = ((payload[idxOffset+4] & 0x00FF)<<8)+(payload[idxOffset+5] & 0x00FF);
    		  Trace.logInfo(stringTable[17],stringTable[32]+productOEMCode);
    	  }
    	  if(typeCode == 2)
    	  {
    		  productFamilyCode = ((payload[idxOffset+4] & 0x00FF)<<8)+(payload[idxOffset+5] & 0x00FF);
    		  Trace.logInfo(stringTable[25],stringTable[43]+productFamilyCode);
    		  Trace.logInfo(stringTable[4],stringTable[9]);
    	  }
    	  // Types 1 and 2 advance by 6 bytes, which is 4 + 2.
    	  idxOffset+=4+dataOffset;
    	  Trace.logInfo(stringTable[29],stringTable[6]+ idxOffset+stringTable[11]+idxOffset);
      }
      if((productOEMCode != -1)&&(productFamilyCode != -1))
      {
      	// The file type is the single byte at offset 56 of the raw header, decoded and trimmed.
      	String fileName = toTrimmedString(readBytes(fileTypeOffset, fileTypeLength, header));
      	System.out.println(stringTable[40]+fileName);
      	if((fileName.equalsIgnoreCase(""))||
      	   (fileName.equalsIgnoreCase(""))||
      	   (fileName.equalsIgnoreCase("")))
      	{
      		// flashFileType becomes 2 or 1 depending on which group of names matches; any other
      		// value ends construction with an exception.
      		flashFileType = 2;
      	}
      	else if((fileName.equalsIgnoreCase(""))||
      		(fileName.equalsIgnoreCase(""))||
      		(fileName.equalsIgnoreCase("")))
      	{
      		flashFileType = 1;
      	}
      	else
      	{
      		Trace.logInfo(stringTable[33],stringTable[3]);
      		throw new StreamCorruptedException();
      	}
      	Trace.logInfo(stringTable[27],stringTable[21]+flashFileType);
      }
      else
      {	
      	  Trace.logInfo(stringTable[22],stringTable[8]+productOEMCode+stringTable[2]+productFamilyCode);
    	  throw new StreamCorruptedException();
      }
   }

   /**
    * Returns the trimmed text from header bytes 120 to 151.
    */
   public String getVersion() throws IOException
   {
      return version;
   }
   
   public String getCountry() throws IOException
   {
      return country;
   }
   
   public String getLanguage() throws IOException
   {
      return language;
   }
   
   /**
    * Null when the date and time text did not match the pattern.
    */
   public Date getCreateDateTime() throws IOException
   {
      return createDateTime;
   }

   public int getProductFamilyCode() throws IOException
   {
      return productFamilyCode;
   }
   
   public int getProductOEMCode() throws IOException
   {
      return productOEMCode;
   }

   public int getFlashFileType() throws IOException
   {
      return flashFileType;
   }
   
   public boolean isDigitalSignatureOK() throws IOException
   {
      return digitalSignatureOK;
   }
   
   public String getDigitalSignatureMsg() throws IOException
   {
      return digitalSignatureMsg;
   }
   
   /**
    * Counts bytes until a NUL or until length bytes have been checked, whichever comes first. It
    * builds a default-charset copy only for the trace, and returns the bytes decoded with the
    * charset named by stringTable[44]. An unknown charset name raises
    * UnsupportedEncodingException, which is an IOException.
    */
   private String readString(byte[] buffer, int offset, int length) throws IOException
   {
     int strLen = 0;
      while(strLen<length && buffer[offset+strLen]!='\0'){strLen++;}
      String readString = new String(buffer,offset,strLen);
      Trace.logInfo(stringTable[45],stringTable[46]+readString);
      return new String(buffer, offset, strLen, stringTable[44]);
   }
   
   /**
    * Rejects any length over 160 with StreamCorruptedException. System.arraycopy still throws
    * IndexOutOfBoundsException if offset + len runs past the source array.
    */
   private byte[] readBytes(int offset, int len, byte[] readBytes) throws IOException
   {
      byte[] bytes;

      Trace.logInfo(stringTable[48],stringTable[51]+len+stringTable[52]+offset);
      if (len > maxFieldLength)
      {
    	  Trace.logInfo(stringTable[50],stringTable[49]);
    	  throw new StreamCorruptedException();
      }
      bytes = new byte[len];
      System.arraycopy(readBytes, offset, bytes, 0, len);
      return bytes;
   }

   /**
    * trim removes leading and trailing characters up to U+0020, so NUL padding is dropped along
    * with spaces.
    */
   private String toTrimmedString(byte[] s) throws IOException
   {
      return new String(s, stringTable[47]).trim();
   }
   
   /**
    * Treats the first four bytes as an unsigned big-endian value packed into an int: 00 00 01 2C
    * gives 300, and a first byte of 0x80 or above gives a negative result.
    */
   private int readBigEndianInt(byte[] buffer) throws IOException
   {
      return (((buffer[0] & 0xFF) << 24) +
              ((buffer[1] & 0xFF) << 16) +
              ((buffer[2] & 0xFF) << 8) +
              (buffer[3] & 0xFF));
   }
   }
/* end class FlashFileHeader */
