/*
 * Builds a round target from a level stream, gives it a static circle body in the collider and two
 * sets of animated sprites, and reacts on each update to contacts in a normal state. The
 * constructor runs in a fixed order: it reads the fields, lets configure pick the behavior by
 * type, creates the body from that config, lets parseParams fill the events and relocation data,
 * builds and places the sprites, and then shows the first sprite set. updateHits then drives a
 * small state machine: in a no-hit state, a qualifying contact plays the sound and switches the
 * target to hitOn, which falls back to noHitOn after 2000 scaled ticks without a new hit. move and
 * refresh keep the sprites on the body, and attachView removes both the body and the sprites.
 */
package com.garnorio.drawing;

import android.graphics.Paint;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Passes 8 to the Element constructor. updateHits treats a found actor whose layer is 8 as a
 * HitTarget and casts it.
 */
public class HitTarget extends Element {
    /**
     * Type code read from the stream. It selects the case in configure, and unknown codes fall to
     * the default case.
     */
    protected int targetType = 0;
    /**
     * Static collision body. Its center is the only position source for every sprite, through
     * refresh.
     */
    private CircleBody physics;
    protected GameHost owner;
    /**
     * Relocation point from the "t" parameter. Timed types use it when no target identifier is
     * set, and it stays (0,0) if the parameter is absent.
     */
    private double offsetX = 0, offsetY = 0;
    /**
     * Name from the "t2" parameter. When it is set, timed relocation goes to that actor instead of
     * to the offset point.
     */
    private String targetIdentifier;
    /**
     * Shown in both noHitOff and noHitOn. createSprites builds it from config.hitSprites.
     */
    private FrameSprite[] normalSprites;
    /**
     * Shown only in hitOn. createSprites builds it from config.missSprites.
     */
    private FrameSprite[] hitSprites;
    private FloatingText messageText;
    private StrokeOval highlightSprite;
    /**
     * Spawn orders from "o" parameters. They are consumed while hitOnTouch is set and the state is
     * not noHitOff.
     */
    private ArrayList<TimedEvent> events;
    private BehaviorConfig config;
    /**
     * Starts at none, so the constructor's setHitState(noHitOff) finds nothing to hide and only
     * shows the normal sprites.
     */
    protected HitState hitState = HitState.none;
    /**
     * Tick of the last state change, or of the last repeated hit in hitOn. It drives both the gap
     * between sounds and the return to noHitOn.
     */
    long lastTime = 0;

    /**
     * Reads its part of the stream after the base constructor has read its own, in this order: an
     * int type, a double x, a double y, an int layer, an int start frame, then three floats for
     * the color filter.
     */
    HitTarget(GameHost host, boolean interactive, PinballCollider collider, GameView view, DataInputStream stream) {
        super(interactive, collider, view, 8, stream);

        // local variables for informational data
        int targetType = 0;
        double x = 0;
        double y = 0;
        int layer = 0;
        int startFrame = 0;
        float hue = 1, sat = 1, lum = 0;

        // read in informational data
        try {
            targetType = stream.readInt();
            x = stream.readDouble();
            y = stream.readDouble();
            layer = stream.readInt();
            startFrame = stream.readInt();
            hue = stream.readFloat();
            sat = stream.readFloat();
            lum = stream.readFloat();
        } catch (IOException ex) {
            // On a read error, the defaults above are kept (type 0 at the origin, hue 1,
            // saturation 1, luminance 0) and construction carries on.
            ex.printStackTrace();
        }

        // set informational data
        owner = host;
        this.targetType = targetType;
        // Must run before the body is created, because the body takes config.interval as its third
        // constructor argument.
        configure(targetType);

        // create physics object
        physics = new CircleBody(x, y, config.interval, false);

        // Registered as a static body; attachView removes it again.
        collider.addStaticBody(physics);

        // Fills events, the offsets and targetIdentifier before any update can read them. events
        // is non-null afterwards even when there are no params.
        parseParams();

        // create sprites
        createSprites(startFrame, hue, sat, lum, layer);

        // set initial hit state
        setHitState(HitState.noHitOff);
    }

