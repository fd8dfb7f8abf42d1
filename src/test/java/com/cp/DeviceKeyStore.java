/*
 * Registers a JCA provider named AndroidKeyStore whose KeyStore and AES KeyGenerator share one
 * static map of keys by alias. A generator initialised with a KeyGenParameterSpec makes a software
 * AES key through SunJCE and files it under the spec's alias. The key store then answers lookups,
 * listings and deletions from that same map. As a rule, before installs the provider, and after
 * removes it and empties the map, so keys never carry over from one test to the next.
 */
package com.cp;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

import org.junit.rules.ExternalResource;

/**
 * The device's key store ("AndroidKeyStore"), which the JVM lacks and Robolectric does not shadow:
 * software AES keys kept by alias in memory, enough for the encrypted prefs' master key.
 * A test's rule: installed before each test, removed after it.
 */
public final class DeviceKeyStore extends ExternalResource
{
	/**
	 * Static because JCA creates the generator and the key store by class name, each as a fresh
	 * instance; only a static map lets one see the other's keys.
	 */
	static final Map<String, Key> KEYS = new HashMap<>();

	@Override
	protected void before()
	{
		install();
	}

	@Override
	protected void after()
	{
		remove();
	}

	private static void install()
	{
		// addProvider appends at the lowest preference, and when a provider of the same name is
		// already installed it does nothing and returns -1.
		Security.addProvider( new AndroidKeyStoreProvider() );
	}

	private static void remove()
	{
		// This name matches the one given to the provider's constructor.
		Security.removeProvider( "AndroidKeyStore" );
		KEYS.clear();
	}

	static final class AndroidKeyStoreProvider extends Provider
	{
		AndroidKeyStoreProvider()
		{
			super( "AndroidKeyStore", 1.0, "in-memory stand-in for the device key store" );
			// JCA instantiates these classes reflectively by name, so they are public and static
			// and keep their implicit no-argument constructors.
			put( "KeyStore.AndroidKeyStore", KeyStoreStandIn.class.getName() );
			put( "KeyGenerator.AES", AesKeyGeneratorStandIn.class.getName() );
		}
	}

	public static final class AesKeyGeneratorStandIn extends KeyGeneratorSpi
	{
		/**
		 * Set by engineInit; engineGenerateKey reads it, so the generator must be initialised with
		 * a KeyGenParameterSpec first.
		 */
		private KeyGenParameterSpec spec;

		/**
		 * Plain init carries no alias to file the key under, so only the spec form is supported.
		 */
		@Override protected void engineInit( SecureRandom random ) { throw new UnsupportedOperationException(); }
		@Override protected void engineInit( int keySize, SecureRandom random ) { throw new UnsupportedOperationException(); }
		/**
		 * Any other parameter type throws ClassCastException here.
		 */
		@Override protected void engineInit( AlgorithmParameterSpec params, SecureRandom random ) { spec = (KeyGenParameterSpec) params; }

		@Override
		protected SecretKey engineGenerateKey()
		{
			try
			{
				// Naming SunJCE keeps this lookup from resolving to this provider's own AES
				// generator.
				final KeyGenerator software = KeyGenerator.getInstance( "AES", "SunJCE" );
				software.init( spec.getKeySize() );
				final SecretKey key = software.generateKey();
				// A second key for the same alias replaces the first one.
				KEYS.put( spec.getKeystoreAlias(), key );
				return key;
			}
			catch( Exception e )
			{
				// Checked failures, such as a key size that SunJCE rejects, surface unchecked.
				throw new IllegalStateException( e );
			}
		}
	}

	public static final class KeyStoreStandIn extends KeyStoreSpi
	{
		/**
		 * Passwords are ignored, and an unknown alias gives null.
		 */
		@Override public Key engineGetKey( String alias, char[] password ) { return KEYS.get( alias ); }
		@Override public Certificate[] engineGetCertificateChain( String alias ) { return null; }
		@Override public Certificate engineGetCertificate( String alias ) { return null; }
		@Override public Date engineGetCreationDate( String alias ) { return null; }
		@Override public void engineSetKeyEntry( String alias, Key key, char[] password, Certificate[] chain ) { KEYS.put( alias, key ); }
		@Override public void engineSetKeyEntry( String alias, byte[] key, Certificate[] chain ) { throw new UnsupportedOperationException(); }
		@Override public void engineSetCertificateEntry( String alias, Certificate cert ) { throw new UnsupportedOperationException(); }
		@Override public void engineDeleteEntry( String alias ) { KEYS.remove( alias ); }
		@Override public Enumeration<String> engineAliases() { return Collections.enumeration( KEYS.keySet() ); }
		@Override public boolean engineContainsAlias( String alias ) { return KEYS.containsKey( alias ); }
		@Override public int engineSize() { return KEYS.size(); }
		/**
		 * Every entry is a secret key and never a certificate, so the key-entry check and the
		 * alias check always agree.
		 */
		@Override public boolean engineIsKeyEntry( String alias ) { return KEYS.containsKey( alias ); }
		@Override public boolean engineIsCertificateEntry( String alias ) { return false; }
		@Override public String engineGetCertificateAlias( Certificate cert ) { return null; }
		/**
		 * Nothing is written or read here: the keys live only in KEYS until remove clears them.
		 */
		@Override public void engineStore( OutputStream stream, char[] password ) { }
		@Override public void engineLoad( InputStream stream, char[] password ) { }
	}
}
