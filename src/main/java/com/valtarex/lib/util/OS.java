/*
 * Detects the host operating system from Java system properties and caches the result in two
 * static fields. getOsId looks for substrings of a lowercased property value and keeps the first
 * entry that matches. getOsName needs an exact match that ignores case. The four isX checks call
 * getOsId and return false when no id was found. All literal text comes from the strings table,
 * which the two XOR helpers build when the class is initialized.
 */
package com.valtarex.lib.util;

public class OS
{
    public final static String WINDOWS = xor(xorcharArray(""));
    public final static String LINUX = xor(xorcharArray(""));
    public final static String SOLARIS = xor(xorcharArray(""));
    public final static String MACINTOSH = xor(xorcharArray(""));
    public final static String UNKNOWN = xor(xorcharArray(""));
    /**
     * These cached results stay null when nothing matched, so the lookup runs again on the next
     * call.
     */
    protected static String m_szOsName;
    protected static String m_szOsId;

    /**
     * Entries are read by fixed index throughout the class, so reordering or removing one changes
     * which property is read and which values are compared.
     */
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
    };

    public static Object getOsId()
    {
        if (m_szOsId == null)
        {
            String szOsName = System.getProperty(strings[14]).toLowerCase();

            // Branches are tested in order and the first substring hit wins, so an earlier entry
            // takes precedence over a later one that also occurs in the name.
            if (szOsName.indexOf(strings[10]) != -1)
            {
                m_szOsId = strings[8];
            }
            else if (szOsName.indexOf(strings[11]) != -1)
            {
                m_szOsId = strings[7];
            }
            else if (szOsName.indexOf(strings[15]) != -1)
            {
                m_szOsId = strings[16];
            }
            else if (szOsName.indexOf(strings[17]) != -1)
            {
                m_szOsId = strings[12];
            }
            else if (szOsName.indexOf(strings[13]) != -1)
            {
                m_szOsId = strings[9];
            }
        }
        return m_szOsId;
    }

    public static Object getOsName()
    {
        if (m_szOsName == null)
        {
            String osName = System.getProperty(strings[1]);
            // Unlike getOsId, this needs the whole property value to equal an entry, ignoring
            // case.
            if (osName.equalsIgnoreCase(strings[5]))
            {
                m_szOsName = strings[2];
            }
            else if (osName.equalsIgnoreCase(strings[6]))
            {
                m_szOsName = strings[0];
            }
            else if (osName.equalsIgnoreCase(strings[3]))
            {
                m_szOsName = strings[4];
            }
        }
        return m_szOsName;
    }

    public static boolean isWindows()
    {
        // A null id, or a null property inside getOsId, raises NullPointerException, which the
        // catch turns into false.
        try
        {
            return getOsId().equals(strings[18]);
        }
        catch (NullPointerException ignored)
        {
        }
        return false;
    }

    public static boolean isSolaris()
    {
        try
        {
            return getOsId().equals(strings[21]);
        }
        catch (NullPointerException ignored)
        {
        }
        return false;
    }

    public static boolean isLinux()
    {
        try
        {
            return getOsId().equals(strings[19]);
        }
        catch (NullPointerException ignored)
        {
        }
        return false;
    }

    public static boolean isMacIntosh()
    {
        try
        {
            return getOsId().equals(strings[20]);
        }
        catch (NullPointerException ignored)
        {
        }
        return false;
    }

    private static char[] xorcharArray(String encStr)
    {
        char[] encArr = encStr.toCharArray();
        // A single-char input gets an extra XOR with the same constant as the last key slot before
        // xor processes it.
        if (encArr.length == 1)
        {
            encArr[0] ^= '\030';
        }
        return encArr;
    }

    private static String xor(char[] encArr)
    {
        // Each char is XORed with a key char picked by i % 5, so index 7 uses the key at slot 2;
        // interning lets equal results share one instance.
        for (int i = 0, len = encArr.length; i < len; i++)
        {
            encArr[i] = (char) (encArr[i] ^ switch (i % 5)
            {
                case 0 -> 'Z';
                case 1 -> '\'';
                case 2 -> '\035';
                case 3 -> '\027';
                default -> '\030';
            });
        }
        return new String(encArr).intern();
    }
}
