/*
 * Builds a static round obstacle from a level stream: a circle body that may be registered with
 * the collider, a black filled shadow placed in a view pattern group, a stroked ball and, in
 * interactive mode, an edit frame. refresh keeps all of them on the body's center and radius, move
 * shifts the body first, and attachView undoes the registration and removes the sprites.
 */
package com.garnorio.drawing;

import java.io.DataInputStream;
import java.io.IOException;

public class PendulumObstacle extends Element {
    private CircleBody physicsBody;
    private FilledOval shadowSprite;
    private StrokeOval ballSprite;
    private StrokeOval editFrame;		// 编辑场景时可拖动的边框
    /**
     * When false, the body exists only for positioning and is never added to or removed from the
     * collider.
     */
    private boolean physical = true;
    /**
     * The sign picks the shadow's erase mode and the value picks its pattern group: 2 maps to
     * group 2 without erase, -1 to group 0 with erase, and -3 to group 2 with erase.
     */
    private int offset = 0;

    /**
     * Reads its part after the base constructor, in this order: boolean physical, int offset,
     * doubles x, y and the body argument, ints fill, priority and layer, a double radius and an
     * int color. On a read error the zero defaults are used.
     */
    PendulumObstacle(boolean interactive, PinballCollider collider, GameView view, DataInputStream stream) {
        super(interactive, collider, view, 2, stream);

        boolean p = false;
        int ofs = 0;
        double x = 0, y = 0;
        double h = 0;
        int fill = 0;
        int priority = 0;
        int layer = 0;
        double radius = 0;
        int color = 0;
        try {
            p = stream.readBoolean();
            ofs = stream.readInt();
            x = stream.readDouble();
            y = stream.readDouble();
            h = stream.readDouble();
            fill = stream.readInt();
            priority = stream.readInt();
            layer = stream.readInt();
            radius = stream.readDouble();
            color = stream.readInt();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        physical = p;
        offset = ofs;

        // Built even when not physical, because refresh reads its center and radius.
        physicsBody = new CircleBody(x, y, h, true);
        if (physical) collider.addStaticBody(physicsBody);

        createSprites(fill, color, radius, layer, priority);
    }

    private void createSprites(int fill, int color, double radius, int layer, int priority) {
        shadowSprite = new FilledOval(0xff000000, true, 0, 0, 0, 0, fill);
        shadowSprite.setErase(offset < 0);
        // Uses the same mapping as removeSprites, so detaching looks in the group the shadow
        // joined.
        int group = (offset >= 0 ? offset : -offset-1);
        gameView.attachToPattern(shadowSprite, group);

        // The stream radius is used only at creation; refresh then passes the body radius to the
        // ball.
        ballSprite = new StrokeOval(color, true, 0, 0, 0, radius, layer);
        ballSprite.priority = priority;
        gameView.addItem(ballSprite);

        if (interactive) {
            editFrame = new StrokeOval(isInitialized() ? 0xffff0000 : 0xffffffff,
                    true, 0, 0, 0, 2, 10);
            gameView.addItem(editFrame);
        }

        // Places all sprites from the body.
        refresh();
    }

    private void removeSprites() {
        gameView.detachFromPattern(shadowSprite, (offset >= 0 ? offset : -offset-1));
        gameView.removeItem(ballSprite);
        if (interactive) gameView.removeItem(editFrame);
    }

    @Override
    protected void parseParams() {
        // nothing to do
    }

    /**
     * Hides or shows the ball and the edit frame; the shadow stays as it is.
     */
    @Override
    protected void applyVisibility(boolean value) {
        ballSprite.visible = !value;
        if (interactive) editFrame.visible = !value;
    }

    @Override
    public void move(Vector2 shift) {
        physicsBody.shift(shift);
        refresh();
    }

    @Override
    protected void attachView() {
        // Removes the body only if the constructor added it.
        if (physical) collider.removeStaticBody(physicsBody);
        removeSprites();
    }

    /**
     * Passes the shadow's own color, visibility and layer back to it, so only its center and
     * radius change.
     */
    @Override
    public void refresh() {
        // refresh sprites
        shadowSprite.update(shadowSprite.color, shadowSprite.visible, physicsBody.center.x, physicsBody.center.y,physicsBody.radius, shadowSprite.layer);
        ballSprite.setPosition(physicsBody.center.x, physicsBody.center.y, physicsBody.radius);

        if (interactive) {
            editFrame.setPosition(physicsBody.center.x, physicsBody.center.y, physicsBody.radius);
        }
    }
}
