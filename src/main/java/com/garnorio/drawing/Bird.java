/*
 * A game piece that pairs a ParticleBody registered with the collider with one FrameSprite per
 * configured texture, plus an indicator oval when interactive. Its level selects a BirdConfig
 * holding size, group, textures, sound ids and split settings, and changing the level rebuilds the
 * sprites. setState runs a state machine: leaving some states reports the body index to the host,
 * while entering a state toggles body activity, sets throwPower and emits particle trails.
 * updateState runs per tick to grow the throw charge, fade out on destruction, play contact sounds
 * or split into bursts, and refresh copies the body's position into the sprites.
 */
package com.garnorio.drawing;

import android.graphics.Color;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Iterator;

public final class Bird extends Element
{
    /**
     * Holds the tick of the latest contact with an active body. Starting at -1000 lets a first
     * contact at tick 0 pass the more-than-5 gap check and play a sound.
     */
    long lastShotTime = -1000;
    private int groupId = 0;
    /**
     * Multiplies the sprite diameter in refresh. It is 0 when a throw charge starts, ramps toward
     * 1.0 in updateState, and is 1.0 in waitingforthrow and normal.
     */
    private double throwPower = 1.0;
    protected ObjectState2 state = ObjectState2.none;
    /**
     * Holds the host tick at which the current state was entered; the creatingforthrow and
     * destroying timers measure from it.
     */
    long stateStartTime = 0;
    public int level = 0;
    private BirdConfig config;
    /**
     * The indicator is only created when interactive, so every use of it is guarded by that flag.
     */
    private StrokeOval indicator;
    private FrameSprite[] sprites;
    private GameHost host;
    ParticleBody body;
    /**
     * Refilled from config.ammo on entering normal and decremented on each simulated tick while a
     * splitting bird is normal.
     */
    private int splitsLeft;

// -------------------------

    Bird( GameHost host, boolean interactive, PinballCollider collider, GameView view, double x, double y,
        int type, int layer )
    {
        super( interactive, collider, view, 4 );

        this.host = host;
        this.level = type;

        // configureLevel must run before the body is built, because the body's size comes from the
        // new config.
        configureLevel( this.level );
        this.body = new ParticleBody( x, y, config.sizeX, config.sizeY );
        // The body starts inactive and stays so until a state that sets active is entered.
        this.body.active = false;
        collider.addDynamicBody( body );

        parseParams();
        createSprites( layer, -1 );

        // This call changes nothing, since state already starts as none; the body stays inactive
        // only because of the assignment above.
        this.setState( ObjectState2.none );

    }

// -------------------------

    Bird( GameHost host, boolean interactive, PinballCollider collider, GameView view, DataInputStream s )
    {
        super( interactive, collider, view, 4, s );

        // read parameters
        int level = 0;
        double x = 0, y = 0;
        int z = 0;
        int layer = 0;
        // Values are read in the order level, x, y, z, layer. On an IOException the trace is
        // printed, the unread values keep their zero defaults, and construction continues with
        // them.
        try
        {
            level = s.readInt();
            x = s.readDouble();
            y = s.readDouble();
            z = s.readInt();
            layer = s.readInt();
        }
        catch( IOException e )
        {
            e.printStackTrace();
        }

        this.host = host;
        this.level = level;

        configureLevel( this.level );
        this.body = new ParticleBody( x, y, config.sizeX, config.sizeY );
        this.body.active = false;
        collider.addDynamicBody( body );

        parseParams();
        // The z value from the stream becomes each sprite's priority, while the other constructor
        // passes -1.
        createSprites( layer, z );

        this.setState( ObjectState2.none );

    }

// -------------------------

