/*
 * Holds one grid line's kW value, pixel Y and label; the label is blank for zero, so the baseline
 * carries no number.
 */
package com.cp.ui.view.charging;

public class GridLine
{
	public final int value;
	public final String label;
	public final float y;

	public GridLine(int value, float y) {
		this.value = value;
		this.label = value == 0 ? "" : String.valueOf(value);
		this.y = y;
	}

	@Override
	public String toString() {
		StringBuilder string = new StringBuilder();
		string.append("[y = ");
		string.append(y);
		string.append(" | value = ");
		string.append(value);
		string.append(" | \"");
		string.append(label);
		string.append("\"]");
		return string.toString();
	}
}
