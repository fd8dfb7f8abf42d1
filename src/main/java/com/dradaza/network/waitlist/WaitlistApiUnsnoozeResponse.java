/*
 * Gson-mapped reply of the unsnooze endpoint, exposing its total_results, result and content JSON
 * keys.
 */
package com.dradaza.network.waitlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WaitlistApiUnsnoozeResponse {
    @SerializedName("total_results")
    @Expose
    private String totalResults;

    @SerializedName("result")
    @Expose
    private Boolean result;

    @SerializedName("content")
    @Expose
    private Boolean content;

    public Boolean getContent() {
        return content;
    }

    public Boolean getResult() {
        return result;
    }

    public String getTotalResults() {
        return totalResults;
    }

    /**
     * Returns true when either content or result holds TRUE. A null or false in both fields gives
     * false.
     */
    public boolean isSuccessful() {
        return (content == Boolean.TRUE) || (result == Boolean.TRUE);
    }

    public void setContent(Boolean content) {
        this.content = content;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public void setTotalResults(String totalResults) {
        this.totalResults = totalResults;
    }
}
