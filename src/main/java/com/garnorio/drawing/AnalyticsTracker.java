/*
 * Keeps one Google Analytics tracker in static fields and sends events through it. initialize must
 * run before trackScreenEvent, which sets the screen name on the tracker and sends one event built
 * from category, action and label.
 */
package com.garnorio.drawing;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsTracker
{
    private static Context appContext;

    private static GoogleAnalytics analytics;

    private static Tracker tracker;

    static void tickScramble()
    {
        // Updates the shared TextItem.DEFAULT_LAYER with an int product that may wrap, then
        // advances SceneView's state.
        TextItem.DEFAULT_LAYER = TextItem.DEFAULT_LAYER * ( TextItem.DEFAULT_LAYER % 17 ) + 101;
        SceneView.advanceState();
    }

    static void initialize( Context context )
    {
        appContext = context;

        analytics = GoogleAnalytics.getInstance( appContext );
        analytics.a( 2 );
        // The tracker id is taken from localized string 32 of ImageResources.
        tracker = analytics.newTracker( ImageResources.getLocalizedString( 32 ) );
        tracker.a( true );
        tracker.c( true );
        tracker.b( true );
    }

    public static void trackScreenEvent( String screen, String category, String action, String label )
    {
        tracker.a( screen );
        tracker.send( ( new com.google.android.gms.analytics.g() ).a( category ).b( action ).c( label ).a() );
    }
}
