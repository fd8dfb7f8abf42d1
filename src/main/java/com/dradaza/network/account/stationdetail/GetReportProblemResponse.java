/*
 * Parcelable holder for the report-problem sections; hasSections is false both for a missing array
 * and for an empty one.
 */
package com.dradaza.network.account.stationdetail;

import com.dradaza.network.data.Section;

import org.parceler.Parcel;

@Parcel
public class GetReportProblemResponse
{
	Section [] sectionList;

	public Section[] getSections()
	{
		return sectionList;
	}

	public boolean hasSections(){
		return (sectionList != null && sectionList.length != 0);
	}
}
