/*
 * A connector field with name, id, value and key, parceled by ConnectionField$$Parcelable; the
 * two-argument constructor sets only id and value.
 */
package com.dradaza.network.data.account;

import org.parceler.Parcel;

/**
 * A connector attribute/field.
 */
@Parcel
public class ConnectionField {
    public String name;
    public long id;
    public String value;
    public String key;

    /**
     * ConnectionField$$Parcelable.read calls this empty constructor before assigning the fields,
     * so removing it breaks unparceling.
     */
    public ConnectionField() {
    }

    public ConnectionField(long id, String value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getClass().getName());
        stringBuilder.append(" Object {").append("\n");
        stringBuilder.append("id: ").append(id).append("\n");
        stringBuilder.append("name: ").append(name).append("\n");
        stringBuilder.append("value: ").append(value).append("\n");
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
