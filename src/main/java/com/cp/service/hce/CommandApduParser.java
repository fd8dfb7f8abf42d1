package com.cp.service.hce;

import android.text.TextUtils;
import android.util.Base64;

import com.dradaza.network.data.account.MobileAppCard;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Recognises the three command APDUs of a tap and builds their responses:
 * SELECT (by AID) gives the FCI template, READ RECORD gives the CD id, locale and cryptogram
 * version in a record template, and PERFORM SECURITY OPERATION gives the cryptogram of the
 * reader's challenge, made with the key of the mobile app card. Every response ends with 90 00.
 */
public class CommandApduParser implements NEMA
{
	/**
	 * The cipher used when the card names no algorithm: triple DES, whose 8-byte blocks fit the
	 * 24-byte cryptogram.
	 */
	public static final String DEFAULT_CRYPTOGRAM_ALGORITHM = "DESede/CBC/NoPadding";
	// Bytes of the challenge and of the CD id that go into the cryptogram
	public static final int CHALLENGE_LENGTH = 16;
	public static final int CDID_LENGTH = NFCApduService.CD_CRYPTOGRAM_LENGTH - CHALLENGE_LENGTH;

	/**
	 * SELECT carries the AID as its data, after the 5 header bytes.
	 */
	public boolean isSelectCommandApdu(int length, byte cleanedClass, byte cleanedInstruction)
	{
		return cleanedClass == CLA_ISO && cleanedInstruction == INS_SELECT && length >= 5 + AID_VALUE.length;
	}

	public boolean isReadRecordCommandApdu(byte[] commandApdu, byte cleanedClass, byte cleanedInstruction)
	{
		return cleanedClass == CLA_ISO && cleanedInstruction == INS_READ_RECORD && commandApdu.length >= 4;
	}

	public boolean isPerformSecurityOperationCommandApdu(byte[] commandApdu, byte cleanedClass, byte cleanedInstruction)
	{
		return cleanedClass == CLA_ISO && cleanedInstruction == INS_PERFORM_SECURITY_OPERATION && commandApdu.length >= 5;
	}

	public byte[] buildSelectResponseApdu()
	{
		return withStatus(NFCApduService.FCI_TEMPLATE_TLV.toByteArray());
	}

	/**
	 * Without a CD id (no card) the record cannot be given: 69 85.
	 */
	public byte[] buildReadRecordResponseApdu(String cdid)
	{
		if(TextUtils.isEmpty(cdid)) {
			throw new ISOException(SW_CONDITIONS_NOT_SATISFIED);
		}
		return withStatus(buildRecord(cdid).toByteArray());
	}

	public final TLV buildRecord(String cdid)
	{
		TLV cdidTlv = new TLV(CD_ID_TAG, cdid.getBytes(StandardCharsets.US_ASCII));
		return new TLV(new byte[]{RECORD_TEMPLATE_TAG}, cdidTlv, NFCApduService.CD_LOCALE_TLV, NFCApduService.CD_CRYPTOGRAM_VER_TLV);
	}

	/**
	 * The command is 00 2A 8E 80 Lc challenge: the challenge is encrypted with the card's key and
	 * returned in the cryptogram data object.
	 */
	public byte[] buildPerformSecurityOperationResponseApdu(byte[] commandApdu)
		throws InvalidAlgorithmParameterException, InvalidKeyException,
		NoSuchAlgorithmException, BadPaddingException,
		IllegalBlockSizeException, NoSuchPaddingException,
		ShortBufferException
	{
		if(commandApdu[2] != P1_PSO_COMPUTE || commandApdu[3] != P2_PSO_COMPUTE) {
			throw new ISOException(SW_INCORRECT_P1P2);
		}
		int lc = commandApdu[4] & 0xFF;
		if(lc == 0 || commandApdu.length < 5 + lc) {
			throw new ISOException(SW_WRONG_LENGTH);
		}
		byte[] challenge = Arrays.copyOfRange(commandApdu, 5, 5 + lc);
		MobileAppCard mobileAppCard = CommandApduContainer.getInstance().getMobileAppCard();
		if(TextUtils.isEmpty(mobileAppCard.encryptionKey) || TextUtils.isEmpty(mobileAppCard.cdid)) {
			throw new ISOException(SW_CONDITIONS_NOT_SATISFIED);
		}
		byte[] cryptogram = computeCryptogram(mobileAppCard, challenge);
		return withStatus(new TLV(CD_CRYPTOGRAM_TAG, cryptogram).toByteArray());
	}

	/**
	 * Encrypts challenge (its first 16 bytes, zero filled) followed by the CD id (its first 8
	 * bytes, zero filled) with the card's key (Base64) and algorithm, from a zero IV, giving the
	 * 24 cryptogram bytes.
	 */
	public final byte[] computeCryptogram(MobileAppCard mobileAppCard, byte[] challenge)
		throws InvalidAlgorithmParameterException, InvalidKeyException,
		NoSuchAlgorithmException, BadPaddingException,
		IllegalBlockSizeException, NoSuchPaddingException,
		ShortBufferException
	{
		String transformation = TextUtils.isEmpty(mobileAppCard.encryptionAlgorithm) ? DEFAULT_CRYPTOGRAM_ALGORITHM : mobileAppCard.encryptionAlgorithm;
		int slash = transformation.indexOf('/');
		String keyAlgorithm = slash < 0 ? transformation : transformation.substring(0, slash);
		byte[] key = Base64.decode(mobileAppCard.encryptionKey, Base64.NO_WRAP);

		byte[] input = new byte[NFCApduService.CD_CRYPTOGRAM_LENGTH];
		System.arraycopy(challenge, 0, input, 0, Math.min(challenge.length, CHALLENGE_LENGTH));
		byte[] cdidBytes = mobileAppCard.cdid.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(cdidBytes, 0, input, CHALLENGE_LENGTH, Math.min(cdidBytes.length, CDID_LENGTH));

		Cipher cipher = Cipher.getInstance(transformation);
		SecretKeySpec keySpec = new SecretKeySpec(key, keyAlgorithm);
		if(transformation.contains("/ECB") || slash < 0) {
			cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		} else {
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
		}
		byte[] cryptogram = new byte[NFCApduService.CD_CRYPTOGRAM_LENGTH];
		cipher.doFinal(input, 0, input.length, cryptogram, 0);
		return cryptogram;
	}

	/**
	 * Appends the success status word 90 00 to the response data.
	 */
	public static byte[] withStatus(byte[] data)
	{
		CustomByteArrayBuffer buffer = new CustomByteArrayBuffer(data.length + 2);
		buffer.append(data);
		buffer.append(SW_NO_ERROR);
		return buffer.toByteArray();
	}
}
