package com.cp.service.hce;

/**
 * Values of the tap-to-charge exchange between a charging station's reader (the terminal) and
 * this phone (the credential device, CD): the selected AID, the tags of the CD data objects and
 * the status words.
 */
public interface NEMA extends VAS
{
	/**
	 * The AID the reader selects, the one registered in res/xml/apduservice.xml.
	 */
	byte[] AID_VALUE = VAS_AID_VALUE;

	// ISO 7816-4 instruction bytes
	byte INS_SELECT = (byte)0xA4;
	byte INS_READ_RECORD = (byte)0xB2;
	byte INS_PERFORM_SECURITY_OPERATION = (byte)0x2A;
	// Class byte of the interindustry commands, logical channel bits removed
	byte CLA_ISO = (byte)0x00;
	// SELECT by DF name
	byte P1_SELECT_BY_NAME = (byte)0x04;
	// PERFORM SECURITY OPERATION: compute cryptographic checksum
	byte P1_PSO_COMPUTE = (byte)0x8E;
	byte P2_PSO_COMPUTE = (byte)0x80;

	// ISO 7816-4 record template that holds the CD data objects of READ RECORD
	byte RECORD_TEMPLATE_TAG = (byte)0x70;

	// CD data objects (private class, two-byte tags)
	byte[] CD_PROTO_VER_TAG = {(byte)0xDF, (byte)0x01};
	byte[] CD_ID_TAG = {(byte)0xDF, (byte)0x02};
	byte[] CD_LOCALE_TAG = {(byte)0xDF, (byte)0x03};
	byte[] CD_CRYPTOGRAM_VER_TAG = {(byte)0xDF, (byte)0x04};
	byte[] CD_CRYPTOGRAM_TAG = {(byte)0xDF, (byte)0x05};

	// Status words
	byte[] SW_NO_ERROR = {(byte)0x90, (byte)0x00};
	short SW_WRONG_LENGTH = (short)0x6700;
	short SW_CONDITIONS_NOT_SATISFIED = (short)0x6985;
	short SW_INCORRECT_P1P2 = (short)0x6A86;
	short SW_INS_NOT_SUPPORTED = (short)0x6D00;
	short SW_CLA_NOT_SUPPORTED = (short)0x6E00;
	short SW_UNKNOWN = (short)0x6F00;
}
