package com.dradaza.network.uninos.mexicanTax;

/**
 * One entry of the Mexican tax regime or CFDI (use of invoice) drop-down. The name is what the
 * spinner shows and what is saved with the tax info.
 */
public class TaxRegimeAndCFDIDropDownResponse {

    public final String name;
    public final int id;
    /**
     * The entry's code in the tax catalogue; null for the "select" placeholder row.
     */
    public final String code;

    public TaxRegimeAndCFDIDropDownResponse(String name, int id, String code) {
        this.name = name;
        this.id = id;
        this.code = code;
    }
}
