/*
 * Builds a static round obstacle from a level stream with the same layout as the pendulum
 * obstacle, but on a round body. The body goes into the collider only when the physical flag is
 * read true. A black shadow joins a view pattern group, a stroked body sprite is added, and in
 * interactive mode a top sprite serves as an edit frame. refresh keeps all of them on the body's
 * center and radius, and attachView undoes the registration and removes the sprites.
 */
package com.garnorio.drawing;

import java.io.DataInputStream;
import java.io.IOException;

public class RollerObstacle extends Element {
    private RoundBody physicsBody;
    private FilledOval shadowSprite;
    private StrokeOval bodySprite;
    private StrokeOval topSprite;
    /**
     * When false, the body is still created for positioning but never touches the collider.
     */
    private boolean physical = true;
    /**
     * Negative values put the shadow in erase mode in group -offset-1; for example, -2 gives group
     * 1 and 3 gives group 3.
     */
    private int offset = 0;

    /**
     * Reads after the base constructor: boolean physical, int offset, doubles x, y and r, ints z1,
     * priority and layer, a double radius and an int color. On a read error the zero defaults
     * remain.
     */
    RollerObstacle(boolean interactive, PinballCollider collider, GameView view, DataInputStream stream) {
        super(interactive, collider, view, 6, stream);

        boolean p = false;
        int ofs = 0;
        double x = 0, y = 0;
        double r = 0;
        int z1 = 0;
        int priority = 0;
        int layer = 0;
        double radius = 0;
        int color = 0;
        try {
            p = stream.readBoolean();
            ofs = stream.readInt();
            x = stream.readDouble();
            y = stream.readDouble();
            r = stream.readDouble();
            z1 = stream.readInt();
            priority = stream.readInt();
            layer = stream.readInt();
            radius = stream.readDouble();
            color = stream.readInt();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        physical = p;
        offset = ofs;

        // Created whatever the value of physical, because refresh reads its center and radius.
        physicsBody = new RoundBody(x, y, r, true);
        if (physical) collider.addStaticBody(physicsBody);

        createSprites(z1, color, radius, layer, priority);
    }

    private void createSprites(int z1, int color, double radius, int layer, int priority) {
        shadowSprite = new FilledOval(0xff000000, true, 0, 0, 0, 0, z1);
        shadowSprite.setErase(offset < 0);
        // Matches the mapping in removeSprites, so the shadow is detached from the group it
        // joined.
        int group = (offset >= 0 ? offset : -offset-1);
        gameView.attachToPattern(shadowSprite, group);

        bodySprite = new StrokeOval(color, true, 0, 0, 0, radius, layer);
        bodySprite.priority = priority;
        gameView.addItem(bodySprite);

        // The top sprite exists only in interactive mode, and every later use checks the same
        // flag.
        if (interactive) {
            topSprite = new StrokeOval(isInitialized() ? 0xffff0000 : 0xffffffff,
                    true, 0, 0, 0, 2, 10);
            gameView.addItem(topSprite);
        }

        refresh();
    }

    private void removeSprites() {
        gameView.detachFromPattern(shadowSprite, (offset >= 0 ? offset : -offset-1));
        gameView.removeItem(bodySprite);
        if (interactive) gameView.removeItem(topSprite);
    }

    @Override
    protected void parseParams() {
        // nothing to do
    }

    /**
     * Leaves the shadow untouched; only the body and top sprites change visibility.
     */
    @Override
    protected void applyVisibility(boolean value) {
        bodySprite.visible = !value;
        if (interactive) topSprite.visible = !value;
    }

    @Override
    public void move(Vector2 shift) {
        physicsBody.shift(shift);
        refresh();
    }

    @Override
    protected void attachView() {
        // Mirrors the conditional add in the constructor.
        if (physical) collider.removeStaticBody(physicsBody);
        removeSprites();
    }

    /**
     * Unlike the pendulum obstacle, it moves the shadow with setPosition and passes it the same
     * radius as the other sprites.
     */
    @Override
    public void refresh() {
        // update sprites
        shadowSprite.setPosition(physicsBody.center.x, physicsBody.center.y, physicsBody.radius);
        bodySprite.setPosition(physicsBody.center.x, physicsBody.center.y, physicsBody.radius);
        if (interactive) {
            topSprite.setPosition(physicsBody.center.x, physicsBody.center.y, physicsBody.radius);
        }
    }
}
