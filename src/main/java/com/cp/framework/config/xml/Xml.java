/*
 * Reads key/value entries from an XmlPullParser stream into a caller-supplied map, using a Reader
 * callback to turn each value's text into a typed object. readMap walks events until the end tag
 * named by start or the end of the document; readText pulls one element's text.
 */
package com.cp.framework.config.xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Xml
{
	public interface Reader<T>
	{
		@Nullable
		T readValue( @NonNull String string ) throws Exception;
	}


	static public <T> Map<String,T> readMap( @NonNull XmlPullParser parser, @NonNull String start, @NonNull Reader<T> reader, @NonNull Map<String,T> map ) throws IOException, XmlPullParserException
	{
		String key = null;
		T value = null;

		for( int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next() )
		{
			switch( event )
			{
				case XmlPullParser.START_TAG:
				{
					String name = parser.getName();
					switch( name )
					{
						case "entry":
							key = null;
							value = null;
							break;

						case "key":
							// readText also consumes the closing tag, so key and value end tags
							// never reach the END_TAG case below.
							key = readText( parser );
							break;

						case "value":
						{
							try
							{
								String str = readText( parser );
								value = reader.readValue( str );
							}
							catch( Exception e )
							{
								throw new XmlPullParserException( "Invalid value " + value, parser, e );
							}

						}
					}
					break;
				}

				case XmlPullParser.END_TAG:
				{
					String name = parser.getName();
					switch( name )
					{
						case "entry":
							// An entry lacking a key or value element is stored with null in that
							// place.
							map.put( key, value );
							break;
					}

					// Checked for every end tag, so with start "map",
					// <map><entry><key>a</key><value>1</value></entry></map> yields one entry and
					// returns at </map>.
					if( start.equals( name ) )
						return map;
				}
			}
		}

		return map;
	}


	@NonNull
	static public String readText( XmlPullParser parser ) throws IOException, XmlPullParserException
	{
		String text = "";

		// An empty element yields "" because the next event is its end tag, which is consumed
		// here.
		if( parser.next() == XmlPullParser.TEXT )
		{
			text = parser.getText();
			parser.nextTag();
		}

		return text;
	}


	static public void throwParserError( String message, XmlPullParser parser, Throwable cause ) throws XmlPullParserException
	{
		// Always throws; line and depth are appended only when a parser is given.
		if( parser == null )
			throw new XmlPullParserException( message, parser, cause );
		else
		{
			int lineNumber = parser.getLineNumber();
			int depth = parser.getDepth();
			throw new XmlPullParserException( message + " at line: " + lineNumber + " depth: " + depth, parser, cause );
		}
	}
}