    private void createSprites( int layer, int z )
    {
        // One sprite is built per configured texture, and all of them share the given layer and
        // priority.
        sprites = new FrameSprite[ this.config.textures.length ];

        for( int i = 0; i < sprites.length; ++i )
        {
            sprites[ i ] = new FrameSprite( this.config.textures[ i ], true, 0, 0, 0, layer );
            sprites[ i ].priority = z;
            gameView.addItem( sprites[ i ] );
        }

        if( interactive )
        {
            // The indicator is red when isInitialized() is true and white otherwise, with its
            // colour fixed at creation.
            indicator = new StrokeOval( this.isInitialized() ? Color.RED : Color.WHITE, true, 0, 0, 0,
                2, 10 );
            gameView.addItem( indicator );
        }

        // refresh places the new sprites at the body centre right away instead of waiting for a
        // tick.
        refresh();

    }

// -------------------------

    private void configureLevel( int level )
    {
        // Each call replaces config with a fresh BirdConfig, so setType keeps nothing from the
        // previous level. Levels 0 to 5 use two textures at size 24 by 100; only level 6 splits,
        // with ammo 240, 7 per burst and angle offset 20. Level 7 uses 12 by 60, and any other
        // value falls to the 20 by 100 default.
        this.config = new BirdConfig( this );
        switch( level )
        {
            case 0:
                this.config.group = 1;
                this.config.sizeX = 24;
                this.config.sizeY = 100;
                this.config.textures = new FrameAnimation[] { ImageResources.getFrameAnimation( 5 ), ImageResources.getFrameAnimation( 0 ) };
                this.config.soundIds = new int[] { 2, 3 };
                this.config.splits = false;
                this.config.ammo = 0;
                this.config.burstCount = 0;
                this.config.angleOffset = 0;
                break;

            case 1:
                this.config.group = 2;
                this.config.sizeX = 24;
                this.config.sizeY = 100;
                this.config.textures = new FrameAnimation[] { ImageResources.getFrameAnimation( 6 ), ImageResources.getFrameAnimation( 1 ) };
                this.config.soundIds = new int[] { 4, 5 };
                this.config.splits = false;
                this.config.ammo = 0;
                this.config.burstCount = 0;
                this.config.angleOffset = 0;
                break;

            case 2:
                this.config.group = 3;
                this.config.sizeX = 24;
                this.config.sizeY = 100;
                this.config.textures = new FrameAnimation[] { ImageResources.getFrameAnimation( 7 ), ImageResources.getFrameAnimation( 2 ) };
                this.config.soundIds = new int[] { 6, 7 };
                this.config.splits = false;
                this.config.ammo = 0;
                this.config.burstCount = 0;
                this.config.angleOffset = 0;
                break;

            case 3:
                this.config.group = 4;
                this.config.sizeX = 24;
                this.config.sizeY = 100;
                this.config.textures = new FrameAnimation[] { ImageResources.getFrameAnimation( 8 ), ImageResources.getFrameAnimation( 3 ) };
                this.config.soundIds = new int[] { 8, 9 };
                this.config.splits = false;
                this.config.ammo = 0;
                this.config.burstCount = 0;
                this.config.angleOffset = 0;
                break;

            case 4:
                this.config.group = 5;
                this.config.sizeX = 24;
                this.config.sizeY = 100;
                this.config.textures = new FrameAnimation[] { ImageResources.getFrameAnimation( 11 ), ImageResources.getFrameAnimation( 9 ) };
                this.config.soundIds = new int[] { 10, 11 };
                this.config.splits = false;
                this.config.ammo = 0;
                this.config.burstCount = 0;
                this.config.angleOffset = 0;
                break;
            case 5:
                this.config.group = 0;
                this.config.sizeX = 24;
                this.config.sizeY = 100;
                this.config.textures = new FrameAnimation[] { ImageResources.getFrameAnimation( 12 ), ImageResources.getFrameAnimation( 10 ) };
                // Level 5 has four sound ids, so its particles pick among four clips where the
                // other levels pick between two.
                this.config.soundIds = new int[] { 0, 8, 1, 9 };
                this.config.splits = false;
                this.config.ammo = 0;
                this.config.burstCount = 0;
                this.config.angleOffset = 0;
                break;
            case 6:
                this.config.group = 1;
                this.config.sizeX = 26;
                this.config.sizeY = 130;
                this.config.textures = new FrameAnimation[] { ImageResources.getFrameAnimation( 0 ) };
                this.config.soundIds = new int[] { 2, 3 };
                this.config.splits = true;
                this.config.ammo = 240;
                this.config.burstCount = 7;
                this.config.angleOffset = 20;
                break;
            case 7:
                this.config.group = 1;
                this.config.sizeX = 12;
                this.config.sizeY = 60;
                this.config.textures = new FrameAnimation[] { ImageResources.getFrameAnimation( 0 ) };
                this.config.soundIds = new int[] { 2, 3 };
                this.config.splits = false;
                this.config.ammo = 0;
                this.config.burstCount = 0;
                this.config.angleOffset = 0;
                break;
            default:
                this.config.group = 1;
                this.config.sizeX = 20;
                this.config.sizeY = 100;
                this.config.textures = new FrameAnimation[] { ImageResources.getFrameAnimation( 0 ) };
                this.config.soundIds = new int[] { 0, 1 };
                this.config.splits = false;
                this.config.ammo = 0;
                this.config.burstCount = 0;
                this.config.angleOffset = 0;
                break;
        }

    }

// -------------------------

