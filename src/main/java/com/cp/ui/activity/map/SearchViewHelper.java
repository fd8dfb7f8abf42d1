package com.cp.ui.activity.map;

import android.app.SearchManager;
import android.database.Cursor;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;

/**
 * Reads the suggestions a search view lists, so that a typed query can be resolved through the
 * suggestion shown at a given row.
 */
public class SearchViewHelper
{
	private SearchViewHelper()
	{}

	/**
	 * Returns the place id that the suggestion at position carries as its intent data, or null when
	 * there is no search view, no suggestions adapter, no row at that position or no id in it.
	 */
	public static String getSearchSuggestionPlaceId(SearchView searchView, int position)
	{
		if (searchView == null)
		{
			return null;
		}
		CursorAdapter suggestionsAdapter = searchView.getSuggestionsAdapter();
		if (suggestionsAdapter == null)
		{
			return null;
		}
		Cursor cursor = suggestionsAdapter.getCursor();
		if (cursor == null || cursor.isClosed() || !cursor.moveToPosition(position))
		{
			return null;
		}
		int placeIdColumn = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA);
		if (placeIdColumn < 0)
		{
			return null;
		}
		return cursor.getString(placeIdColumn);
	}
}