    /**
     * Returns the body's center object itself, so the caller sees later moves. updateHits of
     * another target uses it as a relocation destination.
     */
    public Vector2 getPosition() {
        return physics.center;
    }

    /**
     * Does nothing if the state is unchanged, so repeated calls do not reset lastTime. Otherwise
     * it hides the set shown by the old state, records the new state and the current tick, and
     * then shows the set for the new state, reassigns their layers and randomizes their start
     * frames. Example: going from noHitOff to hitOn hides the normal sprites and shows the hit
     * sprites, while going from noHitOn to noHitOff leaves the normal sprites visible.
     */
    void setHitState(HitState value) {
        if (value != hitState) {
            // none has no case, so leaving it hides nothing.
            switch (hitState) {
                case noHitOff:
                    // hide normal sprites
                    for (int idx=0; idx<normalSprites.length; idx++) {
                        normalSprites[idx].visible = false;
                    }
                    break;
                case noHitOn:
                    // hide normal sprites
                    for (int idx=0; idx<normalSprites.length; idx++) {
                        normalSprites[idx].visible = false;
                    }
                    break;
                case hitOn:
                    // hide hit sprites
                    for (int idx=0; idx<hitSprites.length; idx++) {
                        hitSprites[idx].visible = false;
                    }
                    break;
            }

            hitState = value;
            // Reset here so that the 1000 and 2000 tick checks in hitOn measure from entry into
            // the state.
            lastTime = owner.getTicks();

            switch (hitState) {
                case noHitOff:
                    // show normal sprites
                    for (int idx=0; idx<normalSprites.length; idx++) {
                        normalSprites[idx].visible = true;
                    }
                    ((SceneView)gameView).assignLayers(normalSprites);
                    // Layers are assigned before the animations restart. The cast assumes gameView
                    // is a SceneView.
                    FrameSprite.randomizeStartFrames(normalSprites);
                    break;
                case noHitOn:
                    // show normal sprites
                    for (int idx=0; idx<normalSprites.length; idx++) {
                        normalSprites[idx].visible = true;
                    }
                    ((SceneView)gameView).assignLayers(normalSprites);
                    FrameSprite.randomizeStartFrames(normalSprites);
                    break;
                case hitOn:
                    // show hit sprites
                    for (int idx=0; idx<hitSprites.length; idx++) {
                        hitSprites[idx].visible = true;
                    }
                    ((SceneView)gameView).assignLayers(hitSprites);
                    FrameSprite.randomizeStartFrames(hitSprites);
                    break;
            }
        }
    }

    /**
     * A true value hides the normal sprites and, in interactive mode, the highlight; false shows
     * them. The hit sprites and the message text are left alone, and the normal sprites are set
     * whatever the current hit state is.
     */
    @Override
    protected void applyVisibility(boolean value) {
        // toggle target sprites
        for (int idx=0; idx<normalSprites.length; idx++) {
            normalSprites[idx].visible = !value;
        }
        if (interactive) {
            highlightSprite.visible = !value;
        }
    }

