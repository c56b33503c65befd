package com.purplebrain.adbuddiz.sdk.a;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.purplebrain.adbuddiz.sdk.util.a_2;
import com.purplebrain.adbuddiz.sdk.util.v;
import com.purplebrain.adbuddiz.sdk.util.x;
import com.purplebrain.adbuddiz.sdk.i.b_2;
import com.purplebrain.adbuddiz.sdk.i.c_2;

/** A Displayer class that displays a VAST video ad. */

@SuppressLint("NewApi")
public final class ABVASTAdDisplayer extends e {

  /** Fields for displaying and controlling the ad */
  private SurfaceView surfaceView = null;
  SurfaceHolder surfaceHolder = null;
  MediaPlayer player = null;
  /** Playback position to resume from. */
  private Integer resumePosition = null;
  /** Whether the video has been played to the end. */
  boolean completed = false;

  /** Fields for tracking the ad */
  com.purplebrain.adbuddiz.sdk.i.j progressTimer = null;
  com.purplebrain.adbuddiz.sdk.i.h skipTimer = null;
  b_2 eventTracker = null;
  com.purplebrain.adbuddiz.sdk.i.i durationWatcher = null;
  com.purplebrain.adbuddiz.sdk.e.a.a.a mediaFile = null;

  public ABVASTAdDisplayer() {
    super(false);
  }

  /** Returns the media file of the ad, looking it up on first use. */
  final com.purplebrain.adbuddiz.sdk.e.a.a.a n() {
    // The value is kept in mediaFile, which other methods read directly. b() calls n() before p()
    // reads mediaFile.
    if (mediaFile == null) {
      com.purplebrain.adbuddiz.sdk.e.f config = com.purplebrain.adbuddiz.sdk.h.a.d.a();
      mediaFile = a_2.a(ad, com.purplebrain.adbuddiz.sdk.e.a.a.c.MEDIA, config);
    }
    return mediaFile;
  }

  private MediaPlayer o() {

    com.purplebrain.adbuddiz.sdk.e.a.a.a media = n();
    Uri mediaFileUri;
    // When media.b() is true, the URI points to the app file named by v.b(media). Otherwise
    // media.e() is parsed as given.
    if(media.b()) {
      mediaFileUri = Uri.parse("file://" + com.purplebrain.adbuddiz.sdk.a_2.a().getFileStreamPath(v.b(media)).getAbsolutePath());
    } else {
      mediaFileUri = Uri.parse(media.e());
    }
    MediaPlayer mp = new MediaPlayer();
    try {
      mp.setDataSource(activity, mediaFileUri);
      mp.setOnPreparedListener(preparedListener);
      mp.setOnCompletionListener(completionListener);
      mp.setOnErrorListener(errorListener);
    } catch (Exception ex) {
      // A null return reaches b(), where the Throwable catch around prepareAsync takes it. e()
      // then skips playback because player is null.
      mp.release();
      mp = null;
      com.purplebrain.adbuddiz.sdk.i.m.a(media, player, com.purplebrain.adbuddiz.sdk.i.a.a.PROBLEM_DISPLAYING_MEDIA_FILE);
      failures.a(new Exception("MediaPlayer.create() returned null."));
    }
    return mp;
  }

  /**
   * Every timer needs a player. The skip and progress timers are made only when the video has not
   * been completed.
   */
  final void p() {

    /* Create duration watcher */
    if (player != null) {
      durationWatcher = new com.purplebrain.adbuddiz.sdk.i.i(closeControl, player);
    }

    /* Create event tracker */
    if (player != null) {
      eventTracker = new b_2((com.purplebrain.adbuddiz.sdk.e.a.i) ad, mediaFile, zoneId, resumePosition, impressions);
    }

    /* Preparing close timer */
    if (player != null) {

      /* Prepare skip timer if video hasn't been completed */
      if (!completed) {
        skipTimer = com.purplebrain.adbuddiz.sdk.i.h.a((com.purplebrain.adbuddiz.sdk.e.a.i) ad, mediaFile, closeControl, resumePosition);
      }

      closeControl.a(com.purplebrain.adbuddiz.sdk.i.h.a((com.purplebrain.adbuddiz.sdk.e.a.i) ad, mediaFile, resumePosition, completed));
    }

    /* Prepare progress timers */
    if (!completed && player != null) {
      try {
        progressTimer = new com.purplebrain.adbuddiz.sdk.i.j(n(), player, resumePosition, eventTracker);
      } catch (com.purplebrain.adbuddiz.sdk.i.a.b ex) {
        x.a("ABVASTAdDisplayer.prepareTimerForTrackingEvent()", ex);
        com.purplebrain.adbuddiz.sdk.i.m.a(mediaFile, player, ex.a);
        failures.a(ex);
      }
    }
  }

