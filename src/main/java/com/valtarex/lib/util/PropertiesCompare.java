/*
 * Compares two properties files key by key and prints a report to standard output. performCompare
 * prints the settings and loads each file into its own Properties, and it stops after
 * checkProperties if either load failed. It then walks the first file's keys and compares each one
 * against the second. A walk over the second file's keys then catches only those absent from the
 * first. compareEntry classifies each key and raises differenceCount, and main maps command-line
 * argument counts onto the constructors.
 */
package com.valtarex.lib.util;

import com.valtarex.lib.debug.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Compare 2 property files
 */
public class PropertiesCompare
{
    private String firstFile;
    private String secondFile;
    /**
     * The report flags decide which kinds of difference are printed, and printValues decides
     * whether values appear next to keys; none of them affects counting.
     */
    private boolean printValues = true;
    private boolean reportMissingInSecond = true;
    private boolean reportMissingInFirst = true;
    private boolean reportDifferences = true;
    /**
     * Counts every difference found, whether or not it is printed; the field is never reset, so
     * two runs of performCompare on one instance add up.
     */
    private int differenceCount = 0;

    private static final String[] strings = new String[]
    {
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
        xor(xorcharArray("")),
    };

    public PropertiesCompare()
    {
        // Falls back to two paths held in the strings table, with all four switches on.
        this(strings[26], strings[27], true, true, true, true);
    }

    public PropertiesCompare(String firstFile, String secondFile, boolean printValues, boolean reportMissingInSecond, boolean reportMissingInFirst, boolean reportDifferences)
    {
        this.firstFile = firstFile;
        this.secondFile = secondFile;
        this.printValues = printValues;
        this.reportMissingInSecond = reportMissingInSecond;
        this.reportMissingInFirst = reportMissingInFirst;
        this.reportDifferences = reportDifferences;
    }

    public void performCompare()
    {
        FileInputStream fisFirst = null;
        FileInputStream fisSecond = null;

        Properties properties1 = null;
        Properties properties2 = null;

        printSettings();
        try
        {
            File firstFile = new File(this.firstFile);
            fisFirst = new FileInputStream(firstFile);

            properties1 = new Properties();
            properties1.load(fisFirst);
            fisFirst.close();
        }
        catch (Exception ignored)
        {
            // A failed open or parse leaves properties1 null, which checkProperties treats as
            // fatal. The stream is closed here because the close in the try was skipped. firstFile
            // here is the path field, since the local File went out of scope with the try.
            Trace.logError(strings[30], strings[31] + firstFile);
            properties1 = null;
            try { if (fisFirst != null) fisFirst.close(); } catch (IOException closeFailed) { }
        }
        try
        {
            File secondFile = new File(this.secondFile);
            fisSecond = new FileInputStream(secondFile);
            properties2 = new Properties();
            properties2.load(fisSecond);
            fisSecond.close();
        }
        catch (Exception ignored)
        {
            // The second file is handled the same way, and its failure alone also stops the
            // comparison.
            Trace.logError(strings[29], strings[28] + secondFile);
            properties2 = null;
            try { if (fisSecond != null) fisSecond.close(); } catch (IOException closeFailed) { }
        }

        // Both sets are required because each pass below reads from both of them.
        if (!checkProperties(properties1, properties2))
        {
            return;
        }
        compareFirstKeys(properties1, properties2);
        // Example: first {a=1, b=2}, second {a=1, c=3}. The first pass finds a equal and b missing
        // in the second, and the second pass skips a and reports c missing in the first, so
        // differenceCount ends at 2.
        compareSecondKeys(properties1, properties2);
        if (differenceCount > 0)
        {
            System.out.println(strings[32] + differenceCount);
        }
        else
        {
            System.out.println(strings[33]);
        }
    }

    private void printSettings()
    {
        System.out.println(strings[17]);
        System.out.println(strings[20]);
        System.out.println(strings[21] + firstFile);
        System.out.println(strings[23] + secondFile);
        System.out.println(strings[18] + printValues);
        System.out.println(strings[25] + reportMissingInSecond);
        System.out.println(strings[24] + reportMissingInFirst);
        System.out.println(strings[19] + reportDifferences);
        System.out.println(strings[22]);
    }

