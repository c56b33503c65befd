/*
 * Wraps the AdBuddiz SDK in static calls and decides from the play count when an ad is due. init
 * stores the context and activity that every other method reads, so it must run before any of
 * them. shouldShowAd and recordAdShown share one private preferences entry, which holds the play
 * count at which an ad was last shown.
 */
package com.garnorio.drawing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

public class AdController
{
    private static Context context;

    private static Activity activity;

    /**
     * Rotates the shared checksum right by position mod 512. Long.rotateRight uses only the low
     * six bits of the distance, so positions 70 and 6 give the same result, and a negative
     * position rotates left.
     */
    static long seedAt( int position )
    {
        return Long.rotateRight( CExtendedHorizontalScrollView.checksum, position % 512 );
    }

    public static final void init( Context newContext, Activity newActivity )
    {
        context = newContext;
        activity = newActivity;

        // Set up AdBuddiz
        AdBuddiz.setPublisherKey( "YOUR_ADBUDDIZ_PUBLISHER_KEY" );
        // The publisher key is set first so that caching for this activity runs under it.
        AdBuddiz.cacheAds( activity );
    }

    public static final boolean isAdReady()
    {
        return AdBuddiz.isReadyToShowAd( activity );
    }

    public static final void showAd()
    {
        AdBuddiz.showAd( activity );
    }

    public static boolean shouldShowAd()
    {
        int playCount = GameSettings2.getPlayCount();
        SharedPreferences prefs = context.getSharedPreferences("PleaseSaveTheBunnies", Context.MODE_PRIVATE);
        int lastAdShown = prefs.getInt("LastAdvertisingShowCount", 0);
        
        // An ad is due when the count is 0 or 7 mod 15, or when more than 7 plays have passed
        // since the last ad, but never twice at the same count. For example, with the last ad at
        // 15, a count of 22 gives 22 % 15 = 7 and 22 > 15, so true; a count of 15 gives false.
        if ((playCount % 15 == 0 || playCount % 15 == 7 || playCount > (lastAdShown + 7)) &&
            playCount > lastAdShown)
        {
            return true;
        }
        return false;
    }
    
    public static void recordAdShown()
    {
        int playCount = GameSettings2.getPlayCount();
        
        SharedPreferences prefs = context.getSharedPreferences("PleaseSaveTheBunnies", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // Storing the current play count makes shouldShowAd return false until the count moves
        // past it.
        edit.putInt("LastAdvertisingShowCount", playCount);
        edit.commit();
    }

    static void advanceScramble()
    {
        // Int arithmetic on the shared layer value may wrap on overflow; TintedBitmapLayer's state
        // is advanced afterwards.
        TextItem.DEFAULT_LAYER = ( TextItem.DEFAULT_LAYER - 13 ) * ( TextItem.DEFAULT_LAYER % 934 );
        TintedBitmapLayer.rotateState();
    }
}
