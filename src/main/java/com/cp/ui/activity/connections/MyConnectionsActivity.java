/*
 * Shows the user's connections in one list, under Active, Pending and Rejected section headers,
 * and switches between a loading view, an empty view and the list content by changing their
 * visibility. loadConnections fetches the connections asynchronously and keeps those with the
 * three listed statuses in connections. rebuildList then flattens them into rows, which
 * ConnectionRowAdapter renders as header or connection views. A reload runs on create, on onStart
 * when the static needToReload flag is set, and when the browse or request screen returns
 * RESULT_OK. Tapping a row's disconnect button stores that connection, asks for confirmation, then
 * deletes it on the server and removes it from the list.
 */
package com.cp.ui.activity.connections;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AlertDialog;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil;
import com.dradaza.core.data.account.Connection;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.KeyboardUtil;
import com.dradaza.network.account.connections.DeleteConnectionRequest;
import com.dradaza.network.account.connections.GetMyConnectionBasicListRequest;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.coulombtech.R;
import com.cp.util.Constants;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MyConnectionsActivity extends ToolbarActivity
{
	/**
	 * Passed to startActivityForResult for the browse screen, and matched again in
	 * onActivityResult to trigger a reload.
	 */
	public static final int BROWSE_CONNECTIONS_REQUEST_CODE = 2948;
	private ListView listView;
	private View contentView;
	private View noConnectionsView;
	private View loadingView;
	private BaseAdapter connectionsAdapter;
	/**
	 * Connections kept from the last successful load, limited to ACTIVE, PENDING or REJECTED;
	 * rebuildList reads it and a successful delete removes from it.
	 */
	private List<Connection> connections = new ArrayList<Connection>();
	/**
	 * Recomputed by each rebuildList and decides which section headers are added.
	 */
	private boolean hasActive = false;
	private boolean hasPending = false;
	private boolean hasRejected = false;
	/**
	 * Adapter data mixing ConnectionStatus headers with Connection rows; for example two active
	 * and one rejected connection give [ACTIVE, a1, a2, REJECTED, r1].
	 */
	private List<Object> rows = new ArrayList<Object>();
	/**
	 * Set by the disconnect click before the confirm dialog opens, because deleteConnection and
	 * its callbacks read it.
	 */
	private Connection selectedConnection;
	/**
	 * Static, so it is shared by every instance; onStart clears it and reloads when it is true.
	 */
	public static boolean needToReload;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		loadingView = findViewById(R.id.my_connections_loading);
		noConnectionsView = findViewById(R.id.no_connections);
		contentView = findViewById(R.id.my_connections_content);

		listView = (ListView) findViewById(R.id.my_connections_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> listAdapter, View view, int position, long id)
			{
				// Row taps only hide the keyboard, for headers and connection rows alike.
				KeyboardUtil.hide(MyConnectionsActivity.this, noConnectionsView);
				if (view.getTag() instanceof Connection)
				{
					// No action for connection rows.
				}
			}
		});
		// The adapter is attached before the first load so that rebuildList's notifyDataSetChanged
		// reaches the list.
		connectionsAdapter = new ConnectionRowAdapter();
		listView.setAdapter(connectionsAdapter);
		loadConnections();

		// One listener serves both the offers button and the empty-state button.
		View.OnClickListener browseOffersClickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent browseConnections = new Intent(MyConnectionsActivity.this, BrowseConnectionsActivity.class);
				startActivityForResult(browseConnections, BROWSE_CONNECTIONS_REQUEST_CODE);
			}
		};
		((Button)findViewById(R.id.btn_connection_offers)).setOnClickListener(browseOffersClickListener);
		((Button)findViewById(R.id.browse_connection_offers_none_yet)).setOnClickListener(browseOffersClickListener);
	}

	@Override
	@LayoutRes
	public int getMainLayout()
	{
		return R.layout.my_connections;
	}

	@Subscribe
	public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent pushNotificationEvent)
	{
		showPushNotificationAsDialog(this, pushNotificationEvent.message);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		KeyboardUtil.hide(this, noConnectionsView);
		// The flag is cleared before loading so that a later onStart does not reload again.
		if (needToReload)
		{
			needToReload = false;
			loadConnections();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or other results leave the current list as it is.
		if ((requestCode == BROWSE_CONNECTIONS_REQUEST_CODE || requestCode == Constants.REQUEST_CONNECTION_REQUEST_CODE) && resultCode == RESULT_OK)
		{
			loadConnections();
		}
	}

	private void loadConnections()
	{
		// Incremented here and decremented in both callbacks, so each load leaves the counter
		// balanced.
		getGeneralPurposeIdlingResource().increment();
		loadingView.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
		noConnectionsView.setVisibility(View.GONE);
		(new GetMyConnectionBasicListRequest()).makeAsync(new NetworkCallbackCP<List<Connection>>()
		{
			@Override
			public void success(List<Connection> connectionList)
			{
				loadingView.setVisibility(View.GONE);
				// A null list and an empty list both count as having no connections.
				boolean hasConnections = connectionList != null && connectionList.size() > 0;
				contentView.setVisibility(hasConnections ? View.VISIBLE : View.GONE);
				noConnectionsView.setVisibility(hasConnections ? View.GONE : View.VISIBLE);
				// When there are no connections, rebuildList is not called, so rows keeps its old
				// entries while the content view stays hidden.
				connections.clear();
				if (hasConnections)
				{
					for (Connection connection : connectionList)
					{
						// Any other status, such as NOT_CONNECTED, is dropped here.
						if (connection.status == Connection.ConnectionStatus.ACTIVE ||
								connection.status == Connection.ConnectionStatus.PENDING ||
								connection.status == Connection.ConnectionStatus.REJECTED)
						{
							connections.add(connection);
						}
					}
					// If filtering removed every entry, rebuildList switches to the empty view.
					rebuildList();
				}
				getGeneralPurposeIdlingResource().decrement();
			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				showFailureState();
				getGeneralPurposeIdlingResource().decrement();
			}

			private void showFailureState()
			{
				loadingView.setVisibility(View.GONE);
				contentView.setVisibility(View.GONE);
				noConnectionsView.setVisibility(View.VISIBLE);
			}
		});
	}

	private void rebuildList()
	{
		// Reached when every loaded entry was filtered out or the last connection was deleted.
		if (connections.size() == 0)
		{
			loadingView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			noConnectionsView.setVisibility(View.VISIBLE);
		}
		else
		{
			// Only listView is made visible here; contentView's visibility comes from the load
			// callback.
			listView.setVisibility(View.VISIBLE);
			noConnectionsView.setVisibility(View.GONE);
			rows.clear();
			hasActive = false;
			hasPending = false;
			hasRejected = false;
			for (Connection connection : connections)
			{
				if (connection.status == Connection.ConnectionStatus.ACTIVE)
				{
					hasActive = true;
				}
				else if (connection.status == Connection.ConnectionStatus.PENDING)
				{
					hasPending = true;
				}
				else if (connection.status == Connection.ConnectionStatus.REJECTED)
				{
					hasRejected = true;
				}
			}
			// Each section restarts at false, so three active rows get false, true, false, and the
			// first row of every section gets the silver background.
			boolean isOdd = false;
			if (hasActive)
			{
				rows.add(Connection.ConnectionStatus.ACTIVE);
				isOdd = false;
				for (Connection connection : connections)
				{
					if (connection.status == Connection.ConnectionStatus.ACTIVE)
					{
						connection.isOddListElement = isOdd;
						rows.add(connection);
						isOdd = !isOdd;
					}
				}
			}
			if (hasPending)
			{
				rows.add(Connection.ConnectionStatus.PENDING);
				isOdd = false;
				for (Connection connection : connections)
				{
					if (connection.status == Connection.ConnectionStatus.PENDING)
					{
						connection.isOddListElement = isOdd;
						rows.add(connection);
						isOdd = !isOdd;
					}
				}
			}
			if (hasRejected)
			{
				rows.add(Connection.ConnectionStatus.REJECTED);
				isOdd = false;
				for (Connection connection : connections)
				{
					if (connection.status == Connection.ConnectionStatus.REJECTED)
					{
						connection.isOddListElement = isOdd;
						rows.add(connection);
						isOdd = !isOdd;
					}
				}
			}
			// Must follow the rows rebuild so that the adapter's count and items match the new
			// list.
			connectionsAdapter.notifyDataSetChanged();
		}
	}

	public class ConnectionRowAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return rows.size();
		}

		@Override
		public Object getItem(int i)
		{
			return rows.get(i);
		}

		@Override
		public long getItemId(int i)
		{
			// Ids are positions and change whenever rows is rebuilt.
			return i;
		}

		@Override
		public View getView(int positionParam, View view, ViewGroup container)
		{
			Object item = rows.get(positionParam);
			View retval;

			if (item instanceof Connection.ConnectionStatus)
			{
				// A recycled view is reused only if it has the header layout's category_name; a
				// recycled connection row makes this inflate a fresh header.
				if (view == null || view.findViewById(R.id.category_name) == null)
				{
					retval = LayoutInflater.from(MyConnectionsActivity.this).inflate(R.layout.manage_connections_category_row, container, false);
				}
				else
				{
					retval = view;
				}
				String categoryName;
				if (item == Connection.ConnectionStatus.ACTIVE)
				{
					categoryName = getString(R.string.connections_current);
				}
				else if (item == Connection.ConnectionStatus.PENDING)
				{
					categoryName = getString(R.string.connections_pending);
				}
				else
				{
					categoryName = getString(R.string.connections_denied);
				}
				((TextView) (retval.findViewById(R.id.category_name))).setText(categoryName);
				((ImageView) retval.findViewById(R.id.expand_icon)).setVisibility(View.GONE);
			}
			else
			{
				final Connection connection = (Connection) item;
				// The check on company_name keeps a recycled header view from being filled as a
				// connection row.
				if (view == null || view.findViewById(R.id.company_name) == null)
				{
					retval = LayoutInflater.from(MyConnectionsActivity.this).inflate(R.layout.manage_connections_connection_row, container, false);
				}
				else
				{
					retval = view;
				}

				fillConnectionRow(retval, connection);
			}
			// For connection rows this repeats the tag that fillConnectionRow already set.
			retval.setTag(item);
			return retval;
		}
	}

	private void fillConnectionRow(View retval, Connection connection)
	{
		((TextView) retval.findViewById(R.id.company_name)).setText(connection.companyName);
		((TextView) retval.findViewById(R.id.benefit)).setText(connection.benefit);
		View disconnectButton = retval.findViewById(R.id.btn_disconnect_driver);
		// The shared listener learns which connection was tapped from the button's tag.
		disconnectButton.setOnClickListener(disconnectClickListener);
		disconnectButton.setTag(connection);
		retval.setTag(connection);
		// Rows whose isOddListElement is false get silver and odd rows stay transparent, which
		// alternates within each section.
		retval.setBackgroundColor(getResources().getColor(connection.isOddListElement ? android.R.color.transparent : R.color.silver));
	}

	private View.OnClickListener disconnectClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The tag set in fillConnectionRow carries the tapped row's connection.
			selectedConnection = (Connection) v.getTag();
			AlertDialog.Builder confirmDialog = new AlertDialog.Builder(MyConnectionsActivity.this);
			confirmDialog.setMessage(getString(R.string.connections_confirm_disconnect, selectedConnection.companyName))
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(R.string.submit, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							deleteConnection();
						}
					});
			confirmDialog.create().show();
		}
	};

	private void deleteConnection()
	{
		// The progress dialog is dismissed in both callbacks.
		DialogUtil.showProgressDialog(this, "", getString(R.string.removing_connection), false);
		(new DeleteConnectionRequest(selectedConnection.companyId)).makeAsync(new NetworkCallbackCP<Void>()
		{
			@Override
			public void success(Void result)
			{
				// The status is changed on the object before it leaves the list, so any other
				// holder of that object sees it as not connected.
				selectedConnection.status = Connection.ConnectionStatus.NOT_CONNECTED;
				connections.remove(selectedConnection);
				// rebuildList recomputes the section flags, so deleting a section's last
				// connection also drops its header, or shows the empty view when none are left.
				rebuildList();
				DialogUtil.dismissProgressDialogFragment(MyConnectionsActivity.this);
			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				handleDeleteFailure(error);
			}

			private void handleDeleteFailure(NetworkErrorCP error)
			{
				DialogUtil.dismissProgressDialogFragment(MyConnectionsActivity.this);
				// Errors that carry an API error show the server message; a null error or any
				// other failure shows the generic network error text.
				if (error != null && error.hasApiError())
				{
					showOkDialog(error.getMessage());
				}
				else
				{
					showErrorResource(R.string.cp_global_message_network_error);
				}
			}
		});
	}

	/**
	 * A plain error dialog with a title and one OK button that only closes it.
	 */
	private void showErrorResource(int resId)
	{
		new AlertDialog.Builder(MyConnectionsActivity.this)
				.setTitle(R.string.error)
				.setMessage(resId)
				.setPositiveButton(android.R.string.ok, null).create().show();
	}
}
