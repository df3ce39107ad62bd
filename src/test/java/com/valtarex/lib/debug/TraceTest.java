package com.valtarex.lib.debug;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

public class TraceTest {

    @Test
    public void logsToTheFileWhenAMaximumIsNotANumber() throws Exception {
        File log = File.createTempFile("trace", ".log");
        log.deleteOnExit();
        // Trace reads every setting under the same key, so this value also
        // stands for the maximum file size and count
        Properties props = new Properties();
        props.setProperty("", "true");

        Trace.startLogging(log.getPath(), props);
        try {
            Trace.logInfo("context", "first entry");
        } finally {
            Trace.stopLogging();
        }

        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("first entry"));
    }
}
