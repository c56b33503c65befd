package com.garnorio.drawing;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes a level record in the plain order GameLevel.readLevel reads: one pad, one body and one
 * connector at most, every other list empty.
 */
final class LevelRecord {
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(bytes);

	/** Pad type 0 (group 1) at x, y; a body of the given type (type 0 is group 1, type 1 group 2)
	 * at bodyX, bodyY inside a connector whose params give the throw velocity. */
	static DataInputStream padAndBody(double x, double y, int bodyType, double bodyX, double bodyY, String velocity) throws IOException {
		LevelRecord r = new LevelRecord();
		r.header(1);
		r.out.writeInt(0); // rect shapes
		r.out.writeInt(0); // rollers
		r.out.writeInt(0); // shape groups
		r.out.writeInt(0); // styled shapes
		r.out.writeInt(0); // pendulums
		r.out.writeInt(1); // pads: HitTarget2
		r.element("", "");
		r.out.writeInt(0);
		r.out.writeDouble(x);
		r.out.writeDouble(y);
		r.out.writeInt(0);
		r.out.writeInt(3);
		r.out.writeFloat(1f);
		r.out.writeFloat(1f);
		r.out.writeFloat(0f);
		r.out.writeInt(3);
		r.out.writeInt(0); // hit targets
		r.out.writeInt(0); // shape targets
		r.out.writeInt(0); // quad hit objects
		r.out.writeInt(1); // bodies: Bird
		r.element("", "");
		r.out.writeInt(bodyType);
		r.out.writeDouble(bodyX);
		r.out.writeDouble(bodyY);
		r.out.writeInt(0);
		r.out.writeInt(4);
		r.out.writeInt(1); // connectors: GrowingSprite
		r.element("", "v," + velocity);
		r.out.writeInt(0);
		r.out.writeDouble(bodyX - 100);
		r.out.writeDouble(bodyY - 100);
		r.out.writeDouble(bodyX + 100);
		r.out.writeDouble(bodyY + 100);
		r.out.writeInt(0);
		r.out.writeInt(5);
		r.out.writeInt(0); // ropes
		r.out.writeInt(0); // labels
		r.out.writeInt(0); // segments
		return new DataInputStream(new ByteArrayInputStream(r.bytes.toByteArray()));
	}

	private void header(int setSeconds) throws IOException {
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
	}

	private void element(String name, String params) throws IOException {
		byte[] n = name.getBytes("UTF-8");
		byte[] p = params.getBytes("UTF-8");
		out.writeInt(n.length);
		out.write(n);
		out.writeInt(p.length);
		out.write(p);
	}
}