  /** Uses a wrap-content size instead of a full-screen one. */
  @Override
  protected final ViewGroup.LayoutParams a(View contentView) {
    return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  /** Save the current position of the video ad to the outState. */
  @Override
  public final void a(Bundle outState) {
    if (player != null) {

      /* Determine at which position to resume for next time */
      if (completed && player.getDuration() != -1) {
        resumePosition = player.getDuration();
      } else {
        resumePosition = player.getCurrentPosition();
      }

      /* Save resume information and video completion */
      outState.putInt("pos", resumePosition);
      outState.putBoolean("complete", completed);
    }
  }

  @Override
  protected final View b() {
    /* Create the SurfaceView */
    surfaceView = new SurfaceView(activity);
    surfaceView.setZOrderMediaOverlay(true);
    surfaceView.setSoundEffectsEnabled(true);
    surfaceView.setOnClickListener(clickListener);

    /* Set up surface holder and fixed size */
    surfaceHolder = surfaceView.getHolder();
    surfaceHolder.setKeepScreenOn(true);
    surfaceHolder.addCallback(surfaceCallback);

    int width = com.purplebrain.adbuddiz.sdk.i.d.a.a(n());
    int height = com.purplebrain.adbuddiz.sdk.i.d.a.b(n());

    surfaceHolder.setFixedSize(width, height);

    /* Create media player */
    player = o();

    /* Prepare media file asynchronously */
    try {
      player.prepareAsync();
    } catch (Throwable ex) {
      failures.a(ex);
    }

    return surfaceView;
  }

  /** Restore the saved position of the video ad from the savedInstanceState. */
  @Override
  protected final void b(Bundle savedInstanceState) {
    // Restores only when "pos" was saved, which a(Bundle) does only while a player exists.
    if (savedInstanceState.containsKey("pos")) {
      resumePosition = savedInstanceState.getInt("pos");
      completed = savedInstanceState.getBoolean("complete");
    }
  }

  /** Start the playback of the prepared MediaPlayer. */
  final void b(boolean skipSeek) {
    // e() passes true, so the saved position is not sought on that path.
    if (resumePosition != null && !skipSeek) {
      player.seekTo(resumePosition.intValue());
    }

    /* Start playback and related timers */
    player.start();
    if (!completed) {

      if (eventTracker.a()) {
        eventTracker.d();
      } else if (eventTracker.b()) {
        long delay = eventTracker.c();
        eventTracker.a_3 = new c_2(eventTracker, delay);
        eventTracker.a_3.start();
      }
      if (skipTimer != null) {
        skipTimer.start();
      }
      if (progressTimer != null) {
        progressTimer.start();
      }
      durationWatcher.start();
    }

    /* Send start events if this is a new view session */
    if (resumePosition == null && !completed) {
      com.purplebrain.adbuddiz.sdk.e.a.a.a media = mediaFile;
      com.purplebrain.adbuddiz.sdk.i.m.a("Impression", media.b("i"), media, null);
      com.purplebrain.adbuddiz.sdk.i.m.a(mediaFile, player, com.purplebrain.adbuddiz.sdk.i.b.b.d.creativeView);
      eventTracker.a(com.purplebrain.adbuddiz.sdk.i.b.b.d.creativeView);
      com.purplebrain.adbuddiz.sdk.i.m.a(mediaFile, player, com.purplebrain.adbuddiz.sdk.i.b.b.d.start);
      eventTracker.a(com.purplebrain.adbuddiz.sdk.i.b.b.d.start);
    }
  }

  @Override
  public final void e() {
    super.e();

    if (player != null) {

      /* Prepare timers for ad progression tracking */
      p();

      /* Start playback */
      b(true);
    }
  }

  /** Reports a skip or closeLinear event when the ad is closed. */
  @Override
  protected final void i() {
    // Nothing is reported when durationWatcher is null or durationWatcher.a() is true.
    if (durationWatcher != null && !durationWatcher.a()) {

      if (com.purplebrain.adbuddiz.sdk.i.h.a(player, (com.purplebrain.adbuddiz.sdk.e.a.i) ad, mediaFile)) {
        com.purplebrain.adbuddiz.sdk.i.m.a(mediaFile, player, com.purplebrain.adbuddiz.sdk.i.b.b.d.skip);
        eventTracker.a(com.purplebrain.adbuddiz.sdk.i.b.b.d.skip);
      } else {
        com.purplebrain.adbuddiz.sdk.i.m.a(mediaFile, player, com.purplebrain.adbuddiz.sdk.i.b.b.d.closeLinear);
        eventTracker.a(com.purplebrain.adbuddiz.sdk.i.b.b.d.closeLinear);
      }
    }
  }

  @Override
  public final void k() {

    /* Pause playback */
    try {
      if (player != null) {
        if (player.isPlaying()) {
          player.pause();
        }
      }
    } catch (IllegalStateException ex) {
    }

    /* Stop tracking timers */
    if (eventTracker != null) {

      if (eventTracker.b()) {
        if (eventTracker.a_3 != null) {
          eventTracker.a_3.cancel();
        }

      }
    }
    if (progressTimer != null) {
      progressTimer.cancel();
    }
    if (durationWatcher != null) {
      durationWatcher.cancel();
    }
    if (skipTimer != null) {
      skipTimer.cancel();
    }
  }

  /** Stops and releases the media player. */
  @Override
  public final void l() {
    if (player != null) {
      try {
        if (player.isPlaying()) {
          player.stop();
        }
      } catch (IllegalStateException ex) {
      }
      // Runs even if stop threw. The player cannot be used after release.
      player.release();
    }
  }

  private SurfaceHolder.Callback surfaceCallback = new q(this);

  private MediaPlayer.OnPreparedListener preparedListener = new r(this);

  private View.OnClickListener clickListener = new s(this);

  private MediaPlayer.OnCompletionListener completionListener = new t(this);

  private MediaPlayer.OnErrorListener errorListener = new u(this);
}
