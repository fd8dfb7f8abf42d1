/*
 * Groups one month's charging sessions with its cost, energy and distance totals, and answers
 * SessionCollection queries by scanning the session list. The currency code comes from the first
 * session or, failing that, from CPCore's utility.
 */
package com.dradaza.core.data.charging;

import androidx.annotation.NonNull;

import com.dradaza.core.CPCore;
import com.dradaza.core.data.map.ChargingSession;
import com.dradaza.core.util.CollectionUtil;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MonthInfo implements SessionCollection {
    public List<ChargingSession> sessions;

    public Cost cost;

    public int month;

    public int year;

    public Energy energyKwh;

    public Miles milesAdded;

    @NonNull
    @Override
    public String getCurrencyCode() {
        String code = null;
        // Only element 0 is consulted. With sessions [null, s], or a first session whose
        // currencyIsoCode is null, the code falls back to CPCore even if s has a code.
        if (!CollectionUtil.isEmpty(sessions)) {
            ChargingSession anySession = sessions.get(0);
            if (anySession != null) {
                code = anySession.currencyIsoCode;
            }
        }

        if (code == null) {
            code = CPCore.getInstance().getUtility().getCurrency().code;
        }

        return code;
    }

    /**
     * Gives false for a null or empty list or one holding only nulls. This and hasPublicData can
     * both be true for a mixed month.
     */
    public boolean hasHomeData() {
        if (sessions == null) {
            return false;
        }
        for (ChargingSession session : sessions) {
            if (session != null && session.isHomeCharger) {
                return true;
            }
        }
        return false;
    }

    public boolean hasPublicData() {
        if (sessions == null) {
            return false;
        }
        for (ChargingSession session : sessions) {
            if (session != null && !session.isHomeCharger) {
                return true;
            }
        }
        return false;
    }
}
