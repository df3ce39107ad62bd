/*
 * Tests that TraceOutputStream and TraceWriter pass every form of write through to their target
 * unchanged, and that they close the target when they are closed. Each target is an anonymous
 * subclass whose close only records the call, so its buffer stays readable afterwards.
 */
package com.valtarex.lib.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.StringWriter;

import org.junit.Test;

public class TraceStreamsTest {

    @Test
    public void outputStreamPassesDataOnAndCloses() throws Exception {
        var target = new ByteArrayOutputStream() {
            boolean closed;
            public void close() {
                closed = true;
            }
        };
        TraceOutputStream stream = new TraceOutputStream("out", null, target);

        stream.write('a');
        stream.write(new byte[] { 'b', 'c' });
        // Offset 1 and length 2 skip the 'x' and write "de", so the target reads "abcde".
        stream.write(new byte[] { 'x', 'd', 'e' }, 1, 2);
        stream.close();

        assertEquals("abcde", target.toString());
        assertTrue(target.closed);
    }

    @Test
    public void writerPassesDataOnAndCloses() throws Exception {
        var target = new StringWriter() {
            boolean closed;
            public void close() {
                closed = true;
            }
        };
        TraceWriter writer = new TraceWriter("writer", null, target);

        writer.write('a');
        writer.write(new char[] { 'b', 'c' });
        writer.write(new char[] { 'x', 'd', 'e' }, 1, 2);
        writer.write("fg");
        // The string form with offset 1 and length 2 yields "hi", which completes "abcdefghi".
        writer.write("xhi", 1, 2);
        writer.close();

        assertEquals("abcdefghi", target.toString());
        assertTrue(target.closed);
    }
}
