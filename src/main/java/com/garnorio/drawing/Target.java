/*
 * Builds a circular game target from a data stream and drives its visuals through a small state
 * machine. The constructor reads kind, center, radius, priority and layer, parses params, then
 * builds a tinted bubble sprite with a black shade child, a white halo and, for interactive
 * targets, a highlight, all positioned by refresh. deactivate, activate and finish2 switch to
 * inactive, active and gone: inactive spawns permanent particles, active fades them, and update
 * fades sprite and halo until the state turns gone. setDuration should come before those calls,
 * since particle lifetime and fade length both read duration.
 */
package com.garnorio.drawing;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Target extends Element {
	private GameHost host;
	
	private TintedBitmapLayer sprite;
	private FilledOval shade;
	private StrokeOval halo;
	private FilledOval highlight;
	
	private final int innerAlpha = 100;
	private final int outerAlpha = 110;
	private final int maxSize = 200;
	private final int pulseSize = 120;
	private final double sizeFactor = 2.0;
	private Vector2 velocity = new Vector2();
	protected TargetState state = TargetState.none;	
	long startTime = 0;

	private ArrayList<Bubble> particles = new ArrayList<Bubble>();
	
	/**
	 * Fields are read in stream order after super consumes its part; on IOException the unread
	 * values stay zero and construction still goes on.
	 */
	Target(GameHost host, boolean interactive, PinballCollider collider, GameView view, DataInputStream dis) {
		super(interactive, collider, view, 12, dis);
		int layer = 0;
		int priority = 0;
		int kind = 0;
		double cx = 0;
		double cy = 0;
		double r = 0;
		try
		{
			kind = dis.readInt();
			cx = dis.readDouble();
			cy = dis.readDouble();
			r = dis.readDouble();
			priority = dis.readInt();
			layer = dis.readInt();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		this.host = host;
		this.kind = kind;
		this.centerX = cx;
		this.centerY = cy;
		this.radius = r;
		parseParams();
		createSprites(layer, priority);
		// The state starts as none, so this returns at the equality check without setting
		// startTime.
		this.setState(TargetState.none);
	}

	private double centerX = 0;
	private double centerY = 0;
	private double radius = 0;
	private double angle = 0;
	private double magnitude = 0;
	
	public int kind = 0;
	
	private void createSprites(int layer, int order)
	{
		shade = new FilledOval(Color.BLACK, true, 0, 0, 0, 0);
		Bitmap bb = ImageResources.getBubbleBitmap();
		// The bitmap is scaled 1.7 times here, but refresh then overwrites width and height with
		// the diameter.
		sprite = 
				new TintedBitmapLayer(bb, 
						bb == null ? 0 : bb.getWidth() * 1.7, bb == null ? 0 : bb.getHeight() * 1.7, 
						0, 0, 
						false, 1, 1,
						0, 0, 1, 1,
						layer, innerAlpha);
		sprite.addChild(shade);
		sprite.priority = order;
		// Only non-interactive targets show the sprite; interactive ones show the highlight
		// instead.
		if (!interactive)
			gameView.addItem(sprite);
		
		halo = new StrokeOval(Color.WHITE, true, 0, 0, 0, 2, layer, outerAlpha);
		gameView.addItem(halo);
		
		if (interactive)
		{
			highlight = new FilledOval(isInitialized() ? Color.RED : Color.WHITE, true, 0, 0, 0, 10, innerAlpha);
			gameView.addItem(highlight);
		}
		this.refresh();
	}
	
	private void setState(TargetState state)
	{
		if (state == this.state)
			return;
		switch (this.state)
		{
		case gone:
			break;
		default:
			break;
		}
		this.state = state;
		// Every transition restarts the clock that update uses to time the active fade.
		startTime = host.getTicks();
		switch (this.state)
		{
		case inactive:
			sprite.visible = true;
			// one particle per 64 units of circumference
			double distance = Math.PI * 2 * radius;
			// The cast comes before the division, e.g. radius 100 gives circumference 628.3, then
			// 628 / 64 = 9 particles; a radius under about 10.2 gives none.
			int count = (int)distance / 64;
			for (int i = 0; i < count; ++ i)
			{
				double angle = ImageResources.random.nextInt(360);
				// The distance falls in [0, radius), so the radius must be at least 1 for nextInt
				// to accept the bound.
				double d = ImageResources.random.nextInt((int)(radius * 1.0));
				Vector2 delta = new Vector2();
				delta.setPolar(angle, d);
				delta.addInPlace(centerX, centerY);
				Bubble b = host.spawnParticle(delta.x, delta.y, 20, duration / (int)host.getTimeScale(), false, ImageResources.random.nextInt(2), false, sprite.zOrder, innerAlpha + 20, "");
				particles.add(b);
				b.makePermanent();
			}

			break;
		case active:
			for (Bubble b : particles)
			{
				b.fadeOut();
			}
			break;
		case gone:
			this.sprite.visible = false;
			this.halo.visible = false;
			
			for (Bubble b : particles)
			{
				b.hide();
			}
			particles.clear();
			break;
		}
	}
	
	public Vector2 getCenter()
	{
		return new Vector2(centerX, centerY);
	}
	
	void setAngle(double nangle)
	{
		angle = nangle;
		// setSpeed recomputes velocity the same way, so angle and speed may be set in either
		// order.
		velocity.setPolar(angle, magnitude);
	}
	
	private int duration;

	public void setDuration(int d)
	{
		this.duration = d;
	}

	@Override
	protected void applyVisibility(boolean state) {
		// A true flag hides the visuals and a false one shows them.
		this.sprite.visible = !state;
		this.halo.visible = !state;
		if (interactive) this.highlight.visible = !state;
	}
	
	public boolean isTouchedBy (Bird bird)
	{
		// Squared distances avoid a square root, and a bird on the rim counts as outside.
		return bird.body.center.minus(centerX, centerY).lengthSquared() < radius * radius;
	}
	
	public double getRadius()
	{
		return radius;
	}

	void setSpeed(double mag)
	{
		magnitude = mag;
		velocity.setPolar(angle, magnitude);
	}

	public Vector2 getVelocity()
	{
		return new Vector2(velocity);
	}

	@Override
	public void move(Vector2 delta)
	{
		centerX += delta.x;
		centerY += delta.y;
		this.refresh();
	}

	void update()
	{
		switch (state)
		{
		case active:
			long elapsed = host.getTicks() - startTime;
			// With duration 1000 and time scale 2 the fade lasts 500 ticks; at 250 ticks the ratio
			// becomes 0.5, giving sprite alpha 50 and halo alpha 55.
			if (elapsed <= duration / host.getTimeScale())
			{
				double ratio = (double) elapsed / (duration / host.getTimeScale());
				ratio = 1 - ratio;
				this.sprite.setAlpha((int)(ratio * innerAlpha));
				this.halo.setAlpha((int)(ratio * outerAlpha));
			}
			else
			{
				this.setState(TargetState.gone);
			}
			
			break;
		}
	}

	void activate()
	{
		setState(TargetState.active);
	}

	void deactivate()
	{
		setState(TargetState.inactive);
	}

	void finish2()
	{
		setState(TargetState.gone);
	}

	@Override
	protected void attachView() {
		// Removes exactly what createSprites added, using the same interactive branches.
		this.sprite.removeChild(shade);
		if (!interactive)
		{
			gameView.removeItem(sprite);
		}
	
		gameView.removeItem(halo);
		if (interactive)
		{
			gameView.removeItem(highlight);
		}

	}
	
	@Override
	public void refresh() {
		shade.setPosition(centerX, centerY, radius);
		// The tile counts track the diameter, truncated to whole units.
		sprite.tileCountWidth = (int)(radius * 2);
		sprite.tileCountHeight = (int)(radius * 2);
		sprite.x = centerX - radius;
		sprite.y = centerY- radius;
		sprite.width = radius * 2;
		sprite.height = radius * 2;
		if (!interactive)
			this.sprite.renderLayer();
		halo.setPosition(centerX, centerY, radius);
		if (interactive)
			highlight.setPosition(centerX, centerY, radius);
	}

	@Override
	protected void parseParams() {
		if (this.params == null)
			return;
		// Entries are separated by semicolons and fields by commas; "a,45,0" sets the angle to 45,
		// and an entry needs at least three fields. Parse errors are ignored.
		String[] parts = params.split(";");
		for (String part : parts)
		{
			String[] bits = part.split(",");
			if (bits.length > 0)
			{
				if (bits[0].trim().equals("a"))
				{
					if (bits.length > 2)
					{
						try
						{
							setAngle(Double.parseDouble(bits[1]));
						}
						catch (Exception e)
						{
							
						}
					}
				}
			}
		}
	}
}
