/*
 * Extends Connection with link and title strings, an availableTo string and a list of
 * ConnectionField entries, made parcelable through Parceler's @Parcel. Both the count method and
 * toString treat a null field list as empty.
 */
package com.dradaza.network.data.account;

import com.dradaza.core.data.account.Connection;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ExtendedConnection extends Connection
{
    public String serviceTcLink;
    public String companyTcLink;
    public String serviceTcTitle;
    public List<ConnectionField> connectionFields;
    public String availableTo;

    public int getConnectionFieldsCount()
    {
        return connectionFields == null ? 0 : connectionFields.size();
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getName()).append(" Object {\n");
        sb.append("Connection: ").append(super.toString()).append("\n");
        sb.append("availableTo:").append(availableTo == null ? null : availableTo).append("\n");
        // Only the list size is printed, so a null list and an empty list both show 0.
        sb.append("connectionFields:").append(connectionFields == null ? 0 : connectionFields.size()).append("\n}");
        return sb.toString();
    }
}
