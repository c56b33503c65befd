package com.garnorio.drawing;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;

/**
 * Writes a level record in the plain order GameLevel.readLevel reads: walls, pads, hit targets,
 * quad hit objects, bodies, connectors and rope targets as added, every other list empty.
 */
final class LevelRecord {
	private final DataOutputStream[] lists = new DataOutputStream[14];
	private final ByteArrayOutputStream[] bytes = new ByteArrayOutputStream[14];
	private final int[] counts = new int[14];
	private final int setSeconds;
	private String nextName = "";
	private static final int WALLS = 0, PADS = 5, HIT_TARGETS = 6, QUADS = 8, BODIES = 9, CONNECTORS = 10, ROPES = 11;

	LevelRecord(int setSeconds) {
		this.setSeconds = setSeconds;
		for (int i = 0; i < lists.length; i++) {
			bytes[i] = new ByteArrayOutputStream();
			lists[i] = new DataOutputStream(bytes[i]);
		}
	}

	private DataOutputStream element(int list, String params) throws IOException {
		counts[list]++;
		DataOutputStream out = lists[list];
		byte[] n = nextName.getBytes("UTF-8");
		byte[] p = params.getBytes("UTF-8");
		nextName = "";
		out.writeInt(n.length);
		out.write(n);
		out.writeInt(p.length);
		out.write(p);
		return out;
	}

	/** Names the next element, as a hit target's "o,name,count,dx,dy" rule names what it moves. */
	LevelRecord named(String name) {
		nextName = name;
		return this;
	}

	/** A shown wall (RectShape) from x1, y1 to x2, y2. */
	LevelRecord wall(double x1, double y1, double x2, double y2) throws IOException {
		DataOutputStream out = element(WALLS, "");
		out.writeBoolean(true);
		out.writeDouble(x1);
		out.writeDouble(y1);
		out.writeDouble(x2);
		out.writeDouble(y2);
		out.writeInt(0);
		out.writeInt(3);
		out.writeDouble(4);
		out.writeInt(0xffffffff);
		return this;
	}

	/** A HitTarget2 of the given type (type 0 waits for group 1). */
	LevelRecord pad(int type, double x, double y) throws IOException {
		DataOutputStream out = element(PADS, "");
		out.writeInt(type);
		out.writeDouble(x);
		out.writeDouble(y);
		out.writeInt(0);
		out.writeInt(3);
		out.writeFloat(1f);
		out.writeFloat(1f);
		out.writeFloat(0f);
		out.writeInt(3);
		return this;
	}

	/** A HitTarget of the given type (type 5 takes in every body but group 0, type 3 springs on a
	 * touch). */
	LevelRecord hitTarget(int type, double x, double y, String params) throws IOException {
		DataOutputStream out = element(HIT_TARGETS, params);
		out.writeInt(type);
		out.writeDouble(x);
		out.writeDouble(y);
		out.writeInt(3);
		out.writeInt(0);
		out.writeFloat(1f);
		out.writeFloat(1f);
		out.writeFloat(0f);
		return this;
	}

	/** An unregistered QuadHitObject over the box left, top to right, bottom (type 2 turns bodies
	 * into type 0). */
	LevelRecord quad(int type, double left, double top, double right, double bottom) throws IOException {
		DataOutputStream out = element(QUADS, "");
		out.writeInt(type);
		out.writeBoolean(false);
		double[] corners = { left, top, right, top, right, bottom, left, bottom };
		for (double c : corners) {
			out.writeDouble(c);
		}
		out.writeInt(0);
		out.writeInt(3);
		out.writeInt(1);
		out.writeFloat(1f);
		out.writeFloat(1f);
		out.writeFloat(0f);
		out.writeInt(10);
		out.writeInt(255);
		out.writeDouble(10);
		out.writeInt(0xff444444);
		return this;
	}

	/** A Bird of the given type (type 0 is group 1, type 1 group 2). */
	LevelRecord body(int type, double x, double y) throws IOException {
		DataOutputStream out = element(BODIES, "");
		out.writeInt(type);
		out.writeDouble(x);
		out.writeDouble(y);
		out.writeInt(0);
		out.writeInt(4);
		return this;
	}

	/** A connector (GrowingSprite) around x, y; "v,dx,dy" gives its throw velocity. */
	LevelRecord connector(double x, double y, String params) throws IOException {
		return connector(x - 100, y - 100, x + 100, y + 100, params);
	}

	/** A connector over the box left, top to right, bottom. */
	LevelRecord connector(double left, double top, double right, double bottom, String params) throws IOException {
		DataOutputStream out = element(CONNECTORS, params);
		out.writeInt(0);
		out.writeDouble(left);
		out.writeDouble(top);
		out.writeDouble(right);
		out.writeDouble(bottom);
		out.writeInt(0);
		out.writeInt(5);
		return this;
	}

	/** A rope target (Target) of radius 100; "a,degrees,0" gives its throw angle. */
	LevelRecord rope(double x, double y, String params) throws IOException {
		DataOutputStream out = element(ROPES, params);
		out.writeInt(0);
		out.writeDouble(x);
		out.writeDouble(y);
		out.writeDouble(100);
		out.writeInt(0);
		out.writeInt(5);
		return this;
	}

	/** The record as a stream that hands on one byte a read, as buffered or decompressing streams
	 * may. */
	DataInputStream stream() throws IOException {
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(all);
		out.writeInt(1);
		out.writeInt(1);
		out.writeInt(0);
		out.writeInt(setSeconds);
		for (int i = 0; i < 4; i++) {
			out.writeBoolean(false);
			out.writeInt(0);
			out.writeInt(0);
		}
		out.writeInt(0xff101040);
		out.writeInt(0xfffe0afe);
		out.writeDouble(0);
		out.writeDouble(0);
		out.writeDouble(800);
		out.writeDouble(1280);
		out.writeBoolean(true);
		for (int i = 0; i < 4; i++) {
			out.writeInt(0);
			out.writeDouble(0);
			out.writeDouble(0);
			out.writeDouble(10);
			out.writeDouble(10);
			out.writeInt(0);
			out.writeInt(1);
			out.writeInt(255);
			out.writeFloat(1f);
			out.writeFloat(1f);
			out.writeFloat(0f);
		}
		// rect shapes, rollers, shape groups, styled shapes, pendulums, pads, hit targets, shape
		// targets, quad hit objects, bodies, connectors, ropes, labels; segments last
		for (int i = 0; i < 13; i++) {
			out.writeInt(counts[i]);
			out.write(bytes[i].toByteArray());
		}
		out.writeInt(0);
		return new DataInputStream(new FilterInputStream(new ByteArrayInputStream(all.toByteArray())) {
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				return super.read(b, off, Math.min(len, 1));
			}
		});
	}
}
