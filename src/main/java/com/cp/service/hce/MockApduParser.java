package com.cp.service.hce;

/**
 * Parser for a tap played without a reader. The command bytes are not read: the step set last
 * (select, read record or security operation) is the one the next command counts as. The
 * responses carry no card data, since no reader checks them.
 */
public class MockApduParser extends CommandApduParser
{
	public boolean selectCommandApdu;
	public boolean readRecordCommandApdu;
	public boolean performSecurityOperationCommandApdu;

	public void setSelectCommandApdu()
	{
		reset();
		selectCommandApdu = true;
	}

	public void setReadRecordCommandApdu()
	{
		reset();
		readRecordCommandApdu = true;
	}

	public void setPerformSecurityOperationCommandApdu()
	{
		reset();
		performSecurityOperationCommandApdu = true;
	}

	/**
	 * After a reset no command is recognised, so the next one is answered 6E 00.
	 */
	public void reset()
	{
		selectCommandApdu = false;
		readRecordCommandApdu = false;
		performSecurityOperationCommandApdu = false;
	}

	@Override
	public boolean isSelectCommandApdu(int length, byte cleanedClass, byte cleanedInstruction)
	{
		return selectCommandApdu;
	}

	@Override
	public boolean isReadRecordCommandApdu(byte[] commandApdu, byte cleanedClass, byte cleanedInstruction)
	{
		return readRecordCommandApdu;
	}

	@Override
	public boolean isPerformSecurityOperationCommandApdu(byte[] commandApdu, byte cleanedClass, byte cleanedInstruction)
	{
		return performSecurityOperationCommandApdu;
	}

	@Override
	public byte[] buildReadRecordResponseApdu(String cdid)
	{
		return withStatus(buildRecord(cdid == null ? "" : cdid).toByteArray());
	}

	@Override
	public byte[] buildPerformSecurityOperationResponseApdu(byte[] commandApdu)
	{
		return SW_NO_ERROR.clone();
	}
}
