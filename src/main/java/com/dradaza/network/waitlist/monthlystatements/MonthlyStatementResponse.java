/*
 * Gson-mapped body of the monthly statements call, holding a result flag, a total count and a list
 * of year/month content entries behind plain getters and setters.
 */
package com.dradaza.network.waitlist.monthlystatements;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MonthlyStatementResponse {

    /**
     * This is a boxed Boolean, so it stays null rather than false when the JSON has no result
     * field.
     */
    @SerializedName("result")
    private Boolean mResult;

    @SerializedName("total_results")
    private int total_results;

    @SerializedName("content")
    private ArrayList<Content> content;

    public ArrayList<Content> getContent() {
        return content;
    }

    public int getTotal_results() {
        return total_results;
    }

    public Boolean getmResult() {
        return mResult;
    }


    public void setContent(ArrayList<Content> content) {
        this.content = content;
    }

    public void setTotal_results(int total_results) {
        this.total_results = total_results;
    }

    public void setmResult(Boolean mResult) {
        this.mResult = mResult;
    }


}