    private void removeSprites()
    {
        // Undoes createSprites' additions to the view; setType and attachView both rely on it.
        for( int i = 0; i < this.sprites.length; ++i )
        {
            gameView.removeItem( sprites[ i ] );
        }

        if( interactive )
        {
            gameView.removeItem( indicator );
        }
    }

// ----------------------

    double getRadius()
    {
        return body.radius;
    }

// ----------------------

    public void setRotation( double angle )
    {
        // The angle goes to scaleInPlace on the body's velocity, and no separate rotation is
        // stored.
        body.velocity.scaleInPlace( angle );
    }

// ----------------------

    public void setPosition( double x, double y )
    {
        body.reset( x, y, body.radius, body.mass2 );
        // refresh moves the sprites and indicator to the new centre immediately.
        refresh();
    }

// ------------------------------

    void moveBody( double x, double y, double vX, double vY )
    {
        body.reset( x, y, vX, vY );
        refresh();
    }

// ----------------------

    public void setType( int type )
    {
        // Rebuilds only when the level actually changes. The first sprite's z order is read before
        // removal and is passed as the layer to createSprites, while the priority is reset to -1.
        if( this.level != type )
        {
            int z = sprites[ 0 ].getZOrder();
            this.removeSprites();
            this.level = type;
            this.configureLevel( this.level );
            // Keeps the current centre and passes the new level's sizes to reset.
            body.reset( body.center.x, body.center.y, this.config.sizeX, this.config.sizeY );
            this.createSprites( z, -1 );
        }
    }

// ----------------------

    public void setVelocity( Vector2 v )
    {
        body.velocity.copyFrom( v );
    }

// ----------------------

