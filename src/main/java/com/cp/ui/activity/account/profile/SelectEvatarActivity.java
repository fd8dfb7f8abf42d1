/*
 * Lists the available avatars in a three-column grid, marks the one the caller passed in, and
 * saves a different one when it is tapped. downloadData fetches the list, and bindView builds an
 * adapter over it. Each view holder either shows the check mark or wires a click to updateEvatar.
 * A successful update stores the choice in Session, returns RESULT_OK and finishes, which
 * MyProfileActivity treats as a reason to reload.
 */
package com.cp.ui.activity.account.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.network.account.evatar.GetEvatarRequest;
import com.dradaza.network.account.updateUser.UpdateUserRequest;
import com.dradaza.network.account.updateUser.UpdateUserRequestParams;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.account.Evatar;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.ui.activity.common.SimpleNetworkActivity;
import com.cp.util.ToastUtil;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SelectEvatarActivity extends SimpleNetworkActivity<List<Evatar>>
{
	public static final String EXTRA_CURRENT_EVATAR_URL = "EXTRA_CURRENT_EVATAR_URL";

	public RecyclerView evatarList;
	/**
	 * Comes from the extra set by createIntent and is compared with equals against each avatar URL
	 * when a cell is bound.
	 */
	public String currentEvatarUrl;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setSwipeRefreshEnabled(false);

		currentEvatarUrl = getIntent().getStringExtra(EXTRA_CURRENT_EVATAR_URL);
	}

	@Override
	public void downloadData()
	{
		// The counter is raised before the request and lowered in both callbacks after the list
		// reaches the base class.
		getDownloadDataIdlingResource().increment();
		new GetEvatarRequest().makeAsync(new NetworkCallbackCP<List<Evatar>>()
		{
			@Override
			public void success(List<Evatar> data)
			{
				onDownloadSuccess(data);
				getDownloadDataIdlingResource().decrement();
			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				onDownloadError(error);
				getDownloadDataIdlingResource().decrement();
			}
		});
	}

	@Override
	public int getMainLayout()
	{
		return R.layout.select_evatar_activity;
	}

	@NonNull
	@Override
	public View newView(@NonNull ViewGroup container)
	{
		final View view = LayoutInflater.from(this).inflate(R.layout.select_evatar_activity, container, false);
		evatarList = (RecyclerView)view.findViewById(R.id.RecyclerView_evatars);
		final View divider = view.findViewById(R.id.View_divider);
		final View shadow = view.findViewById(R.id.View_shadow);
		bindScrollShadow(evatarList, divider, shadow);

		return view;
	}

	public final void bindScrollShadow(RecyclerView evatarList, final View divider, final View shadow)
	{
		evatarList.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy)
			{
				// An offset of 0 means the grid is at its top, so the flat divider shows; once the
				// grid is scrolled, the shadow replaces it. This changes only on scroll events, so
				// the starting state comes from the layout.
				if (recyclerView.computeVerticalScrollOffset() == 0) {
					divider.setVisibility(View.VISIBLE);
					shadow.setVisibility(View.GONE);
				} else {
					divider.setVisibility(View.GONE);
					shadow.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void bindView(@NonNull View view, @NonNull List<Evatar> data)
	{
		bindEvatarGrid(data);
	}

	@Subscribe public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent e)
	{
		showPushNotificationAsDialog(this, e.message);
	}

	public final void bindEvatarGrid(final List<Evatar> evatars)
	{
		// Each bind creates a new adapter, which replaces any earlier one.
		EvatarAdapter evatarGridAdapter = new EvatarAdapter(evatars);
		evatarList.setLayoutManager(new GridLayoutManager(this, 3));
		evatarList.setAdapter(evatarGridAdapter);
	}

	public class EvatarAdapter extends RecyclerView.Adapter
	{
		public final List<Evatar> evatars;

		public EvatarAdapter(List<Evatar> evatars)
		{
			super();
			// Stable ids come from each avatar's id, so ids are expected to be unique within the
			// list.
			setHasStableIds(true);
			this.evatars = evatars;
		}

		@Override
		public EvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			LayoutInflater layoutInflater = LayoutInflater.from(SelectEvatarActivity.this);
			return new SelectEvatarActivity.EvatarViewHolder(layoutInflater, parent);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			bindEvatarAt((EvatarViewHolder)holder, position);
		}

		public void bindEvatarAt(EvatarViewHolder holder, int position)
		{
			holder.bindEvatar(evatars.get(position));
		}

		@Override
		public int getItemCount()
		{
			return evatars.size();
		}

		@Override
		public long getItemId(int position)
		{
			return evatars.get(position).id;
		}
	}

	public class EvatarViewHolder extends RecyclerView.ViewHolder
	{
		public final ImageView evatarImage;
		public final ImageView checkMark;

		public EvatarViewHolder(LayoutInflater inflater, ViewGroup parent)
		{
			super(inflater.inflate(R.layout.select_evatar_grid_item, parent, false));
			evatarImage = (ImageView)itemView.findViewById(R.id.ImageView_evatar);
			checkMark = (ImageView)itemView.findViewById(R.id.ImageView_selectedCheckMark);
		}

		public void bindEvatar(final Evatar evatar)
		{
			Picasso.with(SelectEvatarActivity.this)
				.load(evatar.url)
				.placeholder(R.drawable.ic_evatar_placeholder)
				.error(R.drawable.ic_evatar_placeholder)
				.into(evatarImage);

			// Both branches set the background and the check mark because holders are recycled
			// between cells. setOnClickListener also makes a view clickable again, undoing
			// setClickable(false) left over from a cell that showed the current avatar.
			if (currentEvatarUrl.equals(evatar.url)) {
				itemView.setBackgroundColor(ContextCompat.getColor(SelectEvatarActivity.this, R.color.gray4));
				// The current avatar is not clickable, so selecting it again sends no request.
				itemView.setClickable(false);
				checkMark.setVisibility(View.VISIBLE);
			} else {
				itemView.setBackgroundResource(R.drawable.bg_transparent);
				itemView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						updateEvatar(evatar);
					}
				});
				checkMark.setVisibility(View.GONE);
			}
		}
	}

	public final void updateEvatar(final Evatar evatar)
	{
		// On success the progress indicator is left up because the activity finishes. On failure
		// it is hidden and a toast is shown, leaving the grid open for another pick.
		showProgressIndicator();
		new UpdateUserRequest(new UpdateUserRequestParams(evatar.id)).makeAsync(new NetworkCallbackCP<Void>()
		{
			@Override
			public void success(Void data)
			{
				Session.updateEvatar(evatar);
				setResult(Activity.RESULT_OK);
				finish();
			}

			@Override
			public void failure(NetworkErrorCP error)
			{
				hideProgressIndicator();
				ToastUtil.showNetworkError(SelectEvatarActivity.this, error);
			}
		});
	}

	/**
	 * Builds the intent with the URL that should show as selected.
	 */
	public static Intent createIntent(@NonNull Context context, String currentEvatarUrl)
	{
		Intent intent = new Intent(context, SelectEvatarActivity.class);
		intent.putExtra(EXTRA_CURRENT_EVATAR_URL, currentEvatarUrl);
		return intent;
	}
}
