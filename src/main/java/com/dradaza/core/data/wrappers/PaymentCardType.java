/*
 * Maps four card brands to a brand name and a three-digit type code, and matches a brand name
 * without regard to case. Each constant overrides all three abstract methods, so a new brand needs
 * all three written.
 */
package com.dradaza.core.data.wrappers;

public enum PaymentCardType
{
	VISA
	{
		public String getName()
		{
			return "VISA";
		}

		@Override
		public String getType()
		{
			return "001";
		}

		public boolean isMyType(String aTypeName)
		{
			// isMyType("visa") is true for VISA, and a null argument gives false because
			// equalsIgnoreCase returns false for null.
			return getName().equalsIgnoreCase(aTypeName);
		}
	},
	MASTERCARD
	{
		@Override
		public String getName()
		{
			return "MASTERCARD";
		}

		@Override
		public String getType()
		{
			return "002";
		}

		public boolean isMyType(String aTypeName)
		{
			return getName().equalsIgnoreCase(aTypeName);
		}
	},
	AMEX
	{
		public String getName()
		{
			return "AMEX";
		}

		@Override
		public String getType()
		{
			return "003";
		}

		public boolean isMyType(String aTypeName)
		{
			return getName().equalsIgnoreCase(aTypeName);
		}
	},
	DISCOVER
	{
		public String getName()
		{
			return "DISCOVER";
		}

		@Override
		public String getType()
		{
			return "004";
		}

		public boolean isMyType(String aTypeName)
		{
			return getName().equalsIgnoreCase(aTypeName);
		}
	};

	public abstract String getName();

	public abstract String getType();

	public abstract boolean isMyType(String aTypeName);
}
