/*
 * A round board target whose collider body, glowing backdrop and sprite markers are built from a
 * kind number read from the level stream. configure turns the kind into a ShapeConfig, and the
 * body is registered with the collider. createMarkers adds to the view a gradient square, one
 * sprite per no-hit and hit animation, and an interactive ring. setState swaps which sprite set is
 * visible and records the host's tick count. animate advances a wobble offset while not hit, and
 * the offset takes effect when refresh next positions the sprites around the body's center.
 */
package com.garnorio.drawing;

import android.graphics.Color;

import java.io.DataInputStream;
import java.io.IOException;

public class ShapeTarget extends Element {

    /**
     * Offsets used by animate; steps shrink toward both ends, so the wobble eases into each turn.
     */
    private final double[] xSteps;
    private final double[] ySteps;

    private ShapeConfig config;
    protected int type = 0;
    private double offsetX;
    private double offsetY;

    private int xIndex;
    private int xDirection;
    private int yIndex;
    private int yDirection;

    protected HitState3 state;
    long stateTime;
    protected GameHost host;
    private FixedCircleBody body;

    private GradientRectShape frame;
    private FrameSprite[] noHitMarkers;
    private FrameSprite[] hitMarkers;
    private StrokeOval marker;

    ShapeTarget(GameHost host, boolean interactive, PinballCollider collider,
            GameView gameView, DataInputStream is) {
        super(interactive, collider, gameView, 9, is);
        float size = 0;
        float scaleX = 1;
        float scaleY = 1;
        int layer = 0;
        int style = 0;
        int kind = 0;
        double cX = 0;
        double cY = 0;

        try {
            kind = is.readInt();
            cX = is.readDouble();
            cY = is.readDouble();
            style = is.readInt();
            layer = is.readInt();
            scaleX = is.readFloat();
            scaleY = is.readFloat();
            size = is.readFloat();

        } catch (IOException e) {
            e.printStackTrace();
        }

        xSteps = new double[] { -3.1865, -3.175, -3.15, -3.1, -3.0, -2.8, -2.4,
                -1.8, -1, 0, 1, 1.8, 2.4, 2.8, 3.0, 3.1, 3.15, 3.175, 3.1865 };
        ySteps = new double[] { -3.1865, -3.15, -3.0, -2.4, -1.0, 0, 1, 2.4,
                3.0, 3.15, 3.1865, };
        // Both walks start at the 0 entry, with x moving down and y moving up.
        xIndex = 9;
        xDirection = -1;
        yIndex = 5;
        yDirection = 1;

        // Starting at none makes the setState(noHit) call below a real transition, so the no-hit
        // sprites are shown and their frames randomized.
        state = HitState3.none;
        stateTime = 0;
        this.host = host;
        this.type = kind;
        // config must exist before the body, which takes its span and offset, and before
        // createMarkers, which sizes the sprite arrays from it.
        configure(type);
        body = new FixedCircleBody(cX, cY, config.span, config.offset);
        collider.addStaticBody(body);
        createMarkers(layer, scaleX, scaleY, size, style);
        // Runs after createMarkers because it touches the marker arrays.
        setState(HitState3.noHit);
    }

    private void configure(int value) {
        config = new ShapeConfig(this);
        // Kinds 0 and 2 use animation 47 with a positive offset, and 1 and 3 use 48 with a
        // negative one. Kinds 0 and 1 have span 200 and offset ±100, 2 and 3 have span 120 and
        // offset ±60, and any other kind gets span 200, offset 200 and no wobble. Size is 70, and
        // the hit set equals the no-hit set in every case.
        switch (value) {
        case 0:
            config.size = 70;
            config.span = 200;
            config.offset = 100;
            config.noHitSprites = new FrameAnimation[] { ImageResources
                    .getAnimation(47) };
            config.animated = true;
            config.hitSprites = new FrameAnimation[] { ImageResources
                    .getAnimation(47) };
            break;
        case 1:
            config.size = 70;
            config.span = 200;
            config.offset = -100;
            config.noHitSprites = new FrameAnimation[] { ImageResources
                    .getAnimation(48) };
            config.animated = true;
            config.hitSprites = new FrameAnimation[] { ImageResources
                    .getAnimation(48) };
            break;
        case 2:
            config.size = 70;
            config.span = 120;
            config.offset = 60;
            config.noHitSprites = new FrameAnimation[] { ImageResources
                    .getAnimation(47) };
            config.animated = true;
            config.hitSprites = new FrameAnimation[] { ImageResources
                    .getAnimation(47) };
            break;
        case 3:
            config.size = 70;
            config.span = 120;
            config.offset = -60;
            config.noHitSprites = new FrameAnimation[] { ImageResources
                    .getAnimation(48) };
            config.animated = true;
            config.hitSprites = new FrameAnimation[] { ImageResources
                    .getAnimation(48) };
            break;
        default:
            config.size = 70;
            config.span = 200;
            config.offset = 200;
            config.noHitSprites = new FrameAnimation[] { ImageResources
                    .getAnimation(47) };
            config.animated = false;
            config.hitSprites = new FrameAnimation[] { ImageResources
                    .getAnimation(47) };
            break;
        }
    }

