package com.cp;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.robolectric.Shadows;

/** Reads and clicks a Compose screen through its semantics tree, as the test rule of compose ui-test would. */
public final class ComposeNodes
{
	private ComposeNodes()
	{
	}

	/** Lets frames run so that compositions settle. */
	public static void frames()
	{
		Shadows.shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 50 ) );
	}

	public static List<SemanticsNode> nodes( Activity activity )
	{
		return nodes( activity, false );
	}

	/** The nodes of the activity's and its dialogs' Compose roots; merged nodes carry their children's texts and actions, as the ui-test finders see them. */
	public static List<SemanticsNode> nodes( Activity activity, boolean merged )
	{
		return nodes( roots( activity ), merged );
	}

	private static List<SemanticsNode> nodes( List<ViewRootForTest> roots, boolean merged )
	{
		final List<SemanticsNode> nodes = new ArrayList<>();
		for( ViewRootForTest root : roots )
		{
			nodes.addAll( SemanticsOwnerKt.getAllSemanticsNodes( root.getSemanticsOwner(), merged, true ) );
		}
		return nodes;
	}

	/** The Compose roots of the activity's window and of its shown dialogs' windows. */
	private static List<ViewRootForTest> roots( Activity activity )
	{
		final List<ViewRootForTest> roots = new ArrayList<>();
		roots( activity.getWindow().getDecorView(), roots );
		// Compose dialogs live in windows of their own
		for( android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs() )
		{
			if( dialog.isShowing() && dialog.getWindow() != null )
			{
				roots( dialog.getWindow().getDecorView(), roots );
			}
		}
		return roots;
	}

	private static void roots( View view, List<ViewRootForTest> roots )
	{
		if( view instanceof ViewRootForTest )
		{
			roots.add( (ViewRootForTest) view );
		}
		if( view instanceof ViewGroup )
		{
			for( int i = 0; i < ( (ViewGroup) view ).getChildCount(); i++ )
			{
				roots( ( (ViewGroup) view ).getChildAt( i ), roots );
			}
		}
	}

	public static String text( SemanticsNode node )
	{
		final SemanticsConfiguration config = node.getConfig();
		final StringBuilder text = new StringBuilder();
		if( config.contains( SemanticsProperties.INSTANCE.getText() ) )
		{
			for( AnnotatedString part : config.get( SemanticsProperties.INSTANCE.getText() ) )
			{
				text.append( part.getText() );
			}
		}
		return text.toString();
	}

	/** All texts shown on the activity's Compose screens. */
	public static List<String> texts( Activity activity )
	{
		return texts( nodes( activity ) );
	}

	/** The nodes of the Compose screens within one view of a screen (a bottom sheet). */
	public static List<SemanticsNode> nodes( View view )
	{
		final List<ViewRootForTest> roots = new ArrayList<>();
		roots( view, roots );
		return nodes( roots, false );
	}

	/** The texts shown on the Compose screens within one view of a screen (a bottom sheet). */
	public static List<String> texts( View view )
	{
		return texts( nodes( view ) );
	}

	private static List<String> texts( List<SemanticsNode> nodes )
	{
		final List<String> texts = new ArrayList<>();
		for( SemanticsNode node : nodes )
		{
			final String text = text( node );
			if( !text.isEmpty() )
			{
				texts.add( text );
			}
		}
		return texts;
	}

	/** Types into the text field labelled (or showing) the text, as the keyboard does. */
	@SuppressWarnings( "unchecked" )
	public static void setText( Activity activity, String label, String value )
	{
		for( SemanticsNode node : nodes( activity ) )
		{
			if( label.equals( text( node ) ) || node.getConfig().contains( SemanticsProperties.INSTANCE.getEditableText() ) && label.equals( node.getConfig().get( SemanticsProperties.INSTANCE.getEditableText() ).getText() ) )
			{
				for( SemanticsNode n = node; n != null; n = n.getParent() )
				{
					if( n.getConfig().contains( SemanticsActions.INSTANCE.getSetText() ) )
					{
						final AccessibilityAction<kotlin.jvm.functions.Function1<AnnotatedString, Boolean>> action = n.getConfig().get( SemanticsActions.INSTANCE.getSetText() );
						action.getAction().invoke( new AnnotatedString( value, java.util.Collections.emptyList(), java.util.Collections.emptyList() ) );
						frames();
						return;
					}
				}
			}
		}
		throw new AssertionError( "no text field \"" + label + "\" among " + texts( activity ) );
	}

	/** Clicks the node showing the text, or the nearest clickable node above it. */
	@SuppressWarnings( "unchecked" )
	public static void click( Activity activity, String text )
	{
		for( SemanticsNode node : nodes( activity ) )
		{
			if( text.equals( text( node ) ) )
			{
				for( SemanticsNode n = node; n != null; n = n.getParent() )
				{
					if( n.getConfig().contains( SemanticsActions.INSTANCE.getOnClick() ) )
					{
						final AccessibilityAction<Function0<Boolean>> action = n.getConfig().get( SemanticsActions.INSTANCE.getOnClick() );
						// lays out and dispatches positions before the tap, as ui-test does: on a device each frame's draw pass does it, and Robolectric draws none
						for( ViewRootForTest root : roots( activity ) )
						{
							root.measureAndLayoutForTest();
						}
						action.getAction().invoke();
						frames();
						return;
					}
				}
			}
		}
		throw new AssertionError( "no clickable \"" + text + "\" among " + texts( activity ) );
	}
}
