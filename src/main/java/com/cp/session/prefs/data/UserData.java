/*
 * Holds the signed-in user's profile, card, config, programs, session token and connections in one
 * object, which is filled from a login response or a profile refresh and saved as JSON.
 * loadFromPrefs reads the encrypted store. A legacy plain-prefs copy takes precedence once and is
 * then deleted. saveToPrefs writes back to the encrypted store only. The set overloads and clear
 * change this same instance in place, so every holder of a reference sees the update.
 */
package com.cp.session.prefs.data;

import android.content.Context;
import android.text.TextUtils;

import com.dradaza.core.data.account.Address;
import com.dradaza.core.data.account.Connection;
import com.dradaza.core.data.account.Profile;
import com.dradaza.core.data.account.User;
import com.dradaza.core.data.account.UserConfig;
import com.dradaza.encryptedprefs.EncryptedSharedPrefs;
import com.dradaza.network.account.login.LoginResponse;
import com.dradaza.network.data.account.MobileAppCard;
import com.dradaza.network.data.account.Program;
import com.cp.CpApplication;
import com.cp.session.prefs.SharedPrefs;
import com.cp.util.JsonUtil;

import java.util.List;

/**
 * This class encapsulates post login user data that we'd like available at application scope
 */
public class UserData
{
	public UserProfile     userProfile;

	public MobileAppCard   mobileAppCard;

	public UserConfig      userConfig;

	public List<Program>   programs;

	public String          sessionToken;

	public List<Connection> connections;

	/**
	 * Marked transient, so serializers that honour the modifier leave it out of the saved JSON,
	 * and it reads as false after each load.
	 */
	public transient boolean skipCardsActivityOnSignup = false;

	public UserData()
	{
		// Profile and config start non-null, so set(LoginResponse) and set(Profile) can write into
		// userProfile without a null check.
		userProfile = new UserProfile();
		userConfig = new UserConfig();
	}

	public static class UserProfile
	{
		public User activeUser;
		public Address address;
		public String currency;

		public void clear()
		{
			activeUser = null;
			address = null;
			currency = null;
		}
	}

	/**
	 * Passing the same instance does nothing and null clears. Otherwise the profile, card,
	 * programs and config are adopted by reference, so both objects share them, while sessionToken
	 * and connections stay as they were.
	 */
	public void set(UserData data)
	{
		if (data == this)
		{
			return;
		}
		if (data == null)
		{
			clear();
		}
		else
		{
			userProfile = data.userProfile;
			mobileAppCard = data.mobileAppCard;
			programs = data.programs;
			userConfig = data.userConfig;
		}
	}

	public void set(LoginResponse data)
	{
		userProfile.activeUser = data.user;
		userProfile.address = data.address;
		// data.accountBalance and its balance must be non-null here, or this line throws a
		// NullPointerException.
		userProfile.currency = data.accountBalance.balance.currency;
		mobileAppCard = data.mobileAppCard;
		if (data.userConfig != null)
		{
			userConfig = data.userConfig;
		}
		else
		{
			// Keeps userConfig non-null after login, which set(Profile) relies on to store the
			// business payment config.
			userConfig = new UserConfig();
		}
		programs = data.programs;
		sessionToken = data.sessionId;
		connections = data.connections;
	}

	public void set(Profile profile)
	{
		userProfile.activeUser = profile.user;
		userProfile.address = profile.address;
		userProfile.currency = profile.accountBalance.balance.currency;
		if(profile.businessPaymentConfig != null && userConfig != null) {
			userConfig.businessPaymentConfig = profile.businessPaymentConfig;
		}
	}

	public static UserData loadFromPrefs(Context context)
	{
		String json = EncryptedSharedPrefs.Companion.getUserData(CpApplication.getInstance().getApplicationContext());
		String oldJson = SharedPrefs.getUserData();
		// The legacy copy is not written to the encrypted store here; it moves there only when
		// saveToPrefs next runs.
		if (!TextUtils.isEmpty(oldJson))
		{
			json = oldJson;							// found old data
			SharedPrefs.clearUserData();			// clear from old prefs
		}
		UserData data = json != null ? JsonUtil.fromJson(json, UserData.class) : null;
		return data != null ? data : new UserData(); // make sure we never return null
	}

	public void clear()
	{
		userProfile.clear();
		mobileAppCard = null;
		userConfig = new UserConfig();
		programs = null;
		sessionToken = null;
		skipCardsActivityOnSignup = false;
	}

	public void saveToPrefs()
	{
		String json = JsonUtil.toJson(this);
		EncryptedSharedPrefs.Companion.putUserData(json, CpApplication.getInstance().getApplicationContext());
		// Clearing the legacy copy after writing stops loadFromPrefs from later preferring stale
		// legacy JSON over this save.
		SharedPrefs.clearUserData();
	}
}
