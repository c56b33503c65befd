/*
 * Ties a ParticleBody circle to a FrameSprite that uses the tile animation chosen by radiusLevel.
 * setState moves the bubble through none, permanent, fading and gone. While fading, tickFade
 * counts fadeFrames down, and updateSprite turns the remaining share of totalFrames into size or
 * alpha. Only looping bubbles add their circle to the collider as a kinematic body, and onStart
 * undoes that and removes the sprite from the view.
 */
package com.garnorio.drawing;

public class Bubble extends Behavior {
	private SpriteHolder holder;
	private boolean looping = true;
	protected BubbleState state = BubbleState.none;	
	public int radiusLevel = 0;
	int fadeFrames = 0;
	private int totalFrames;
	boolean pulsing;
	private int alpha;
	private ParticleBody circle;
	FrameSprite sprite;
	
	/**
	 * Builds a fully opaque bubble. setStyle must run before the sprite is created, because the
	 * sprite takes holder.image.
	 */
	Bubble(PinballCollider collider, GameView view, double x,
			double y, double radius, int totalFrames, boolean pulsing, int radiusLevel, boolean looping, int layer) {
		
		super(collider, view);
				
		this.radiusLevel = radiusLevel;
		setStyle(this.radiusLevel) ;
		this.totalFrames = totalFrames;
		this.fadeFrames = this.totalFrames;
		this.pulsing = pulsing;
		this.looping = looping; 
		this.alpha = 0xff;
		
		circle = new ParticleBody(x,  y,  radius, 20.0);
		
		if (this.looping) {
			collider.addKinematicBody(circle);
		}
		
		sprite = new FrameSprite(holder.image, true, 0.0, 0.0, 0.0, layer);
		this.view.addItem(sprite);
		updateSprite();
		
		setState(BubbleState.none);
	}
	
	/**
	 * Same as the first constructor, except that the caller gives the peak alpha that fading
	 * scales down from.
	 */
	Bubble(PinballCollider collider, GameView view, double x,
			double y, double radius, int totalFrames, boolean pulsing, int radiusLevel, boolean looping, int layer, int alpha) {
		
		super(collider, view);
				
		this.radiusLevel = radiusLevel;
		setStyle(this.radiusLevel) ;
		this.totalFrames = totalFrames;
		this.fadeFrames = this.totalFrames;
		this.pulsing = pulsing;
		this.looping = looping; 
		this.alpha = alpha;
		
		circle = new ParticleBody(x,  y,  radius, 20.0);
		
		if (this.looping) {
			collider.addKinematicBody(circle);
		}
		
		sprite = new FrameSprite(holder.image, true, 0.0, 0.0, 0.0, layer);
		this.view.addItem(sprite);
		updateSprite();
		
		setState(BubbleState.none);
	}
	
	/**
	 * Each radiusLevel from 0 to 14 picks the tile animation with the same index; any other value,
	 * including a negative one, falls back to animation 0.
	 */
	private void setStyle( int radiusLevel )
	{
		holder = new SpriteHolder( this );
		
		switch (radiusLevel) {
		case 0:
			holder.image = ImageResources.getTileAnimation(0);
			break;
		case 1:
			holder.image = ImageResources.getTileAnimation(1);
			break;
		case 2:
			holder.image = ImageResources.getTileAnimation(2);
			break;
		case 3:
			holder.image = ImageResources.getTileAnimation(3);
			break;
		case 4:
			holder.image = ImageResources.getTileAnimation(4);
			break;
		case 5:
			holder.image = ImageResources.getTileAnimation(5);
			break;
		case 6:
			holder.image = ImageResources.getTileAnimation(6);
			break;
		case 7:
			holder.image = ImageResources.getTileAnimation(7);
			break;
		case 8:
			holder.image = ImageResources.getTileAnimation(8);
			break;
		case 9:
			holder.image = ImageResources.getTileAnimation(9);
			break;
		case 10:
			holder.image = ImageResources.getTileAnimation(10);
			break;
		case 11:
			holder.image = ImageResources.getTileAnimation(11);
			break;
		case 12:
			holder.image = ImageResources.getTileAnimation(12);
			break;
		case 13:
			holder.image = ImageResources.getTileAnimation(13);
			break;
		case 14:
			holder.image = ImageResources.getTileAnimation(14);
			break;
		default:
			holder.image = ImageResources.getTileAnimation(0);
			break;
		}
		
	}
	
	private void detachSprite() {
		view.removeItem(sprite);
	}
	
	/**
	 * Does nothing if the state is unchanged, so a frame is never re-picked for the same state.
	 * Permanent and fading re-layer the sprite and pick a random frame, gone hides it, and none
	 * only records the state.
	 */
	void setState(BubbleState newState) {
		if (newState != state) {
			switch (state) {
			default:
				state = newState;

				switch (state) {
				case permanent:
						view.assignLayer(sprite);
						sprite.pickRandomFrame();
					break;
				case fading:
						view.assignLayer(sprite);
						sprite.pickRandomFrame();
					break;
				case gone:
						sprite.visible = false;
					break;
				}
			}
		}
	}

	public void setBrush( Vector2 brush )
	{
		circle.velocity.copyFrom( brush );
	}

	/**
	 * The circle is removed only when looping, because the constructors add it only in that case.
	 */
	@Override
	protected void onStart() {
		if (looping) collider.removeKinematicBody(circle);
		detachSprite();
	}
	
	public boolean isGone() {
		return state == BubbleState.gone;
	}

	/**
	 * Acts only while fading. With totalFrames 3, fadeFrames goes 2, 1, 0, -1, so the bubble turns
	 * gone on the fourth tick.
	 */
	void tickFade()
	{
		switch (state) {
		case fading:
			{
				fadeFrames--;
				if (fadeFrames < 0) {
					setState(BubbleState.gone);
				}
			}
			break;
		}
	}
	
	public void fadeOut() {
		setState(BubbleState.fading);
	}
	
	public void makePermanent() {
		setState(BubbleState.permanent);
	}
	
	public void hide(){
		setState(BubbleState.gone);
	}
	
	public void updateSprite() {
			// pulsing bubbles shrink with the remaining frames, the others fade out
			if( pulsing ) {
				// Uses double arithmetic: radius 10 with 15 of 30 frames left draws a diameter of
				// 10.
				sprite.setTransform(circle.center.x, circle.center.y, circle.radius * 2.0 * (fadeFrames) / totalFrames );
			}
			else {
					sprite.setTransform(circle.center.x, circle.center.y,
							circle.radius * 2.0);

					// Integer division truncates: alpha 255 with 15 of 30 frames left gives 3825 /
					// 30 = 127.
					sprite.setAlpha(alpha * fadeFrames / totalFrames);
			}
	}
}