    /**
     * Called on each update, and works on the current state. In the two no-hit states, each normal
     * contact is tested against the configured effects, and any effect that applies marks the
     * target sprung; a sprung target plays its sound, if it has one, and enters hitOn. In hitOn
     * the same effects apply except relocation and the touch check, and each spring only extends
     * the state.
     */
    void updateHits() {
        // Set by any effect applied to any contact during this call. It decides the sound and the
        // state change.
        boolean sprung = false;
        ArrayList<Bird> contacts;

        switch (hitState) {
            case noHitOff:
                // Contact work runs only when the body reports contacts. filterBodies turns them
                // into the Bird list that is examined.
                if (physics.contacts.size() > 0) {
                    contacts = owner.filterBodies(physics.contacts);
                    // Limits timed relocation to the first contact moved in this call; later
                    // contacts keep their place.
                    boolean moved = false;
                    for (int idx=0; idx<contacts.size(); idx++) {
                        if (contacts.get(idx).isNormal()) {
                            // hitOnTouch is set only by type 3. Any normal contact then springs
                            // the target without changing the contact.
                            if (config.hitOnTouch) {
                                // touching alone counts as a hit
                                sprung = true;
                            }
                            // repeatHit is set by types 0, 1 and 4. It springs on contacts whose
                            // group is not 0 and sets their rotation to config.damage, for example
                            // 0.9 for type 0 and 0 for type 1.
                            if (config.repeatHit && contacts.get(idx).getGroup() != 0) {
                                // send target spinning
                                sprung = true;
                                contacts.get(idx).setRotation(config.damage);
                            }
                            // startHidden is set by types 0 and 5 to 8. It springs on any contact
                            // not yet destroyed but destroys only those whose group is not 0, so a
                            // group 0 contact still springs the target.
                            if (config.startHidden && !contacts.get(idx).isDestroyed()) {
                                // hide target completely
                                sprung = true;
                                if (contacts.get(idx).getGroup() != 0) contacts.get(idx).destroy(false, false);
                            }
                            // timed is set only by type 2.
                            if (config.timed && !moved) {
                                // A null identifier and an empty one both use the offset point
                                // from the "t" parameter, which is (0,0) if none was given.
                                if (targetIdentifier == null || targetIdentifier.equals("")) {
                                    // no named target: move the contact to the configured point
                                    sprung = true;
                                    contacts.get(idx).setPosition(offsetX, offsetY);
                                    contacts.get(idx).setRotation(0.2);
                                    moved = true;
                                } else {
                                    // see if other target is in play
                                    Element matchActor = owner.findActor(targetIdentifier);
                                    // If no actor has that name, or its layer is neither 8 nor 10,
                                    // this contact is not moved and this branch does not spring
                                    // the target.
                                    if (matchActor != null) {
                                        // Layer 8 actors are cast to HitTarget, and the contact
                                        // goes to their body center.
                                        if (matchActor.layer == 8) {
                                            Vector2 pos = ((HitTarget)matchActor).getPosition();
                                            contacts.get(idx).setPosition(pos.x, pos.y);
                                            contacts.get(idx).setRotation(0.2);
                                            moved = true;
                                            sprung = true;
                                        }
                                        // Layer 10 actors are cast to QuadHitObject, and the
                                        // contact goes to their anchor.
                                        if (matchActor.layer == 10) {
                                            Vector2 pos = ((QuadHitObject)matchActor).getAnchor();
                                            contacts.get(idx).setPosition(pos.x, pos.y);
                                            contacts.get(idx).setRotation(0.2);
                                            sprung = true;
                                            moved = true;
                                        }
                                    }
                                }
                            }
                            // Springs only when the contact's group is not 0 and its type differs
                            // from config.targetId, so a contact that was already converted does
                            // not spring again. No case in configure sets stopOnHit.
                            if (config.stopOnHit && contacts.get(idx).getGroup() != 0 && contacts.get(idx).getType() != config.targetId) {
                                // change target type
                                sprung = true;
                                contacts.get(idx).setType(config.targetId);
                            }
                        }
                    }
                    // Example: type 5 destroying a group 1 contact plays sound 4 and switches to
                    // hitOn, while type 1 never springs unless a contact has a non-zero group.
                    if (sprung) {
                        if (config.soundId >= 0) SoundManager.playSound(config.soundId, 0);
                        setHitState(HitState.hitOn);
                    }
                }
                break;
            // This class reaches noHitOn only from hitOn. It works like noHitOff but spawns labels
            // first.
            case noHitOn:
                // spawn the configured objects
                if (config.hitOnTouch) {
                    // Runs on every call in this state whether or not there are contacts. Each
                    // event spawns at its position once per call until its count reaches 0; for
                    // example, count 3 spawns on three calls in a row and then stops.
                    for (TimedEvent event : events) {
                        if (event.count > 0) {
                            owner.spawnLabel(event.target, event.position);
                            event.count--;
                        }
                    }
                }

                // Same contact rules as noHitOff, except that touch alone does not spring here, so
                // type 3 cannot spring from this state.
                if (physics.contacts.size() > 0) {
                    contacts = owner.filterBodies(physics.contacts);
                    boolean moved = false;
                    for (int idx = 0; idx < contacts.size(); idx++) {
                        if (contacts.get(idx).isNormal()) {
                            if (config.repeatHit && contacts.get(idx).getGroup() != 0) {
                                // send target spinning
                                sprung = true;
                                contacts.get(idx).setRotation(config.damage);
                            }
                            if (config.startHidden && !contacts.get(idx).isDestroyed()) {
                                // hide target completely
                                sprung = true;
                                if (contacts.get(idx).getGroup() != 0) contacts.get(idx).destroy(false, false);
                            }
                            if (config.timed && !moved) {
                                if (targetIdentifier == null || targetIdentifier.equals("")) {
                                    // no named target: move the contact to the configured point
                                    sprung = true;
                                    contacts.get(idx).setPosition(offsetX, offsetY);
                                    contacts.get(idx).setRotation(0.2);
                                    moved = true;
                                } else {
                                    // see if other target is in play
                                    Element matchActor = owner.findActor(targetIdentifier);
                                    if (matchActor != null) {
                                        if (matchActor.layer == 8) {
                                            Vector2 pos = ((HitTarget)matchActor).getPosition();
                                            contacts.get(idx).setPosition(pos.x, pos.y);
                                            contacts.get(idx).setRotation(0.2);
                                            moved = true;
                                            sprung = true;
                                        }
                                        if (matchActor.layer == 10) {
                                            Vector2 pos = ((QuadHitObject)matchActor).getAnchor();
                                            contacts.get(idx).setPosition(pos.x, pos.y);
                                            contacts.get(idx).setRotation(0.2);
                                            sprung = true;
                                            moved = true;
                                        }
                                    }
                                }
                            }
                            if (config.stopOnHit && config.stopOnHit && contacts.get(idx).getGroup() != 0 && contacts.get(idx).getType() != config.targetId) {
                                // change target type
                                sprung = true;
                                contacts.get(idx).setType(config.targetId);
                            }
                        }
                    }
                    if (sprung) {
                        if (config.soundId >= 0) SoundManager.playSound(config.soundId, 0);
                        setHitState(HitState.hitOn);
                    }
                }
                break;
            case hitOn:
                // spawn the configured objects
                if (config.hitOnTouch) {
                    // Spawning continues in hitOn, so the event counts keep going down across both
                    // states.
                    for (TimedEvent event : events) {
                        if (event.count > 0) {
                            owner.spawnLabel(event.target, event.position);
                            event.count--;
                        }
                    }
                }

                // There are no relocation or touch checks here, so the timed and touch-only types
                // cannot spring again while in hitOn.
                if (physics.contacts.size() > 0) {
                    contacts = owner.filterBodies(physics.contacts);
                    for (int idx = 0; idx < contacts.size(); idx++) {
                        if (contacts.get(idx).isNormal()) {
                            if (config.repeatHit && contacts.get(idx).getGroup() != 0) {
                                // send target spinning
                                sprung = true;
                                contacts.get(idx).setRotation(config.damage);
                            }
                            if (config.startHidden && !contacts.get(idx).isDestroyed()) {
                                // hide target completely
                                sprung = true;
                                if (contacts.get(idx).getGroup() != 0) contacts.get(idx).destroy(false, false);
                            }
                            if (config.stopOnHit && config.stopOnHit && contacts.get(idx).getGroup() != 0 && contacts.get(idx).getType() != config.targetId) {
                                // change target type
                                sprung = true;
                                contacts.get(idx).setType(config.targetId);
                            }
                        }
                    }
                    // Springing again does not change the state. It may play the sound and it
                    // restarts the timer.
                    if (sprung) {
                        // sound only plays if enough time has past
                        if (config.soundId >= 0 && ((owner.getTicks()-lastTime)*owner.getTimeScale()>=1000)) SoundManager.playSound(config.soundId, 0);
                        // Reset even when the sound was skipped, so hits spaced under 1000 scaled
                        // ticks apart stay silent and keep the target in hitOn.
                        lastTime = owner.getTicks();
                        // hitOn stays on until touch goes away
                    }
                }
                // After 2000 scaled ticks without a spring, the target returns to noHitOn, not
                // noHitOff. Example: a scale of 0.5 needs 4000 raw ticks.
                if ((owner.getTicks()-lastTime)*owner.getTimeScale()>=2000) {
                    // back to no-hit state
                    setHitState(HitState.noHitOn);
                }
                break;
        }
    }

