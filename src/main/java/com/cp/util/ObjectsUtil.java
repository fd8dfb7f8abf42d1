package com.cp.util;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Null-tolerant helpers for strings, enum lookup, joining and comparison.
 */
public class ObjectsUtil {
    /**
     * Returns the value as a string, doing null <-> "" conversion.  If the object is null, will: return ""
     * If the object is not null, will return String.valueOf(o)
     *
     * @param o object
     * @return string value of object
     */
    public static String valueOf(Object o) {
        // Gives "" for null, where String.valueOf would give "null".
        if (o == null) {
            return "";
        }
        return String.valueOf(o);
    }

    /**
     * Utility function to turn a string into an enum, doing a case in-sensitive search
     * of the names.  If no match is found, returns null.
     *
     * @param <T> type of enum
     * @param enums enum class
     * @param name string to search
     * @return the matching enum, or null if one was not found
     */
    public static <T extends Enum<T>> T valueOfIgnoreCase(@NonNull Class<T> enums, String name) {
        // A null or empty name returns null before getEnumConstants is called.
        if (isEmpty(name)) {
            return null;
        }
        return valueOfIgnoreCase(enums.getEnumConstants(), name);
    }

    /**
     * Utility function to turn a string into an enum, doing a case in-sensitive search
     * of the names.  If no match is found, returns null.
     *
     * @param <T> type of the enum
     * @param enums enum values
     * @param name string to search
     * @return the matching enum, or null if one was not found
     */
    public static <T extends Enum<T>> T valueOfIgnoreCase(T[] enums, String name) {
        if (isEmpty(name)) {
            return null;
        }
        // The name is upper-cased and then matched exactly. So "active" finds ACTIVE, but no input
        // can match a constant whose name has lower-case letters.
        return valueOf(enums, name.toUpperCase(Locale.ROOT));
    }

    /**
     * Utility function to turn a string into an enum.
     * If no match is found, returns null.
     *
     * @param <T> type of the enum
     * @param enums enum values
     * @param name string to search
     * @return the matching enum, or null if one was not found
     */
    public static <T extends Enum<T>> T valueOf(@NonNull T[] enums, String name) {
        if (isEmpty(name)) {
            return null;
        }
        for (T e : enums) {
            // Null entries are skipped, and the first constant with an equal name wins.
            if (e != null && e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Whether string is null or empty
     * @param s string to check
     * @return if the string is null or empty
     */
    public static boolean isEmpty(String s) {
        return (s == null || s.length() == 0);
    }

    /**
     * Whether array is null or empty
     * @param s array to check
     * @return if the array is null or empty
     */
    public static <T> boolean isEmpty(T[] s) {
        return (s == null || s.length == 0);
    }

    /**
     * 
     * @param strings to join
     * @param ch delimiter
     * @return null if empty, just the item if it only has one, otherwise the joined value
     */
    public static String join(String[] strings, char ch) {
        if (isEmpty(strings)) {
            return null;
        }
        // A single element is returned as is, even when it is null.
        if (strings.length == 1) {
            return strings[0];
        }
        // Example: {"a","b","c"} with ',' gives "a,b,c"; a null element after the first is
        // appended as "null".
        StringBuilder sb = new StringBuilder().append(strings[0]);
        for (int i = 1; i < strings.length; i++) {
            sb.append(ch).append(strings[i]);
        }
        return sb.toString();
    }

    /**
     * 
     * @param strings to join
     * @param strJoin delimiter
     * @return null if empty, just the item if it only has one, otherwise the joined value
     */
    public static String join(String[] strings, String strJoin) {
        if (isEmpty(strings)) {
            return null;
        }
        if (strings.length == 1) {
            return strings[0];
        }
        // Example: {"a","b"} with ", " gives "a, b".
        StringBuilder sb = new StringBuilder().append(strings[0]);
        for (int i = 1; i < strings.length; i++) {
            sb.append(strJoin).append(strings[i]);
        }
        return sb.toString();
    }

    /**
     * Generic method that performs a null safe compare
     * @param o1 first object
     * @param o2 object to compare
     * @param <T> must be Comparable
     * @return compare result
     */
    public static <T extends Comparable<T>> int compare(T o1, T o2) {

        // if both are null, then same.
        if (o1 == null && o2 == null) {
            return 0;
        }

        // treat null as less than non-null
        if (o1 == null) {
            return -1;
        }

        // treat null as less than non-null
        if (o2 == null) {
            return 1;
        }

        // compare to non-null objects
        return o1.compareTo(o2);
    }

    /**
     * Joins the non-empty strings with the delimiter; null safe
     * @param delimiter The separator placed between the strings
     * @param strings The set of strings
     * @return String representing the concatenated set of strings, or null if none is non-empty
     */
    public static String concat(String delimiter, String... strings) {

        // Example: concat("-", "a", null, "", "b") gives "a-b". Only kept strings get a delimiter
        // between them, so no empty fields appear.
        List<String> nonEmptyStrings = new ArrayList<>();

        // build list of just the non-empty strings
        for (String s : strings) {
            if (!isEmpty(s)) {
                nonEmptyStrings.add(s);
            }
        }

        if (nonEmptyStrings.size() == 0) {
            return null;
        } else {
            String result = nonEmptyStrings.get(0);
            for (int i = 1; i < nonEmptyStrings.size(); ++i) {
                result += delimiter + nonEmptyStrings.get(i);
            }

            return result;
        }
    }

    /**
     * Null safe equality check.
     */
    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /**
     * Null safe convenient method to determine if two strings are equal, but ignoring the case.
     */
    public static boolean equalsIgnoreCase(String source, String target) {
        if (source == null) {
            // Two nulls count as equal; null against any string does not.
            return target == null;
        }

        return source.equalsIgnoreCase(target);
    }

    /**
     * Keeps at most the first length characters, so truncate("abcdef", 3) gives "abc" and shorter
     * strings come back whole. A negative length makes substring throw.
     */
    public static String truncate(String source, int length) {
        if (source == null) {
            return null;
        }

        return source.substring(0, Math.min(source.length(), length));
    }
}
