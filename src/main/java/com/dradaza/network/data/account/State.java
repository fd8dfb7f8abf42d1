/*
 * Parcelable state with an id exposed through IDable. toString returns the name, so instances can
 * be shown directly as text.
 */
package com.dradaza.network.data.account;

import com.dradaza.core.IDable;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.R;

import org.parceler.Parcel;

@Parcel
public class State implements IDable
{
    public String name;
    public String stateCode;
    public long id;
    public long countryId;

    public State()
    {
    }

    @Override
    public long getId()
    {
        return id;
    }

    @Override
    public String toString()
    {
        return name;
    }

    /**
     * Placeholder entry with id 0 whose text is the localized state label, read through the
     * CPNetwork singleton's context, which must be set before toString is called.
     */
    @Parcel
    public static class HintItem extends State
    {
        public HintItem()
        {
            this.id = 0L;
        }

        @Override
        public String toString()
        {
            return CPNetwork.instance.getContext().getString(R.string.state);
        }
    }
}
