package com.cp.service.hce;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.session.Session;
import com.dradaza.network.data.account.MobileAppCard;

import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith( AppTestRunner.class )
public class NFCApduServiceTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/**
	 * A station's reader taps the signed-in driver's phone: the phone answers its select, gives the CD id of the
	 * card that came with the log-in, and returns the reader's challenge encrypted with that card's key.
	 */
	@Test
	public void tapAnswersTheReaderWithTheDriversCard() throws Exception
	{
		final NFCApduService phone = Robolectric.setupService( NFCApduService.class );
		final MobileAppCard card = Session.getMobileAppCard();
		final byte[] select = phone.processCommandApdu( apdu( new byte[]{ 0x00, (byte) 0xA4, 0x04, 0x00, 0x10 }, NEMA.AID_VALUE ), null );
		final byte[] record = phone.processCommandApdu( new byte[]{ 0x00, (byte) 0xB2, 0x01, 0x0C, 0x00 }, null );
		final byte[] challenge = "reader challenge".getBytes( US_ASCII );
		final byte[] answer = phone.processCommandApdu( apdu( new byte[]{ 0x00, 0x2A, (byte) 0x8E, (byte) 0x80, 0x10 }, challenge ), null );

		assertArrayEquals( NEMA.SW_NO_ERROR, Arrays.copyOfRange( select, select.length - 2, select.length ) );
		assertArrayEquals( NEMA.SW_NO_ERROR, Arrays.copyOfRange( record, record.length - 2, record.length ) );
		assertEquals( card.cdid, new String( record, 5, card.cdid.length(), US_ASCII ) );
		assertArrayEquals( NEMA.SW_NO_ERROR, Arrays.copyOfRange( answer, answer.length - 2, answer.length ) );
		// the reader's side, holding the card's key, finds its challenge and the CD id in the cryptogram
		final Cipher cipher = Cipher.getInstance( card.encryptionAlgorithm );
		cipher.init( Cipher.DECRYPT_MODE, new SecretKeySpec( Base64.getDecoder().decode( card.encryptionKey ), "DESede" ), new IvParameterSpec( new byte[8] ) );
		assertEquals( "reader challenge" + card.cdid, new String( cipher.doFinal( answer, answer.length - 26, 24 ), US_ASCII ) );
	}

	private static byte[] apdu( byte[] header, byte[] data )
	{
		final byte[] apdu = Arrays.copyOf( header, header.length + data.length );
		System.arraycopy( data, 0, apdu, header.length, data.length );
		return apdu;
	}
}
