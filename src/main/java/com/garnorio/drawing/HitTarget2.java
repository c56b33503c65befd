/*
 * Models a round, stationary target on the playfield that steps through idle, waiting, hit and
 * exit phases, and drives a set of sprites, an optional icon label, a floating text, particles and
 * sounds for each phase. Both constructors pick a numbered preset through configure, register a
 * static circular collision body sized from that preset, build every drawing item through
 * createSprites and then enter noHit. Outside callers pick the pre-hit phase with setIdle,
 * showMessage or setWaitingForHit. Only the waiting phase polls the body's contacts, and a bird of
 * a matching group moves it to hit, which times out into exit and ends in gone. setState hides
 * what the outgoing phase showed and shows what the incoming one needs, while refresh places
 * whatever the current state displays around the body's center.
 */
package com.garnorio.drawing;

import android.graphics.Paint;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class HitTarget2 extends StatefulObject
{
    /**
     * Preset built fresh by configure from the counter value. Sprite creation, phase transitions,
     * update timing and refresh all read their frames, sizes, messages, sounds and durations from
     * it.
     */
    private ObjectSettings config;
    /**
     * Static collision circle whose center and diameter anchor every drawn item. Its contacts list
     * is polled only while waiting for a hit.
     */
    private CircleBody body;
    /**
     * Size factor for the label in refresh. It is set to 1.0 whenever an idle phase or a hit
     * begins on a labelled preset, and during hit it falls linearly toward 0 over the first 1000
     * elapsed units, so the label shrinks away.
     */
    private double glow = 0.0;
    /**
     * One sprite per entry of the matching config frame array, so the lengths follow the preset;
     * for example presets 8 to 11 get three idle sprites and three hit sprites.
     */
    private FrameSprite idleSprites[], hitSprites[], exitSprites[];
    /**
     * Created only when config.hasLabel is true. Every use is guarded by that same flag, so it
     * stays null for presets 12 to 17 and the default.
     */
    private BitmapItem label;
    /**
     * Created only when the inherited interactive flag is true at construction. Removal,
     * visibility and positioning all check that same flag before touching it.
     */
    private StrokeOval indicator;
    /**
     * A single text item reused by noHitMessage, hit and exit. Each of these sets its text from
     * config when it starts, so one preset can show up to three different strings in turn.
     */
    private FloatingText message;
    /**
     * Offsets from the body center applied to exit sprites during an animated exit. They are reset
     * to zero when exit begins, and exitOffsetY only decreases after that.
     */
    private double exitOffsetX, exitOffsetY;
    /**
     * Multiplier on swayTableX during an animated exit. It starts at config.exitStartSpeed and
     * grows by config.exitAcceleration each update; for example 0.9 plus 0.05 per update gives 1.9
     * after 20 updates.
     */
    private double exitSpeed;
    /**
     * Symmetric 19-entry curve with 0.0 at index 9. The steps between entries shrink toward both
     * ends, so the horizontal drift slows near its extremes before turning back.
     */
    private final double swayTableX[] = {-3.1865, -3.175, -3.15, -3.1, -3.0, -2.8, -2.4, -1.8, -1.0, 0.0, 1.0, 1.8, 2.4, 2.8, 3.0, 3.1, 3.15, 3.175, 3.1865};
    /**
     * Starts at the zero entry. It stays within 0 to 18 because update flips the direction before
     * a step would leave the table.
     */
    private int swayIndexX = 9;
    /**
     * Either +1 or -1. It is flipped at either end of swayTableX and never reset, so a later exit
     * continues from wherever the last one stopped.
     */
    private int swayDirX = 1;
    /**
     * Copied from config.animated in createSprites. In exit, true moves the sprites off the field
     * with a sway and false fades them out over exitDuration.
     */
    private boolean animateExit = false;
    /**
     * Horizontal idle sway added to the idle sprite positions in refresh. It is a swayTableY entry
     * times 0.2, so it never exceeds 3.1865 × 0.2 ≈ 0.64 in size.
     */
    private double swayX;
    /**
     * Same values as swayTableX but stepped independently by swayIndexY, so the idle sway and the
     * exit drift keep separate positions.
     */
    private final double swayTableY[] = {-3.1865, -3.175, -3.15, -3.1, -3.0, -2.8, -2.4, -1.8, -1.0, 0.0, 1.0, 1.8, 2.4, 2.8, 3.0, 3.1, 3.15, 3.175, 3.1865};
    /**
     * Starts at the center entry, and because swayDirY is -1 the idle sway first moves toward the
     * negative end.
     */
    private int swayIndexY = 9;
    private int swayDirY = -1;
    /**
     * Coarser 11-entry curve with 0.0 at index 5, used for the vertical idle sway. A full
     * back-and-forth cycle takes 20 updates here against 36 for the 19-entry table, so the two
     * axes drift in and out of phase.
     */
    private final double swayTableZ[] = {-3.1865, -3.15, -3.0, -2.4, -1.0, 0.0, 1.0, 2.4, 3.0, 3.15, 3.1865};
    private int swayIndexZ = 5;
    private int swayDirZ = 1;
    /**
     * Vertical idle sway, a swayTableZ entry times 0.8, so at most about 2.55 units either way.
     */
    private double swayY;
    /**
     * Private and assigned nowhere else in this class. The message is therefore shown whenever
     * noHitMessage, hit or exit turns it on.
     */
    private boolean messageVisible = true;
    /**
     * Handle from the exit loop sound. It is stopped when exit ends and paused or resumed by
     * render and reset while in exit. It is reassigned only when a preset's exitLoopSound is 0 or
     * more.
     */
    private int soundHandle = 0;

    /**
     * Builds a target at x,y from preset number level. The sprites get unit scale, zero angle and
     * priority -1, and the exit sprites share assignedLayer. configure has to run first, because
     * the body's diameter and the sprite arrays' sizes both come from config.
     */
    HitTarget2(GameHost host, boolean hasIndicator, PinballCollider world, GameView gameView, double x, double y, int level, int assignedLayer) {
        super(host, hasIndicator, world, gameView, 3);

        // counter holds the preset number for configure.
        counter = level;
        configure(counter);
        body = new CircleBody(x, y, config.diameter, false);
        // Registering the body here is what makes its contacts visible to update while waiting for
        // a hit. attachView removes it again.
        this.collider.addStaticBody(body);
        // The group argument becomes each sprite's priority, so -1 is used when none was given.
        createSprites(assignedLayer, 1f, 1f, 0f, -1, assignedLayer);
        // noHit makes the idle sprites and any label visible and starts the phase timer.
        setState(ObjectState.noHit);
    }

    /**
     * Restores a target from a stream after the superclass has read its own part. This constructor
     * then reads, in this fixed order, the preset int, x and y doubles, group and layer ints,
     * scaleX, scaleY and angle floats, and the exit layer int. The writer must use the same order.
     */
    HitTarget2(GameHost host, boolean hasIndicator, PinballCollider world, GameView gameView, DataInputStream stream) {
        super(host, hasIndicator, world, gameView, 3, stream);

        // Defaults for a failed read. Values read before an IOException are kept and the rest stay
        // at these defaults, so a truncated stream still yields a target, for instance preset 0 at
        // the origin.
        double x = 0, y = 0;
        int layer = 0, group = 0, level = 0, exitLayer = 0;
        float scaleX = 1f, scaleY = 1f;
        float angle = 0f;
        try {
            level = stream.readInt();
            x = stream.readDouble();
            y = stream.readDouble();
            group = stream.readInt();
            layer = stream.readInt();
            scaleX = stream.readFloat();
            scaleY = stream.readFloat();
            angle = stream.readFloat();
            exitLayer = stream.readInt();
        } catch (IOException e) {
            e.printStackTrace();
            exitLayer = 0;
        }

        counter = level;
        configure(counter);
        body = new CircleBody(x, y, config.diameter, false);
        this.collider.addStaticBody(body);
        // Unlike the other constructor, this one passes the stored scale, angle, group priority
        // and a separate layer for the exit sprites.
        createSprites(layer, scaleX, scaleY, angle, group, exitLayer);
        setState(ObjectState.noHit);
    }

    // Sets up frames, messages, sounds and motion for the given target type
    private void configure(int type) {
        // A new ObjectSettings on every call, so nothing carries over from an earlier preset.
        config = new ObjectSettings(this);
        // The presets come in families. Presets 0 to 3 use diameter 50, 4 to 7 use 37 and 8 to 11
        // use 47, and within each family the groups run 1 to 4 with particleCount 2, 4, 6 and 8.
        // Presets 12 to 17 are group 5 without a label, 20 is a 200-wide group 1 target, and any
        // other number, including 18 and 19, falls to default.
        switch(type) {
            case 0:
                // interactive is false in every preset here, so handleInput returns false for all
                // of them.
                config.interactive = false;
                // update accepts a hit only from a bird whose group equals this value or is 0.
                config.group = 1;
                config.diameter = 50.0;
                config.particleCount = 2;
                // Particle size scales with the target: 50 × 0.7 gives 35 for waiting-phase
                // particles, and the hit burst uses a third of that.
                config.particleSize = config.diameter * 0.7;
                config.idleFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(0), ImageResources.getAnimation(1)
                };
                config.hasLabel = true;
                config.icon = ImageResources.getSmallIcon(0);
                config.swaying = false;
                config.hitFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(2), ImageResources.getAnimation(3)
                };
                // update compares this against elapsed ticks times the time scale, and once 2000
                // is reached the hit phase moves to exit.
                config.hitDuration = 2000;
                // hitSound is played once on entering hit when it is 0 or more.
                config.hitSound = 0;
                // The exit sprites mix fixed animations with one chosen by getRandomAnimation,
                // which runs once per configure call.
                config.exitFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(4),
                        ImageResources.getRandomAnimation(0),
                        ImageResources.getAnimation(6),
                        ImageResources.getAnimation(8)
                };
                // With animated true, the exit ends by position and not by time, so this duration
                // is read only by the fading path.
                config.exitDuration = 2000;
                config.animated = true;
                // Subtracted from exitOffsetY on every exit update, and the exit ends once
                // center.y plus the offset is no longer above -200. For center y 500 and drop 9
                // the offset must reach -700, which takes about 78 updates.
                config.exitDrop = 9;
                // Peak horizontal drift at the start of exit: 3.1865 × 0.3 ≈ 0.96 units.
                config.exitStartSpeed = 0.3;
                // Zero acceleration keeps the sway width constant for the whole exit.
                config.exitAcceleration = 0.0;
                config.noHitMessage = ImageResources.getLocalizedString(21);
                // The hit phase still shows the message, but with empty text here.
                config.hitMessage = "";
                config.exitMessage = ImageResources.getLocalizedString(22);
                // exitSound plays once when exit begins. exitLoopSound's handle is kept so it can
                // be stopped when exit ends, and -1 disables it.
                config.exitSound = 3;
                config.exitLoopSound = 14;
                break;
            case 1:
                config.interactive = false;
                config.group = 2;
                config.diameter = 50.0;
                config.particleCount = 4;
                config.particleSize = config.diameter * 0.7;
                config.idleFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(0), ImageResources.getAnimation(1)
                };
                config.hasLabel = true;
                config.icon = ImageResources.getSmallIcon(1);
                config.swaying = false;
                config.hitFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(2), ImageResources.getAnimation(3)
                };
                config.hitDuration = 2000;
                config.hitSound = 0;
                config.exitFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(4),
                        ImageResources.getRandomAnimation(0),
                        ImageResources.getAnimation(6),
                        ImageResources.getAnimation(9),
                        ImageResources.getAnimation(10)
                };
                config.exitDuration = 2000;
                config.animated = true;
                // A larger drop than preset 0, so the same distance is covered in fewer updates:
                // 700 / 14 = 50.
                config.exitDrop = 14;
                // A smaller start speed gives a narrower drift of about ±0.64.
                config.exitStartSpeed = 0.2;
                config.exitAcceleration = 0.0;
                config.noHitMessage = ImageResources.getLocalizedString(21);
                config.hitMessage = "";
                config.exitMessage = ImageResources.getLocalizedString(22);
                config.exitSound = 3;
                config.exitLoopSound = 15;
                break;
            case 2:
                config.interactive = false;
                config.group = 3;
                config.diameter = 50.0;
                config.particleCount = 6;
                config.particleSize = config.diameter * 0.7;
                config.idleFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(0), ImageResources.getAnimation(1)
                };
                config.hasLabel = true;
                config.icon = ImageResources.getSmallIcon(2);
                config.swaying = false;
                config.hitFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(2), ImageResources.getAnimation(3)
                };
                config.hitDuration = 2000;
                config.hitSound = 0;
                config.exitFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(4),
                        ImageResources.getRandomAnimation(0),
                        ImageResources.getAnimation(6),
                        ImageResources.getAnimation(7)
                };
                config.exitDuration = 2000;
                config.animated = true;
                config.exitDrop = 7;
                // These presets start wide and widen further: with 0.9 plus 0.05 per update, the
                // peak drift after 40 updates is 3.1865 × 2.9 ≈ 9.2.
                config.exitStartSpeed = 0.9;
                config.exitAcceleration = 0.05;
                config.noHitMessage = ImageResources.getLocalizedString(21);
                config.hitMessage = "";
                config.exitMessage = ImageResources.getLocalizedString(22);
                config.exitSound = 3;
                // -1 means no loop sound, so soundHandle keeps its previous value through this
                // exit.
                config.exitLoopSound = -1;
                break;
            case 3:
                config.interactive = false;
                config.group = 4;
                config.diameter = 50.0;
                config.particleCount = 8;
                config.particleSize = config.diameter * 0.7;
                config.idleFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(0), ImageResources.getAnimation(1)
                };
                config.hasLabel = true;
                config.icon = ImageResources.getSmallIcon(3);
                config.swaying = false;
                config.hitFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(2), ImageResources.getAnimation(3)
                };
                config.hitDuration = 2000;
                config.hitSound = 0;
                config.exitFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(4),
                        ImageResources.getRandomAnimation(0),
                        ImageResources.getAnimation(6),
                        ImageResources.getAnimation(63)
                };
                config.exitDuration = 2000;
                config.animated = true;
                config.exitDrop = 7;
                config.exitStartSpeed = 0.9;
                config.exitAcceleration = 0.05;
                config.noHitMessage = ImageResources.getLocalizedString(21);
                config.hitMessage = "";
                config.exitMessage = ImageResources.getLocalizedString(22);
                config.exitSound = 3;
                config.exitLoopSound = -1;
                break;
            case 4:
                config.interactive = false;
                config.group = 1;
                // The smaller body also shrinks the particles to 37 × 0.7 = 25.9, and it narrows
                // the hit burst's radius spread.
                config.diameter = 37.0;
                config.particleCount = 2;
                config.particleSize = config.diameter * 0.7;
                config.idleFrames = new FrameAnimation[] {
                    ImageResources.getAnimation(17), ImageResources.getAnimation(18)
                };
                config.hasLabel = true;
                config.icon = ImageResources.getSmallIcon(0);
                config.swaying = false;
                config.hitFrames = new FrameAnimation[] {
                    ImageResources.getAnimation(19), ImageResources.getAnimation(20)
                };
                config.hitDuration = 2000;
                config.hitSound = 0;
                config.exitFrames = new FrameAnimation[] {
                    ImageResources.getAnimation(21),
                    ImageResources.getAnimation(22),
                    ImageResources.getAnimation(23),
                    ImageResources.getAnimation(25)
                };
                config.exitDuration = 2000;
                config.animated = true;
                config.exitDrop = 9;
                config.exitStartSpeed = 0.3;
                config.exitAcceleration = 0.0;
                config.noHitMessage = ImageResources.getLocalizedString(21);
                config.hitMessage = "";
                // This family shows a different exit string from the 50- and 47-wide families.
                config.exitMessage = ImageResources.getLocalizedString(23);
                // The 37-wide family uses exit sound 5, while 0 to 3 use 3 and 8 to 11 use 8.
                config.exitSound = 5;
                config.exitLoopSound = 14;
                break;
            case 5:
                config.interactive = false;
                config.group = 2;
                config.diameter = 37.0;
                config.particleCount = 4;
                config.particleSize = config.diameter * 0.7;
                config.idleFrames = new FrameAnimation[] {
                    ImageResources.getAnimation(17), ImageResources.getAnimation(18)
                };
                config.hasLabel = true;
                config.icon = ImageResources.getSmallIcon(1);
                config.swaying = false;
                config.hitFrames = new FrameAnimation[] {
                    ImageResources.getAnimation(19), ImageResources.getAnimation(20)
                };
                config.hitDuration = 2000;
                config.hitSound = 0;
                config.exitFrames = new FrameAnimation[] {
                    ImageResources.getAnimation(21),
                    ImageResources.getAnimation(22),
                    ImageResources.getAnimation(23),
                    ImageResources.getAnimation(26),
                    ImageResources.getAnimation(27)
                };
                config.exitDuration = 2000;
                config.animated = true;
                config.exitDrop = 14;
                config.exitStartSpeed = 0.2;
                config.exitAcceleration = 0.0;
                config.noHitMessage = ImageResources.getLocalizedString(21);
                config.hitMessage = "";
                config.exitMessage = ImageResources.getLocalizedString(23);
                config.exitSound = 5;
                config.exitLoopSound = 15;
                break;
            case 6:
                config.interactive = false;
                config.group = 3;
                config.diameter = 37.0;
                config.particleCount = 6;
                config.particleSize = config.diameter * 0.7;
                config.idleFrames = new FrameAnimation[] {
                    ImageResources.getAnimation(17), ImageResources.getAnimation(18)
                };
                config.hasLabel = true;
                config.icon = ImageResources.getSmallIcon(2);
                config.swaying = false;
                config.hitFrames = new FrameAnimation[] {
                    ImageResources.getAnimation(19), ImageResources.getAnimation(20)
                };
                config.hitDuration = 2000;
                config.hitSound = 0;
                config.exitFrames = new FrameAnimation[] {
                    ImageResources.getAnimation(21),
                    ImageResources.getAnimation(22),
                    ImageResources.getAnimation(23),
                    ImageResources.getAnimation(24)
                };
                config.exitDuration = 2000;
                config.animated = true;
                config.exitDrop = 7;
                config.exitStartSpeed = 0.9;
                config.exitAcceleration = 0.05;
                config.noHitMessage = ImageResources.getLocalizedString(21);
                config.hitMessage = "";
                config.exitMessage = ImageResources.getLocalizedString(23);
                config.exitSound = 5;
                config.exitLoopSound = -1;
                break;
            case 7:
                config.interactive = false;
                config.group = 4;
                config.diameter = 37.0;
                config.particleCount = 8;
                config.particleSize = config.diameter * 0.7;
                config.idleFrames = new FrameAnimation[] {
                    ImageResources.getAnimation(17), ImageResources.getAnimation(18)
                };
                config.hasLabel = true;
                config.icon = ImageResources.getSmallIcon(3);
                config.swaying = false;
                config.hitFrames = new FrameAnimation[] {
                    ImageResources.getAnimation(19), ImageResources.getAnimation(20)
                };
                config.hitDuration = 2000;
                config.hitSound = 0;
                config.exitFrames = new FrameAnimation[] {
                    ImageResources.getAnimation(21),
                    ImageResources.getAnimation(22),
                    ImageResources.getAnimation(23),
                    ImageResources.getAnimation(24)
                };
                config.exitDuration = 2000;
                config.animated = true;
                config.exitDrop = 7;
                config.exitStartSpeed = 0.9;
                config.exitAcceleration = 0.05;
                config.noHitMessage = ImageResources.getLocalizedString(21);
                config.hitMessage = "";
                config.exitMessage = ImageResources.getLocalizedString(23);
                config.exitSound = 5;
                config.exitLoopSound = -1;
                break;
            case 8:
                config.interactive = false;
                config.group = 1;
                config.diameter = 47.0;
                config.particleCount = 2;
                config.particleSize = config.diameter * 0.7;
                // Three idle frames means three idle sprites are created and shown together.
                config.idleFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(0),
                        ImageResources.getAnimation(11),
                        ImageResources.getAnimation(12)
                };
                config.hasLabel = true;
                config.icon = ImageResources.getSmallIcon(0);
                config.swaying = false;
                config.hitFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(2),
                        ImageResources.getAnimation(13),
                        ImageResources.getAnimation(14)
                };
                config.hitDuration = 2000;
                config.hitSound = 0;
                // Five or six exit frames here, so the exit sprite arrays in this family are
                // longer.
                config.exitFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(4),
                        ImageResources.getAnimation(15),
                        ImageResources.getAnimation(5),
                        ImageResources.getAnimation(16),
                        ImageResources.getAnimation(8),
                };
                config.exitDuration = 2000;
                config.animated = true;
                config.exitDrop = 9;
                config.exitStartSpeed = 0.3;
                config.exitAcceleration = 0.0;
                config.noHitMessage = ImageResources.getLocalizedString(21);
                config.hitMessage = "";
                config.exitMessage = ImageResources.getLocalizedString(22);
                config.exitSound = 8;
                config.exitLoopSound = 14;
                break;
            case 9:
                config.interactive = false;
                config.group = 2;
                config.diameter = 47.0;
                config.particleCount = 4;
                config.particleSize = config.diameter * 0.7;
                config.idleFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(0),
                        ImageResources.getAnimation(11),
                        ImageResources.getAnimation(12)
                };
                config.hasLabel = true;
                config.icon = ImageResources.getSmallIcon(1);
                config.swaying = false;
                config.hitFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(2),
                        ImageResources.getAnimation(13),
                        ImageResources.getAnimation(14)
                };
                config.hitDuration = 2000;
                config.hitSound = 0;
                config.exitFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(4),
                        ImageResources.getAnimation(15),
                        ImageResources.getAnimation(5),
                        ImageResources.getAnimation(16),
                        ImageResources.getAnimation(9),
                        ImageResources.getAnimation(10)
                };
                config.exitDuration = 2000;
                config.animated = true;
                config.exitDrop = 14;
                config.exitStartSpeed = 0.2;
                config.exitAcceleration = 0.0;
                config.noHitMessage = ImageResources.getLocalizedString(21);
                config.hitMessage = "";
                config.exitMessage = ImageResources.getLocalizedString(22);
                config.exitSound = 8;
                config.exitLoopSound = 15;
                break;
            case 10:
                config.interactive = false;
                config.group = 3;
                config.diameter = 47.0;
                config.particleCount = 6;
                config.particleSize = config.diameter * 0.7;
                config.idleFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(0),
                        ImageResources.getAnimation(11),
                        ImageResources.getAnimation(12)
                };
                config.hasLabel = true;
                config.icon = ImageResources.getSmallIcon(2);
                config.swaying = false;
                config.hitFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(2),
                        ImageResources.getAnimation(13),
                        ImageResources.getAnimation(14)
                };
                config.hitDuration = 2000;
                config.hitSound = 0;
                config.exitFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(4),
                        ImageResources.getAnimation(15),
                        ImageResources.getAnimation(5),
                        ImageResources.getAnimation(16),
                        ImageResources.getAnimation(7)
                };
                config.exitDuration = 2000;
                config.animated = true;
                config.exitDrop = 7;
                config.exitStartSpeed = 0.9;
                config.exitAcceleration = 0.05;
                config.noHitMessage = ImageResources.getLocalizedString(21);
                config.hitMessage = "";
                config.exitMessage = ImageResources.getLocalizedString(22);
                config.exitSound = 8;
                config.exitLoopSound = -1;
                break;
            case 11:
                config.interactive = false;
                config.group = 4;
                config.diameter = 47.0;
                config.particleCount = 8;
                config.particleSize = config.diameter * 0.7;
                config.idleFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(0),
                        ImageResources.getAnimation(11),
                        ImageResources.getAnimation(12)
                };
                config.hasLabel = true;
                config.icon = ImageResources.getSmallIcon(3);
                config.swaying = false;
                config.hitFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(2),
                        ImageResources.getAnimation(13),
                        ImageResources.getAnimation(14)
                };
                config.hitDuration = 2000;
                config.hitSound = 0;
                config.exitFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(4),
                        ImageResources.getAnimation(15),
                        ImageResources.getAnimation(5),
                        ImageResources.getAnimation(16),
                        ImageResources.getAnimation(63)
                };
                config.exitDuration = 2000;
                config.animated = true;
                config.exitDrop = 7;
                config.exitStartSpeed = 0.9;
                config.exitAcceleration = 0.05;
                config.noHitMessage = ImageResources.getLocalizedString(21);
                config.hitMessage = "";
                config.exitMessage = ImageResources.getLocalizedString(22);
                config.exitSound = 8;
                config.exitLoopSound = -1;
                break;
            case 12:
                config.interactive = false;
                config.group = 5;
                config.diameter = 60.0;
                config.particleCount = 10;
                // A smaller ratio than the labelled presets: 60 × 0.55 = 33.
                config.particleSize = config.diameter * 0.55;
                config.idleFrames = new FrameAnimation[]{
                    ImageResources.getAnimation(28),
                    ImageResources.getAnimation(29),
                    ImageResources.getAnimation(30)
                };
                // Without a label, the 24-particle burst on hit and the glow shrink are skipped,
                // because both sit inside hasLabel checks.
                config.hasLabel = false;
                config.icon = null;
                config.swaying = false;
                config.hitFrames = new FrameAnimation[]{
                        ImageResources.getAnimation(28),
                        ImageResources.getAnimation(31)
                };
                config.hitDuration = 2000;
                // Unlike the labelled presets, this one plays a distinct hit sound.
                config.hitSound = 16;
                config.exitFrames = new FrameAnimation[]{
                    ImageResources.getAnimation(28),
                    ImageResources.getAnimation(31)
                };
                // With animated false, the exit fades across this span. 3600000 / 255 means the
                // alpha drops by one step about every 14118 elapsed units, so the sprites stay
                // nearly opaque for a long time.
                config.exitDuration = 3600000;
                // false selects the fading exit, so exitDrop and the speeds below are ignored.
                config.animated = false;
                config.exitDrop = 0;
                config.exitStartSpeed = 0.0;
                config.exitAcceleration = 0.0;
                // Only presets with a non-empty noHitMessage show text in the noHitMessage phase.
                config.noHitMessage = ImageResources.getLocalizedString(24);
                config.hitMessage = ImageResources.getLocalizedString(25);
                config.exitMessage = "";
                config.exitSound = -1;
                config.exitLoopSound = -1;
                break;
            case 13:
                config.interactive = false;
                config.group = 5;
                config.diameter = 55.0;
                config.particleCount = 10;
                config.particleSize = config.diameter * 0.55;
                config.idleFrames = new FrameAnimation[]{
                    ImageResources.getAnimation(32)
                };
                config.hasLabel = false;
                config.icon = null;
                config.swaying = false;
                config.hitFrames = new FrameAnimation[]{
                    ImageResources.getAnimation(32)
                };
                // hitSound is not assigned in this case, so its value is whatever ObjectSettings
                // starts with.
                config.hitDuration = 2000;
                config.exitFrames = new FrameAnimation[]{
                    ImageResources.getAnimation(32)
                };
                config.exitDuration = 2000;
                config.animated = false;
                config.exitDrop = 0;
                config.exitStartSpeed = 0.0;
                config.exitAcceleration = 0.0;
                config.noHitMessage = "";
                config.hitMessage = "";
                config.exitMessage = "";
                config.exitSound = -1;
                config.exitLoopSound = -1;
                break;
            case 14:
                config.interactive = false;
                config.group = 5;
                config.diameter = 65.0;
                config.particleCount = 10;
                config.particleSize = config.diameter * 0.55;
                config.idleFrames = new FrameAnimation[]{
                    ImageResources.getAnimation(34),
                    ImageResources.getAnimation(35),
                    ImageResources.getAnimation(36)
                };
                config.hasLabel = false;
                config.icon = null;
                // The only preset with swaying true, so it is the only one whose idle sprites
                // follow swayX and swayY.
                config.swaying = true;
                config.hitFrames = new FrameAnimation[]{
                    ImageResources.getAnimation(34),
                    ImageResources.getAnimation(37),
                    ImageResources.getAnimation(38)
                };
                config.hitDuration = 2000;
                config.exitFrames = new FrameAnimation[]{
                    ImageResources.getAnimation(34),
                    ImageResources.getAnimation(37),
                    ImageResources.getAnimation(38)
                };
                config.exitDuration = 2000;
                config.animated = false;
                config.exitDrop = 0;
                config.exitStartSpeed = 0.0;
                config.exitAcceleration = 0.0;
                config.noHitMessage = ImageResources.getLocalizedString(26);
                config.hitMessage = ImageResources.getLocalizedString(27);
                config.exitMessage = "";
                config.exitSound = -1;
                config.exitLoopSound = -1;
                break;
            case 15:
                config.interactive = false;
                config.group = 5;
                // A large body with a small particle ratio: 100 × 0.33 = 33.
                config.diameter = 100.0;
                config.particleCount = 10;
                config.particleSize = config.diameter * 0.33;
                config.idleFrames = new FrameAnimation[]{
                    ImageResources.getAnimation(39),
                    ImageResources.getAnimation(40),
                    ImageResources.getAnimation(41),
                    ImageResources.getAnimation(42)
                };
                config.hasLabel = false;
                config.icon = null;
                config.swaying = false;
                config.hitFrames = new FrameAnimation[]{
                    ImageResources.getAnimation(39),
                    ImageResources.getAnimation(43),
                    ImageResources.getAnimation(44)
                };
                // The hit phase lasts 5000 units before exit, the longest of all presets.
                config.hitDuration = 5000;
                config.hitSound = 18;
                config.exitFrames = new FrameAnimation[]{
                    ImageResources.getAnimation(39),
                    ImageResources.getAnimation(43),
                    ImageResources.getAnimation(44)
                };
                config.exitDuration = 3600000;
                config.animated = false;
                config.exitDrop = 0;
                config.exitStartSpeed = 0.0;
                config.exitAcceleration = 0.0;
                config.noHitMessage = ImageResources.getLocalizedString(26);
                config.hitMessage = ImageResources.getLocalizedString(27);
                config.exitMessage = "";
                config.exitSound = -1;
                config.exitLoopSound = -1;
                break;
            case 16:
                config.interactive = false;
                config.group = 5;
                config.diameter = 100.0;
                config.particleCount = 10;
                config.particleSize = config.diameter * 0.33;
                config.idleFrames = new FrameAnimation[]{
                    ImageResources.getAnimation(39),
                    ImageResources.getAnimation(40),
                    ImageResources.getAnimation(41),
                    ImageResources.getAnimation(42)
                };
                config.hasLabel = false;
                config.icon = null;
                config.swaying = false;
                config.hitFrames = new FrameAnimation[]{
                    ImageResources.getAnimation(49)
                };
                // A short hit phase of 1000 units before exit begins.
                config.hitDuration = 1000;
                config.hitSound = 17;
                config.exitFrames = new FrameAnimation[]{
                    ImageResources.getAnimation(51),
                    ImageResources.getAnimation(52)
                };
                config.exitDuration = 2000;
                // An animated exit with acceleration 0.1, so the drift widens twice as fast as in
                // presets 2 and 3.
                config.animated = true;
                config.exitDrop = 8;
                config.exitStartSpeed = 0.9;
                config.exitAcceleration = 0.1;
                config.noHitMessage = ImageResources.getLocalizedString(26);
                config.hitMessage = ImageResources.getLocalizedString(28);
                // The exit text reuses the same string as the noHitMessage phase.
                config.exitMessage = ImageResources.getLocalizedString(26);
                config.exitSound = -1;
                config.exitLoopSound = 19;
                break;
            case 17:
                config.interactive = false;
                config.group = 5;
                config.diameter = 50.0;
                // particleCount 0 is not the -1 value that turns off particles, so spawning still
                // runs and passes 0 as the count.
                config.particleCount = 0;
                config.particleSize = config.diameter * 0.5;
                config.idleFrames = new FrameAnimation[]{
                    ImageResources.getAnimation(45),
                    ImageResources.getAnimation(46)
                };
                config.hasLabel = false;
                config.icon = null;
                config.swaying = false;
                config.hitFrames = new FrameAnimation[]{
                    ImageResources.getAnimation(45),
                    ImageResources.getAnimation(46)
                };
                config.hitDuration = 2000;
                config.exitFrames = new FrameAnimation[]{
                    ImageResources.getAnimation(45),
                    ImageResources.getAnimation(46)
                };
                config.exitDuration = 2000;
                config.animated = false;
                config.exitDrop = 0;
                config.exitStartSpeed = 0.0;
                config.exitAcceleration = 0.0;
                config.noHitMessage = "";
                config.hitMessage = "";
                config.exitMessage = "";
                config.exitSound = -1;
                config.exitLoopSound = -1;
                break;
            case 20:
                config.interactive = false;
                config.group = 1;
                config.diameter = 200.0;
                // -1 turns off the periodic particles in waitingForHit. particleSize is never
                // assigned for this preset, and only the hit burst reads it, which needs a label.
                config.particleCount = -1;
                // The third idle frame makes this preset's idle set differ from preset 0's.
                config.idleFrames = new FrameAnimation[] {
                    ImageResources.getAnimation(0), ImageResources.getAnimation(1),
                    ImageResources.getAnimation(59)
                };
                config.hasLabel = true;
                config.icon = ImageResources.getSmallIcon(0);
                config.swaying = false;
                config.hitFrames = new FrameAnimation[] {
                    ImageResources.getAnimation(2), ImageResources.getAnimation(3)
                };
                config.hitDuration = 2000;
                config.exitFrames = new FrameAnimation[] {
                    ImageResources.getAnimation(4),
                    ImageResources.getAnimation(5),
                    ImageResources.getAnimation(6),
                    ImageResources.getAnimation(8)
                };
                config.exitDuration = 2000;
                config.animated = true;
                config.exitDrop = 9;
                config.exitStartSpeed = 0.3;
                config.exitAcceleration = 0.0;
                config.noHitMessage = "";
                config.hitMessage = "";
                config.exitMessage = "";
                config.exitSound = -1;
                config.exitLoopSound = -1;
                break;

            // Catches every number not listed above. particleSize and hitSound are left as
            // ObjectSettings sets them.
            default:
                config.interactive = false;
                config.group = 1;
                config.diameter = 50.0;
                config.particleCount = 0;
                config.idleFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(0)
                };
                config.hasLabel = false;
                config.swaying = false;
                // An icon is set, but hasLabel is false, so no label item is ever built from it.
                config.icon = ImageResources.getSmallIcon(1);
                config.hitFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(1), ImageResources.getAnimation(2)
                };
                config.hitDuration = 2000;
                config.exitFrames = new FrameAnimation[] {
                        ImageResources.getAnimation(1), ImageResources.getAnimation(2)
                };
                config.exitDuration = 2000;
                config.animated = false;
                config.exitDrop = 0;
                config.exitStartSpeed = 0.0;
                config.exitAcceleration = 0.0;
                config.noHitMessage = "";
                config.hitMessage = "";
                config.exitMessage = "";
                config.exitSound = -1;
                config.exitLoopSound = -1;
                break;
        }
    }


    /**
     * Builds every drawing item once and adds it to the view; later phases only change visibility
     * and transforms. Idle and hit sprites and the label use layer, while exit sprites use
     * exitLayer. Idle sprites are built with true as their second argument, and hit and exit
     * sprites with false.
     */
    private void createSprites(int layer, float scaleX, float scaleY, float angle, int group, int exitLayer) {
        idleSprites = new FrameSprite[config.idleFrames.length];
        for(int index = 0; index < idleSprites.length; index++) {
            idleSprites[index] = new FrameSprite(config.idleFrames[index], true, 0, 0, 0, layer);
            // Scale and angle are applied through setTransform at creation; refresh later calls
            // setTransform again with position and size for the visible set.
            idleSprites[index].setTransform(scaleX, scaleY, angle);
            // group is stored as the draw priority of every item built here.
            idleSprites[index].priority = group;
            gameView.addItem(idleSprites[index]);
        }
        hitSprites = new FrameSprite[config.hitFrames.length];
        for(int index = 0; index < hitSprites.length; index++) {
            hitSprites[index] = new FrameSprite(config.hitFrames[index], false, 0, 0, 0, layer);
            hitSprites[index].setTransform(scaleX, scaleY, angle);
            hitSprites[index].priority = group;
            gameView.addItem(hitSprites[index]);
        }
        if(config.hasLabel) {
            // Centered both ways on the icon, on the same layer as the idle sprites.
            label = new BitmapItem(config.icon, true, VerticalAlign.center, Paint.Align.CENTER, 0, 0, 0, 0, layer);
            label.setColorAdjust(scaleX, scaleY, angle);
            label.priority = group;
            gameView.addItem(label);
        }
        // floating text label
        message = new FloatingText("", 0xFFFF0000, 0, 0x01000000, 4.615384615384615, false, VerticalAlign.bottom, Paint.Align.CENTER, 0, 0, layer, 80.0, 20, 40, 60, 9);
        // Added to the view even though its text stays empty until a message phase sets it.
        gameView.addItem(message);
        exitSprites = new FrameSprite[config.exitFrames.length];
        for(int index = 0; index < exitSprites.length; index++) {
            // Exit sprites are the only items placed on exitLayer, so an exit can draw on a
            // different layer from the rest of the target.
            exitSprites[index] = new FrameSprite(config.exitFrames[index], false, 0, 0, 0, exitLayer);
            exitSprites[index].setTransform(scaleX, scaleY, angle);
            exitSprites[index].priority = group;
            gameView.addItem(exitSprites[index]);
        }
        // Cached here so that update and refresh do not need to consult config for the exit style.
        animateExit = config.animated;
        // This is the inherited interactive field, not config.interactive, so the indicator exists
        // independently of the preset.
        if(interactive) {
            // The indicator colour is fixed at creation from isInitialized().
            indicator = new StrokeOval(isInitialized() ? 0xFFFF0000 : 0xFFFFFFFF, true, 0, 0, 0, 2.0, 10);
            gameView.addItem(indicator);
        }
        // All items now exist, so refresh can place them at the body's center right away.
        refresh();
    }

    /**
     * Removes every item that createSprites added. It uses the same hasLabel and interactive
     * guards, so a label or indicator that was never built is not passed to the view.
     */
    private void removeSprites() {
        for(int index = 0; index < idleSprites.length; index++) {
            gameView.removeItem(idleSprites[index]);
        }
        if(config.hasLabel) gameView.removeItem(label);
        for(int index = 0; index < hitSprites.length; index++) {
            gameView.removeItem(hitSprites[index]);
        }
        gameView.removeItem(message);
        for(int index = 0; index < exitSprites.length; index++) {
            gameView.removeItem(exitSprites[index]);
        }
        if(interactive) gameView.removeItem(indicator);
    }

    /**
     * Re-centers the collision body and keeps its radius. No sprites move until refresh is next
     * called, unlike move, which refreshes immediately.
     */
    public void moveTo(double x, double y) {
        body.reset(x, y, body.radius);
    }

    @Override
    protected void setState(ObjectState newState) {
        if(newState != state) {
            switch (state) {
                case none:
                    break;
                case noHit:
                    // Only the idle sprites belong to noHit. The label stays visible here because
                    // hit, the normal next phase, keeps using it.
                    for(int index = 0; index < idleSprites.length; index++) {
                        idleSprites[index].visible = false;
                    }
                    break;
                case noHitMessage:
                    for(int index = 0; index < idleSprites.length; index++) {
                        idleSprites[index].visible = false;
                    }
                    message.visible = false;
                    break;
                case waitingForHit:
                    for(int index = 0; index < idleSprites.length; index++) {
                        idleSprites[index].visible = false;
                    }
                    break;
                case hit:
                    if(config.hasLabel) {
                        label.visible = false;
                    }
                    for(int index = 0; index < hitSprites.length; index++) {
                        hitSprites[index].visible = false;
                    }
                    message.visible = false;
                    break;
                case exit:
                    // Leaving exit stops the loop sound, including on the move to gone or none.
                    // soundHandle keeps its old value afterward.
                    SoundManager.stopSound(soundHandle);
                    for(int index = 0; index < exitSprites.length; index++) {
                        exitSprites[index].visible = false;
                    }
                    message.visible = false;
                    break;
                case gone:
                    break;
            }
            state = newState;
            // The hit timeout and the fading exit both measure elapsed time from this tick.
            timer = scene.getTicks();
            switch (state) {
                case none:
                    break;
                case noHit:
                    for(int index = 0; index < idleSprites.length; index++) {
                        idleSprites[index].visible = true;
                    }
                    ((SceneView)gameView).assignLayers(idleSprites);
                    // Runs on every entry into an idle phase, so each reappearance may start on
                    // different frames.
                    FrameSprite.randomizeStartFrames(idleSprites);
                    if (config.hasLabel) {
                        // Restores the label to full body width after a previous hit shrank it.
                        glow = 1.0;
                        label.visible = true;
                    }
                    break;
                case noHitMessage:
                    for(int index = 0; index < idleSprites.length; index++) {
                        idleSprites[index].visible = true;
                    }
                    ((SceneView)gameView).assignLayers(idleSprites);
                    FrameSprite.randomizeStartFrames(idleSprites);
                    if (config.hasLabel) {
                        glow = 1.0;
                        label.visible = true;
                    }
                    // Only this idle phase sets and shows the message; noHit and waitingForHit
                    // leave it as it was.
                    message.setText(config.noHitMessage);
                    message.visible = messageVisible;
                    gameView.assignLayer(message);
                    break;
                case waitingForHit:
                    for(int index = 0; index < idleSprites.length; index++) {
                        idleSprites[index].visible = true;
                    }
                    ((SceneView)gameView).assignLayers(idleSprites);
                    FrameSprite.randomizeStartFrames(idleSprites);
                    if (config.hasLabel) {
                        glow = 1.0;
                        label.visible = true;
                    }
                    break;
                case hit:
                    if(config.hasLabel) {
                        // Hit burst of 24 particles from the body's center, each given a brush
                        // vector. The angle is -(60 to 119) and the length is 3 plus a random
                        // value below (int)(radius × 0.15); for radius 25, (int)3.75 is 3, so
                        // lengths run 3 to 5.
                        for(int index = 0; index < 24; index++) {
                            double angle = -(60 + ImageResources.random.nextInt(60));
                            double radius = 3 + ImageResources.random.nextInt((int) (body.radius * 0.15));
                            Vector2 brush = new Vector2();
                            brush.setPolar(angle, radius);
                            // Uses the idle sprites' layer, which relies on every preset listing
                            // at least one idle frame.
                            Bubble particle = scene.spawnParticleLabeled(body.center.x, body.center.y, config.particleSize * 0.33, 60, true, config.particleCount, true, idleSprites[0].layer, "");
                            particle.fadeOut();
                            particle.setBrush(brush);
                        }
                        // Full label size at hit, which update then shrinks over the first 1000
                        // elapsed units.
                        glow = 1.0;
                    }
                    for(int index = 0; index < hitSprites.length; index++) {
                        hitSprites[index].visible = true;
                    }
                    ((SceneView)gameView).assignLayers(hitSprites);
                    FrameSprite.randomizeStartFrames(hitSprites);
                    message.setText(config.hitMessage);
                    message.visible = messageVisible;
                    gameView.assignLayer(message);
                    // A negative hitSound means none.
                    if (config.hitSound >= 0)
                        SoundManager.playSound(config.hitSound, 0);
                    break;
                case exit:
                    for(int index = 0; index < exitSprites.length; index++) {
                        exitSprites[index].visible = true;
                    }
                    ((SceneView)gameView).assignLayers((DrawItem[]) exitSprites);
                    FrameSprite.randomizeStartFrames(exitSprites);
                    // Only animated exits reset the offsets; the fading exit leaves the sprites at
                    // the body's center.
                    if(animateExit) {
                        exitOffsetX = 0.0;
                        exitOffsetY = 0.0;
                        exitSpeed = config.exitStartSpeed;
                    }
                    message.setText(config.exitMessage);
                    message.visible = messageVisible;
                    gameView.assignLayer(message);
                    if (config.exitSound >= 0)
                        SoundManager.playSound(config.exitSound, 0);
                    // The handle is kept only for the loop sound, so leaving exit can stop it; the
                    // one-shot exitSound is not tracked.
                    if (config.exitLoopSound >= 0)
                        soundHandle = SoundManager.playSound(config.exitLoopSound, 0);
                    break;
                case gone:
                    break;
            }
        }
    }

    @Override
    protected void applyVisibility(boolean gone) {
        for(int index = 0; index < idleSprites.length; index++) {
            idleSprites[index].visible = !gone;
        }
        if(config.hasLabel) {
            label.visible = !gone;
        }
        if(interactive) {
            indicator.visible = !gone;
        }
    }

    @Override
    protected void parseParams() {

    }

    @Override
    public boolean handleInput() {
        return config.interactive;
    }

    @Override
    public void update() {
        switch(state) {
            case none:
                break;
            case noHit:
                if(config.swaying) {
                    // swayX reads the current entry before the index moves. The direction flips
                    // just before a step would leave the table, so from index 9 with dir -1 the
                    // index walks down to 0, uses -3.1865 once and then turns back to 1.
                    swayX = swayTableY[swayIndexY] * 0.2;
                    if (swayIndexY + swayDirY < 0 || swayIndexY + swayDirY >= swayTableY.length) {
                        swayDirY *= -1;
                    }
                    swayIndexY += swayDirY;
                    // The vertical sway uses the shorter table with a factor of 0.8, so its swing
                    // is larger and faster than the horizontal one.
                    swayY = swayTableZ[swayIndexZ] * 0.8;
                    if (swayIndexZ + swayDirZ < 0 || swayIndexZ + swayDirZ >= swayTableZ.length) {
                        swayDirZ *= -1;
                    }
                    swayIndexZ += swayDirZ;
                }
                break;
            case waitingForHit:
                // Contacts are only examined while waiting; in every other state a touching bird
                // has no effect.
                if(body.contacts.size() > 0) {
                    // Only the birds among the body's contacts are kept for the group test.
                    ArrayList<Bird> birds = scene.filterBodies(body.contacts);
                    for(int index = 0; index < birds.size(); index++) {
                        int group = birds.get(index).getGroup();
                        // A bird counts if isNormal holds and its group equals the preset's group
                        // or is 0, which matches any target.
                        if((birds.get(index).isNormal()) &&
                            ((group == config.group) || (group == 0))) {
                            setState(ObjectState.hit);
                            // Stops at the first matching bird. The particle and sway code below
                            // still runs on this same update, even though the state is already
                            // hit.
                            break;
                        }
                    }
                    // While something touches the body, one particle spawns on every fifth tick,
                    // unless particleCount is -1. It lands at a random angle and a distance below
                    // (int)(radius × 0.75); for radius 25 that is nextInt(18), giving 0 to 17.
                    if(config.particleCount != -1 && scene.getTicks() % 5 == 0) {
                        double angle = (double)(ImageResources.random.nextInt(360));
                        double radius = (double)(ImageResources.random.nextInt((int) (body.radius * 0.75)));
                        Vector2 position = new Vector2();
                        position.setPolar(angle, radius);
                        position.addInPlace(body.center);
                        Bubble particle = scene.spawnParticleLabeled(position.x, position.y, config.particleSize, 40, true, config.particleCount, false, idleSprites[0].layer, "");
                        particle.fadeOut();
                    }
                }
                if(config.swaying) {
                    swayX = swayTableY[swayIndexY] * 0.2;
                    if (swayIndexY + swayDirY < 0 || swayIndexY + swayDirY >= swayTableY.length) {
                        swayDirY *= -1;
                    }
                    swayIndexY += swayDirY;
                    swayY = swayTableZ[swayIndexZ] * 0.8;
                    if (swayIndexZ + swayDirZ < 0 || swayIndexZ + swayDirZ >= swayTableZ.length) {
                        swayDirZ *= -1;
                    }
                    swayIndexZ += swayDirZ;
                }
                break;
            case noHitMessage:
                break;
            case hit:
                // Elapsed time is the tick difference times the scene's time scale. For example,
                // 40 ticks at scale 20 gives 800, so glow becomes 0.2.
                long elapsed = (scene.getTicks() - timer) * scene.getTimeScale();
                // Past 1000 the glow is no longer updated and keeps its last computed value.
                if (config.hasLabel && elapsed <= 1000) {
                    glow = 1.0 - (double) (elapsed) / 1000.0;
                }
                // At or beyond hitDuration the target moves to exit; for 2000 at scale 20 that is
                // after 100 ticks.
                if (elapsed >= config.hitDuration) {
                    setState(ObjectState.exit);
                }
                break;
            case exit:
                if(animateExit) {
                    // The drift continues while the sprites' y position stays above -200, then the
                    // target is marked gone.
                    if(body.center.y + exitOffsetY > -200) {
                        // The offset uses the current speed before this update's acceleration is
                        // added.
                        exitOffsetX = swayTableX[swayIndexX] * exitSpeed;
                        if (swayIndexX + swayDirX < 0 || swayIndexX + swayDirX >= swayTableX.length) {
                            swayDirX *= -1;
                        }
                        swayIndexX += swayDirX;
                        exitSpeed += config.exitAcceleration;
                        exitOffsetY -= config.exitDrop;
                    } else {
                        setState(ObjectState.gone);
                    }
                } else {
                    // elapsed was declared in the hit case, and since the switch cases share one
                    // scope it is simply reassigned here.
                    elapsed = (scene.getTicks() - timer) * scene.getTimeScale();
                    if (elapsed <= config.exitDuration) {
                        // Linear fade from full to zero alpha. With 500 elapsed of 2000, the ratio
                        // is 0.75 and the alpha is (int)191.25 = 191.
                        double ratio = 1.0 - (double) elapsed / config.exitDuration;
                        int alpha = (int) (ratio * 255);
                        for (int index = 0; index < exitSprites.length; index++) {
                            exitSprites[index].setAlpha(alpha);
                        }
                    } else {
                        setState(ObjectState.gone);
                    }
                }
                break;
            case gone:
                break;
        }
    }

    @Override
    public void move(Vector2 delta) {
        body.shift(delta);
        refresh();
    }

    @Override
    public void render() {
        if(state == ObjectState.exit) {
            SoundManager.pauseSound(soundHandle);
        }
    }

    @Override
    public void reset() {
        if(state == ObjectState.exit) {
            SoundManager.resumeSound(soundHandle);
        }
    }

    public Vector2 getPosition() {
        // Returns the body's own center object, so changes made through it move the body.
        return body.center;
    }

    public Double getAngle() {
        // Returns the body's radiusSquared field, boxed as a Double.
        return body.radiusSquared;
    }

    /**
     * External trigger for the plain idle phase, in which contacts are ignored.
     */
    public void setIdle() {
        setState(ObjectState.noHit);
    }

    /**
     * External trigger for the idle phase that also shows the noHitMessage text.
     */
    public void showMessage() {
        setState(ObjectState.noHitMessage);
    }

    @Override
    protected void attachView() {
        setState(ObjectState.none);
        collider.removeStaticBody(body);
        removeSprites();
    }

    public void setWaitingForHit() {
        // External trigger for the only phase in which contacts can cause a hit.
        setState(ObjectState.waitingForHit);
    }

    @Override
    public void refresh() {
        if(state == ObjectState.noHit || state == ObjectState.waitingForHit) {
            for(int index = 0; index < idleSprites.length; index++) {
                if(config.swaying) {
                    // Swaying presets add the idle offsets to the center; the diameter is passed
                    // as the sprite size.
                    idleSprites[index].setTransform(body.center.x + swayX, body.center.y + swayY, body.diameter);
                }
                else idleSprites[index].setTransform(body.center.x, body.center.y, body.diameter);
            }
        }
        if(config.hasLabel && ((state == ObjectState.noHit) || (state == ObjectState.waitingForHit) || (state == ObjectState.hit))) {
            // The label width is glow times the diameter; with radius 25 and glow 0.5 it is 25
            // both ways.
            double width = glow * body.radius * 2.0;
            label.setLayout(VerticalAlign.center, Paint.Align.CENTER, body.center.x, body.center.y, width, width);
        }
        if(state == ObjectState.hit) {
            for(int index = 0; index < hitSprites.length; index++) {
                hitSprites[index].setTransform(body.center.x, body.center.y, body.diameter);
            }
        }
        // The message sits 1.2 radii from the center in y, for example 30 units for radius 25.
        message.setPosition(body.center.x, body.center.y - body.radius * 1.2);
        if(state == ObjectState.exit) {
            if (animateExit) {
                for (int index = 0; index < exitSprites.length; index++) {
                    // Animated exits add the accumulated offsets, so the sprites drift away while
                    // the body itself stays put.
                    exitSprites[index].setTransform(body.center.x + exitOffsetX, body.center.y + exitOffsetY, body.diameter);
                }
            } else {
                for (int index = 0; index < exitSprites.length; index++) {
                    exitSprites[index].setTransform(body.center.x, body.center.y, body.diameter);
                }
            }
        }
        if(interactive) {
            // The indicator is drawn at the body's center with its radius.
            indicator.setPosition(body.center.x, body.center.y, body.radius);
        }
    }
}
