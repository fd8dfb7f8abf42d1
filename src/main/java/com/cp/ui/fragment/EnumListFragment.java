package com.cp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.coulombtech.R;
import com.rallarix.common.LinearLayoutManagerWrapper;

/**
 * Shows the values provided by the subclass in a RecyclerView list.
 */
public abstract class EnumListFragment<T extends Enum<T> > extends Fragment
{
    /**
     * Defines the callback Interface that handles click behavior for Enum Item views when clicked
     */
    public interface OnClickListener<T> { void onItemClick(T item); }

    /**
     * Defines possible view types to display for Enum items. Subclasses should override {@link #getViewType(Enum)} to provide
     * a {@link EnumItemViewType} for each possible enum value.
     */
    public enum EnumItemViewType {
        /** Defines a basic list item where the only content is the enum name. */
        ACTION,

        /** Defines a standard setting list item where there is a title and subtitle. */
        SETTING;

        /**
         * values() returns a new array in ordinal order, which onCreateViewHolder relies on to map
         * a view type back.
         */
        public static EnumItemViewType[] getAllValues() { return EnumItemViewType.values(); }
    }

    /**
     * Defines a list item view holder that keeps references to views within an item view to avoid
     * unnecessary calls to findViewById().
     */
    public static class EnumItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView valueView;

        public EnumItemViewHolder(View view) {
            super(view);
            // Either view is null when the item layout lacks that id, so onBindViewHolder checks
            // both.
            titleView = view.findViewById(R.id.settingTitle);
            valueView = view.findViewById(R.id.settingValue);
        }
    }

    protected RecyclerView mRecyclerView;
    public EnumAdapter enumAdapter;

    public abstract T[] getValues();

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_layout_recyclerview, container, false);
        mRecyclerView = view.findViewById(R.id.RecyclerView_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getActivity(), this.getClass().getSimpleName()));
        // The adapter reads getValues() once in its constructor, so values must be ready by
        // onCreateView. Later changes are not picked up.
        enumAdapter = new EnumAdapter();
        mRecyclerView.setAdapter(enumAdapter);
        return view;
    }

    /** Returns the layout item resource id to use the corresponding {@link EnumItemViewType} */
    @LayoutRes
    public int getItemLayoutResId(EnumItemViewType viewType) {
        // Any type without its own case uses the one-line layout.
        switch (viewType) {
            case SETTING: return R.layout.list_setting_item_2_lines;
            case ACTION:
            default: return R.layout.list_setting_item_1_line;
        }
    }

    public EnumItemViewType getViewType(T item) { return EnumItemViewType.ACTION; }

    /**
     * A null item, from an out-of-range position, shows an empty string.
     */
    public String getItemTitle(T item) { return item == null ? "" : item.name(); }

    public String getItemValue(T item) { return item == null ? "" : item.getClass().getName(); }

    /**
     * Clicks reach the host only if it implements OnClickListener; otherwise they are dropped.
     */
    public void onItemClick(T item) {
        final FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof OnClickListener) {
            ((OnClickListener) activity).onItemClick(item);
        }
    }

    /**
     * Adapter class to handle the job of populating data from the enum values into list item views.
     */
    public class EnumAdapter extends RecyclerView.Adapter<EnumItemViewHolder> implements View.OnClickListener {

        public T[] values;

        public EnumAdapter() {
            values = getValues();
        }

        @Override
        public int getItemCount() { return values == null ? 0 : values.length; }

        public T getItem(int position) {
            // Returns null rather than throwing for a null array or an out-of-range position.
            return (values == null || (position < 0) || (position >= values.length)) ? null : values[position];
        }

        /**
         * The ordinal is the RecyclerView view type; onCreateViewHolder turns it back into an
         * EnumItemViewType.
         */
        @Override public int getItemViewType(int position) { return getViewType(getItem(position)).ordinal(); }

        @Override
        public EnumItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // With a null parent, the item root's layout_ attributes are not applied.
            final View view = View.inflate(viewGroup.getContext(), getItemLayoutResId(EnumItemViewType.getAllValues()[viewType]),
                                           null);

            return new EnumItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(EnumItemViewHolder viewHolder, int position) {
            T item = getItem(position);

            if (viewHolder.titleView != null) {
                viewHolder.titleView.setText(getItemTitle(item));
            }
            if (viewHolder.valueView != null) {
                viewHolder.valueView.setText(getItemValue(item));
            }

            // The holder is the tag so the one shared click listener can find the position.
            viewHolder.itemView.setTag(viewHolder);
            viewHolder.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            final Object tag = view.getTag();
            if ((tag != null) && (tag instanceof EnumItemViewHolder)) {
                EnumItemViewHolder holder = (EnumItemViewHolder) tag;
                // getAdapterPosition can be NO_POSITION (-1) during layout changes; getItem then
                // yields null and onItemClick receives null.
                onItemClick(getItem(holder.getAdapterPosition()));
            }
        }
    }
}
