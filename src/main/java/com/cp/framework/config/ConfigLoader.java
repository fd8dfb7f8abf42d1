/*
 * Loads a typed configuration object from a JSON source and hands it out as an RxJava Observable.
 * Subclasses supply loadConfig: UrlLoader downloads once into a local file and parses it,
 * FileLoader parses an existing file, and AssetsLoader parses a packaged asset, all through one
 * shared Gson. createObservable wraps a loader in ConfigObservable, which runs loadConfig
 * synchronously during subscription and emits one value then completion, or an error. Static
 * helpers derive matching file and asset names from the config class.
 */
package com.cp.framework.config;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cp.util.CaseFormat;
import com.cp.util.JsonUtil;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

public abstract class ConfigLoader<T>
{
	/**
	 * One Gson instance shared by every loader; getGson returns this same object.
	 */
	public static final Gson gson = new Gson();


	@NonNull
	public static <T> File getConfigFile( @NonNull Context context, @NonNull Class<T> typeClass )
	{
		return getConfigFile( context, null, typeClass );
	}


	@NonNull
	public static <T> File getConfigFile( @NonNull Context context, String subFolder, @NonNull Class<T> typeClass )
	{
		// getFileStreamPath resolves the name inside the app's private files directory; the file
		// may not exist yet.
		return context.getFileStreamPath( getConfigFileName( context, subFolder, typeClass ) );
	}


	public static Gson getGson()
	{
		return gson;
	}


	@NonNull
	public static <T> String getConfigAssetsPathName( @NonNull Context context, String subFolder, @NonNull Class<T> typeClass )
	{
		// Assets are looked up under a config/ folder with the same name as the local file, so one
		// class maps to both locations.
		return "config/" + getConfigFileName( context, subFolder, typeClass );
	}


	@NonNull
	public static <T> String getConfigFileName( @NonNull Context context, String subFolder, @NonNull Class<T> typeClass )
	{
		String rootName;
		String typeName = typeClass.getSimpleName();
		// The simple class name goes through CaseFormat's upper-camel to lower-underscore
		// conversion, prefixed by the subfolder and an underscore when one is given, then ".json"
		// is added; with subFolder "eu" the result is "eu_" plus the converted name plus ".json".
		if( subFolder == null )
			rootName = CaseFormat.LOWER_CASE_UNDERSCORE.convert( CaseFormat.UPPER_CAMEL_CASE, typeName );
		else
			rootName = subFolder + "_" + CaseFormat.LOWER_CASE_UNDERSCORE.convert( CaseFormat.UPPER_CAMEL_CASE, typeName );

		return rootName + ".json";
	}


	@NonNull
	public Observable<T> createObservable( @NonNull Context context )
	{
		// Each call builds a fresh observable that keeps only a weak reference to the context, so
		// the loader does not hold it alive.
		return new ConfigObservable<>( context, this );
	}


	/**
	 * Performs disk or network I/O.
	 */
	public abstract T loadConfig( @NonNull Context context ) throws IOException;


	/**
	 * Acts as its own Disposable: disposing drops the context reference, and the context being
	 * garbage collected also counts as disposed. The state lives on this instance, so once
	 * disposed every later subscription to it only completes.
	 */
	public static class ConfigObservable<T> extends Observable implements Disposable
	{
		public WeakReference contextRef;
		public ConfigLoader loader;


		public ConfigObservable( @NonNull Context context, @NonNull ConfigLoader<T> loader )
		{
			this.loader = loader;
			this.contextRef = new WeakReference<>( context );
		}


		@Override
		public void subscribeActual( Observer observer )
		{
			// Once disposed, or once the context is gone, subscribing delivers only completion.
			observer.onSubscribe( this );
			// isDisposed is checked first so a disposed instance never dereferences the null
			// contextRef.
			Context context = isDisposed() ? null : (Context)this.contextRef.get();
			if( context == null )
			{
				observer.onComplete();
			}
			else
			{
				// loadConfig runs inline on the subscribing thread, so its I/O happens wherever
				// subscription happens; any exception it throws becomes onError instead of
				// propagating.
				try
				{
					//noinspection unchecked
					T config = (T)loader.loadConfig( context );
					observer.onNext( config );
					observer.onComplete();
				}
				catch( Exception e )
				{
					observer.onError( e );
				}
			}
		}


		@Override
		public void dispose()
		{
			contextRef = null;
		}


		@Override
		public boolean isDisposed()
		{
			return contextRef == null || contextRef.get() == null;
		}
	}


	public static class UrlLoader<T> extends ConfigLoader<T>
	{
		public String url;
		public File file;
		public Class typeClass;


		public UrlLoader( String urlString, File outputFile, Class<T> typeClass )
		{
			this.url = urlString;
			this.file = outputFile;
			this.typeClass = typeClass;
		}


		@Override
		public T loadConfig( @NonNull Context context ) throws IOException
		{
			// The download happens only when the output file is absent, so an existing file acts
			// as a cache and is not refreshed here.
			if( !file.exists() )
			{
				URL url = new URL( this.url );
				URLConnection urlConnection = url.openConnection();
				urlConnection.connect();

				InputStream input = new BufferedInputStream( urlConnection.getInputStream() );
				// Stays false until the copy and close succeed; the finally block then deletes a
				// partial file so the next call downloads again instead of parsing truncated JSON.
				boolean complete = false;
				try
				{
					OutputStream output = new FileOutputStream( file );
					try
					{
						// copy the downloaded content into the cache file
						byte[] buffer = new byte[8192];
						int count;
						while( (count = input.read( buffer )) != -1 )
							output.write( buffer, 0, count );

						output.flush();
					}
					finally
					{
						output.close();
					}
					complete = true;
				}
				finally
				{
					if( !complete )
						file.delete();
					input.close();
				}
			}

			// Parsing always reads from the file, whether it was just downloaded or already
			// present.
			return (T)JsonUtil.fromJson( getGson(), file, typeClass );
		}
	}


	public static class FileLoader<T> extends ConfigLoader<T>
	{
		protected File mFile;
		protected Class<T> mTypeClass;


		public FileLoader( File file, Class<T> typeClass )
		{
			mFile = file;
			mTypeClass = typeClass;
		}


		@Override
		public T loadConfig( Context context )
		{
			// Reads the file given at construction; the context is not used.
			return JsonUtil.fromJson( getGson(), mFile, mTypeClass );
		}
	}


	public static class AssetsLoader<T> extends ConfigLoader<T>
	{
		public String assetPath;
		public Class typeClass;


		public AssetsLoader( String assetPath, Class<T> typeClass )
		{
			this.typeClass = typeClass;
			this.assetPath = assetPath;
		}


		@Override
		public T loadConfig( @NonNull Context context )
		{
			// The asset path is used as given, such as a value from getConfigAssetsPathName that
			// starts with config/.
			return (T)JsonUtil.fromJsonAssets( getGson(), context, assetPath, typeClass );
		}
	}
}
