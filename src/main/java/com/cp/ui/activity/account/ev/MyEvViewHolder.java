/*
 * Holds the views of one EV list row inflated from my_ev_list_item. Each view is looked up by id
 * once, in the constructor, so binding code can set make/model/trim text, the image, the primary
 * button, the status pill and the overflow button without repeated lookups. The row is inflated
 * with attachToRoot false, which leaves attaching it to the RecyclerView.
 */
package com.cp.ui.activity.account.ev;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.coulombtech.R;

public class MyEvViewHolder extends RecyclerView.ViewHolder {
    public final TextView makeModelTrim;
    public final ImageView evImage;
    public final Button setAsPrimaryButton;
    public final TextView primaryStatusPill;
    public final ImageButton overflowButton;

    public MyEvViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        super(inflater.inflate(R.layout.my_ev_list_item, viewGroup, false));

        this.makeModelTrim = itemView.findViewById(R.id.TextView_makeModelTrim);
        this.evImage = itemView.findViewById(R.id.ImageView_ev);
        this.setAsPrimaryButton = itemView.findViewById(R.id.Button_setAsPrimary);
        this.primaryStatusPill = itemView.findViewById(R.id.TextView_primaryStatusPill);
        this.overflowButton = itemView.findViewById(R.id.ImageButton_overflow);
    }
}
