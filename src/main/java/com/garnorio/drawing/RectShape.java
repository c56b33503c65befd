/*
 * Reads a position and size from the level stream, builds a SegmentBody from them and draws the
 * line between that body's start and end points, adding the body to the collider only when shown.
 * An interactive view also gets a thin overlay line on top. move shifts the body, and refresh
 * copies its endpoints to both lines.
 */
package com.garnorio.drawing;

import android.graphics.Color;

import java.io.DataInputStream;
import java.io.IOException;

public final class RectShape extends Element {
    private SegmentBody rect;
    private LineItem body;
    private LineItem highlight;
    private boolean shown = true;

    RectShape(boolean interactive, PinballCollider collider, GameView gameView,
            DataInputStream is) {
        super(interactive, collider, gameView, 0, is);
        boolean show = false;
        int tint = 0;
        double x = 0;
        double y = 0;
        double width = 0;
        double height = 0;
        int style = 0;
        int layer = 0;
        double thickness = 0;
        try {
            show = is.readBoolean();
            x = is.readDouble();
            y = is.readDouble();
            width = is.readDouble();
            height = is.readDouble();
            style = is.readInt();
            layer = is.readInt();
            thickness = is.readDouble();

            tint = is.readInt();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only a shown shape takes part in collisions; attachView checks the same flag, so removal
        // matches registration.
        shown = show;
        rect = new SegmentBody(x, y, width, height, true);
        if (shown) {
            collider.addStaticBody(rect);
        }
        createShapes(tint, thickness, layer, style);
    }

    private void removeShapes() {
        gameView.removeItem(body);
        if (interactive) {
            gameView.removeItem(highlight);
        }
    }

    private void createShapes(int tint, double thickness, int layer, int style) {
        body = new LineItem(tint, true, rect.start.x, rect.start.y, rect.end.x,
                rect.end.y, thickness, layer);
        // The style value read from the stream becomes the line's draw priority.
        body.priority = style;
        gameView.addItem(body);
        if (interactive) {
            // Thickness 2 on layer 10 keeps the overlay thin and above the body; it is red if
            // isInitialized() is true, else white.
            highlight = new LineItem((isInitialized() ? Color.RED : Color.WHITE),
                    true, rect.start.x, rect.start.y, rect.end.x, rect.end.y, 2, 10);
            gameView.addItem(highlight);
        }
        refresh();
    }

    @Override
    protected void applyVisibility(boolean visible) {
        // Inverted flag: true hides both lines.
        body.visible = !visible;
        if (interactive) {
            highlight.visible = !visible;
        }
    }

    @Override
    public void move(Vector2 deltaCo) {
        rect.shift(deltaCo);
        refresh();
    }

    @Override
    protected void attachView() {
        if (shown) {
            collider.removeStaticBody(rect);
        }
        removeShapes();
    }

    @Override
    public void refresh() {
        body.setEndpoints(rect.start.x, rect.start.y, rect.end.x, rect.end.y);
        if (interactive) {
            highlight.setEndpoints(rect.start.x, rect.start.y, rect.end.x,
                    rect.end.y);
        }
    }

    @Override
    protected void parseParams() {
    }
}
