/*
 * Wraps an OutputStream so that every byte passed through it reaches the wrapped stream and, when
 * Trace reports the name and parent as logged, is also copied to a trace file. The constructor
 * asks Trace whether to trace and opens the file; each write method forwards to the wrapped stream
 * first and then copies to the file, and close shuts both. The copy is best effort: any failure on
 * the file is logged through Trace, the file is closed and dropped, and the wrapped stream keeps
 * working.
 */
package com.valtarex.lib.debug;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Implementation of a filter that can be interposed on top of
 * streams to dump the data that is transfered through the stream.
 */
public class TraceOutputStream extends OutputStream {
    /**
     * The wrapped stream; every call is forwarded to it and its exceptions reach the caller
     * unchanged.
     */
    OutputStream out = null;
    /**
     * Null when the stream is not logged, when the file could not be opened, or after a failed
     * write or a close; every method checks for null before using it.
     */
    FileOutputStream fileStream = null;
    /**
     * Set only when the stream is logged, and used to name the file in the Trace messages.
     */
    String fileName;

    /**
     * Message texts handed to Trace, built once at class load by toCharBuffer and decodeString.
     */
    private static final String[] strings = {
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
    };

    /**
     * Create a filtered output stream
     *
     * @param name the name of the output to use for look up in the trace
     *             destinations
     * @param parent the object this output stream belongs to; used together
     *             with the name to decide whether the stream is traced.
     * @param out the real output stream that data is being tracked on.
     */
    public TraceOutputStream(String name, Object parent, OutputStream out) {
        // Assigned before any tracing setup, so data is still forwarded even if the trace file
        // cannot be opened.
        this.out = out;
        // Determine if the stream is logged
        if(Trace.isStreamLogged(name, parent)) {
            fileName = Trace.getFullStreamName(name,parent)+strings[28];

            // Create the file and log creation
            try {
                // A FileOutputStream built from a name alone replaces any existing file of that
                // name rather than appending to it.
                fileStream = new FileOutputStream(fileName);
                Trace.logInfo(strings[27], strings[26] + fileName);
            } catch(IOException e) {
                // fileStream stays null here, so the stream works untraced instead of the
                // constructor throwing.
                Trace.logError(strings[29], strings[30] + fileName, e);
            }
        }
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        // If closing the wrapped stream fails, the trace file is still closed before the original
        // exception is rethrown, so its handle is not left open.
        try {
            out.close();
        } catch(Throwable t) {
            if(fileStream != null) {
                try {
                    fileStream.close();
                    fileStream = null;
                    Trace.logInfo(strings[1], strings[6] + fileName);
                } catch(IOException e) {
                    Trace.logError(strings[7], strings[5] + fileName, e);
                }
            }
            throw t;
        }
        // Nulling the field after closing makes a second close skip the trace file.
        if(fileStream != null) {
            try {
                fileStream.close();
                fileStream = null;
                Trace.logInfo(strings[2], strings[3] + fileName);
            } catch(IOException e) {
                Trace.logError(strings[0], strings[4] + fileName, e);
            }
        }
    }

    @Override
    public void write(int b) throws IOException {
        // The real stream is written first, so if it throws, the copy is skipped and the trace
        // file never holds bytes the real stream rejected.
        out.write(b);
        if(fileStream != null) {
            try {
                fileStream.write(b);
            } catch(IOException e) {
                // The failure is logged and the file dropped without rethrowing, so later writes
                // skip the copy and the caller never sees a tracing error.
                Trace.logError(strings[14], strings[17] + fileName, e);
                try {
                    fileStream.close();
                    fileStream = null;
                    Trace.logInfo(strings[15], strings[19] + fileName);
                } catch(IOException e1) {
                    Trace.logError(strings[18], strings[16] + fileName, e1);
                }
            }
        }
    }

    @Override
    public void write(byte[] b) throws IOException {
        out.write(b);
        if(fileStream != null) {
            try {
                fileStream.write(b);
            } catch(IOException e) {
                Trace.logError(strings[10], strings[12] + fileName, e);
                try {
                    fileStream.close();
                    fileStream = null;
                    Trace.logInfo(strings[13], strings[11] + fileName);
                } catch(IOException e1) {
                    Trace.logError(strings[8], strings[9] + fileName, e1);
                }
            }
        }
    }

    @Override
    public void write(byte[] b, int offset, int length) throws IOException {
        // Same order as the other writes: real stream first, then the same offset and length range
        // copied to the file.
        out.write(b,offset,length);
        if(fileStream != null) {
            try {
                fileStream.write(b, offset, length);
            } catch(IOException e) {
                Trace.logError(strings[23], strings[20] + fileName, e);
                try {
                    fileStream.close();
                    fileStream = null;
                    Trace.logInfo(strings[25], strings[21] + fileName);
                } catch(IOException e1) {
                    Trace.logError(strings[22], strings[24] + fileName, e1);
                }
            }
        }
    }

    /**
     * Turns the literal into a char array; a literal of exactly one character has that character
     * XORed with a fixed value before decodeString runs.
     */
    private static char[] toCharBuffer(String sMessage) {
        char[] abBuffer = sMessage.toCharArray();

        if (abBuffer.length == 1) abBuffer[0] ^= 'E';
        return abBuffer;
    }

    /**
     * XORs each character with one of five fixed values, picked by the index modulo 5, and interns
     * the result so equal texts share one String.
     */
    private static String decodeString(char[] abBuffer) {
        for (int i = 0, length = abBuffer.length; i < length; i++) abBuffer[i] ^= (i % 5 == 0) ? 'e' : (i % 5 == 1) ? 'w' : (i % 5 == 2) ? 'g' : (i % 5 == 3) ? 1 : 'E';
        return new String(abBuffer).intern();
    }
}
