/*
 * Plain holder pairing a model family name with the names of its models.
 */
package com.dradaza.core.data.homecharger;

import java.util.List;

public class RegionalHomeCharger {
	public String modelFamily;
	public List<String> models;
}
