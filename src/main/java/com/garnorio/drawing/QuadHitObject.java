/*
 * A four-cornered static hit zone built from a data stream. It makes a polygon collision body and
 * a set of draw items from its type's behavior config. Each updateHits call then reacts to normal
 * contacts by retyping, redirecting, damaging or destroying them, and switches between an upper
 * and a lower image pair. setState decides which pair is shown, refresh keeps every item aligned
 * with the body's four vertices, and parseParams turns the params string into spawn records, a
 * fixed target point or a linked actor id. The constructor fixes the order: read fields, configure
 * behavior, create and register the body, parse params, build shapes, then enter noHitOff.
 */
package com.garnorio.drawing;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class QuadHitObject extends Element {    
    /**
     * Outline that exists only when the element is interactive; createShapes, removeShapes,
     * applyVisibility and refresh all guard it with the same interactive check.
     */
    private PolylineItem borderShape;
    /**
     * Upper image pair, made of a warped source shape and a warped bitmap fill. Either may stay
     * null when the sprite lacks that part. The pair is shown in noHitOff and noHitOn.
     */
    private ImageWarpShape upperStroke;
    private WarpedBitmap upperFill;
    /**
     * Lower image pair, shown only in hitOn; it stays null when lowerDef is null, as in the
     * default behavior case.
     */
    private ImageWarpShape lowerStroke;
    private WarpedBitmap lowerFill;

    /**
     * Polygon outline of the body that createShapes always builds; removeShapes, applyVisibility
     * and refresh use it without a null check.
     */
    private PolylineItem hitShape;
    /**
     * Replaced by a new list on every parseParams call, so calling it twice does not duplicate
     * records; entries are spent only when consumeRecords is set.
     */
    private ArrayList<SpawnRecord> spawnRecords;

    /**
     * Built once by setupBehavior from typeId; createShapes reads its sprites and updateHits reads
     * its flags.
     */
    private HitBehaviorConfig behavior;
    /**
     * Destination from a "t" params group, used when aiming with no linked id; both coordinates
     * keep their old value (0 at first) if params have no "t" group.
     */
    private double targetX;
    private double targetY;
    /**
     * Actor id from a "t2" params group; when null or empty, aiming falls back to targetX and
     * targetY.
     */
    private String linkedId;
    protected HitState2 state;
    /**
     * World tick of the last state switch; hitOn also resets it on every new change, which
     * restarts both the sound gap and the timeout.
     */
    long stateChangeTime;
    private GameHost world;
    /**
     * Passed to the polygon body and checked again in attachView before the body is removed from
     * the collider.
     */
    private boolean registered;
    protected int typeId;
    private PolygonBody body;
    
    /**
     * Reads fields in a fixed binary order: type id, registered flag, four x/y double pairs,
     * priority, upper layer, upper scale, three float color factors, previewHeight, opacity,
     * previewWidth and color. Any change to this order misreads every later field.
     */
    QuadHitObject(GameHost host, boolean interactive, PinballCollider collider, GameView gameView, DataInputStream stream) {
        super(interactive, collider, gameView, 10, stream);
        Vector2[] vertices = null;
        int imgId = 0;
        boolean isRegistered = false;
        int priority = 0;
        int upperLayer = 0;
        int upperScale = 0;
        float hitColorRed = 1.0f;
        float hitColorGreen = 1.0f;
        float hitColorBlue = 0;
        int opacity = 0;
        double previewWidth = 0;
        int previewHeight = 0;
        int color = 0xFF444444;

        // An IOException is printed and swallowed; values not yet read keep the defaults above and
        // construction goes on with them.
        try {
            imgId = stream.readInt();
            isRegistered = stream.readBoolean();
            vertices = new Vector2[4];
            for (int i = 0; i < 4; i++) {
                double x = stream.readDouble();
                double y = stream.readDouble();
                vertices[i] = new Vector2(x, y);
            }
            priority = stream.readInt();
            upperLayer = stream.readInt();
            upperScale = stream.readInt();
            hitColorRed = stream.readFloat();
            hitColorGreen = stream.readFloat();
            hitColorBlue = stream.readFloat();
            previewHeight = stream.readInt();
            opacity = stream.readInt();
            previewWidth = stream.readDouble();
            color = stream.readInt();
        }
        catch (IOException exception) {
            exception.printStackTrace();
        }

        // Starting in none means the final setState(noHitOff) passes the same-state check, and its
        // leave switch has no case to hide.
        this.state = HitState2.none;
        this.stateChangeTime = 0;

        this.world = host;
        this.registered = isRegistered;
        this.typeId = imgId;
        // Behavior must exist before createShapes, which reads upperDef and lowerDef from it.
        this.setupBehavior(this.typeId);

        // The body is added to the collider whatever the registered flag says; only attachView's
        // removal depends on that flag.
        this.body = new PolygonBody(vertices, true, this.registered);
        collider.addStaticBody(this.body);

        // Spawn records and targets are parsed here; createShapes parses them once more, replacing
        // the record list.
        this.parseParams();
        this.createShapes(upperScale, upperLayer, hitColorRed, hitColorGreen, hitColorBlue, priority, color, previewWidth,
                        opacity, previewHeight);
        // Shows the upper pair and stamps stateChangeTime with the current tick.
        this.setState(HitState2.noHitOff);
    }

    /**
     * Fills a fresh config from the type id. Type 0 spawns records after a hit, type 1 redirects
     * contacts to a target, and types 2 to 5 retype contacts to cycleIndex 0 to 3. Type 6 sets no
     * reaction flag and no sound. Each numbered case uses one sprite for both upper and lower
     * images.
     */
    private void setupBehavior(int typeId) {
        this.behavior = new HitBehaviorConfig(this);
        switch (typeId) {
        case 0:
            this.behavior.stopOnHit = false;
            this.behavior.damageEnabled = false;
            this.behavior.damageAmount = 0;
            this.behavior.aimAtTarget = false;
            this.behavior.consumeRecords = true;
            this.behavior.cycleTargets = false;
            this.behavior.cycleIndex = -1;
            // Type 0 is the only case with consumeRecords, so any normal contact in noHitOff is a
            // change that starts spawning.
            this.behavior.upperDef = ImageResources.getSprite(17);
            this.behavior.lowerDef = ImageResources.getSprite(17);
            this.behavior.soundId = 7;
            this.behavior.spawnIds = new int[]{0, 1};
            this.behavior.spawnRange = 0.8;
            this.behavior.spawnOffsetX = 0;
            this.behavior.spawnOffsetY = -0.4;
            this.behavior.spawnScale = 0.3;
            break;
        case 1:
            this.behavior.stopOnHit = false;
            this.behavior.damageEnabled = false;
            this.behavior.damageAmount = 0;
            // Type 1 uses sound 6 and no spawn offset; it reacts only by moving a contact to the
            // target.
            this.behavior.aimAtTarget = true;
            this.behavior.consumeRecords = false;
            this.behavior.cycleTargets = false;
            this.behavior.cycleIndex = -1;
            this.behavior.upperDef = ImageResources.getSprite(46);
            this.behavior.lowerDef = ImageResources.getSprite(46);
            this.behavior.soundId = 6;
            this.behavior.spawnIds = new int[]{0, 1};
            this.behavior.spawnRange = 0.8;
            this.behavior.spawnOffsetX = 0;
            this.behavior.spawnOffsetY = 0;
            this.behavior.spawnScale = 0.3;
            break;
        case 2:
            this.behavior.stopOnHit = false;
            this.behavior.damageEnabled = false;
            this.behavior.damageAmount = 0;
            this.behavior.aimAtTarget = false;
            this.behavior.consumeRecords = false;
            this.behavior.cycleTargets = true;
            // Types 2 to 5 differ only in cycleIndex and sprite: 2 gives 0 with sprite 48, up to
            // 5, which gives 3 with sprite 51.
            this.behavior.cycleIndex = 0;
            this.behavior.upperDef = ImageResources.getSprite(48);
            this.behavior.lowerDef = ImageResources.getSprite(48);
            this.behavior.soundId = 7;
            this.behavior.spawnIds = new int[]{0, 1};
            this.behavior.spawnRange = 0.8;
            this.behavior.spawnOffsetX = 0;
            this.behavior.spawnOffsetY = -0.4;
            this.behavior.spawnScale = 0.3;
            break;
        case 3:
            this.behavior.stopOnHit = false;
            this.behavior.damageEnabled = false;
            this.behavior.damageAmount = 0;
            this.behavior.aimAtTarget = false;
            this.behavior.consumeRecords = false;
            this.behavior.cycleTargets = true;
            this.behavior.cycleIndex = 1;
            this.behavior.upperDef = ImageResources.getSprite(49);
            this.behavior.lowerDef = ImageResources.getSprite(49);
            this.behavior.soundId = 7;
            this.behavior.spawnIds = new int[]{0, 1};
            this.behavior.spawnIds = new int[]{0, 1};
            this.behavior.spawnRange = 0.8;
            this.behavior.spawnOffsetX = 0;
            this.behavior.spawnOffsetY = -0.4;
            this.behavior.spawnScale = 0.3;
            break;
        case 4:
            this.behavior.stopOnHit = false;
            this.behavior.damageEnabled = false;
            this.behavior.damageAmount = 0;
            this.behavior.aimAtTarget = false;
            this.behavior.consumeRecords = false;
            this.behavior.cycleTargets = true;
            this.behavior.cycleIndex = 2;
            this.behavior.upperDef = ImageResources.getSprite(50);
            this.behavior.lowerDef = ImageResources.getSprite(50);
            this.behavior.soundId = 7;
            this.behavior.spawnIds = new int[]{0, 1};
            this.behavior.spawnIds = new int[]{0, 1};
            this.behavior.spawnRange = 0.8;
            this.behavior.spawnOffsetX = 0;
            this.behavior.spawnOffsetY = -0.4;
            this.behavior.spawnScale = 0.3;
            break;
        case 5:
            this.behavior.stopOnHit = false;
            this.behavior.damageEnabled = false;
            this.behavior.damageAmount = 0;
            this.behavior.aimAtTarget = false;
            this.behavior.consumeRecords = false;
            this.behavior.cycleTargets = true;
            this.behavior.cycleIndex = 3;
            this.behavior.upperDef = ImageResources.getSprite(51);
            this.behavior.lowerDef = ImageResources.getSprite(51);
            this.behavior.soundId = 7;
            this.behavior.spawnIds = new int[]{0, 1};
            this.behavior.spawnIds = new int[]{0, 1};
            this.behavior.spawnRange = 0.8;
            this.behavior.spawnOffsetX = 0;
            this.behavior.spawnOffsetY = -0.4;
            this.behavior.spawnScale = 0.3;
            break;
        case 6:
            this.behavior.stopOnHit = false;
            this.behavior.damageEnabled = false;
            this.behavior.damageAmount = 0;
            this.behavior.aimAtTarget = false;
            this.behavior.consumeRecords = false;
            this.behavior.cycleTargets = false;
            this.behavior.cycleIndex = -1;
            this.behavior.upperDef = ImageResources.getSprite(46);
            this.behavior.lowerDef = ImageResources.getSprite(46);
            this.behavior.soundId = -1; // no sound
            this.behavior.spawnIds = new int[]{0, 1};
            this.behavior.spawnIds = new int[]{0, 1};
            this.behavior.spawnRange = 0.8;
            this.behavior.spawnOffsetX = 0;
            this.behavior.spawnOffsetY = 0;
            this.behavior.spawnScale = 0.3;
            break;
        default:
            this.behavior.stopOnHit = false;
            this.behavior.damageEnabled = false;
            this.behavior.damageAmount = 0;
            this.behavior.aimAtTarget = false;
            this.behavior.consumeRecords = false;
            this.behavior.cycleTargets = false;
            this.behavior.cycleIndex = -1;
            // lowerDef stays null and soundId keeps the config constructor's -1. Such an object
            // therefore has no lower images and never plays a sound.
            this.behavior.upperDef = ImageResources.getSprite(17);
            this.behavior.spawnIds = new int[]{0, 1};
            this.behavior.spawnRange = 0.8;
            this.behavior.spawnOffsetX = 0;
            this.behavior.spawnOffsetY = 0;
            this.behavior.spawnScale = 0.3;
            break;
        }
    }

    /**
     * Builds and registers the draw items. Every warped image starts with all eight corner
     * coordinates at zero and gets its real corners from the refresh call at the end. Both image
     * pairs use upperLayer and upperScale, the same three color factors and the same priority.
     */
    private void createShapes(int upperScale, int upperLayer, float hitColorRed, float hitColorGreen,
                    float hitColorBlue, int priority, int color, double previewWidth, int opacity,
                    int previewHeight) {
        this.hitShape = new PolylineItem(color, true, this.body.vertices, previewWidth, 0, opacity);
        // The outline's priority comes from the stream value read into previewHeight, not from
        // priority.
        this.hitShape.priority = previewHeight;
        gameView.addItem(this.hitShape);

        // A sprite may offer a bitmap, a source, both or neither; each missing part leaves its
        // field null, and every later method checks for that.
        if (this.behavior.upperDef != null) {
            if (this.behavior.upperDef.bitmap != null) {
                this.upperFill = new WarpedBitmap(this.behavior.upperDef.bitmap, true, 0, 0, 0, 0, 0, 0, 0, 0,
                                upperLayer, upperScale);
                this.upperFill.applyColorFilter(hitColorRed, hitColorGreen, hitColorBlue);
                this.upperFill.priority = priority;
                gameView.addItem(this.upperFill);
            }

            if (this.behavior.upperDef.source != null) {
                this.upperStroke = new ImageWarpShape(this.behavior.upperDef.source, true, 0, 0, 0, 0, 0, 0, 0, 0,
                                upperLayer, upperScale);
                this.upperStroke.setColorAdjust(hitColorRed, hitColorGreen, hitColorBlue);
                this.upperStroke.priority = priority;
                gameView.addItem(this.upperStroke);
            }
        }
        if (this.behavior.lowerDef != null) {
            if (this.behavior.lowerDef.bitmap != null) {
                this.lowerFill = new WarpedBitmap(this.behavior.lowerDef.bitmap, false, 0, 0, 0, 0, 0, 0, 0, 0,
                                upperLayer, upperScale);
                this.lowerFill.applyColorFilter(hitColorRed, hitColorGreen, hitColorBlue);
                this.lowerFill.priority = priority;
                gameView.addItem(this.lowerFill);
            }

            if (this.behavior.lowerDef.source != null) {
                this.lowerStroke = new ImageWarpShape(this.behavior.lowerDef.source, false, 0, 0, 0, 0, 0, 0, 0, 0,
                                upperLayer, upperScale);
                this.lowerStroke.setColorAdjust(hitColorRed, hitColorGreen, hitColorBlue);
                this.lowerStroke.priority = priority;
                gameView.addItem(this.lowerStroke);
            }
        }
        // The border's color depends on isInitialized, and it is drawn over the body's own
        // vertices with fixed values 2.0, 0.0 and 10.
        if (this.interactive) {
            this.borderShape = new PolylineItem(this.isInitialized() ? 0xFFFF0000 : 0xFFFFFFFF,
                            true, this.body.vertices, 2.0, 0.0, 10);
            gameView.addItem(this.borderShape);
        }
        
        // refresh moves every image from its zero corners onto the body; parseParams then rebuilds
        // the record list.
        this.refresh();
        this.parseParams();
    }

    /**
     * Mirrors createShapes: hitShape is always removed, images only when built, the border only
     * when interactive.
     */
    private void removeShapes() {
        gameView.removeItem(this.hitShape);
        if (this.upperFill != null) {
            gameView.removeItem(this.upperFill);
        }
        if (this.upperStroke != null) {
            gameView.removeItem(this.upperStroke);
        }
        if (this.lowerFill != null) {
            gameView.removeItem(this.lowerFill);
        }
        if (this.lowerStroke != null) {
            gameView.removeItem(this.lowerStroke);
        }
        if (this.interactive) {
            gameView.removeItem(this.borderShape);
        }
    }

    /**
     * Returns the body's centroid; the aim code in updateHits moves contacts here when the linked
     * actor has layer 10.
     */
    public Vector2 getAnchor() {
        return this.body.centroid;
    }
    
    /**
     * Does nothing when the state is unchanged. Otherwise it hides the items of the old state,
     * records the switch tick, then shows the items of the new one. Fills use visible and strokes
     * use enabled. Both no-hit states share the upper pair, so noHitOff to noHitOn hides and
     * reshows the same items.
     */
    void setState(HitState2 state) {
        if(state == this.state) {
            return;
        }
        
        switch(this.state) {
        case noHitOff:
            if(this.upperFill != null) {
                this.upperFill.visible = false;
            }
            if(this.upperStroke != null) {
                this.upperStroke.enabled = false;
            }
            break;
        case noHitOn:
            if(this.upperFill != null) {
                this.upperFill.visible = false;
            }
            if(this.upperStroke != null) {
                this.upperStroke.enabled = false;
            }
            break;
        case hitOn:
            if(this.lowerFill != null) {
                this.lowerFill.visible = false;
            }
            if(this.lowerStroke != null) {
                this.lowerStroke.enabled = false;
            }
            break;
        }
        
        this.state = state;
        // Tick stamp that hitOn's 1000 sound gap and 2000 timeout are measured from.
        this.stateChangeTime = world.getTicks();
        
        switch(this.state) {
        case noHitOff:
            if(this.upperFill != null) {
                this.upperFill.visible = true;
            }
            if(this.upperStroke != null) {
                this.upperStroke.enabled = true;
            }
            break;
        case noHitOn:
            if(this.upperFill != null) {
                this.upperFill.visible = true;
            }
            if(this.upperStroke != null) {
                this.upperStroke.enabled = true;
            }
            break;
        case hitOn:
            if(this.lowerFill != null) {
                this.lowerFill.visible = true;
            }
            if(this.lowerStroke != null) {
                this.lowerStroke.enabled = true;
            }
            break;
        }
    }
    
    /**
     * Applies the inverse of the flag: true hides the outline, upper images and border, false
     * shows them. Lower images are left as they are. The upper flags set here are what updateHits
     * reads to decide on sparks.
     */
    @Override
    protected void applyVisibility(boolean visible) {
        this.hitShape.visible = !visible;
        if(this.upperFill != null) {
            this.upperFill.visible = !visible;
        }
        if(this.upperStroke != null) {
            this.upperStroke.enabled = !visible;
        }
        if(this.interactive) {
            this.borderShape.visible = !visible;
        }
    }
    
    /**
     * Runs one update. It may emit a spark while the upper pair is shown, then handles contacts
     * and spawn records according to the current state. A change can move to hitOn, and a long
     * enough quiet hitOn falls back to noHitOn.
     */
    void updateHits() {
        // Only the upper pair decides sparks: the fill's visible flag wins, and the stroke's
        // enabled flag is used only when there is no fill.
        boolean contactTriggers = false;
        if(this.upperFill != null) {
            contactTriggers |= this.upperFill.visible;
        }
        else if(this.upperStroke != null) {
            contactTriggers |= this.upperStroke.enabled;
        }

        double l, r;
        int layer;
        Vector2 p = new Vector2();
        
        int i;
        // Set by any reaction to any contact in this call; it decides the sound and the state
        // switch after the loop.
        boolean change = false;
        
        // emit a spark every 8 ticks while the upper image is shown
        if(contactTriggers && this.behavior.spawnIds != null && (world.getTicks() % 8 == 0)) {
            // r is a whole number from 0 to 359 passed to setPolar as the direction.
            r = ImageResources.random.nextInt(360);
            // Distance is a whole number below averageRadius times spawnRange, with the bound
            // truncated. For example radius 50 and range 0.8 give a bound of 40, so 0 to 39.
            // Random.nextInt needs a positive bound, so a product under 1 makes it throw.
            l = ImageResources.random.nextInt((int)(this.body.averageRadius * this.behavior.spawnRange));
            p.setPolar(r, l);
            // The random polar point is moved from the origin to the body's centroid.
            p.addInPlace(this.body.centroid);
            
            // The spark takes the layer of the fill, else the stroke, else 0.
            layer = 0;
            if(this.upperFill != null) {
                layer = this.upperFill.layer;
            }
            else if(this.upperStroke != null) {
                layer = this.upperStroke.layer;
            }
                       
            // The spark is shifted by radius times offset. For example, radius 50 with
            // spawnOffsetY -0.4 moves it 20 units toward negative y, and spawnScale 0.3 gives size
            // 15. The spawn id is picked at random from spawnIds.
            world.spawnParticleLabeled(
                    p.x + this.body.averageRadius * this.behavior.spawnOffsetX, 
                    p.y + this.body.averageRadius * this.behavior.spawnOffsetY, 
                    this.body.averageRadius * this.behavior.spawnScale, 
                    40, 
                    true, 
                    this.behavior.spawnIds[ImageResources.random.nextInt(this.behavior.spawnIds.length)], 
                    false, 
                    layer, 
                    "").fadeOut();
        }

        switch(this.state) {
        case noHitOff:
            // Only isNormal entries of the filtered contact list are handled; each enabled
            // behavior flag is applied to every one of them.
            if(this.body.contacts.size() > 0) {
                ArrayList<Bird> normalCons = world.filterBodies(this.body.contacts);
                // r is reused as a flag: 0 until one contact has been redirected in this call, so
                // at most one contact is moved per call.
                r = 0;
                for(i = 0; i < normalCons.size(); i++ ) {
                    if(normalCons.get(i).isNormal()) {
                        // Only in this state does consumeRecords alone count as a change, which is
                        // how type 0 enters hitOn.
                        if(this.behavior.consumeRecords) {
                            change = true;
                        }
                        if(this.behavior.damageEnabled) {
                            if(normalCons.get(i).getGroup() != 0) {
                                change = true;
                                normalCons.get(i).setRotation(this.behavior.damageAmount);
                            }
                        }                        
                        if(this.behavior.stopOnHit) {
                            if(!normalCons.get(i).isDestroyed()) {
                                change = true;
                                if(normalCons.get(i).getGroup() != 0) {
                                    normalCons.get(i).destroy(false, false);
                                }
                            }
                        }
                        if(this.behavior.aimAtTarget) {
                            if(r == 0) {
                                // With no linked id, the contact moves to the "t" target point and
                                // gets rotation 0.2.
                                if(this.linkedId == null || this.linkedId.equals("")) {
                                    change = true;
                                    normalCons.get(i).setPosition(this.targetX, this.targetY);
                                    normalCons.get(i).setRotation(0.2);
                                    r = 1;
                                }
                                else {
                                    // A linked actor with layer 8 gives a HitTarget position, and
                                    // layer 10 gives a QuadHitObject anchor. A missing actor or
                                    // any other layer leaves r at 0, so the next contact tries
                                    // again.
                                    Element c = world.findActor(this.linkedId);
                                    if(c != null){
                                        if(c.layer == 8) {
                                            p = ((HitTarget) c).getPosition();                                
                                            normalCons.get(i).setPosition(p.x, p.y);
                                            normalCons.get(i).setRotation(0.2);
                                            r = 1;
                                            change = true;
                                        }
                                        if(c.layer == 10) {
                                            p = ((QuadHitObject) c).getAnchor();                                
                                            normalCons.get(i).setPosition(p.x, p.y);
                                            normalCons.get(i).setRotation(0.2);
                                            change = true;
                                            r = 1;
                                        }
                                    }
                                }
                            }
                        }
                        // Contacts in group 0, or already of the cycle type, cause no change. For
                        // example, type 3 has cycleIndex 1: a group 2 contact of type 0 becomes
                        // type 1, and one already of type 1 is left alone.
                        if(this.behavior.cycleTargets) {                        
                            if(normalCons.get(i).getGroup() != 0 &&
                                normalCons.get(i).getType() != this.behavior.cycleIndex) {
                                change = true;
                                normalCons.get(i).setType(this.behavior.cycleIndex);
                            }
                        }
                    }
                }
                // On a change the type's sound plays when soundId is 0 or more, and the lower pair
                // is shown.
                if(change) {
                    if(this.behavior.soundId >= 0) {
                       SoundManager.playSound(this.behavior.soundId, 0);
                    }
                    setState(HitState2.hitOn);
                }
            }
            break;
        case noHitOn:
            // Each call spawns every record whose remaining is 0 or more, then decrements it. A
            // record with remaining 2 spawns on three calls (at 2, 1 and 0), then stops at -1.
            if(this.behavior.consumeRecords) {
                iterator:
                for(SpawnRecord s : this.spawnRecords) {
                    if(s.remaining < 0){
                        continue iterator;
                    }
                    world.spawnLabel(s.spawnName, s.position);
                    s.remaining--;
                }
            }
            // Same reactions as noHitOff except that consumeRecords does not count as a change
            // here, so type 0 does not return to hitOn through contact alone.
            if(this.body.contacts.size() > 0) {
                ArrayList<Bird> normalCons = world.filterBodies(this.body.contacts);
                r = 0;
                for(i = 0; i < normalCons.size(); i++ ) {
                    if(normalCons.get(i).isNormal()) {
                        if(this.behavior.damageEnabled) {                        
                            if(normalCons.get(i).getGroup() != 0) {
                                change = true;
                                normalCons.get(i).setRotation(this.behavior.damageAmount);
                            }
                        }
                        if(this.behavior.stopOnHit) {
                            if(!normalCons.get(i).isDestroyed()) {
                                change = true;
                                if(normalCons.get(i).getGroup() != 0) {
                                    normalCons.get(i).destroy(false, false);
                                }
                            }
                        }
                        if(this.behavior.aimAtTarget) {
                            if(r == 0) {
                                if(this.linkedId == null || this.linkedId.equals("")) {
                                    change = true;
                                    normalCons.get(i).setPosition(this.targetX, this.targetY);
                                    normalCons.get(i).setRotation(0.2);
                                    r = 1;
                                }
                                else {
                                    Element c = world.findActor(this.linkedId);
                                    if(c != null) {
                                        if(c.layer == 8) {
                                            p = ((HitTarget) c).getPosition();                                
                                            normalCons.get(i).setPosition(p.x, p.y);
                                            normalCons.get(i).setRotation(0.2);
                                            r = 1;
                                            change = true;
                                        }
                                        if(c.layer == 10) {
                                            p = ((QuadHitObject) c).getAnchor();                                
                                            normalCons.get(i).setPosition(p.x, p.y);
                                            normalCons.get(i).setRotation(0.2);
                                            change = true;
                                            r = 1;
                                        }
                                    }
                                }
                            }
                        }
                        if(this.behavior.cycleTargets) {                        
                            if(normalCons.get(i).getGroup() != 0 &&
                                normalCons.get(i).getType() != this.behavior.cycleIndex) {
                                change = true;
                                normalCons.get(i).setType(this.behavior.cycleIndex);
                            }
                        }
                    }
                }
                if(change) {
                    if(this.behavior.soundId >= 0) {
                       SoundManager.playSound(this.behavior.soundId, 0);
                    }
                    setState(HitState2.hitOn);
                }
            }
            break;
        case hitOn:
            // Records keep spawning every call while hit, the same way as in noHitOn.
            if(this.behavior.consumeRecords) {
                iterator:
                for(SpawnRecord s : this.spawnRecords) {
                    if(s.remaining < 0){
                        continue iterator;
                    }
                    world.spawnLabel(s.spawnName, s.position);
                    s.remaining--;
                }
            }
            // Aiming is not applied while hit; only damage, stop and cycling reactions can count
            // as a change.
            if(this.body.contacts.size() > 0) {
                ArrayList<Bird> normalCons = world.filterBodies(this.body.contacts);
                for(i = 0; i < normalCons.size(); i++ ) {
                    if(normalCons.get(i).isNormal()) {
                        if(this.behavior.damageEnabled) {                        
                            if(normalCons.get(i).getGroup() != 0) {
                                change = true;
                                normalCons.get(i).setRotation(this.behavior.damageAmount);
                            }
                        }
                        if(this.behavior.stopOnHit) {
                            if(!normalCons.get(i).isDestroyed()) {
                                change = true;
                                if(normalCons.get(i).getGroup() != 0) {
                                    normalCons.get(i).destroy(false, false);
                                }
                            }
                        }
                        if(this.behavior.cycleTargets) {                        
                            if(normalCons.get(i).getGroup() != 0 &&
                                normalCons.get(i).getType() != this.behavior.cycleIndex) {
                                change = true;
                                normalCons.get(i).setType(this.behavior.cycleIndex);
                            }
                        }
                    }
                }
                // A fresh change keeps the object in hitOn by resetting the stamp. The sound plays
                // only if at least 1000 scaled units passed since the previous change, which
                // spaces out repeated sounds.
                if(change) {
                    if(this.behavior.soundId >= 0) {
                        if((world.getTicks() - stateChangeTime) * world.getTimeScale() >= 1000) {
                           SoundManager.playSound(this.behavior.soundId, 0);
                        }
                    }
                    stateChangeTime = world.getTicks();
                }
            }
            // Falls back to the upper pair after 2000 scaled units without a change. With a time
            // scale of 20 that takes 100 ticks.
            if((world.getTicks() - stateChangeTime) * world.getTimeScale() >= 2000) {
                setState(HitState2.noHitOn);
            }
            break;
        }
        return;        
    }
    
    /**
     * Moves the collision body, then realigns every draw item with its shifted vertices.
     */
    @Override
    public void move(Vector2 offset) {
        this.body.shift(offset);
        this.refresh();
    }

    /**
     * Removes the body from the collider only when registered, then removes every draw item from
     * the view.
     */
    @Override
    protected void attachView() {
        if(this.registered) {
            collider.removeStaticBody(this.body);
        }
        this.removeShapes();
    }

    /**
     * Copies the body's vertices 0 to 3, in order, into each warped image's corners. Each image
     * keeps its own visible or enabled flag and layer, so refresh does not change what is shown.
     */
    @Override
    public void refresh() {
        this.hitShape.setPoints(this.body.vertices);
        if(this.upperFill != null) {
            this.upperFill.setCorners(this.upperFill.visible, 
                            this.body.vertices[0].x, 
                            this.body.vertices[0].y, 
                            this.body.vertices[1].x, 
                            this.body.vertices[1].y, 
                            this.body.vertices[2].x, 
                            this.body.vertices[2].y, 
                            this.body.vertices[3].x, 
                            this.body.vertices[3].y,
                            this.upperFill.layer);
        }
        if(this.upperStroke != null) {
            this.upperStroke.setCorners(this.upperStroke.enabled, 
                            this.body.vertices[0].x, 
                            this.body.vertices[0].y, 
                            this.body.vertices[1].x, 
                            this.body.vertices[1].y, 
                            this.body.vertices[2].x, 
                            this.body.vertices[2].y, 
                            this.body.vertices[3].x, 
                            this.body.vertices[3].y,
                            this.upperStroke.layer);
        }
        if(this.lowerFill != null) {
            this.lowerFill.setCorners(this.lowerFill.visible, 
                            this.body.vertices[0].x, 
                            this.body.vertices[0].y, 
                            this.body.vertices[1].x, 
                            this.body.vertices[1].y, 
                            this.body.vertices[2].x, 
                            this.body.vertices[2].y, 
                            this.body.vertices[3].x, 
                            this.body.vertices[3].y,
                            this.lowerFill.layer);
        }
        if(this.lowerStroke != null) {
            this.lowerStroke.setCorners(this.lowerStroke.enabled, 
                            this.body.vertices[0].x, 
                            this.body.vertices[0].y, 
                            this.body.vertices[1].x, 
                            this.body.vertices[1].y, 
                            this.body.vertices[2].x, 
                            this.body.vertices[2].y, 
                            this.body.vertices[3].x, 
                            this.body.vertices[3].y,
                            this.lowerStroke.layer);
        }
        if(this.interactive) {
            this.borderShape.setPoints(this.body.vertices);
        }
    }

    /**
     * Parses params as ";"-separated groups of ","-separated items. For example
     * "o,coin,2,10,20;t,100,50" adds a record named coin with remaining 2 at (10, 20) and sets the
     * target to (100, 50). targetX, targetY and linkedId are not reset first.
     */
    @Override
    protected void parseParams() {
        this.spawnRecords = new ArrayList<>();
        if(this.params != null) {
            String[] groups = this.params.split(";");
            String[] items;
            SpawnRecord newSpawn;
            for(String group : groups) {
                items = group.split(",");
                // Any exception, such as too few items or a bad number, skips that group silently;
                // an "o" group that fails is never added, so no partial record appears.
                try {
                    // Only the tag is trimmed: the spawn name is kept exactly as written.
                    // Integer.parseInt rejects surrounding spaces, while Double.parseDouble
                    // ignores them.
                    if(items[0].trim().equals("o")) {
                        newSpawn = new SpawnRecord(this);
                        newSpawn.spawnName = items[1];
                        newSpawn.remaining = Integer.parseInt(items[2]);
                        newSpawn.position = new Vector2(Double.parseDouble(items[3]), Double.parseDouble(items[4]));
                        this.spawnRecords.add(newSpawn);
                    }
                    // A "t" group needs two numbers; a later "t" group overwrites an earlier one.
                    if(items[0].trim().equals("t")) {
                        this.targetX = Double.parseDouble(items[1]);
                        this.targetY = Double.parseDouble(items[2]);
                    }
                    // A "t2" group stores its second item untrimmed as the linked actor id.
                    if(items[0].trim().equals("t2")) {
                        this.linkedId = items[1];
                    }
                } catch(Exception e) {
                }
            }
        }        
    }
}
