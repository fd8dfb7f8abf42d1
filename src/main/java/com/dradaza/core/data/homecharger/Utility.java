/*
 * Models an electric utility with an id, a name and a list of rate plans, each plan having a code,
 * name, id and EV flag. Both types give display text through toString and build random mock
 * instances. Both are parcelable through their wrapper classes.
 */
package com.dradaza.core.data.homecharger;

import android.text.TextUtils;

import com.dradaza.core.IDable;
import com.dradaza.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.parceler.Parcel;

@Parcel
public class Utility implements IDable {
	public List<Plan> plans;
	public String     name;
	public long       id;

	/**
	 * Returns the first plan of this utility.
	 *
	 * @return - Plan - the first plan.
	 */
	public Plan getFirstPlan() {
		return CollectionUtil.get(plans, 0);
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public String toString() {
		// The display text is just the name, so it is null when no name is set.
		return name;
	}

	public static Utility newMockInstance() {
		Utility ut = new Utility();
		Random r = new Random();
		ut.id = Math.abs(r.nextInt());
		String[] mockUtilityName = {"PG&E", "Southern Edison", "Georgia Power", "NStar"};
		ut.name = mockUtilityName[r.nextInt(mockUtilityName.length)];
		// nextInt(5) yields 0 to 4, so each mock utility gets 1 to 5 plans.
		int planCount = r.nextInt(5) + 1;
		ut.plans = new ArrayList<Plan>(planCount);
		for (int i = 0; i < planCount; i++) {
			ut.plans.add(Plan.newMockInstance());
		}
		return ut;

	}

	public static List<Utility> newMockInstances() {
		List<Utility> uts = new ArrayList<Utility>();
		// Each of the five mocks is built independently, so names can repeat.
		for (int i = 0; i < 5; i++) {
			uts.add(newMockInstance());
		}
		return uts;
	}

	@Parcel
	public static class Plan implements IDable {
		public String  name;
		public String  code;
		public boolean isEvPlan;
		public long    id;

		@Override
		public long getId() {
			return id;
		}

		/**
		 * Builds "code: name", dropping the prefix when code is null or empty, and adds '*' for EV
		 * plans when starOnEv is set; for example code "EV-B", name "Home" and an EV plan give
		 * "EV-B: Home*". A null name is appended as "null".
		 */
		public String toString(boolean starOnEv) {
			StringBuilder sb = new StringBuilder();
			if (!TextUtils.isEmpty(code)) {
				sb.append(code);
				sb.append(": ");
			}
			sb.append(name);
			if (starOnEv && isEvPlan) {
				sb.append('*');
			}
			return sb.toString();
		}

		@Override
		public String toString() {
			// Default text always marks EV plans with the star.
			return toString(true);
		}

		public static Plan newMockInstance() {
			Plan p = new Plan();
			Random r = new Random();
			p.id = Math.abs(r.nextInt());
			String[] mockPlanName =
					{"E-1 Residential", "E-1 Residential - Electric Heat",
							"E-7 Residential - Time of Use", "E-7 Residential - Time of Use, Electric Heat",
							"E-6 Residential - Time of Use", "E-6 Residential - Time of Use, Electric Heat",
							"E-7-CARE Residential - CARE, Time of Use", "E-7-FERA Residential - FERA, Time of Use",
							"E-9-FERA Residential - FERA, Time of Use, Electric Vehicle",
							"E-9 Residential - Time of Use, Electric Vehicle, Rate B",
							"E-6-FERA Residential - FERA, Time of Use", "E-6-CARE Residential - CARE, Time of Use",
							"E-9 Residential - Time of Use, Electric Vehicle", "E-9 Residential - Time of Use, Electric Vehicle, Electric Heat",
							"E-1-FERA Residential - FERA", "E-1-CARE Residential - CARE", "E-8 Residential Seasonal Service",
							"EM Master-Metered Multifamily", "EV-A Residential - Time of Use, Plug-In Electric Vehicle",
							"EV-B Residential - Time of Use, Plug-In Electric Vehicle"};
			// Every mock plan gets this same code whichever name is picked, and isEvPlan is drawn
			// at random, apart from the name.
			p.code = "EV-B";
			p.name = mockPlanName[r.nextInt(mockPlanName.length)];
			p.isEvPlan = r.nextBoolean();

			return p;
		}
	}
}
