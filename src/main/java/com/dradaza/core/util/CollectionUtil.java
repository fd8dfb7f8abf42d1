package com.dradaza.core.util;

import com.dradaza.core.IDable;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CollectionUtil {

	/**
	 * Checks whether a collection is empty or null
	 * @param input Collection to check.
	 * @return true if collection is null or empty
	 */
	public static boolean isEmpty(Collection<?> input) {
		return input == null || input.isEmpty();
	}

	/**
	 * Checks whether a map is empty or null
	 * @param input Map to check.
	 * @return true if map is null or empty
	 */
	public static boolean isEmpty(Map<?, ?> input) {
		return input == null || input.isEmpty();
	}

	/**
	 * Safe list access.
	 * @param list List to read, may be null.
	 * @param index Position to read.
	 * @return the element at index, or null when the list is null or the index is out of range
	 */
	public static <T> T get(List<T> list, int index) {
		if (list == null || index < 0 || index >= list.size()) {
			return null;
		}
		return list.get(index);
	}

	/**
	 * Finds the first element whose id equals the given id.
	 * @param list Elements to search, may be null.
	 * @param id Id to look for.
	 * @return the matching element, or null if there is none
	 */
	public static IDable findById(List<? extends IDable> list, long id) {
		int index = findIndexById(list, id);
		return index < 0 ? null : list.get(index);
	}

	/**
	 * Finds the position of the first element whose id equals the given id.
	 * @param list Elements to search, may be null.
	 * @param id Id to look for.
	 * @return the index of the matching element, or -1 if there is none
	 */
	public static int findIndexById(List<? extends IDable> list, long id) {
		if (list == null) {
			return -1;
		}
		for (int i = 0; i < list.size(); i++) {
			IDable item = list.get(i);
			if (item != null && item.getId() == id) {
				return i;
			}
		}
		return -1;
	}
}