    /**
     * Prints the size of each loaded set and a message naming which load failed, and returns true
     * only when both are non-null.
     */
    private boolean checkProperties(Properties properties1, Properties properties2)
    {
        System.out.println(" ");
        if (properties1 != null)
        {
            System.out.println(strings[2] + properties1.size());
        }
        if (properties2 != null)
        {
            System.out.println(strings[4] + properties2.size());
        }
        if (properties1 != null && properties2 == null)
        {
            System.out.println(strings[5]);
        }
        else if (properties1 == null && properties2 != null)
        {
            System.out.println(strings[3]);
        }
        else if (properties1 == null && properties2 == null)
        {
            System.out.println(strings[1]);
        }
        if (properties1 != null && properties2 != null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    /**
     * Every key of the first file is compared, so this pass covers both changed values and keys
     * missing from the second file.
     */
    private void compareFirstKeys(Properties properties1, Properties properties2)
    {
        Enumeration keys = properties1.keys();
        while (keys.hasMoreElements())
        {
            String nextKey = (String) keys.nextElement();
            String value = (String) properties1.get(nextKey);
            // If the first set yields no value for its own key, a message is printed and the
            // remaining keys are skipped.
            if (value == null)
            {
                System.out.println(nextKey + strings[6]);
                break;
            }
            value = (String) properties2.get(nextKey);
            compareEntry(nextKey, (String) properties1.get(nextKey), value);
        }
    }


    /**
     * Keys also present in the first file were already compared in the first pass. Only keys
     * absent there reach compareEntry, which reports them as missing in the first file, so each
     * difference is counted once.
     */
    private void compareSecondKeys(Properties properties1, Properties properties2)
    {
        Enumeration keys = properties2.keys();
        while (keys.hasMoreElements())
        {
            String nextKey = (String) keys.nextElement();
            String value = (String) properties2.get(nextKey);
            if (value == null)
            {
                System.out.println(nextKey + strings[0]);
                break;
            }
            value = (String) properties1.get(nextKey);
            if(value != null)
            {
                continue;
            }
            value = (String) properties2.get(nextKey);
            compareEntry(nextKey, (String) properties1.get(nextKey), value);
        }
    }


    /**
     * Checks in a fixed order: missing in first, then missing in second, then unequal values; the
     * null checks come first so equals is never called on null.
     */
    private void compareEntry(String nextKey, String value, String value1)
    {
        // Newlines are replaced in both values before the checks, so the comparison and the
        // printed output both see the replaced text.
        if (value != null)
        {
            value = value.replaceAll("\n", strings[12]);
        }
        if (value1 != null)
        {
            value1 = value1.replaceAll("\n", strings[11]);
        }
        if (value == null)
        {
            // The count grows even when this kind of difference is not printed.
            differenceCount++;
            if (reportMissingInFirst)
            {
                if (printValues)
                {
                    System.out.println(strings[13] + nextKey + "" + value1);
                }
                else
                {
                    System.out.println(strings[7] + nextKey);
                }
            }
            return;
        }
        if (value1 == null)
        {
            differenceCount++;
            if (reportMissingInSecond)
            {
                if (printValues)
                {
                    System.out.println(strings[8] + nextKey + "" + value);
                }
                else
                {
                    System.out.println(strings[9] + nextKey);
                }
            }
            return;
        }
        if (!value.equals(value1))
        {
            differenceCount++;
            if (reportDifferences)
            {
                if (printValues)
                {
                    System.out.println(strings[10] + nextKey);
                    System.out.println(strings[15] + value + "");
                    System.out.println(strings[14] + value1 + "");
                }
                else
                {
                    System.out.println(strings[16] + nextKey);
                }
            }
        }
    }

    /**
     * Six arguments set both paths and all four switches, and three set the paths and printValues
     * with the rest true. Two set only the paths, any other non-zero count exits without
     * comparing, and none uses the default constructor. Boolean.valueOf gives true only for "true"
     * in any case, so "yes" gives false.
     */
    public static void main(String[] args)
    {
        PropertiesCompare compare = null;

        if(args != null && args.length == 6 )
        {
            compare = new PropertiesCompare(args[0], args[1], Boolean.valueOf(args[2]).booleanValue(), Boolean.valueOf(args[3]).booleanValue(), Boolean.valueOf(args[4]).booleanValue(), Boolean.valueOf(args[5]).booleanValue());
        }
        else if(args != null && args.length == 3)
        {
            compare = new PropertiesCompare(args[0], args[1], Boolean.valueOf(args[2]).booleanValue(), true, true, true);
        }
        else if(args != null && args.length == 2)
        {
            compare = new PropertiesCompare(args[0], args[1], true, true, true, true);
        }
        else if(args != null && args.length > 0)
        {
            return;
        }
        else
        {
            compare = new PropertiesCompare();
        }
        compare.performCompare();
    }

    private static char[] xorcharArray(String encStr) {
        char[] encArr = encStr.toCharArray();
        if (encArr.length == 1) {
            encArr[0] ^= 'b';
        }
        return encArr;
    }

    /**
     * Builds each table string by XORing every char with a key that cycles over five chars by
     * index mod 5, then interns it; xorcharArray first XORs a lone char with the fifth key char.
     */
    private static String xor(char[] encArr) {
        for (int i = 0, len = encArr.length; i < len; i++) {
            encArr[i] = (char) (encArr[i] ^ switch (i % 5) {
                case 0 -> '\004';
                case 1 -> '-';
                case 2 -> 'g';
                case 3 -> '0';
                default -> 'b';
            });
        }
        return new String(encArr).intern();
    }
}
