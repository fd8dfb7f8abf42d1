/*
 * Lets a classic PreferenceActivity use AppCompat features such as a support action bar and
 * toolbar by routing content, menu, title and lifecycle calls to one AppCompatDelegate.
 * getDelegate creates the delegate lazily, and every override goes through it, so all calls share
 * one instance. onCreate installs the delegate's view factory and creates the delegate before the
 * framework's onCreate runs. The other lifecycle hooks call the framework first and forward to the
 * delegate afterwards.
 */
package com.cp.ui.activity.common;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

/**
 * A {@link PreferenceActivity} which implements and proxies the necessary
 * calls to be used with AppCompat.
 */

public abstract class AppCompatPreferenceActivity extends PreferenceActivity
{
	/**
	 * Stays null until getDelegate first runs, so read it through that method rather than
	 * directly.
	 */
	public AppCompatDelegate delegate;

	@Override
	public void setContentView(@LayoutRes final int layoutResID)
	{
		// Content goes through the delegate so AppCompat can build its own decor around it; the
		// other setContentView overloads and addContentView route the same way.
		getDelegate().setContentView(layoutResID);
	}

	@Override
	public void setContentView(final View view)
	{
		getDelegate().setContentView(view);
	}

	@Override
	public void setContentView(final View view, final ViewGroup.LayoutParams params)
	{
		getDelegate().setContentView(view, params);
	}

	public final AppCompatDelegate getDelegate()
	{
		if(delegate == null)
		{
			// The null argument means no AppCompatCallback is given to the delegate.
			delegate = AppCompatDelegate.create(this, null);
		}
		return delegate;
	}

	@Override
	public void addContentView(final View view, final ViewGroup.LayoutParams params)
	{
		getDelegate().addContentView(view, params);
	}

	@Override
	public MenuInflater getMenuInflater()
	{
		return getDelegate().getMenuInflater();
	}

	public ActionBar getSupportActionBar()
	{
		return getDelegate().getSupportActionBar();
	}

	@Override
	public void invalidateOptionsMenu()
	{
		getDelegate().invalidateOptionsMenu();
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		getDelegate().onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		// The view factory is installed before super.onCreate, which can inflate views, so
		// AppCompat widgets are used during that inflation.
		getDelegate().installViewFactory();
		getDelegate().onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		getDelegate().onDestroy();
	}

	@Override
	public void onPostCreate(final Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		getDelegate().onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume()
	{
		super.onPostResume();
		getDelegate().onPostResume();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		getDelegate().onStop();
	}

	@Override
	public void onTitleChanged(final CharSequence title, final int color)
	{
		super.onTitleChanged(title, color);
		// Forwarding the title keeps the support action bar's title in step with the activity's.
		getDelegate().setTitle(title);
	}

	public void setSupportActionBar(@Nullable final Toolbar toolbar)
	{
		getDelegate().setSupportActionBar(toolbar);
	}
}
