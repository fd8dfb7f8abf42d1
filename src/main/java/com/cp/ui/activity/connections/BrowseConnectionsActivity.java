/*
 * Lets the user browse connection categories, load each category's connections on first expand, or
 * search all categories by text, then request a connection to a chosen company. On create,
 * categories are fetched or reused from the static array. applyCategories sizes the parallel
 * per-category arrays, which are addressed by each category's index field. toggleCategory fills
 * those arrays on demand, and rebuildBrowseItems flattens them into the mixed list that
 * CategoryListAdapter draws. Search fills searchResults, which refreshSearchResults filters into
 * searchItems for SearchResultAdapter. Rows in both lists start RequestConnectionActivity, and a
 * successful result ends this screen with RESULT_OK.
 */
package com.cp.ui.activity.connections;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.core.data.account.Connection;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.KeyboardUtil;
import com.dradaza.network.account.connections.GetConnectionBasicListRequest;
import com.dradaza.network.account.connections.GetConnectionCategoriesRequest;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.account.ConnectionCategory;
import com.coulombtech.R;
import com.cp.ui.activity.account.RequestConnectionActivity;
import com.cp.util.Constants;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class BrowseConnectionsActivity extends ToolbarActivity {
    /**
     * Static, so fetched categories outlive this activity within the process and loadCategories
     * can reuse them without a request; applyCategories rewrites each element's index field
     * whenever they are applied.
     */
    private static ConnectionCategory[] categories = {};
    /**
     * One array of connections per category, at the same index as in categories; a null entry
     * means that category's connections have not been fetched yet.
     */
    private Connection[][] connections = {};
    /**
     * Parallel to categories: whether each category's connections are listed under its header.
     */
    private boolean[] categoryExpanded = {};
    /**
     * Parallel to categories: whether a fetch for that category is in flight, which blocks
     * duplicate requests from repeated taps.
     */
    private boolean[] categoryLoading = {};
    /**
     * Passed as the category id with a search query so the request is not limited to one category.
     */
    public static final int ALL_CONNECTION_CATEGORIES = -2;

    /**
     * Flattened browse rows that mix ConnectionCategory headers and the Connection rows below
     * them; rebuilt in full by rebuildBrowseItems.
     */
    private List browseItems = new ArrayList();
    /**
     * Filtered rows shown by SearchResultAdapter, rebuilt from searchResults by
     * refreshSearchResults.
     */
    private List searchItems = new ArrayList();

    // browse/search UI
    private ListView browseList;
    private BaseAdapter browseAdapter;
    private ViewGroup browseLayout;
    private ViewGroup searchLayout;
    private EditText searchInput;
    private TextView searchResultsTitle;
    private boolean searching = false;
    private ListView searchResultList;
    private BaseAdapter searchResultAdapter;
    /**
     * Unfiltered list from the last successful search response; may be null.
     */
    private List searchResults;

    @Override
    public int getMainLayout() {
        return R.layout.browse_connections;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result from RequestConnectionActivity, which connectionClickListener starts with this
        // request code; on success the OK result is passed on to this screen's caller and the
        // screen closes.
        if (requestCode == Constants.REQUEST_CONNECTION_REQUEST_CODE && resultCode == RESULT_OK) {
            // request submitted
            Toast.makeText(this, R.string.connection_request_submitted, Toast.LENGTH_LONG).show();
            this.setResult(RESULT_OK);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // While search results are showing, Back returns to the browse view and clears the query
        // instead of leaving the activity.
        if (searching)  {
            browseLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            browseList.setVisibility(View.VISIBLE);
            searchResultList.setVisibility(View.GONE);
            searchInput.setText("");
            searching = false;
            KeyboardUtil.hide(this, searchInput);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        browseLayout = (ViewGroup) findViewById(R.id.browse);
        searchLayout = (ViewGroup) findViewById(R.id.search);
        searchInput = (EditText) findViewById(R.id.search_input);
        searchResultsTitle = (TextView) findViewById(R.id.connections_search_results_title);
        browseList = (ListView) findViewById(R.id.connections_offers_browse_list);
        searchResultList = (ListView) findViewById(R.id.search_result_list);
        browseAdapter = new CategoryListAdapter();
        browseList.setAdapter((CategoryListAdapter) browseAdapter);
        // Must follow the adapter assignment: with cached categories, loadCategories runs
        // applyCategories synchronously, and that calls browseAdapter.notifyDataSetChanged.
        loadCategories();
        browseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View view, final int position, long id) {
                KeyboardUtil.hide(BrowseConnectionsActivity.this, searchInput);
                // browse list
                Object item = view.getTag();
                if (item instanceof ConnectionCategory) {
                    toggleCategory((ConnectionCategory)item, position);
                }
            }
        });
        searchResultAdapter = new SearchResultAdapter();
        searchResultList.setAdapter((SearchResultAdapter)searchResultAdapter);
        TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Whitespace-only input trims to empty and is ignored; true is returned either
                // way, so the editor action is always consumed.
                final String query = v.getText().toString().trim();

                // no empty searches
                if (query.length() == 0) return true;

                // Hides the error left by an earlier failed search before the new request starts.
                findViewById(R.id.network_error_message_container).setVisibility(View.GONE);
                searchResultsTitle.setVisibility(View.VISIBLE);
                browseLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                browseList.setVisibility(View.GONE);
                searchResultList.setVisibility(View.VISIBLE);
                searching = true;
                searchResultsTitle.setText(getString(R.string.connections_search_results_loading));
                KeyboardUtil.hide(BrowseConnectionsActivity.this, searchInput);
                GetConnectionBasicListRequest request = new GetConnectionBasicListRequest(ALL_CONNECTION_CATEGORIES, query);

                request.makeAsync(new NetworkCallbackCP<List<Connection>>() {

                    @Override
                        public void success(List<Connection> connections) {
                            // A null or empty response shows the "none" title;
                            // refreshSearchResults then filters what arrived.
                            searchResults = connections;
                            if (searchResults != null && searchResults.size() > 0) {
                                searchResultsTitle.setText(getString(R.string.connections_search_results, query));
					        } else {
                                searchResultsTitle.setText(getString(R.string.connections_search_results_none, query));
                            }
                            refreshSearchResults();
                        }

                    @Override
                    public void failure(NetworkErrorCP error)
                    {
                        showSearchError();
                    }

                        private void showSearchError() {
                            // On failure the title and result list are hidden and the shared error
                            // container is shown; the next search hides it again.
                            searchResultsTitle.setVisibility(View.GONE);
                            searchResultList.setVisibility(View.GONE);
                            findViewById(R.id.network_error_message_container).setVisibility(View.VISIBLE);
                        }

                });
                return true;
            }
        };
        searchInput.setOnEditorActionListener(editorActionListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        KeyboardUtil.hide(this, searchInput);
    }

    private void applyCategories(ConnectionCategory[] conCats) {
        // Each category records its own array position; toggleCategory and getView use it to reach
        // the parallel arrays.
        for (int i=0; i<conCats.length; i++) {
            // allow category to find its own index in the array
            conCats[i].index = i;
        }
        categories = conCats;
        // Fresh arrays mean every category starts collapsed, not loading and unfetched, even when
        // the categories are reused from the static array.
        connections = new Connection[conCats.length][];
        categoryExpanded = new boolean[conCats.length];
        categoryLoading = new boolean[conCats.length];
        rebuildBrowseItems();
    }

    private void loadCategories() {
        // Categories already fetched in this process are applied at once. An empty array, such as
        // after a failed or null response, makes the next call request them again.
        if (categories.length > 0) {
            applyCategories(categories);
        } else {
            findViewById(R.id.connections_offers_categories_loading).setVisibility(View.VISIBLE);

            // The idling resource counts pending work. It goes up before the request and down when
            // the request finishes.
            getGeneralPurposeIdlingResource().increment();

            new GetConnectionCategoriesRequest().makeAsync(new NetworkCallbackCP<List<ConnectionCategory>>() {

                @Override
                public void failure(NetworkErrorCP error)
                {
                    // On failure the spinner is hidden and categories stay empty, so the list
                    // shows nothing until a later load succeeds.
                    hideCategoriesLoading();
                    getGeneralPurposeIdlingResource().decrement();
                }

                @Override
                public void success(List<ConnectionCategory> successData)
                {
                    findViewById(R.id.connections_offers_categories_loading).setVisibility(View.GONE);
                    // A null response is treated as zero categories.
                    ConnectionCategory[] cats = new ConnectionCategory[successData == null ? 0 : successData.size()];
                    for (int i = 0; i < cats.length; i++)
                    {
                        cats[i] = successData.get(i);
                    }
                    applyCategories(cats);
                    getGeneralPurposeIdlingResource().decrement();
                }

                private void hideCategoriesLoading()
                {
                    findViewById(R.id.connections_offers_categories_loading).setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Three cases, keyed by the category's index. Connections already loaded: flip expansion. Not
     * loaded and no request pending: mark it loading and expanded, then fetch. Request already
     * pending: the tap is ignored.
     */
    private void toggleCategory(final ConnectionCategory category, final int viewIdx) {
        final int index = category.index;
        if (connections[index] != null) {
            categoryExpanded[index] = !categoryExpanded[index];
            rebuildBrowseItems();
            scrollBrowseTo(viewIdx);
        } else if (!categoryLoading[index]) {
            categoryLoading[index] = true;
            // Expanded is set before the data arrives, so the rows appear under the header when
            // the fetch succeeds without another tap.
            categoryExpanded[index] = true;
            rebuildBrowseItems();

            getGeneralPurposeIdlingResource().increment();

            // An empty query with a real category id asks for that category's whole list.
            new GetConnectionBasicListRequest(category.id, "").makeAsync(new NetworkCallbackCP<List<Connection>>() {
                @Override
                public void failure(NetworkErrorCP error)
                {
                    hideCategoryLoading();
                    getGeneralPurposeIdlingResource().decrement();
                }

                @Override
                public void success(List<Connection> successData)
                {
                    // A null response is handled like a failure: loading is cleared but
                    // connections[index] stays null, so a later tap fetches again.
                    if (successData == null) {
                        hideCategoryLoading();
                    } else {
                        categoryLoading[index] = false;
                        connections[index] = new Connection[successData.size()];
                        successData.toArray(connections[index]);
                        rebuildBrowseItems();
                        // viewIdx is the header's list position at tap time; setSelection brings
                        // that row to the top after the new rows are inserted.
                        scrollBrowseTo(viewIdx);
                    }
                    getGeneralPurposeIdlingResource().decrement();
                }

                private void hideCategoryLoading()
                {
                    categoryLoading[index] = false;
                    rebuildBrowseItems();
                }
            });
        }
    }

    /**
     * Example: category A is expanded with three connections, two of them NOT_CONNECTED or
     * REJECTED, and B is collapsed; the result is [A, conn1, conn2, B]. Connections with any other
     * status are never listed.
     */
    private void rebuildBrowseItems() {
        browseItems.clear();

        for (int i=0; i<categories.length; i++) {
            browseItems.add(categories[i]);
            if (categoryExpanded[i] && connections != null && connections[i] != null) {
                Connection[] conns = connections[i];
                // Striping alternates only across rows that pass the filter, so skipped
                // connections do not break the pattern; the first shown row gets false, a silver
                // background.
                boolean odd = false;
                for (Connection conn : conns) {
                    if ((conn.status==Connection.ConnectionStatus.NOT_CONNECTED) || (conn.status==Connection.ConnectionStatus.REJECTED)) {
                        conn.isOddListElement = odd;
                        browseItems.add(conn);
                        odd = !odd;
                    }
                }
            }
        }
        browseAdapter.notifyDataSetChanged();
    }

    public class CategoryListAdapter extends BaseAdapter {
        public int getCount() {
            return browseItems.size();
        }

        public Object getItem(int idx) {
            return browseItems.get(idx);
        }

        public long getItemId(int idx) {
            return idx;
        }

        public View getView(int idx, View convertView, ViewGroup parent) {
            Object obj = browseItems.get(idx);
            View view;
            if (obj instanceof ConnectionCategory) {
                // set up a single category row
                ConnectionCategory cat = (ConnectionCategory) obj;
                // A recycled view may be a connection row, because the adapter declares no view
                // types; the presence of category_name decides between reusing and inflating.
                boolean inflate = (convertView == null) || (convertView.findViewById(R.id.category_name) == null);
                view = inflate
                        ? LayoutInflater.from(BrowseConnectionsActivity.this).inflate(R.layout.manage_connections_category_row, parent, false)
                        : convertView;

                ((TextView)view.findViewById(R.id.category_name)).setText(cat.name);
                ImageView expandIcon = (ImageView)view.findViewById(R.id.expand_icon);
                View loading = view.findViewById(R.id.progress_load_category_offers);
                // show the loading progress bar while this category's connections load
                if (categoryLoading[cat.index]) {
                    expandIcon.setVisibility(View.INVISIBLE);
                    loading.setVisibility(View.VISIBLE);
                } else {
                    expandIcon.setVisibility(View.VISIBLE);
                    // Expanded categories show the collapse-up icon and collapsed ones the
                    // expand-down icon.
                    expandIcon.setImageResource(categoryExpanded[cat.index]
                            ? R.drawable.control_collapse_up
                            : R.drawable.control_expand_down);
                    loading.setVisibility(View.GONE);
                }
            } else {
                Connection conn = (Connection) obj;
                boolean inflate = (convertView == null) || (convertView.findViewById(R.id.company_name) == null);
                view = inflate
                        ? LayoutInflater.from(BrowseConnectionsActivity.this).inflate(R.layout.manage_connections_connection_row, parent, false)
                        : convertView;
               bindConnectionRow(view, conn);
            }
            // The tag lets onItemClick tell category headers from connection rows.
            view.setTag(obj);
            return view;
        }
    }

    /**
     * Reads the Connection that bindConnectionRow stored as the row's tag and passes its company
     * id and name on.
     */
    private View.OnClickListener connectionClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Connection conn = (Connection)v.getTag();
            RequestConnectionActivity.startActivityForResult(BrowseConnectionsActivity.this, Constants.REQUEST_CONNECTION_REQUEST_CODE, conn.companyId, conn.companyName);
        }
    };

    /**
     * Shared by both adapters so browse and search rows look and behave the same.
     */
    private void bindConnectionRow(View row, Connection conn) {
        TextView companyName = (TextView) row.findViewById(R.id.company_name);
        TextView benefit = (TextView) row.findViewById(R.id.benefit);
        // The disconnect button is always hidden, since both lists show only NOT_CONNECTED or
        // REJECTED connections.
        row.findViewById(R.id.btn_disconnect_driver).setVisibility(View.GONE);
        companyName.setText(conn.companyName);
        benefit.setText(conn.benefit);
        row.setTag(conn);
        row.setOnClickListener(this.connectionClickListener);
        // isOddListElement false gives silver and true gives transparent, alternating by the order
        // set during the list rebuild.
        row.setBackgroundColor(getResources().getColor(conn.isOddListElement ? android.R.color.transparent : R.color.silver));
        row.setTag(conn);
    }

    private void refreshSearchResults() {
        // A null response leaves the current search rows unchanged.
        if (searchResults == null) return;

        searchItems.clear();
        boolean odd = false;
        // Uses the same status filter and striping as rebuildBrowseItems.
        for (Object obj : searchResults) {
            Connection conn = (Connection) obj;
            if ((conn.status==Connection.ConnectionStatus.NOT_CONNECTED) || (conn.status==Connection.ConnectionStatus.REJECTED)) {
                conn.isOddListElement = odd;
                searchItems.add(conn);
                odd = !odd;
            }
        }
        searchResultAdapter.notifyDataSetChanged();
    }

    private void scrollBrowseTo(int viewIdx) {
        browseList.setSelection(viewIdx);
    }

    public class SearchResultAdapter extends BaseAdapter {
        public int getCount() {
            return searchItems.size();
        }

        public Object getItem(int idx) {
            return searchItems.get(idx);
        }

        public long getItemId(int idx) {
            return idx;
        }

        public View getView(int idx, View convertView, ViewGroup parent) {
            Connection conn = (Connection) searchItems.get(idx);
            // This list holds only connection rows, so any recycled view can be reused without
            // checking its layout.
            View view = (convertView == null)
                    ? LayoutInflater.from(BrowseConnectionsActivity.this).inflate(R.layout.manage_connections_connection_row, parent, false)
                    : convertView;
            bindConnectionRow(view, conn);
            return view;
        }
    }

    /**
     * Receives push-notification events from an Otto bus and shows the message as a dialog over
     * this screen.
     */
    @Subscribe
    public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event) {
        showPushNotificationAsDialog(this, event.message);
    }

}
