/*
 * Pins how ObjectsUtil's joining, enum lookup and comparison helpers treat null and empty input.
 */
package com.cp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

public class ObjectsUtilTest
{
	@Test
	public void concatLeavesOutNullAndEmptyPartsWithTheirDelimiters()
	{
		// The null and empty parts drop out along with their delimiters, leaving one ", " between
		// the two remaining parts.
		assertEquals( "Main St, Springfield", ObjectsUtil.concat( ", ", "Main St", null, "", "Springfield" ) );
		assertNull( ObjectsUtil.concat( ", ", null, "" ) );
		assertEquals( "a,b,c", ObjectsUtil.join( new String[] { "a", "b", "c" }, ',' ) );
		// Nothing to join gives null, not a string.
		assertNull( ObjectsUtil.join( new String[0], ", " ) );
	}

	@Test
	public void anEnumIsFoundByItsNameInAnyCase()
	{
		assertSame( TimeUnit.SECONDS, ObjectsUtil.valueOfIgnoreCase( TimeUnit.class, "seconds" ) );
		assertNull( ObjectsUtil.valueOfIgnoreCase( TimeUnit.class, "fortnights" ) );
		// An unknown or empty name gives null instead of throwing.
		assertNull( ObjectsUtil.valueOfIgnoreCase( TimeUnit.class, "" ) );
	}

	@Test
	public void nullsCompareBeforeValues()
	{
		assertTrue( ObjectsUtil.compare( null, "a" ) < 0 );
		assertTrue( ObjectsUtil.compare( "a", null ) > 0 );
		// Two nulls compare as equal.
		assertEquals( 0, ObjectsUtil.<String>compare( null, null ) );
	}
}