    void setState( ObjectState2 newState )
    {
        // Any exception is printed and swallowed. Because state and stateStartTime are assigned
        // before the entry effects, a throw during those effects leaves the new state in place.
        try
        {
            // Re-entering the current state does nothing: there is no report, no timer reset and
            // no particles.
            if( newState != state )
            {
                // Leaving waitingformove, moving, moved or waitingforthrow reports the body index
                // as a string to the host. Leaving any other state reports nothing.
                switch( state )
                {
                    case waitingformove:
                        host.reportScore( Integer.toString(this.body.index) );
                        break;
                    case moving:
                        host.reportScore( Integer.toString(this.body.index) );
                        break;
                    case moved:
                        host.reportScore( Integer.toString(this.body.index) );
                        break;
                    case waitingforthrow:
                        host.reportScore( Integer.toString(this.body.index) );
                        break;
                }

                this.state = newState;
                // The timer is recorded before the entry effects, so creatingforthrow and
                // destroying measure from this tick.
                stateStartTime = host.getTicks();

                switch( this.state )
                {
                    case waitingformove:
                        this.body.active = true;
                        // Twenty particles trail behind the body. With progress from 0.05 to 1.0,
                        // each sits at centre minus velocity times 20 times progress, with radius
                        // (0.9 - progress) times the body radius; for example, progress 0.5 gives
                        // an offset of velocity times 10 and radius 0.4 times the body radius.
                        for( int i = 0; i < 20; ++i )
                        {
                            double progress = ( i + 1 ) * 0.05;
                            host.spawnParticleLabeled( this.body.center
                                .minus( this.body.velocity
                                    .scaled( 20.0 * progress ) ).x, this.body.center
                                .minus( this.body.velocity.scaled( 20.0 * progress ) ).y,
                                ( 0.9 - progress ) * this.body.radius, 50, true,
                                this.config.soundIds[ImageResources.random.nextInt( this.config.soundIds.length )], false,
                                this.sprites[ 0 ].getZOrder() - 1, Integer.toString(this.body.index) );
                        }
                        break;

                    case moving:
                        this.body.active = true;
                        break;

                    case moved:
                        this.body.active = true;
                        for( int i = 0; i < 20; ++i )
                        {
                            double progress = ( i + 1 ) * 0.05;
                            host.spawnParticleLabeled( this.body.center.minus( this.body.velocity.scaled( 20.0 * progress ) ).x, this.body.center
                                .minus( this.body.velocity.scaled( 20.0 * progress ) ).y,
                                ( 0.9 - progress ) * this.body.radius, 50, true,
                                this.config.soundIds[ ImageResources.random.nextInt(this.config.soundIds.length )], false,
                                this.sprites[ 0 ].getZOrder() - 1, Integer.toString(this.body.index) );
                        }
                        break;

                    case creatingforthrow:
                        // Zero power draws the sprites at zero size, and updateState then grows
                        // them over the charge.
                        this.throwPower = 0;
                        break;

                    case waitingforthrow:
                        // The body is inactive while waiting to be thrown.
                        this.body.active = false;
                        this.throwPower = 1.0;
                        // This trail lies ahead of the body, at centre plus velocity times 12
                        // times progress, and every particle has a fixed radius of 0.3 times the
                        // body radius.
                        for( int i = 0; i < 20; ++i )
                        {
                            double progress = ( i + 1 ) * 0.05;
                            host.spawnParticleLabeled( this.body.center
                                .plus( this.body.velocity
                                    .scaled( 12.0 * progress ) ).x, this.body.center
                                .plus( this.body.velocity
                                    .scaled( 12.0 * progress ) ).y,
                                ( 0.3 ) * this.body.radius, 50, true,
                                this.config.soundIds[ ImageResources.random.nextInt(this.config.soundIds.length )], false,
                                this.sprites[ 0 ].getZOrder() - 1, Integer.toString(this.body.index) );
                        }
                        break;

                    case normal:
                        this.body.active = true;
                        this.throwPower = 1.0;
                        // Entering normal restores full size and refills the split counter from
                        // ammo.
                        this.splitsLeft = this.config.ammo;
                        break;

                    case destroying:
                        this.body.active = true;
                        break;

                    case destroyed:
                        this.body.active = true;
                        // Destroyed hides every sprite but leaves it in the view; attachView is
                        // what removes them.
                        for( int i = 0; i < this.sprites.length; i++ )
                        {
                            this.sprites[ i ].visible = false;
                        }
                        break;

                    case none:
                        this.body.active = false;
                        break;
                }
            }

        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

// ----------------------

    @Override
    protected void applyVisibility( boolean edit )
    {
        // Sprites and indicator are shown only when edit is false.
        for( int i = 0; i < this.sprites.length; ++i )
        {
            this.sprites[ i ].visible = !edit;
        }

        if( interactive )
        {
            this.indicator.visible = !edit;
        }
    }

// ----------------------

    public void destroy( boolean immediately, boolean stopBody )
    {
        // Does nothing once destroyed. Otherwise, immediately jumps straight to destroyed, while
        // the slow path enters destroying for a 2000-unit fade. stopBody is applied after setState
        // because entering destroying sets the body active, and the later lines then deactivate it
        // and zero its velocity.
        if( state != ObjectState2.destroyed )
        {
            if( immediately )
            {
                setState( ObjectState2.destroyed );
            }
            else
            {
                setState( ObjectState2.destroying );
                if( stopBody )
                {
                    body.active = false;
                    body.velocity.set( 0, 0 );
                }
            }
        }
    }

// ----------------------

    public boolean ownsBody( Body b )
    {
        // Compares by reference, so only this exact body instance matches.
        return b == body;
    }

// ----------------------

    public double distanceTo( double x, double y )
    {
        return body.signedDistance( x, y );
    }

// ----------------------

    public int getType()
    {
        return this.level;
    }

// ----------------------

    public void setCenter( Vector2 newCenter )
    {
        // Passes newCenter to body.accelerate rather than assigning the centre.
        body.accelerate( newCenter );
    }

// ----------------------

    public int getGroup()
    {
        return this.config.group;
    }

// ----------------------

    @Override
    public void move( Vector2 offset )
    {
        body.shift( offset );
    }

// ----------------------

    public Vector2 getPosition()
    {
        return new Vector2( body.center );
    }

// ----------------------

    public boolean isDestroyed()
    {
        return state == ObjectState2.destroyed;
    }

// ----------------------

    public boolean isMoving()
    {
        // Both moving and moved count as moving.
        return state == ObjectState2.moved || state == ObjectState2.moving;
    }

// ----------------------

    public boolean isNormal()
    {
        return state == ObjectState2.normal;
    }

// ----------------------

    public boolean isWaitingForThrow()
    {
        return state == ObjectState2.waitingforthrow;
    }

// ----------------------

    void updateState()
    {

        // Called once per tick. Only moving, creatingforthrow, normal and destroying do any work.
        switch( state )
        {
            case none:
                break;

            case waitingformove:
                break;

            case moving:
                // A non-interactive bird leaves one fading particle per tick, one z order below
                // its first sprite. In moving the particle is labelled with the body index, while
                // normal and destroying label it with an empty string.
                if( !this.interactive )
                {
                    host.spawnParticleLabeled( this.body.center.x, this.body.center.y,
                            this.body.radius, 50, true, this.config.soundIds[ ImageResources.random.nextInt( this.config.soundIds.length ) ],
                            false, sprites[ 0 ].getZOrder() - 1, Integer.toString( this.body.index ) ).fadeOut();
                }
                break;

            case moved:
                break;

            case creatingforthrow:
                // Elapsed ticks are multiplied by the host time scale. With a scale of 1, 500
                // ticks give throwPower 0.25. At exactly 2000, power is set to 1.0 and the state
                // then switches to waitingforthrow, which also sets power to 1.0.
                long cTimeDiff = (host.getTicks() - stateStartTime) * host.getTimeScale();
                if( cTimeDiff <= 2000 )
                {
                    throwPower = cTimeDiff / 2000.0;
                }
                if( cTimeDiff >= 2000 )
                {
                    setState( ObjectState2.waitingforthrow );
                }
                break;

            case waitingforthrow:
                break;

            case normal:
                if( !interactive )
                {
                    host.spawnParticleLabeled( this.body.center.x, this.body.center.y,
                            this.body.radius, 50, true, this.config.soundIds[ ImageResources.random.nextInt( this.config.soundIds.length ) ],
                            false, sprites[ 0 ].getZOrder() - 1, "" ).fadeOut();
                }

                // collision checks
                if( host.isSimulating() )
                {

                    if( this.config.splits )
                    {
                        // The counter drops on every simulated tick, before the contact check.
                        --this.splitsLeft;

                        // Any contact destroys a splitting bird at once and spawns three bursts
                        // from points around its centre.
                        if( this.body.contacts.size() > 0 )
                        {
                            this.setState( ObjectState2.destroyed );

                            // split into three bursts
                            {
                                // The three origins sit at the top (y minus 0.577 snapRadius) and
                                // at lower left and lower right (x plus or minus half snapRadius,
                                // y plus 0.288 snapRadius). For a radius of 13, snapRadius is
                                // about 12.07, so the top origin is about 6.96 above the centre.
                                double snapRadius = this.body.radius * 0.928203230275;

                                Vector2 newDirection = new Vector2( 0, -1 );
                                // The base directions (0, -1) and (plus or minus 0.86602, 0.5) are
                                // each scaled by angleOffset, which is 20 for level 6. The
                                // parent's velocity is then added, so each burst carries the
                                // parent's motion.
                                newDirection.scaleInPlace( this.config.angleOffset );
                                newDirection.addInPlace( this.body.velocity );
                                host.spawnBurst( this.body.center.x, this.body.center.y
                                    - 0.577 * snapRadius, newDirection, this.config.burstCount,
                                    sprites[ 0 ].layer );

                                newDirection = new Vector2( -0.86602, 0.5 );
                                newDirection.scaleInPlace( this.config.angleOffset );
                                newDirection.addInPlace( this.body.velocity );
                                host.spawnBurst( this.body.center.x - snapRadius / 2,
                                    this.body.center.y + 0.288 * snapRadius, newDirection,
                                    this.config.burstCount, sprites[ 0 ].layer );

                                newDirection = new Vector2( 0.86602, 0.5 );
                                newDirection.scaleInPlace( this.config.angleOffset );
                                newDirection.addInPlace( this.body.velocity );
                                host.spawnBurst( this.body.center.x + snapRadius / 2,
                                    this.body.center.y + 0.288 * snapRadius, newDirection,
                                    this.config.burstCount, sprites[ 0 ].layer );
                            }

                        }

                    }
                    else
                    {
                        long currentTime = host.getTicks();

                        // Sound 1 plays on contact with an active body unless the previous such
                        // contact was within 5 ticks. lastShotTime updates on every such contact,
                        // so contacts at ticks 10, 14 and 18 play a sound only at 10.
                        if( this.body.contacts.size() > 0 )
                        {

                            Iterator<Body> i = this.body.contacts.iterator();

                            while( i.hasNext() )
                            {
                                Body b = i.next();
                                if( b.active )
                                {
                                    if( currentTime - lastShotTime > 5 )
                                    {
                                        SoundManager.playSound( 1, 0 );
                                    }
                                    lastShotTime = currentTime;

                                    // Only the first active contact per tick is handled.
                                    break;
                                }
                            }
                        }
                    }
                }
                break;

            case destroying:
                if( !interactive )
                {
                    host.spawnParticleLabeled( this.body.center.x, this.body.center.y,
                            this.body.radius, 50, true, this.config.soundIds[ ImageResources.random.nextInt( this.config.soundIds.length ) ],
                            false, sprites[ 0 ].getZOrder() - 1, "" ).fadeOut();
                }
                // Alpha fades linearly over 2000 scaled units. With a scale of 1, 500 ticks in
                // gives (1 - 0.25) times 255, which is 191, and past 2000 the bird becomes
                // destroyed.
                long dTimeDiff = (host.getTicks() - stateStartTime) * host.getTimeScale();
                if( dTimeDiff > 2000 )
                {
                    setState( ObjectState2.destroyed );
                }
                else
                {
                    int visibility = (int)( ( 1.0 - ( dTimeDiff / 2000.0 ) ) * 255.0 );
                    for( int i = 0; i < sprites.length; ++i )
                    {
                        sprites[ i ].setAlpha( visibility );
                    }
                }
                break;
            case destroyed:
                break;
        }

    }

// ----------------------

    @Override
    protected void attachView()
    {
        // Reverses the constructor's registrations by taking the body out of the collider and the
        // sprites out of the view.
        collider.removeDynamicBody( this.body );
        removeSprites();
    }

// ----------------------

    void startWaitingForMove()
    {
        this.setState( ObjectState2.waitingformove );
    }

// ----------------------

    void startCreatingForThrow()
    {
        this.setState( ObjectState2.creatingforthrow );
    }

// ----------------------

    void startWaitingForThrow()
    {
        this.setState( ObjectState2.waitingforthrow );
    }

// ----------------------

    void startMoving()
    {
        this.setState( ObjectState2.moving );
    }

// ----------------------

    void stopMoved()
    {
        this.setState( ObjectState2.moved );
    }

// ----------------------

    void startThrow()
    {
        // Entering normal activates the body, restores full size and refills the split counter.
        this.setState( ObjectState2.normal );
    }

// ----------------------

    void syncBody()
    {
        // Repeats the score report and trail particles for the current state without changing it.
        // waitingformove and moved get the trail behind the body, and waitingforthrow gets the
        // trail ahead; other states do nothing.
        if( state == ObjectState2.waitingformove ||
            state == ObjectState2.moved )
        {
            host.reportScore( Integer.toString(body.index) );

            for( int i = 0; i < 20; ++i )
            {
                double progress = ( i + 1 ) * 0.05;
                host.spawnParticleLabeled( body.center
                    .minus( body.velocity
                        .scaled( 20.0 * progress ) ).x, body.center
                    .minus( body.velocity.scaled( 20.0 * progress ) ).y,
                    ( 0.9 - progress ) * body.radius, 50, true,
                    this.config.soundIds[ImageResources.random.nextInt( this.config.soundIds.length )], false,
                    sprites[ 0 ].getZOrder() - 1, Integer.toString(this.body.index)  );
            }
        }

        if( state == ObjectState2.waitingforthrow )
        {
            host.reportScore( Integer.toString(body.index) );

            for( int i = 0; i < 20; ++i )
            {
                double progress = ( i + 1 ) * 0.05;
                host.spawnParticleLabeled( body.center
                    .plus( body.velocity
                        .scaled( 12.0 * progress ) ).x, body.center
                    .plus( body.velocity
                        .scaled( 12.0 * progress ) ).y,
                    ( 0.3 ) * body.radius, 50, true,
                     this.config.soundIds[ImageResources.random.nextInt( this.config.soundIds.length )], false,
                    sprites[ 0 ].getZOrder() - 1, Integer.toString(this.body.index) );
            }
        }
    }

    @Override
    public void refresh()
    {
        for( int i = 0; i < sprites.length; ++i )
        {
            // Sprite size is the body diameter times throwPower, while the indicator uses the
            // unscaled radius.
            sprites[ i ].setTransform( body.center.x, body.center.y, body.diameter * throwPower );
        }
        if( interactive )
        {
            indicator.setPosition( body.center.x, body.center.y, body.radius );
        }
    }

    @Override
    protected void parseParams()
    {
        // Sets groupId from a "g" entry among the parts. Escaped commas (a backslash before a
        // comma) are replaced first so they do not split the entry, and later "g" entries override
        // earlier ones. Parts without a comma are ignored, and with null parts groupId stays 0.
        String[] parts = getParts();
        this.groupId = 0;

        if( parts != null )
        {
            int len = parts.length;
            for( int j = 0; j < len; ++j )
            {
                parts[ j ] = parts[ j ].replace( "\\,", "1" + (char)0xfffd );
                String[] keyArr = parts[ j ].split( "," );

                if( keyArr.length > 1 )
                {
                    if( keyArr[ 0 ].trim().equals( "g" ) )
                    {
                        try
                        {
                            // The value is not trimmed, so "g,3" gives 3, but "g, 3" fails to
                            // parse and leaves 0.
                            this.groupId = Integer.parseInt( keyArr[ 1 ] );
                        }
                        catch( Exception e )
                        {
                            this.groupId = 0;
                        }
                        continue;
                    }
                }
            }
        }

    }

    public int getGroupId()
    {
        return this.groupId;
    }
}
