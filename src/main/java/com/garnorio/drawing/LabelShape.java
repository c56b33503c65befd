/*
 * Places a text label inside a circular region read from the level stream, with an outline ring
 * added when interactive. The constructor reads the circle and label settings and picks the text
 * from the element's parameter parts. It then creates and registers the drawing items. refresh
 * copies the circle's position and size onto those items after each move.
 */
package com.garnorio.drawing;

import android.graphics.Color;
import android.graphics.Paint;

import java.io.DataInputStream;
import java.io.IOException;

public class LabelShape extends Element {
    private String text;
    private TextItem2 label;
    private StrokeOval highlight;

    private RoundBody box;

    LabelShape(boolean interactive, PinballCollider collider, GameView gameView,
            DataInputStream is) {
        super(interactive, collider, gameView, 11, is);
        double radius = 0;
        int order = 0;
        double x = 0;
        double y = 0;
        int labelLayer = 0;
        int labelColor = 0;
        // On a read failure the remaining values stay 0, giving a label at the origin with radius
        // 0.
        try {
            x = is.readDouble();
            y = is.readDouble();
            radius = is.readDouble();
            order = is.readInt();
            labelLayer = is.readInt();
            labelColor = is.readInt();
        } catch (IOException e) {
            e.printStackTrace();
        }

        box = new RoundBody(x, y, radius, false);
        // Must run before createLabel, whose refresh copies text into the label.
        parseParams();
        createLabel(labelColor, labelLayer, order);
    }

    private void removeLabel() {
        gameView.removeItem(label);
        if (interactive) {
            gameView.removeItem(highlight);
        }
    }

    private void createLabel(int color, int layer, int order) {
        label = new TextItem2("", color, Color.BLACK, box.radius / 13, true,
                VerticalAlign.center, Paint.Align.CENTER, 0.0, 0.0, box.radius, layer);
        label.priority = order;
        gameView.addItem(label);
        if (interactive) {
            highlight = new StrokeOval(
                    (isInitialized() ? Color.RED : Color.WHITE), true, 0.0, 0.0,
                    0.0, 2, 10);
            gameView.addItem(highlight);
        }
        refresh();
    }

    @Override
    protected void applyVisibility(boolean visible) {
        // The flag is inverted: true hides the label and the highlight.
        label.visible = !visible;
        if (interactive) {
            highlight.visible = !visible;
        }
    }

    @Override
    public void move(Vector2 deltaCo) {
        box.shift(deltaCo);
        refresh();
    }

    @Override
    protected void attachView() {
        removeLabel();
    }

    @Override
    public void refresh() {
        label.text = text;
        // Shadow offset and text size scale with the radius; e.g. radius 26 gives size 26 and
        // shadow 2.
        label.shadowOffset = box.radius / 13;
        label.x = box.center.x;
        label.y = box.center.y;
        label.textSize = box.radius;
        if (interactive) {
            highlight.setPosition(box.center.x, box.center.y, box.radius);
        }
    }

    @Override
    protected void parseParams() {
        String name = null;
        String local = null;
        String[] data = getParts();
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                // escaped commas are masked so they survive the split
                data[i] = data[i].replace("\\,", "\u00A71\u00A7");
                String[] segment = data[i].split(",");
                if (segment.length > 2) {
                    String handle = segment[0].trim();
                    if (handle.equals("t")) {
                        if (segment[1].trim().equals(GameSettings.getLanguageCode())) {
                            local = segment[2].replace("\u00A71\u00A7", ",");
                        } else if (local == null && name == null) {
                            if (segment[1].trim().equals(GameSettings.getDefaultLanguage())) {
                                name = segment[2].replace("\u00A71\u00A7", ",");
                            }
                        }
                    }
                }
            }
        }
        if (local != null) {
            text = local;
        } else if (name != null) {
            text = name;
        } else {
            text = "";
        }
    }
}
