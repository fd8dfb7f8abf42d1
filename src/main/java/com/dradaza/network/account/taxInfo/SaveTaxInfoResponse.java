/*
 * Receives the reply to both saving and updating tax info, with SerializedName setting each JSON
 * key.
 */
package com.dradaza.network.account.taxInfo;

import com.google.gson.annotations.SerializedName;

public class SaveTaxInfoResponse {

    /**
     * Typed as a String here, while SaveTaxInfoRequestBody sends subscriber_id as a long.
     */
    @SerializedName("subscriber_id")
    public String subscriber_id;

    /**
     * Boxed Integer, so it stays null when the key is absent.
     */
    @SerializedName("id")
    public Integer id;

    @SerializedName("name")
    public String  name;

    @SerializedName("tax_id")
    public String  tax_id;

    @SerializedName("tax_regime")
    public String  tax_regime;

    @SerializedName("tax_expense_deduction_type")
    public String  tax_expense_deduction_type;

    @SerializedName("country")
    public String  country;

    @SerializedName("postal_code")
    public String  postal_code;
}
