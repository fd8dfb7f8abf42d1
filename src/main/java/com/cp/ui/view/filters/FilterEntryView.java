package com.cp.ui.view.filters;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.dradaza.core.data.filters.FilterNetwork;
import com.dradaza.core.data.filters.FilterPowerLevelType;
import com.dradaza.network.data.account.Program;
import com.coulombtech.R;

/**
 * Filter entry with an optional switch, used to display items like Levels on the filters view.
 **/

public class FilterEntryView extends RelativeLayout
{

	public FilterEntryView(Context context)
	{
		super(context);
		inflateLayout(context);
	}

	public FilterEntryView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		inflateLayout(context);
	}

	public FilterEntryView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		inflateLayout(context);
	}

	/**
	 * Final because every constructor calls it, so subclasses cannot override it. attachToRoot is
	 * true, so the child views exist as soon as construction ends.
	 */
	public final void inflateLayout(Context context)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.filter_entry, this, true);
	}

	/**
	 * Shows non-empty text. Null or empty text hides the view with GONE, so it takes no space.
	 * Nothing happens if the layout has no subTitleView. The text color is left as it is.
	 */
	public void updateSubTitle(String subTitle)
	{
		TextView subTitleViewObj = (TextView) this.findViewById(R.id.subTitleView);

		if(!TextUtils.isEmpty(subTitle))
		{
			if(subTitleViewObj != null)
			{
				subTitleViewObj.setVisibility(VISIBLE);
				subTitleViewObj.setText(subTitle);
			}
		}
		else
		{
			if(subTitleViewObj != null)
			{
				subTitleViewObj.setVisibility(GONE);
			}
		}
	}

	/**
	 * Create a FilterEntryView for a particular connector
	 * @param checked initial checked state
	 * @param onCheckedListener listener fired when check state changes
	 */
	public static FilterEntryView createConnectorView(@NonNull Context context, boolean checked, FilterPowerLevelType powerLevel, CompoundButton.OnCheckedChangeListener onCheckedListener)
	{
		// powerLevel must not be null; its display name becomes the title.
		return new FilterEntryBuilder(context).setTitle(powerLevel.getDisplayName())
				.setChecked(checked)
				.setOnCheckedChangeListener(onCheckedListener)
				.build();
	}

	/**
	 * Create a FilterEntryView for the accessible parking filter
	 * @param checked initial checked state
	 * @param onCheckedListener listener fired when check state changes
	 */
	public static FilterEntryView createAccessibleParkingView(@NonNull Context context, boolean checked, CompoundButton.OnCheckedChangeListener onCheckedListener)
	{
		return new FilterEntryBuilder(context).setTitleResId(R.string.parking_accessible_text)
				.setChecked(checked)
				.setOnCheckedChangeListener(onCheckedListener)
				.build();
	}

	/**
	 * Create a FilterEntryView for the van accessible parking filter
	 * @param checked initial checked state
	 * @param onCheckedListener listener fired when check state changes
	 */
	public static FilterEntryView createVanAccessibleParkingView(@NonNull Context context, boolean checked, CompoundButton.OnCheckedChangeListener onCheckedListener)
	{
		return new FilterEntryBuilder(context).setTitleResId(R.string.parking_van_accessible_text)
				.setChecked(checked)
				.setOnCheckedChangeListener(onCheckedListener)
				.build();
	}

	/**
	 * Create a FilterEntryView for the DC fast chargers filter
	 * @param checked initial checked state
	 * @param onCheckedListener listener fired when check state changes
	 */
	public static FilterEntryView createDCFastChargersView(@NonNull Context context, boolean checked, CompoundButton.OnCheckedChangeListener onCheckedListener)
	{
		return new FilterEntryBuilder(context).setTitleResId(R.string.dc_fast_chargers)
				.setChecked(checked)
				.setOnCheckedChangeListener(onCheckedListener)
				.build();
	}

	/**
	 * Create a FilterEntryView for the available status filter
	 * @param checked initial checked state
	 * @param onCheckedListener listener fired when check state changes
	 */
	public static FilterEntryView createStatusAvailableView(@NonNull Context context, boolean checked, CompoundButton.OnCheckedChangeListener onCheckedListener)
	{
		return new FilterEntryBuilder(context).setTitleResId(R.string.available)
				.setChecked(checked)
				.setOnCheckedChangeListener(onCheckedListener)
				.build();
	}

	/**
	 * Create a FilterEntryView for the free price filter
	 * @param checked initial checked state
	 * @param onCheckedListener listener fired when check state changes
	 */
	public static FilterEntryView createPriceFreeView(@NonNull Context context, boolean checked, CompoundButton.OnCheckedChangeListener onCheckedListener)
	{
		return new FilterEntryBuilder(context).setTitleResId(R.string.free)
				.setChecked(checked)
				.setOnCheckedChangeListener(onCheckedListener)
				.build();
	}

	/**
	 * Create a FilterEntryView row that is used to show the current connector selection
	 * @param subTitle text than can be used as a user friendly reflection of the current selection
	 * @param onClickListener called when clicking on the row
	 */
	public static FilterEntryView createConnectorRowView(@NonNull Context context, String subTitle, OnClickListener onClickListener)
	{
		// Rows with an arrow hide the switch, so no checked state or checked listener is set.
		// Clicks are handled by the whole row instead.
		FilterEntryView result = new FilterEntryBuilder(context).setTitleResId(R.string.connectors).setArrowVisible(true).setSubTitle(subTitle).build();
		result.setOnClickListener(onClickListener);
		return result;
	}

	/**
	 * Create a FilterEntryView row that is used to show the current network selection
	 * @param subTitle text than can be used as a user friendly reflection of the current selection
	 * @param onClickListener called when clicking on the row
	 */
	public static FilterEntryView createNetworksRowView(@NonNull Context context, String subTitle, OnClickListener onClickListener)
	{
		FilterEntryView result = new FilterEntryBuilder(context).setTitleResId(R.string.network).setArrowVisible(true).setSubTitle(subTitle).build();
		result.setOnClickListener(onClickListener);
		return result;
	}

	/**
	 * Create a FilterEntryView for a particular network
	 * @param checked initial checked state
	 * @param onCheckedListener listener fired when check state changes
	 */
	public static FilterEntryView createNetworkView(@NonNull Context context, boolean checked, FilterNetwork network, CompoundButton.OnCheckedChangeListener onCheckedListener)
	{
		// network must not be null; its display name becomes the title.
		return new FilterEntryBuilder(context).setTitle(network.getDisplayName())
				.setChecked(checked)
				.setOnCheckedChangeListener(onCheckedListener)
				.build();
	}

	/**
	 * Create a FilterEntryView for a particular program
	 * @param checked initial checked state
	 * @param onCheckedListener listener fired when check state changes
	 */
	public static FilterEntryView createProgramView(@NonNull Context context, boolean checked, @NonNull Program pgm, CompoundButton.OnCheckedChangeListener onCheckedListener)
	{
		return new FilterEntryBuilder(context).setTitle(pgm.displayName).setChecked(checked).setOnCheckedChangeListener(onCheckedListener).build();
	}

	/**
	 * Helper class to create FilterEntryView instances
	 */
	public static class FilterEntryBuilder
	{
		public final Context context;
		/**
		 * Stays null unless setTitle or setTitleResId is called; whichever is called last wins.
		 */
		public String title;
		public boolean checked;
		public boolean arrowVisible;
		public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
		public String subTitle;

		public FilterEntryBuilder(Context context)
		{
			this.context = context;
		}

		public FilterEntryBuilder setChecked(boolean checked)
		{
			this.checked = checked;
			return this;
		}

		public FilterEntryBuilder setArrowVisible(boolean visible)
		{
			this.arrowVisible = visible;
			return this;
		}

		public FilterEntryBuilder setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener)
		{
			this.onCheckedChangeListener = onCheckedChangeListener;
			return this;
		}

		public FilterEntryBuilder setSubTitle(String subTitle)
		{
			this.subTitle = subTitle;
			return this;
		}

		/**
		 * The string is resolved at once with the builder's context.
		 */
		public FilterEntryBuilder setTitleResId(int resId)
		{
			this.title = context.getString(resId);
			return this;
		}

		public FilterEntryBuilder setTitle(String title)
		{
			this.title = title;
			return this;
		}

		public FilterEntryView build()
		{
			// Every call inflates a new view, so one builder can produce several identical rows.
			FilterEntryView view = new FilterEntryView(context);

			// The filter_entry layout must contain the ids TextView, subTitleView, Switch and
			// indicativeArrow. If any is missing, build throws NullPointerException.
			TextView textView = (TextView) view.findViewById(R.id.TextView);
			textView.setText(title);
			textView.setTextColor(ContextCompat.getColor(context, R.color.dialog_text_primary_color));

			final TextView subTitleViewObj = (TextView) view.findViewById(R.id.subTitleView);

			if(!TextUtils.isEmpty(subTitle))
			{
				subTitleViewObj.setVisibility(View.VISIBLE);
				subTitleViewObj.setText(subTitle);
				// The gray subtitle color is set only here. Later calls to updateSubTitle change
				// the text and visibility but keep this color.
				subTitleViewObj.setTextColor(ContextCompat.getColor(context, R.color.gray1));
			}
			else
			{
				subTitleViewObj.setVisibility(View.GONE);
			}

			final SwitchCompat switchCompat = (SwitchCompat) view.findViewById(R.id.Switch);
			final ImageView indicativeArrowView = (ImageView) view.findViewById(R.id.indicativeArrow);

			// The arrow and the switch are exclusive: arrowVisible true shows only the arrow,
			// false shows only the switch.
			indicativeArrowView.setVisibility(arrowVisible ? VISIBLE : GONE);
			switchCompat.setVisibility(arrowVisible ? GONE : View.VISIBLE);

			if(!arrowVisible)
			{
				// The checked state is set before the listener is attached, so the initial state
				// never fires onCheckedChangeListener.
				switchCompat.setChecked(checked);
				switchCompat.setOnCheckedChangeListener(onCheckedChangeListener);
			}

			return view;
		}
	}
}
