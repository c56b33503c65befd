/*
 * Element for a rectangular area loaded from a stream: after the base name and params it reads a
 * type, four corner coordinates, a z-order and a layer. It draws the area as a tiled bubble
 * pattern with a border child, a stroked rectangle and a dashed shape, plus a highlight when it is
 * interactive, and it keeps min and max bounds for hit tests. A state machine drives how it looks.
 * Inactive shows the pattern and spawns permanent particles, active fades the parts out over
 * duration divided by the host's time scale, and gone hides them. updateFade has to be called
 * every tick for the fade, and the switch to gone, to happen.
 */
package com.garnorio.drawing;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class GrowingSprite extends Element {
	private TintedBitmapLayer pattern;
	private StrokeRectItem ring;
	private DashedPaintShape circle;
	private RectItem highlight;
	private RectItem border;
	/**
	 * Peak alpha values for each part; updateFade scales them down towards zero.
	 */
	private final int patternFade = 100;
	private final int ringFade = 110;
	private final int circleFade = 200;
	private final int particleFade = 120;
	private final double strokeWidth = 2;
	private Vector2 position = new Vector2();
	private ArrayList<Bubble> particles = new ArrayList<Bubble>();
	protected ViewState state = ViewState.none;
	private GameHost host;
	long startTime = 0;
	/**
	 * Corners as read from the stream; they need not be ordered, so the min and max fields hold
	 * the normalised bounds.
	 */
	private double left = 0, top = 0, right = 0, bottom = 0;
	private double minX;
	private double minY;
	private double maxX;
	private double maxY;
	/**
	 * Stays 0 until setDuration is called; it sets both the particle lifetime and the length of
	 * the active fade.
	 */
	private int duration;
	public int type = 0;

	GrowingSprite(GameHost host, boolean interactive,
			PinballCollider collider, GameView view,
			DataInputStream dataInputStream) {
		// Layer 5 goes to the base class, while the layer read from the stream below is the one
		// used for the drawn items.
		super(interactive, collider, view, 5,
				dataInputStream);
		int type = 0;
		double tempLeft = 0, tempTop = 0, tempRight = 0, tempBottom = 0;
		int tempZOrder = 0;
		int tempLayer = 0;
		// On a read error the exception is printed and any value not yet read stays 0.
		try {
			type = dataInputStream.readInt();
			tempLeft = dataInputStream.readDouble();
			tempTop = dataInputStream.readDouble();
			tempRight = dataInputStream.readDouble();
			tempBottom = dataInputStream.readDouble();
			tempZOrder = dataInputStream.readInt();
			tempLayer = dataInputStream.readInt();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		this.host = host;
		this.type = type;
		left = tempLeft;
		top = tempTop;
		right = tempRight;
		bottom = tempBottom;

		this.minY = Math.min(top, bottom);
		this.minX = Math.min(left, right);
		this.maxY = Math.max(top, bottom);
		this.maxX = Math.max(left, right);
		// Bounds are computed before createViews because the refresh inside it uses them to size
		// every drawn part.
		parseParams();
		createViews(tempLayer, tempZOrder);
		// state already starts as none, so this call returns at once without spawning or hiding
		// anything.
		setState(ViewState.none);
	}

	private void createViews(int layer, int zOrder) {
		border = new RectItem(Color.BLACK, true, 0, 0, 0, 0, 20,
				0);
		Bitmap bubble = ImageResources.getBubbleBitmap();
		// Each tile is 1.7 times the bitmap's size, or 0 when there is no bitmap.
		pattern = new TintedBitmapLayer(bubble, bubble == null ? 0 : bubble.getWidth() * 1.7,
				bubble == null ? 0 : bubble.getHeight() * 1.7, 0, 0, false, 1, 1, 0, 0, 1, 1,
				layer, patternFade);
		pattern.addChild(border);
		pattern.priority = zOrder;
		// An interactive sprite keeps its pattern off the view and adds a highlight instead;
		// refresh and attachView follow the same split.
		if (!interactive) {
			gameView.addItem(pattern);
		}
		ring = new StrokeRectItem(Color.WHITE, true, 0, 0, 0, 0, 20,
				strokeWidth, layer, ringFade);
		gameView.addItem(ring);
		circle = new DashedPaintShape(Color.WHITE, true, 0, 0, 0, 0, 20,
				strokeWidth, layer, circleFade);
		gameView.addItem(circle);
		if (interactive) {
			highlight = new RectItem(this.isInitialized() ? Color.RED
					: Color.WHITE, true, 0, 0, 0, 0, 20,
					10, patternFade);
			gameView.addItem(highlight);
		}
		refresh();
	}

	private void setState(ViewState state) {
		// Re-entering the current state is ignored, so particles spawn once per switch to inactive
		// and startTime keeps the time of the first switch.
		if (state == this.state) {
			return;
		}
		switch (this.state) {

		}
		this.state = state;
		// startTime is the point the fade in updateFade measures from.
		startTime = host.getTicks();
		switch (this.state) {
		case inactive: {
			pattern.visible = true;
			// one particle per 2048 square units of the area
			final int count = ((int) ((maxY - minY) * (maxX - minX))) / 2048;
			// Particles keep a 10-unit margin inside the area. nextInt needs a positive bound, so
			// an area 21 units wide or tall or less puts them at that margin.
			for (int i = 0; i < count; i++) {
				double x = ImageResources.random
						.nextInt(Math.max(1, (int) (maxX - minX - 20)));
				double y = ImageResources.random
						.nextInt(Math.max(1, (int) (maxY - minY - 20)));
				Bubble particle = host.spawnParticle(x + (minX + 10),
						y + (minY + 10), 20, duration /(int) host.getTimeScale(),
						false, ImageResources.random.nextInt(2), false, pattern.zOrder, particleFade, "");
				particles.add(particle);
				particle.makePermanent();
			}
			break;
		}
		case active: {
			// Active only starts the particles fading; they stay in the list until gone hides them
			// and drops them.
			Iterator<Bubble> it = particles.iterator();
			while (it.hasNext()) {
				Bubble particle = it.next();
				particle.fadeOut();
			}
			break;
		}
		case gone:
			// The highlight of an interactive sprite is not touched here.
			pattern.visible = false;
			ring.visible = false;
			circle.enabledFlag = false;
			Iterator<Bubble> it = particles.iterator();
			while (it.hasNext()) {
				Bubble particle = it.next();
				particle.hide();
			}
			// Because the list is cleared, a later switch back to inactive spawns a fresh set of
			// particles.
			particles.clear();
			break;
		}
	}

	public Vector2 copyPosition() {
		return new Vector2(position);
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	protected void applyVisibility(boolean visible) {
		// Visibility is the inverse of the flag: enabling the element hides its drawn parts and
		// disabling it shows them.
		this.pattern.visible = !visible;
		this.ring.visible = !visible;
		this.circle.enabledFlag = !visible;
		if (interactive) this.highlight.visible = !visible;
	}

	public boolean containsTouch(Bird bird) {
		// The bounds are strict, so a bird centred exactly on an edge does not count as inside.
		boolean touch = bird.body.center.y > minY && bird.body.center.y < maxY
				&& bird.body.center.x > minX && bird.body.center.x < maxX;
		return touch;
	}

	void updateFade() {
		// Only the active state does anything here.
		switch (state) {
		case active:
			long elapse = host.getTicks() - startTime;
			// Alpha falls linearly from full to zero over duration divided by the time scale. With
			// duration 100, time scale 1 and 25 ticks elapsed, percent is 0.75 and the pattern
			// alpha is 75. Once the time is used up the state moves to gone.
			if (elapse <= duration / host.getTimeScale()) {
				double percent = 1 - (double) elapse
						/ (duration / host.getTimeScale());
				pattern.setAlpha((int) (percent * patternFade));
				ring.setAlpha((int) (percent * ringFade));
				circle.setAlpha((int) (percent * circleFade));
			} else {
				setState(ViewState.gone);
			}
			break;
		}
	}

	void activate() {
		setState(ViewState.active);
	}

	@Override
	public void move(Vector2 difference) {
		// Shifts all four corners by an offset rather than moving them to a position, then
		// re-derives the bounds and redraws.
		this.left += difference.x;
		this.top += difference.y;
		this.right += difference.x;
		this.bottom += difference.y;

		this.minY = Math.min(top, bottom);
		this.minX = Math.min(left, right);
		this.maxY = Math.max(top, bottom);
		this.maxX = Math.max(left, right);
		refresh();
	}

	void deactivate() {
		setState(ViewState.inactive);
	}

	void hide() {
		setState(ViewState.gone);
	}

	@Override
	protected void attachView() {
		// Undoes what createViews added, using the same interactive split, so each part is removed
		// from the place it was added to.
		pattern.removeChild(border);
		if (!interactive) {
			gameView.removeItem(pattern);
		}
		gameView.removeItem(ring);
		gameView.removeItem(circle);
		if (interactive) {
			gameView.removeItem(highlight);
		}
	}

	@Override
	public void refresh() {
		this.border.setRect(left, top, right, bottom);
		// Tile counts use the width and height in whole units; an area of 150.7 by 40 gives 150
		// and 40.
		this.pattern.tileCountWidth = (int) (maxX - minX);
		this.pattern.tileCountHeight = (int) (maxY - minY);
		this.pattern.x = minX;
		this.pattern.y = minY;
		this.pattern.width = maxX - minX;
		this.pattern.height = maxY - minY;
		// Only a non-interactive pattern re-renders its bitmap here, matching that only such a
		// pattern was added to the view.
		if (!interactive) {
			pattern.renderLayer();
		}
		ring.setPoints(left, top, right, bottom);
		circle.setBounds(left, top, right, bottom);
		if (interactive) {
			highlight.setRect(left, top, right, bottom);
		}
	}

	@Override
	protected void parseParams() {
		if (params != null) {
			// Params are semicolon-separated groups of comma-separated fields, and only a group of
			// the form v,x,y is used. "v,12.5,40" sets position to (12.5, 40), while fewer than
			// three fields or numbers that fail to parse leave position as it was.
			final String[] propertyGroups = params.split(";");
			for (int i = 0, length = propertyGroups.length; i < length; i++) {
				String[] parts = propertyGroups[i].split(",");
				if (parts.length > 0) {
					if (parts[0].trim().equals("v")) {
						if (parts.length > 2) {
							try {
								position.set(Double.parseDouble(parts[1]),
										Double.parseDouble(parts[2]));
							} catch (Exception ex) {
								
							}
						}
					}
				}
			}
		}
	}
}
