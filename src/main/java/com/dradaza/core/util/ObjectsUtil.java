package com.dradaza.core.util;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ObjectsUtil {

	/**
	 * Checks whether a string is empty or null
	 * @param input String to check.
	 * @return true if string is null or empty
	 */
	public static boolean isEmpty(String input) {
		// Only null and "" count as empty; whitespace such as " " does not.
		return input == null || input.length() == 0;
	}

	/**
	 * Checks whether an array is empty or null
	 * @param input Array to check.
	 * @return true if array is null or empty
	 */
	public static <T> boolean isEmpty(T[] input) {
		return input == null || input.length == 0;
	}

	/**
	 * Joins string values together using a delimeter.
	 * @param input Array of String values to join together
	 * @param delimeter Separates values
	 * @return String of input values joined by delimeter. If input array contains a single string, that string is returned.
	 */
	public static String join(String[] input, char delimeter) {
		// A null or empty array gives null, not "". Example: {"a","b"} with ',' gives "a,b"; null
		// elements are appended as "null".
		if (isEmpty(input)) {
			return null;
		}
		else if (input.length == 1) {
			// A single element is returned as it is, even if it is null.
			return input[0];
		}
		else {
			StringBuilder builder = new StringBuilder(input[0]);
			for (int i = 1; i < input.length; i++) {
				builder.append(delimeter)
						.append(input[i]);
			}
			return builder.toString();
		}
	}

	/**
	 * Converts an object to string.
	 * @param input Object to convert
	 * @return String representation of object. If the object is null, then returns empty string.
	 */
	public static String valueOf(Object input) {
		// null becomes "" instead of "null".
		return input == null ? "" : String.valueOf(input);
	}

	/**
	 * Gets a constant for a string representation of an ENUM by checking for a match by name.
	 * @param enumClass The enum class whose constants are matched
	 * @param value The string value to match to an ENUM constant
	 * @return Returns a matching constant or null if no match is found.
	 */
	public static <T extends Enum<T>> T valueOfIgnoreCase(@NonNull Class<T> enumClass, String value) {
		if (isEmpty(value)) {
			return null;
		}
		return valueOfIgnoreCase(enumClass.getEnumConstants(), value);
	}

	/**
	 * Gets a constant for a string representation of an ENUM by checking for a match by name.
	 * @param constants The constants to match
	 * @param value The string value to match to an ENUM constant
	 * @return Returns a matching constant from the array or null if no match is found.
	 */
	public static <T extends Enum<T>> T valueOfIgnoreCase(T[] constants, String value) {
		if (isEmpty(value)) {
			return null;
		}
		// Upper-cases with the default locale, so in a Turkish locale "i" becomes a dotted capital
		// and won't match ASCII names; only constants with upper-case names can match.
		return valueOf(constants, value.toUpperCase());
	}

	/**
	 * Gets a constant for a string representation of an ENUM by checking for a match by name.
	 * @param constants The constants to match
	 * @param value The string value to match to an ENUM constant
	 * @return Returns a matching constant from the array or null if no match is found.
	 */
	public static <T extends Enum<T>> T valueOf(@NonNull T[] constants, String value) {
		if (isEmpty(value)) {
			return null;
		}
		for (T constant : constants) {
			// Exact, case-sensitive match on name(); null entries in the array are skipped.
			if (constant != null && constant.name().equals(value)) {
				return constant;
			}
		}
		return null;
	}

	/**
	 *  Joins string values together using a delimeter.
	 * @param input Array of String values to join together
	 * @param delimeter Separates values
	 * @return String of input values joined by delimeter. If input array contains a single string, that string is returned.
	 */
	public static String join(String[] input, String delimeter) {
		if (isEmpty(input)) {
			return null;
		}
		else if (input.length == 1) {
			return input[0];
		}
		else {
			StringBuilder builder = new StringBuilder(input[0]);
			for (int i = 1; i < input.length; i++) {
				builder.append(delimeter)
						.append(input[i]);
			}
			return builder.toString();
		}
	}

	/**
	 * Compares two Comparable objects; null sorts first.
	 */
	public static <T extends Comparable<T>> int compare(T o1, T o2) {
		// Example: compare(null, "a") is -1, compare("a", null) is 1, compare(null, null) is 0.
		return o1 == null ? (o2 == null ? 0 : -1) : (o2 == null ? 1 : o1.compareTo(o2));
	}

	/**
	 * Concatenates strings while ignoring empty or null strings.
	 *
	 * @param splitBy The separator value to insert between values
	 * @param strings The values to concatenate
	 * @return If all values are empty or null, then null is returned. Otherwise concatenates non-null values using separator.
	 */
	public static String concat(String splitBy, String... strings) {
		List<String> filteredStrings = new ArrayList<>();

		// Keep only the non-empty values.
		for (String string : strings) {
			if (!ObjectsUtil.isEmpty(string)) {
				filteredStrings.add(string);
			}
		}

		// Null and empty values are dropped first: concat(", ", "a", null, "", "b") gives "a, b";
		// if every value is dropped, the result is null.
		if (filteredStrings.size() == 0) {
			return null;
		}
		String result = filteredStrings.get(0);
		for (int i = 1; i < filteredStrings.size(); i++) {
			result += splitBy + filteredStrings.get(i);
		}
		return result;
	}

	/**
	 * Checks whether two objects are equal
	 */
	public static boolean equals(Object o1, Object o2) {
		return Objects.equals(o1, o2);
	}

	/**
	 * Check whether two strings are equal ignoring the case
	 *
	 * @param s1 String 1
	 * @param s2 String 2
	 * @return true if equal ignoring case, or both are null
	 */
	public static boolean equalsIgnoreCase(String s1, String s2) {
		if (s1 == null) {
			return s2 == null;
		} else {
			// A non-null s1 against a null s2 gives false.
			return s1.equalsIgnoreCase(s2);
		}
	}

	/**
	 * Shortens the input string to maxLen size. Returns original
	 * string if the input size is less than or equal to maxLen
	 */
	public static String truncate(String s, int maxLen) {
		if (s == null) return null;
		// Example: truncate("abcdef", 3) gives "abc"; a negative maxLen makes substring throw.
		return s.substring(0, Math.min(s.length(), maxLen));
	}

}
