/*
 * Holds the tax details that both SaveTaxInfoRequest and UpdateTaxInfoRequest send; the snake_case
 * field names match the keys read back into SaveTaxInfoResponse.
 */
package com.dradaza.network.account.taxInfo;

public class SaveTaxInfoRequestBody {
    public long subscriber_id;
    public String name;
    public String tax_id;
    public String tax_regime;
    public String tax_expense_deduction_type;
    public String country;
    public String postal_code;

    /**
     * Arguments arrive in camelCase and in field order, and none is checked for null.
     */
    public SaveTaxInfoRequestBody(final long subscriberId, final String name, final String taxId, final String taxRegime, final String taxExpenseDeductionType, final String country, final String postalCode) {
        subscriber_id = subscriberId;
        this.name = name;
        tax_id = taxId;
        tax_regime = taxRegime;
        tax_expense_deduction_type = taxExpenseDeductionType;
        this.country = country;
        postal_code = postalCode;
    }
}