    /**
     * Shifts the body, then refreshes so that every sprite follows the new center.
     */
    @Override
    public void move(Vector2 shift) {
        physics.shift(shift);
        refresh();
    }

    /**
     * Undoes what the constructor registered: removes the body from the collider and every sprite
     * from the view.
     */
    @Override
    protected void attachView() {
        collider.removeStaticBody(physics);
        removeSprites();
    }

    /**
     * Builds a fresh BehaviorConfig for the type. Each case sets the flags, damage, targetId, the
     * interval that becomes the body's third argument, and the two animation lists; only types 5
     * to 8 set a sound.
     */
    private void configure(int type) {
        config = new BehaviorConfig(this);

        switch (type) {
            // Destroys contacts in non-zero groups and spins them at 0.9.
            case 0:
                config.startHidden = true;
                config.repeatHit = true;
                config.damage = 0.9;
                config.timed = false;
                config.hitOnTouch = false;
                config.stopOnHit = false;
                config.targetId = -1;
                config.interval = 40;

                config.hitSprites = new FrameAnimation[]{
                        ImageResources.getAnimation(32),
                        ImageResources.getAnimation(33),
                };
                config.missSprites = new FrameAnimation[]{
                        ImageResources.getAnimation(32),
                        ImageResources.getAnimation(33),
                };
                break;
            // Spins only, setting rotation 0.
            case 1:
                config.startHidden = false;
                config.repeatHit = true;
                config.damage = 0;
                config.timed = false;
                config.hitOnTouch = false;
                config.stopOnHit = false;
                config.targetId = -1;
                config.interval = 40;

                config.hitSprites = new FrameAnimation[]{
                        ImageResources.getAnimation(32),
                        ImageResources.getAnimation(33),
                };
                config.missSprites = new FrameAnimation[]{
                        ImageResources.getAnimation(32),
                        ImageResources.getAnimation(33),
                };
                break;
            // Relocates at most one contact per update.
            case 2:
                config.startHidden = false;
                config.repeatHit = false;
                config.damage = 0;
                config.timed = true;
                config.hitOnTouch = false;
                config.stopOnHit = false;
                config.targetId = -1;
                config.interval = 40;

                config.hitSprites = new FrameAnimation[]{
                        ImageResources.getAnimation(32),
                        ImageResources.getAnimation(33),
                };
                config.missSprites = new FrameAnimation[]{
                        ImageResources.getAnimation(32),
                        ImageResources.getAnimation(33),
                };
                break;
            // Springs on any contact while in noHitOff and spawns events.
            case 3:
                config.startHidden = false;
                config.repeatHit = false;
                config.damage = 0.9;
                config.timed = false;
                config.hitOnTouch = true;
                config.stopOnHit = false;
                config.targetId = -1;
                config.interval = 65;

                config.hitSprites = new FrameAnimation[]{
                        ImageResources.getAnimation(53),
                        ImageResources.getAnimation(54),
                        ImageResources.getAnimation(55),
                };
                config.missSprites = new FrameAnimation[]{
                        ImageResources.getAnimation(53),
                        ImageResources.getAnimation(54),
                        ImageResources.getAnimation(55),
                };
                break;
            // Spins contacts in non-zero groups at 0.3.
            case 4:
                config.startHidden = false;
                config.repeatHit = true;
                config.damage = 0.3;
                config.timed = false;
                config.hitOnTouch = false;
                config.stopOnHit = false;
                config.targetId = -1;
                config.interval = 65;

                config.hitSprites = new FrameAnimation[]{
                        ImageResources.getAnimation(53),
                        ImageResources.getAnimation(54),
                        ImageResources.getAnimation(55),
                };
                config.missSprites = new FrameAnimation[]{
                        ImageResources.getAnimation(53),
                        ImageResources.getAnimation(54),
                        ImageResources.getAnimation(55),
                };
                break;
            // Types 5 and 7 use the same animations and sound and differ only in interval.
            case 5:
                config.startHidden = true;
                config.repeatHit = false;
                config.damage = 0;
                config.timed = false;
                config.hitOnTouch = false;
                config.stopOnHit = false;
                config.targetId = -1;
                config.interval = 30;

                config.hitSprites = new FrameAnimation[]{
                        ImageResources.getAnimation(56),
                        ImageResources.getAnimation(57),
                };
                config.missSprites = new FrameAnimation[]{
                        ImageResources.getAnimation(58),
                        ImageResources.getAnimation(57),
                };
                config.soundId = 4;
                break;
            case 6:
                config.startHidden = true;
                config.repeatHit = false;
                config.damage = 0;
                config.timed = false;
                config.hitOnTouch = false;
                config.stopOnHit = false;
                config.targetId = -1;
                config.interval = 50;

                config.hitSprites = new FrameAnimation[]{
                        ImageResources.getAnimation(45),
                        ImageResources.getAnimation(46),
                };
                // The second list has a third animation, so types 6 and 8 show one more sprite in
                // hitOn than in the normal states.
                config.missSprites = new FrameAnimation[]{
                        ImageResources.getAnimation(45),
                        ImageResources.getAnimation(46),
                        ImageResources.getAnimation(62),
                };
                config.soundId = 13;
                break;
            case 7:
                config.startHidden = true;
                config.repeatHit = false;
                config.damage = 0;
                config.timed = false;
                config.hitOnTouch = false;
                config.stopOnHit = false;
                config.targetId = -1;
                config.interval = 60;

                config.hitSprites = new FrameAnimation[]{
                        ImageResources.getAnimation(56),
                        ImageResources.getAnimation(57),
                };
                config.missSprites = new FrameAnimation[]{
                        ImageResources.getAnimation(58),
                        ImageResources.getAnimation(57),
                };
                config.soundId = 4;
                break;
            case 8:
                config.startHidden = true;
                config.repeatHit = false;
                config.damage = 0;
                config.timed = false;
                config.hitOnTouch = false;
                config.stopOnHit = false;
                config.targetId = -1;
                config.interval = 30;

                config.hitSprites = new FrameAnimation[]{
                        ImageResources.getAnimation(45),
                        ImageResources.getAnimation(46),
                };
                config.missSprites = new FrameAnimation[]{
                        ImageResources.getAnimation(45),
                        ImageResources.getAnimation(46),
                        ImageResources.getAnimation(62),
                };
                config.soundId = 13;
                break;
            // Any other type code gets no behavior flag, so contacts never spring the target.
            default:
                config.startHidden = false;
                config.repeatHit = false;
                config.damage = 0.9;
                config.timed = false;
                config.hitOnTouch = false;
                config.stopOnHit = false;
                config.targetId = -1;
                config.interval = 40;
                config.hitSprites = new FrameAnimation[]{
                        ImageResources.getAnimation(32),
                        ImageResources.getAnimation(33),
                };
                config.missSprites = new FrameAnimation[]{
                        ImageResources.getAnimation(32),
                        ImageResources.getAnimation(33),
                };
                break;
        }
    }

