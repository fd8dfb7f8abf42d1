package com.dradaza.network.waitlist.monthlystatements;

import com.dradaza.core.IDable;

import org.parceler.Parcel;

/**
 * Class that contains a single month of statement detail
 *
 */
@Parcel
public class MonthlyStatement implements IDable {
    private static long nextLongMonthId = 1;
    /**
     * Ids come from a static counter, so they are unique only within one process; a parceled copy
     * keeps the id it was written with rather than drawing a new one.
     */
    public long longId = nextLongMonthId++;

    /**
     * The string data that represents the details of the monthly statement
     */
    public String mData;

    /**
     * The number of the month.
     */
    public int monthNumber;

    /**
     * Default constructor for parceling
     */
    public MonthlyStatement() {
    }

    /**
     * Constructor
     *
     * @param month_txt the statement data of the month
     * @param month_num the number of the month
     */
    public MonthlyStatement(String month_txt, int month_num) {
        this.mData = month_txt;
        this.monthNumber = month_num;
    }

    /**
     * Unique Id used for adapters
     *
     * @return the id
     */
    @Override
    public long getId() {
        return longId;
    }
}
