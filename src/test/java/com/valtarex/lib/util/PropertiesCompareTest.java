/*
 * Runs PropertiesCompare.main on properties files from the test resources while capturing
 * System.out, and then checks the printed lines. With two files it expects both paths, a "diff"
 * line followed by "a" and "b", the lines for keys in only one file, and the count. With a missing
 * second file it expects no "diff" line.
 */
package com.valtarex.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PropertiesCompareTest {

    private static String path(String resource) throws Exception {
        // Resolves a class-path resource to a file path through its URI, so that main receives
        // plain file names.
        return new File(PropertiesCompareTest.class.getResource(resource).toURI()).getPath();
    }

    /** runs main with the arguments and returns the lines it printed */
    private static List<String> runMain(String... args) {
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            PropertiesCompare.main(args);
        } finally {
            System.setOut(saved);
        }
        // \R splits on any line break, and the -1 limit keeps trailing empty strings, so the final
        // line break leaves an empty last element. This is why the count is read at size() - 2.
        return Arrays.asList(out.toString().split("\\R", -1));
    }

    @Test
    public void reportsEachDifferenceAndTheirCount() throws Exception {
        String first = path("/compare/first.properties");
        String second = path("/compare/second.properties");

        List<String> lines = runMain(first, second);

        assertTrue(lines.contains(first));
        assertTrue(lines.contains(second));
        int diff = lines.indexOf("diff");
        assertEquals(Arrays.asList("diff", "a", "b"), lines.subList(diff, diff + 3));
        assertTrue(lines.contains("onlyfirstx"));
        assertTrue(lines.contains("onlysecondy"));
        assertEquals("3", lines.get(lines.size() - 2));
    }

    @Test
    public void missingFileIsReportedAndNothingCompared() throws Exception {
        String first = path("/compare/first.properties");
        String missing = new File(first).getParent() + File.separator + "missing.properties";

        List<String> lines = runMain(first, missing);

        // the settings, then the size of the file that was read and the report of the missing one
        int blank = lines.indexOf(" ");
        assertEquals(Arrays.asList(" ", "3", "", ""), lines.subList(blank, lines.size()));
        assertEquals(-1, lines.indexOf("diff"));
    }
}
