package unnamed;

/**
 * Argument checks.
 */
public final class Checks
{
	private Checks()
	{
	}

	/**
	 * Returns value, or throws NullPointerException when it is null.
	 */
	public static <T> T requireNonNull(T value)
	{
		if (value == null)
		{
			throw new NullPointerException();
		}
		return value;
	}
}