    /**
     * Places every sprite at the body center. The frame sprites take the body diameter and the
     * highlight takes the radius.
     */
    @Override
    public void refresh() {
        for (int i = 0; i < normalSprites.length; i++) {
            normalSprites[i].setTransform(physics.center.x, physics.center.y, physics.diameter);
        }
        for (int i = 0; i < hitSprites.length; i++) {
            hitSprites[i].setTransform(physics.center.x, physics.center.y, physics.diameter);
        }
        // Keeps the message 80 units above the center.
        messageText.setPosition(physics.center.x, physics.center.y - 80);

        if (interactive) {
            highlightSprite.setPosition(physics.center.x, physics.center.y, physics.radius);
        }
    }

    /** Removes all target sprites from the game view. */
    private void removeSprites() {
        for (int idx=0; idx<normalSprites.length; idx++) {
            gameView.removeItem(normalSprites[idx]);
        }
        for (int idx=0; idx<hitSprites.length; idx++) {
            gameView.removeItem(hitSprites[idx]);
        }
        gameView.removeItem(messageText);
        // The highlight exists only in interactive mode, so it is removed only then.
        if (interactive) gameView.removeItem(highlightSprite);
    }

    /** Creates sprites for all target states. */
    private void createSprites(int startFrame, float hue, float saturation, float luminance, int layer) {
        // create normal sprites
        normalSprites = new FrameSprite[config.hitSprites.length];
        // One normal sprite per entry of config.hitSprites. Each one gets the stream's start
        // frame, the color filter, and the layer as its priority.
        for (int idx = 0; idx < normalSprites.length; idx++) {
            normalSprites[idx] = new FrameSprite(config.hitSprites[idx], true, 0, 0, 0, startFrame);
            normalSprites[idx].applyColorFilter(hue, saturation, luminance);
            normalSprites[idx].priority = layer;
            gameView.addItem(normalSprites[idx]);
        }

        // create hit sprites
        hitSprites = new FrameSprite[config.missSprites.length];
        // One hit sprite per entry of config.missSprites, so the two sets can differ in count.
        for (int idx = 0; idx < hitSprites.length; idx++) {
            hitSprites[idx] = new FrameSprite(config.missSprites[idx], false, 0, 0, 0, startFrame);
            hitSprites[idx].applyColorFilter(hue, saturation, luminance);
            hitSprites[idx].priority = layer;
            gameView.addItem(hitSprites[idx]);
        }

        // floating message above the target
        messageText = new FloatingText("", 0xffff0000, 0, 0xff000000, 30/6.5, false, VerticalAlign.center, Paint.Align.CENTER, 0, 0, startFrame, 80, 20, 40, 60, 9);
        // Created with empty text; refresh keeps it above the target.
        gameView.addItem(messageText);

        // frame for editing
        if (interactive) {
            // The color depends on isInitialized().
            highlightSprite = new StrokeOval(isInitialized() ? 0xffff0000 : 0xffffffff,
                    true, 0, 0, 0, 2, 10);
            gameView.addItem(highlightSprite);
        }

        // Places everything at once. It needs physics to exist, which the constructor order
        // ensures.
        refresh();
    }

