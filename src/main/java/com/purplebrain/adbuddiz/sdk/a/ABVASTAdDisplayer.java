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
  private SurfaceView w = null;
  SurfaceHolder a_3 = null;
  MediaPlayer p = null;
  /** Playback position to resume from. */
  private Integer x_2 = null;
  /** Whether the video has been played to the end. */
  boolean q = false;

  /** Fields for tracking the ad */
  com.purplebrain.adbuddiz.sdk.i.j r = null;
  com.purplebrain.adbuddiz.sdk.i.h s = null;
  b_2 t = null;
  com.purplebrain.adbuddiz.sdk.i.i u = null;
  com.purplebrain.adbuddiz.sdk.e.a.a.a v_2 = null;

  public ABVASTAdDisplayer() {
    super(false);
  }

  /** Returns the media file of the ad, looking it up on first use. */
  final com.purplebrain.adbuddiz.sdk.e.a.a.a n() {
    // The value is kept in v_2, which other methods read directly. b() calls n() before p() reads
    // v_2.
    if (v_2 == null) {
      com.purplebrain.adbuddiz.sdk.e.f config = com.purplebrain.adbuddiz.sdk.h.a.d.a();
      v_2 = a_2.a(c_3, com.purplebrain.adbuddiz.sdk.e.a.a.c.MEDIA, config);
    }
    return v_2;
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
      mp.setDataSource(b_3, mediaFileUri);
      mp.setOnPreparedListener(z);
      mp.setOnCompletionListener(B);
      mp.setOnErrorListener(C);
    } catch (Exception ex) {
      // A null return reaches b(), where the Throwable catch around prepareAsync takes it. e()
      // then skips playback because p is null.
      mp.release();
      mp = null;
      com.purplebrain.adbuddiz.sdk.i.m.a(media, p, com.purplebrain.adbuddiz.sdk.i.a.a.PROBLEM_DISPLAYING_MEDIA_FILE);
      l_2.a(new Exception("MediaPlayer.create() returned null."));
    }
    return mp;
  }

  /**
   * Every timer needs a player. The skip and progress timers are made only when the video has not
   * been completed.
   */
  final void p() {

    /* Create duration watcher */
    if (p != null) {
      u = new com.purplebrain.adbuddiz.sdk.i.i(h_3, p);
    }

    /* Create event tracker */
    if (p != null) {
      t = new b_2((com.purplebrain.adbuddiz.sdk.e.a.i) c_3, v_2, d_3, x_2, i);
    }

    /* Preparing close timer */
    if (p != null) {

      /* Prepare skip timer if video hasn't been completed */
      if (!q) {
        s = com.purplebrain.adbuddiz.sdk.i.h.a((com.purplebrain.adbuddiz.sdk.e.a.i) c_3, v_2, h_3, x_2);
      }

      h_3.a(com.purplebrain.adbuddiz.sdk.i.h.a((com.purplebrain.adbuddiz.sdk.e.a.i) c_3, v_2, x_2, q));
    }

    /* Prepare progress timers */
    if (!q && p != null) {
      try {
        r = new com.purplebrain.adbuddiz.sdk.i.j(n(), p, x_2, t);
      } catch (com.purplebrain.adbuddiz.sdk.i.a.b ex) {
        x.a("ABVASTAdDisplayer.prepareTimerForTrackingEvent()", ex);
        com.purplebrain.adbuddiz.sdk.i.m.a(v_2, p, ex.a);
        l_2.a(ex);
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
    if (p != null) {

      /* Determine at which position to resume for next time */
      if (q && p.getDuration() != -1) {
        x_2 = p.getDuration();
      } else {
        x_2 = p.getCurrentPosition();
      }

      /* Save resume information and video completion */
      outState.putInt("pos", x_2);
      outState.putBoolean("complete", q);
    }
  }

  @Override
  protected final View b() {
    /* Create the SurfaceView */
    w = new SurfaceView(b_3);
    w.setZOrderMediaOverlay(true);
    w.setSoundEffectsEnabled(true);
    w.setOnClickListener(A);

    /* Set up surface holder and fixed size */
    a_3 = w.getHolder();
    a_3.setKeepScreenOn(true);
    a_3.addCallback(y);

    int width = com.purplebrain.adbuddiz.sdk.i.d.a.a(n());
    int height = com.purplebrain.adbuddiz.sdk.i.d.a.b(n());

    a_3.setFixedSize(width, height);

    /* Create media player */
    p = o();

    /* Prepare media file asynchronously */
    try {
      p.prepareAsync();
    } catch (Throwable ex) {
      l_2.a(ex);
    }

    return w;
  }

  /** Restore the saved position of the video ad from the savedInstanceState. */
  @Override
  protected final void b(Bundle savedInstanceState) {
    // Restores only when "pos" was saved, which a(Bundle) does only while a player exists.
    if (savedInstanceState.containsKey("pos")) {
      x_2 = savedInstanceState.getInt("pos");
      q = savedInstanceState.getBoolean("complete");
    }
  }

  /** Start the playback of the prepared MediaPlayer. */
  final void b(boolean skipSeek) {
    // e() passes true, so the saved position is not sought on that path.
    if (x_2 != null && !skipSeek) {
      p.seekTo(x_2.intValue());
    }

    /* Start playback and related timers */
    p.start();
    if (!q) {

      b_2 et = t;
      if (et.a()) {
        et.d();
      } else if (et.b()) {
        long delay = et.c();
        et.a_3 = new c_2(et, delay);
        et.a_3.start();
      }
      if (s != null) {
        s.start();
      }
      if (r != null) {
        r.start();
      }
      u.start();
    }

    /* Send start events if this is a new view session */
    if (x_2 == null && !q) {
      com.purplebrain.adbuddiz.sdk.e.a.a.a media = v_2;
      com.purplebrain.adbuddiz.sdk.i.m.a("Impression", media.b("i"), media, null);
      com.purplebrain.adbuddiz.sdk.i.m.a(v_2, p, com.purplebrain.adbuddiz.sdk.i.b.b.d.creativeView);
      t.a(com.purplebrain.adbuddiz.sdk.i.b.b.d.creativeView);
      com.purplebrain.adbuddiz.sdk.i.m.a(v_2, p, com.purplebrain.adbuddiz.sdk.i.b.b.d.start);
      t.a(com.purplebrain.adbuddiz.sdk.i.b.b.d.start);
    }
  }

  @Override
  public final void e() {
    super.e();

    if (p != null) {

      /* Prepare timers for ad progression tracking */
      p();

      /* Start playback */
      b(true);
    }
  }

  /** Reports a skip or closeLinear event when the ad is closed. */
  @Override
  protected final void i() {
    // Nothing is reported when u is null or u.a() is true.
    if (u != null && !u.a()) {

      if (com.purplebrain.adbuddiz.sdk.i.h.a(p, (com.purplebrain.adbuddiz.sdk.e.a.i) c_3, v_2)) {
        com.purplebrain.adbuddiz.sdk.i.m.a(v_2, p, com.purplebrain.adbuddiz.sdk.i.b.b.d.skip);
        t.a(com.purplebrain.adbuddiz.sdk.i.b.b.d.skip);
      } else {
        com.purplebrain.adbuddiz.sdk.i.m.a(v_2, p, com.purplebrain.adbuddiz.sdk.i.b.b.d.closeLinear);
        t.a(com.purplebrain.adbuddiz.sdk.i.b.b.d.closeLinear);
      }
    }
  }

  @Override
  public final void k() {

    /* Pause playback */
    try {
      if (p != null) {
        if (p.isPlaying()) {
          p.pause();
        }
      }
    } catch (IllegalStateException ex) {
    }

    /* Stop tracking timers */
    if (t != null) {
      b_2 et = t;

      if (et.b()) {
        if (et.a_3 != null) {
          et.a_3.cancel();
        }

      }
    }
    if (r != null) {
      r.cancel();
    }
    if (u != null) {
      u.cancel();
    }
    if (s != null) {
      s.cancel();
    }
  }

  /** Stops and releases the media player. */
  @Override
  public final void l() {
    if (p != null) {
      try {
        if (p.isPlaying()) {
          p.stop();
        }
      } catch (IllegalStateException ex) {
      }
      // Runs even if stop threw. The player cannot be used after release.
      p.release();
    }
  }

  private SurfaceHolder.Callback y = new q(this);

  private MediaPlayer.OnPreparedListener z = new r(this);

  private View.OnClickListener A = new s(this);

  private MediaPlayer.OnCompletionListener B = new t(this);

  private MediaPlayer.OnErrorListener C = new u(this);
}
