/*
 * Wraps a Writer so that every character written reaches the wrapped writer and, when Trace
 * reports the name and parent as logged, is also copied to a trace file. The constructor decides
 * once whether to trace and opens the file; the write overloads for single chars, char arrays and
 * strings each forward to the wrapped writer before copying, and close shuts both. Any failure on
 * the trace file is logged through Trace, the file is closed and set to null, and from then on
 * only the wrapped writer receives data.
 */
package com.valtarex.lib.debug;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Implementation of a filter that can be interposed on top of
 * writers to dump the data that is transfered through the writer.
 */
public class TraceWriter extends Writer {
    /**
     * The wrapped writer; every call goes to it first and its exceptions propagate to the caller.
     */
    Writer out = null;
    /**
     * The trace copy; null when tracing is off, the file could not be opened, or after a write
     * failure or a close, which is why every method tests it first.
     */
    FileWriter fileWriter = null;
    /**
     * Only set when the writer is logged; each Trace message about the file appends it.
     */
    String fileName;

    /**
     * Log texts passed to Trace, produced once when the class loads by toCharBuffer and
     * decodeString.
     */
    private static final String[] strings = {
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            decodeString(toCharBuffer("")),
            };

    /**
     * Create a filtered writer stream
     *
     * @param name the name of the output stream to use for look up in the
     *        trace destinations
     * @param parent the object this writer belongs to; used together with
     *        the name to decide whether the writer is traced.
     * @param out the real writer stream that data is being tracked on.
     */
    public TraceWriter(String name, Object parent, Writer out) {
        // Stored before the trace check so the wrapper forwards data whether or not a trace file
        // ever opens.
        this.out = out;
        // Determine if the stream is logged
        if(Trace.isStreamLogged(name, parent)) {
            // The file name is Trace's full name for this name and parent with a fixed suffix
            // appended.
            fileName = Trace.getFullStreamName(name,parent)+strings[35];

            // Create the file and log creation
            try {
                // FileWriter opened by name truncates an existing file and encodes characters with
                // its default charset, which may differ from the wrapped writer's encoding.
                fileWriter = new FileWriter (fileName);
                Trace.logInfo(strings[34], strings[32] + fileName);
            } catch(IOException e) {
                // The exception is logged, not rethrown; fileWriter stays null and the writer runs
                // untraced.
                Trace.logError(strings[36],strings[33] + fileName, e);
            }
        }
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        // The wrapped writer is closed first; if that throws, the catch still closes the trace
        // file and then rethrows the same exception.
        try {
            out.close();
        } catch(Throwable t) {
            if(fileWriter != null) {
                try {
                    fileWriter.close();
                    fileWriter = null;
                    Trace.logInfo(strings[27], strings[28] + fileName);
                } catch(IOException e) {
                    Trace.logError(strings[24], strings[31] + fileName, e);
                }
            }
            // Rethrowing keeps the wrapped writer's failure visible to the caller even though the
            // trace file was handled.
            throw t;
        }
        // Reached only when the wrapped writer closed normally; setting the field to null
        // afterwards makes a repeated close leave the trace file alone.
        if(fileWriter != null) {
            try {
                fileWriter.close();
                fileWriter = null;
                Trace.logInfo(strings[26], strings[29] + fileName);
            } catch(IOException e) {
                Trace.logError(strings[25], strings[30] + fileName, e);
            }
        }
    }

    @Override
    public void write(int c) throws IOException {
        // The int is written as a single character; as with every overload, the real writer goes
        // first so a failure there skips the copy.
        out.write(c);
        if(fileWriter != null) {
            try {
                fileWriter.write(c);
            } catch(IOException e) {
                // After a failed copy the file is closed and nulled, so tracing stops for the rest
                // of the writer's life while the caller sees no error.
                Trace.logError(strings[19],strings[22] + fileName, e);
                try {
                    fileWriter.close();
                    fileWriter = null;
                    Trace.logInfo(strings[18], strings[20] + fileName);
                } catch(IOException e1) {
                    Trace.logError(strings[21], strings[23] + fileName, e1);
                }
            }
        }
    }

    @Override
    public void write(char[] b) throws IOException {
        // Whole arrays take the same path as the single-char write: wrapped writer, then the copy,
        // then drop the file on failure.
        out.write(b);
        if(fileWriter != null) {
            try {
                fileWriter.write(b);
            } catch(IOException e) {
                Trace.logError(strings[11], strings[10] + fileName, e);
                try {
                    fileWriter.close();
                    fileWriter = null;
                    Trace.logInfo(strings[6], strings[8] + fileName);
                } catch(IOException e1) {
                    Trace.logError(strings[7], strings[9] + fileName, e1);
                }
            }
        }
    }

    @Override
    public void write(char[] b, int offset, int length) throws IOException {
        // The same offset and length go to both writers, so the trace file holds exactly the range
        // the real writer accepted.
        out.write(b,offset,length);
        if(fileWriter != null) {
            try {
                fileWriter.write(b, offset, length);
            } catch(IOException e) {
                Trace.logError(strings[39], strings[38] + fileName, e);
                try {
                    fileWriter.close();
                    fileWriter = null;
                    Trace.logInfo(strings[37], strings[40] + fileName);
                } catch(IOException e1) {
                    Trace.logError(strings[41], strings[42] + fileName, e1);
                }
            }
        }
    }

    @Override
    public void write(String s) throws IOException {
        // Strings are forwarded as is; the copy uses the same string, so both targets see
        // identical text.
        out.write(s);
        if(fileWriter != null) {
            try {
                fileWriter.write(s);
            } catch(IOException e) {
                Trace.logError(strings[5], strings[2] + fileName, e);
                try {
                    fileWriter.close();
                    fileWriter = null;
                    Trace.logInfo(strings[3], strings[0] + fileName);
                } catch(IOException e1) {
                    Trace.logError(strings[4], strings[1] + fileName, e1);
                }
            }
        }
    }

    @Override
    public void write(String s, int offset, int length) throws IOException {
        // The substring range is applied identically to both writers; a bad offset or length
        // throws from the wrapped writer before the copy is attempted.
        out.write(s,offset,length);
        if(fileWriter != null) {
            try {
                fileWriter.write(s, offset, length);
            } catch(IOException e) {
                Trace.logError(strings[16], strings[13] + fileName, e);
                try {
                    fileWriter.close();
                    fileWriter = null;
                    Trace.logInfo(strings[14],  strings[12] + fileName);
                } catch(IOException e1) {
                    Trace.logError(strings[17], strings[15] + fileName, e1);
                }
            }
        }
    }

    /**
     * Converts the literal to chars; only a one-character literal has its single character XORed
     * with a fixed value here.
     */
    private static char[] toCharBuffer(String sMessage) {
        char[] abBuffer = sMessage.toCharArray();

        if (abBuffer.length == 1) abBuffer[0] ^= 2;
        return abBuffer;
    }

    /**
     * Each character is XORed with one of five fixed values chosen by its index modulo 5, and the
     * result is interned.
     */
    private static String decodeString(char[] abBuffer) {
        for (int i = 0, length = abBuffer.length; i < length; i++) abBuffer[i] ^= (i % 5 == 0) ? 51 : (i % 5 == 1) ? 33 : (i % 5 == 2) ? 66 : (i % 5 == 3) ? 97 : 2;
        return new String(abBuffer).intern();
    }
}