    /**
     * Splits params on ';' into items and each item on ','. "o,name,count,x,y" adds a TimedEvent,
     * "t,x,y" sets the relocation point and "t2,name" sets the target identifier; other keys are
     * skipped. Example: "o,a,2,10,20;t,5,6" gives one event with count 2 at (10,20) and the offset
     * (5,6).
     */
    @Override
    protected void parseParams() {
        String param;
        String[] paramList;

        // Created even when params is null, so updateHits can always iterate it.
        events = new ArrayList<TimedEvent>();
        if (params != null) {
            // parse parameters
            paramList = params.split(";");
            // Items are handled in order, so a later "t" or "t2" replaces an earlier one.
            for (String curItem: paramList) {
                param = curItem;
                String[] paramItem;
                paramItem = param.split(",");
                // A short item or a bad number throws, and only that item is dropped. An event
                // fails before it is added, but a "t" item can set offsetX before failing on
                // offsetY.
                try {
                    // Keys are trimmed but values are not. Integer.parseInt rejects surrounding
                    // spaces, Double.parseDouble ignores them, and names keep them.
                    if (paramItem[0].trim().equals("o")) {
                        // timed event
                        TimedEvent event = new TimedEvent(this);
                        event.target = paramItem[1];
                        event.count = Integer.parseInt(paramItem[2]);
                        event.position = new Vector2(Double.parseDouble(paramItem[3]), Double.parseDouble(paramItem[4]));
                        events.add(event);
                    }
                    if (paramItem[0].trim().equals("t")) {
                        // target offsets
                        offsetX = Double.parseDouble(paramItem[1]);
                        offsetY = Double.parseDouble(paramItem[2]);
                    }
                    if (paramItem[0].trim().equals("t2")) {
                        // target identifier
                        targetIdentifier = paramItem[1];
                    }
                } catch (Exception ex) {
                    // ignore parameter
                }
            }
        }
    }
}
