/*
 * Plain data holder pairing a year string with a list of month numbers.
 */
package com.dradaza.network.waitlist.monthlystatements;

import java.util.ArrayList;

public class Content {

    public ArrayList<Integer> month;

    public String year;
}
