/*
 * Bank configuration payload holding a title and a list of Form.Field, marked for Parcel transfer.
 */
package com.dradaza.core.data.account;

import com.dradaza.core.util.Form;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class BankConfigResponse {

    public String                   title;
    public ArrayList<Form.Field>    fields;
}
