/*
 * Abstract base for placeable elements that share a collider, a game view and a drawing layer. The
 * stream constructor reads a length-prefixed UTF-8 name and then a length-prefixed params string.
 * Subclasses turn params into settings through parseParams, and getParts splits params on
 * semicolons that are not escaped. setEnabled and finish are fixed entry points: each updates its
 * own state first and then calls the subclass hook, applyVisibility or attachView.
 */
package com.garnorio.drawing;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class Element {
	protected boolean interactive = false;
	private boolean enabled = false;
	public GameView gameView = null;
	private boolean initialized = false;
	public PinballCollider collider = null;
	public boolean finished = false;
	public String name = "";
	public String params = "";
	public int layer = -1;

	Element(boolean interactive, PinballCollider collider,
			GameView gameView, int layer) {
		this.interactive = interactive;
		this.layer = layer;
		this.collider = collider;
		this.gameView = gameView;
	}

	Element(boolean interactive, PinballCollider collider,
			GameView gameView, int layer, DataInputStream input) {
		this(interactive, collider, gameView, layer);
		String tempName = "";
		String tempParams = "";
		// If a read fails partway, the exception is printed and whatever was read before the
		// failure is kept, so a readable name with broken params still keeps the name while params
		// stays empty.
		try {
			// A length of zero or less means an empty string, and no bytes are read for it.
			int length = input.readInt();
			if (length > 0) {
				byte[] buffer = new byte[length];
				input.readFully(buffer);
				tempName = new String(buffer, "UTF-8");
			} else {
				tempName = "";
			}
			length = input.readInt();
			if (length > 0) {
				byte[] buffer = new byte[length];
				input.readFully(buffer);
				tempParams = new String(buffer, "UTF-8");
			} else {
				tempParams = "";
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.name = tempName;
		this.params = tempParams;
	}

	protected abstract void applyVisibility(boolean visible);

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
		applyVisibility(this.enabled);
	}

	public abstract void move(Vector2 pos);

	protected abstract void attachView();

	public abstract void refresh();

	protected abstract void parseParams();

	public final void finish() {
		finished = true;
		attachView();
	}

	protected final boolean isInitialized() {
		return this.initialized;
	}

	public String[] getParts() {
		// Stays null when params is null, so callers must handle a null result.
		String[] parts = null;
		if (params != null) {
			// escaped separators are masked so the split keeps them
			parts = params.replace("\\;", "\uFFFD0\uFFFD").split(";");
			for (int i = 0, partslength = parts.length; i < partslength; i++) {
				// Each masked marker is turned back into an escaped semicolon, so params "a\;b;c"
				// gives the two parts "a\;b" and "c", with the backslash kept.
				parts[i] = parts[i].replace("\uFFFD0\uFFFD", "\\;");
			}
		}
		return parts;
	}
}