    private void createMarkers(int layer, float scX, float scY, float scale,
            int style) {
        // Half-transparent amber fading to transparent; the real placement is set in refresh.
        frame = new GradientRectShape(Color.argb(128, 255, 200, 0),
                Color.argb(0, 255, 200, 0), 0, 0, 1, 1, true, true, 0, 0, 0, 0,
                0, layer);
        gameView.addItem(frame);
        noHitMarkers = new FrameSprite[config.noHitSprites.length];
        for (int i = 0; i < noHitMarkers.length; i++) {
            noHitMarkers[i] = new FrameSprite(config.noHitSprites[i], true, 0,
                    0, 0, layer);
            noHitMarkers[i].applyColorFilter(scX, scY, scale);
            noHitMarkers[i].priority = style;
            gameView.addItem(noHitMarkers[i]);
        }
        hitMarkers = new FrameSprite[config.hitSprites.length];
        for (int i = 0; i < hitMarkers.length; i++) {
            // Hit sprites start hidden; setState shows them.
            hitMarkers[i] = new FrameSprite(config.hitSprites[i], false, 0, 0,
                    0, layer);
            hitMarkers[i].applyColorFilter(scX, scY, scale);
            hitMarkers[i].priority = style;
            gameView.addItem(hitMarkers[i]);
        }
        if (interactive) {
            marker = new StrokeOval((isInitialized() ? Color.RED : Color.WHITE),
                    true, 0, 0, 0, 2, 10);
            gameView.addItem(marker);
        }
        refresh();
    }

    private void removeMarkers() {
        gameView.removeItem(frame);
        for (int i = 0; i < noHitMarkers.length; i++) {
            gameView.removeItem(noHitMarkers[i]);
        }
        for (int i = 0; i < hitMarkers.length; i++) {
            gameView.removeItem(hitMarkers[i]);
        }
        if (interactive) {
            gameView.removeItem(marker);
        }
    }

    /**
     * Only the noHit state with an animated config moves. The current entry is halved into the
     * offset before the index steps, and the direction flips when the next step would leave the
     * table; e.g. x gives 0, -0.5, -0.9 … -1.59325, then turns back. With 19 and 11 entries, the x
     * and y walks repeat every 36 and 20 calls, so the pair repeats every 180.
     */
    void animate() {
        switch (state) {

        case noHit:
            if (config.animated) {
                // step back and forth through the offset tables
                double sc = 0.5;
                offsetX = xSteps[xIndex] * sc;
                if ((xIndex + xDirection) < 0
                        || (xIndex + xDirection) >= xSteps.length) {
                    xDirection *= -1;
                }
                xIndex += xDirection;
                offsetY = ySteps[yIndex] * sc;
                if ((yIndex + yDirection) < 0
                        || (yIndex + yDirection) >= ySteps.length) {
                    yDirection *= -1;
                }
                yIndex += yDirection;
            }
            break;
        default:
            break;
        }
    }

    /**
     * A call with the current state does nothing and leaves stateTime unchanged.
     */
    void setState(HitState3 newState) {
        if (newState != state) {
            switch (state) {

            case noHit:
                for (int i = 0; i < noHitMarkers.length; i++) {
                    noHitMarkers[i].visible = false;
                }
                break;

            case hit:
                for (int i = 0; i < hitMarkers.length; i++) {
                    hitMarkers[i].visible = false;
                }
                break;
            default:
                break;
            }

            state = newState;
            // Records when the state was entered, in the host's tick count.
            stateTime = host.getTicks();

            switch (state) {

            case noHit:
                for (int i = 0; i < noHitMarkers.length; i++) {
                    noHitMarkers[i].visible = true;
                }
                ((SceneView) gameView).assignLayers(noHitMarkers);
                FrameSprite.randomizeStartFrames(noHitMarkers);
                break;

            case hit:
                for (int i = 0; i < hitMarkers.length; i++) {
                    hitMarkers[i].visible = true;
                }
                ((SceneView) gameView).assignLayers(hitMarkers);
                FrameSprite.randomizeStartFrames(hitMarkers);
                break;

            default:
                break;
            }
        }
    }

    @Override
    protected void applyVisibility(boolean visible) {
        // Inverted flag: true hides the backdrop, no-hit sprites and ring; hit sprites are left to
        // setState.
        frame.visible = !visible;
        for (int i = 0; i < noHitMarkers.length; i++) {
            noHitMarkers[i].visible = !visible;
        }
        if (interactive) {
            marker.visible = !visible;
        }
    }

    @Override
    public void move(Vector2 deltaCo) {
        body.shift(deltaCo);
        refresh();
    }

    @Override
    protected void attachView() {
        collider.removeStaticBody(body);
        removeMarkers();
    }

    @Override
    public void refresh() {
        // The first point pair is the center and a point span to its right. The last four values
        // describe a square reaching span from the center on each side, e.g. 400 by 400 for span
        // 200. frame.visible is passed back as it stands.
        frame.setGradientAndBounds(Color.argb(128, 255, 200, 0),
                Color.argb(0, 255, 200, 0), body.center.x, body.center.y,
                body.center.x + config.span, body.center.y, true,
                frame.visible, body.center.x - config.span, body.center.y
                        - config.span, body.center.x + config.span,
                body.center.y + config.span);
        for (int i = 0; i < noHitMarkers.length; i++) {
            // Only animated configs apply the wobble offsets; hit sprites always sit on the
            // center.
            if (config.animated) {
                noHitMarkers[i].setTransform(body.center.x + offsetX,
                        body.center.y + offsetY, config.size);
            } else {
                noHitMarkers[i].setTransform(body.center.x, body.center.y,
                        config.size);
            }
        }
        for (int i = 0; i < hitMarkers.length; i++) {
            hitMarkers[i].setTransform(body.center.x, body.center.y,
                    config.size);
        }
        if (interactive) {
            marker.setPosition(body.center.x, body.center.y, config.span);
        }
    }

    @Override
    protected void parseParams() {
    }
}
