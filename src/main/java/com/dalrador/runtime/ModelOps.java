/*
 * Rewrites block-model JSON held as Gson trees, where coordinates live in a 16-unit block space,
 * and turns images into model elements. The element transforms (shift, the X and Y rotations, the
 * Y-axis slicing and the X mirror) rewrite each element's from/to box, rename its faces through
 * remapFaces and adjust any rotation origin, axis and angle to match. The shift and in-place
 * rotations change the given array, while mirrorX and rotY90 work on a deep copy and splitSegments
 * builds new arrays. Sprite extrusion reads pixel alpha from a BufferedImage, and the PNG helpers
 * decode and encode through ImageIO.
 */
package com.dalrador.runtime;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Block-model manipulation helpers: element shifting, mirroring and rotation
 * (X90/Y180/X90-Up/Y90), segment splitting, flat panels, sprite extrusion,
 * and PNG probes.
 */
public final class ModelOps {
	/**
	 * Holds only static members, so it is never instantiated.
	 */
	private ModelOps() {
	}

	/**
	 * Rounds through BigDecimal.valueOf, which uses the double's shortest decimal form, so 2.00005
	 * becomes 2.0 under half-even and does not drift on binary noise.
	 */
	public static double round4(double v) {
		return BigDecimal.valueOf(v).setScale(4, RoundingMode.HALF_EVEN).doubleValue();
	}

	/**
	 * Same rounding at three places: 0.0625 rounds half-even to 0.062.
	 */
	public static double round3(double v) {
		return BigDecimal.valueOf(v).setScale(3, RoundingMode.HALF_EVEN).doubleValue();
	}

	/**
	 * Throws when the index is past the end or the entry is not numeric, so callers rely on
	 * 3-entry coordinate arrays.
	 */
	public static double gd(JsonArray a, int i) {
		return a.get(i).getAsDouble();
	}

	/**
	 * Replaces the entry inside the existing array, so any object holding that array sees the new
	 * value.
	 */
	public static void sd(JsonArray a, int i, double v) {
		a.set(i, new JsonPrimitive(v));
	}

	/**
	 * Each call returns a fresh array, so boxes written from it are never shared between elements.
	 */
	public static JsonArray arr(double... vs) {
		JsonArray a = new JsonArray();
		for (double v : vs)
			a.add(v);
		return a;
	}

	public static JsonObject face(String tex, double u0, double v0, double u1, double v1) {
		JsonObject f = new JsonObject();
		f.addProperty("texture", tex);
		f.add("uv", arr(u0, v0, u1, v1));
		return f;
	}

	/**
	 * Gives null for a missing element, an object or array, a number or a boolean; only JSON
	 * strings pass.
	 */
	public static String asStr(JsonElement e) {
		return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() ? e.getAsString() : null;
	}

	/**
	 * Lowercases with the root locale, then turns every character outside a-z, 0-9, underscore,
	 * dot and hyphen into an underscore, e.g. "Stone Brick!" becomes "stone_brick_".
	 */
	public static String sanitizeTex(String s) {
		return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_.\\-]", "_");
	}

	/** key=value lines -> map (blank lines and # comments skipped). */
	public static Map<String, String> parseProps(String text) {
		// Insertion order follows the text; a repeated key keeps its first position but takes the
		// later value.
		Map<String, String> d = new LinkedHashMap<>();
		// The -1 limit keeps trailing empty lines, and the optional \r accepts both line-ending
		// styles.
		for (String line : text.split("\r?\n", -1)) {
			line = line.strip();
			if (line.isEmpty() || line.startsWith("#") || !line.contains("="))
				continue;
			// Splits at the first '=', so "a = b=c" gives key "a" and value "b=c"; "=x" gives an
			// empty key.
			int i = line.indexOf('=');
			d.put(line.substring(0, i).strip(), line.substring(i + 1).strip());
		}
		return d;
	}

	/** {xmin,ymin,zmin,xmax,ymax,zmax} bounding box over elements. */
	public static double[] boundsOf(JsonArray elements) {
		double[] a = {99, 99, 99};
		double[] b = {-99, -99, -99};
		boolean got = false;
		for (JsonElement je : elements) {
			JsonObject e = je.getAsJsonObject();
			JsonArray fr = e.has("from") ? e.getAsJsonArray("from") : null;
			JsonArray to = e.has("to") ? e.getAsJsonArray("to") : null;
			// Elements lacking either corner are left out of the box.
			if (fr == null || to == null)
				continue;
			got = true;
			for (int i = 0; i < 3; i++) {
				// Each axis takes the min and max of both corners, so reversed corners still
				// count: from [0,8,0] to [16,10,16] plus from [4,0,2] to [12,8,14] give
				// {0,0,0,16,10,16}.
				a[i] = Math.min(a[i], Math.min(gd(fr, i), gd(to, i)));
				b[i] = Math.max(b[i], Math.max(gd(fr, i), gd(to, i)));
			}
		}
		// With no usable element, the full block 0..16 on every axis is returned.
		if (!got)
			return new double[] {0, 0, 0, 16, 16, 16};
		return new double[] {a[0], a[1], a[2], b[0], b[1], b[2]};
	}

	/**
	 * Adds the offsets to both corners and to any rotation origin in place; face UVs stay as they
	 * are.
	 */
	public static void shiftElements(JsonArray elements, double dx, double dy, double dz) {
		for (JsonElement je : elements) {
			JsonObject e = je.getAsJsonObject();
			for (String k : new String[] {"from", "to"}) {
				if (e.has(k)) {
					JsonArray p = e.getAsJsonArray(k);
					e.add(k, arr(gd(p, 0) + dx, gd(p, 1) + dy, gd(p, 2) + dz));
				}
			}
			JsonObject r = e.has("rotation") ? e.getAsJsonObject("rotation") : null;
			if (r != null && r.has("origin")) {
				JsonArray o = r.getAsJsonArray("origin");
				r.add("origin", arr(gd(o, 0) + dx, gd(o, 1) + dy, gd(o, 2) + dz));
			}
		}
	}

	/**
	 * Maps each point (x,y,z) to (x,16-z,y), and takes the new Y from the opposite corner so from
	 * stays the low corner: from [0,0,2] to [16,4,6] becomes from [0,10,0] to [16,14,4].
	 */
	public static void rotateX90(JsonArray elements) {
		for (JsonElement je : elements) {
			JsonObject e = je.getAsJsonObject();
			if (e.has("from") && e.has("to")) {
				JsonArray fr = e.getAsJsonArray("from"), to = e.getAsJsonArray("to");
				double x0 = gd(fr, 0), y0 = gd(fr, 1), z0 = gd(fr, 2);
				double x1 = gd(to, 0), y1 = gd(to, 1), z1 = gd(to, 2);
				e.add("from", arr(x0, 16 - z1, y0));
				e.add("to", arr(x1, 16 - z0, y1));
			}
			// Faces cycle up to south to down to north to up; east and west keep their names and
			// UVs.
			if (e.has("faces"))
				e.add("faces", remapFaces(e.getAsJsonObject("faces"),
						Map.of("up", "south", "south", "down", "down", "north", "north", "up")));
			JsonObject r = e.has("rotation") ? e.getAsJsonObject("rotation") : null;
			if (r != null) {
				if (r.has("origin")) {
					JsonArray o = r.getAsJsonArray("origin");
					r.add("origin", arr(gd(o, 0), 16 - gd(o, 2), gd(o, 1)));
				}
				// A Y-axis tilt becomes a Z-axis tilt with the same angle, a Z-axis tilt becomes Y
				// with its sign flipped, and X stays.
				String ax = asStr(r.get("axis"));
				if ("y".equals(ax)) {
					r.addProperty("axis", "z");
				} else if ("z".equals(ax)) {
					r.addProperty("axis", "y");
					r.addProperty("angle", -(r.has("angle") ? r.get("angle").getAsDouble() : 0.0));
				}
			}
		}
	}

	/**
	 * Maps (x,z) to (16-x,16-z) and swaps corners per axis: from [2,0,3] to [6,5,10] becomes from
	 * [10,0,6] to [14,5,13].
	 */
	public static void rotateY180(JsonArray elements) {
		Map<String, String> rm = Map.of("north", "south", "south", "north", "east", "west", "west", "east");
		for (JsonElement je : elements) {
			JsonObject e = je.getAsJsonObject();
			if (e.has("from") && e.has("to")) {
				JsonArray fr = e.getAsJsonArray("from"), to = e.getAsJsonArray("to");
				double x0 = gd(fr, 0), y0 = gd(fr, 1), z0 = gd(fr, 2);
				double x1 = gd(to, 0), y1 = gd(to, 1), z1 = gd(to, 2);
				e.add("from", arr(16 - x1, y0, 16 - z1));
				e.add("to", arr(16 - x0, y1, 16 - z0));
			}
			if (e.has("faces"))
				e.add("faces", remapFaces(e.getAsJsonObject("faces"), rm));
			JsonObject r = e.has("rotation") ? e.getAsJsonObject("rotation") : null;
			if (r != null) {
				if (r.has("origin")) {
					JsonArray o = r.getAsJsonArray("origin");
					r.add("origin", arr(16 - gd(o, 0), gd(o, 1), 16 - gd(o, 2)));
				}
				// X and Z axes point the other way after a half turn, so their angles flip sign; Y
				// angles stay.
				String ax = asStr(r.get("axis"));
				if ("x".equals(ax) || "z".equals(ax))
					r.addProperty("angle", -(r.has("angle") ? r.get("angle").getAsDouble() : 0.0));
			}
		}
	}

	/**
	 * Maps (x,y,z) to (x,z,16-y); tracing it after rotateX90 returns every box, face name, origin
	 * and axis to where it began, e.g. from [0,10,0] to [16,14,4] back to from [0,0,2] to
	 * [16,4,6].
	 */
	public static void rotateX90Up(JsonArray elements) {
		Map<String, String> fm = Map.of("up", "north", "north", "down", "down", "south", "south", "up");
		for (JsonElement je : elements) {
			JsonObject e = je.getAsJsonObject();
			if (e.has("from") && e.has("to")) {
				JsonArray fr = e.getAsJsonArray("from"), to = e.getAsJsonArray("to");
				double x0 = gd(fr, 0), y0 = gd(fr, 1), z0 = gd(fr, 2);
				double x1 = gd(to, 0), y1 = gd(to, 1), z1 = gd(to, 2);
				e.add("from", arr(x0, z0, 16 - y1));
				e.add("to", arr(x1, z1, 16 - y0));
			}
			if (e.has("faces"))
				e.add("faces", remapFaces(e.getAsJsonObject("faces"), fm));
			JsonObject r = e.has("rotation") ? e.getAsJsonObject("rotation") : null;
			if (r != null) {
				if (r.has("origin")) {
					JsonArray o = r.getAsJsonArray("origin");
					r.add("origin", arr(gd(o, 0), gd(o, 2), 16 - gd(o, 1)));
				}
				String ax = asStr(r.get("axis"));
				if ("y".equals(ax)) {
					r.addProperty("axis", "z");
					r.addProperty("angle", -(r.has("angle") ? r.get("angle").getAsDouble() : 0.0));
				} else if ("z".equals(ax)) {
					r.addProperty("axis", "y");
				}
			}
		}
	}

	/** Split elements crossing 16px planes into n segments (+ uv remap). */
	public static JsonArray[] splitSegments(JsonArray elements, int n) {
		JsonArray[] segs = new JsonArray[n];
		for (int i = 0; i < n; i++)
			segs[i] = new JsonArray();
		for (JsonElement je : elements) {
			JsonObject e = je.getAsJsonObject();
			JsonArray fr = e.getAsJsonArray("from"), to = e.getAsJsonArray("to");
			double ey0 = Math.min(gd(fr, 1), gd(to, 1));
			double ey1 = Math.max(gd(fr, 1), gd(to, 1));
			for (int k = 0; k < n; k++) {
				double lo = 16.0 * k, hi = lo + 16.0;
				double ylo = Math.max(ey0, lo), yhi = Math.min(ey1, hi);
				// Overlaps of 0.01 units or less are dropped, so an element ending exactly on a
				// boundary does not leave an empty piece in the next slice.
				if (yhi - ylo <= 0.01)
					continue;
				JsonObject ne = e.deepCopy();
				// X and Z are taken from from and to as written, not sorted; only Y is clipped.
				ne.add("from", arr(gd(fr, 0), ylo - lo, gd(fr, 2)));
				ne.add("to", arr(gd(to, 0), yhi - lo, gd(to, 2)));
				JsonObject r = ne.has("rotation") && ne.get("rotation").isJsonObject()
						? ne.getAsJsonObject("rotation") : null;
				if (r != null && r.has("origin")) {
					JsonArray o = r.getAsJsonArray("origin");
					// Only the origin's Y moves, by the same slice base as the box.
					r.add("origin", arr(gd(o, 0), gd(o, 1) - lo, gd(o, 2)));
				}
				JsonObject nf = new JsonObject();
				JsonObject fcs = e.has("faces") && e.get("faces").isJsonObject() ? e.getAsJsonObject("faces") : new JsonObject();
				for (Map.Entry<String, JsonElement> fe : fcs.entrySet()) {
					String fk = fe.getKey();
					if (fk.equals("up")) {
						// The top face stays only in the slice holding the element's top, within
						// 0.01, and the bottom face likewise.
						if (lo - 0.01 <= ey1 && ey1 <= hi + 0.01)
							nf.add("up", fe.getValue().deepCopy());
						continue;
					}
					if (fk.equals("down")) {
						if (lo - 0.01 <= ey0 && ey0 <= hi + 0.01)
							nf.add("down", fe.getValue().deepCopy());
						continue;
					}
					JsonElement fvCopy = fe.getValue().deepCopy();
					JsonObject fv = fe.getValue().isJsonObject() ? fe.getValue().getAsJsonObject() : null;
					JsonArray uv = fv != null && fv.has("uv") && fv.get("uv").isJsonArray() ? fv.getAsJsonArray("uv") : null;
					if (uv != null && uv.size() == 4 && ey1 - ey0 > 0.001) {
						double u0 = gd(uv, 0), v0 = gd(uv, 1), u1 = gd(uv, 2), v1 = gd(uv, 3);
						// The V range is cut in proportion from the top, since V grows downward: Y
						// 8..40 with V 0..16 gives slice Y 16..32 ftop 0.25, fbot 0.75, so V
						// 4..12.
						double ftop = (ey1 - yhi) / (ey1 - ey0);
						double fbot = (ey1 - ylo) / (ey1 - ey0);
						fvCopy.getAsJsonObject().add("uv",
								arr(u0, v0 + (v1 - v0) * ftop, u1, v0 + (v1 - v0) * fbot));
					}
					// Faces that are not objects or lack a four-entry uv are copied unchanged.
					nf.add(fk, fvCopy);
				}
				ne.add("faces", nf);
				segs[k].add(ne);
			}
		}
		return segs;
	}

	/** Remap face keys via a key->key map (unspecified keys kept). */
	public static JsonObject remapFaces(JsonObject faces, Map<String, String> map) {
		JsonObject nf = new JsonObject();
		for (Map.Entry<String, JsonElement> en : faces.entrySet())
			nf.add(map.getOrDefault(en.getKey(), en.getKey()), en.getValue());
		return nf;
	}

	/**
	 * Works on a deep copy, and a model without elements comes back as that copy. X becomes 16-x
	 * with corners swapped and rounded to four places, so from 2 to 6 becomes from 10 to 14.
	 */
	public static JsonObject mirrorX(JsonObject model) {
		JsonObject m = model.deepCopy();
		if (!m.has("elements"))
			return m;
		for (JsonElement je : m.getAsJsonArray("elements")) {
			JsonObject e = je.getAsJsonObject();
			JsonArray fr = e.getAsJsonArray("from"), to = e.getAsJsonArray("to");
			double x0 = gd(fr, 0), x1 = gd(to, 0);
			sd(fr, 0, round4(16 - x1));
			sd(to, 0, round4(16 - x0));
			if (e.has("rotation")) {
				JsonObject r = e.getAsJsonObject("rotation");
				if (r.has("origin")) {
					JsonArray o = r.getAsJsonArray("origin");
					sd(o, 0, round4(16 - gd(o, 0)));
				}
				String ax = asStr(r.get("axis"));
				// Mirroring in X reverses turns about Y and Z, so those angles flip sign.
				if ("y".equals(ax) || "z".equals(ax))
					r.addProperty("angle", -(r.has("angle") ? r.get("angle").getAsDouble() : 0.0));
			}
			if (e.has("faces")) {
				// East and west trade places, and the other four faces swap u0 and u1 so their
				// images read mirrored: [2,0,6,16] becomes [6,0,2,16].
				JsonObject nf = remapFaces(e.getAsJsonObject("faces"), Map.of("east", "west", "west", "east"));
				for (String k : new String[] {"north", "south", "up", "down"}) {
					if (nf.has(k)) {
						JsonObject fv = nf.getAsJsonObject(k);
						if (fv.has("uv")) {
							JsonArray uv = fv.getAsJsonArray("uv");
							fv.add("uv", arr(gd(uv, 2), gd(uv, 1), gd(uv, 0), gd(uv, 3)));
						}
					}
				}
				e.add("faces", nf);
			}
		}
		return m;
	}

	/**
	 * Turns a deep copy a quarter about Y; clockwise maps (x,z) to (16-z,x) and counter-clockwise
	 * to (z,16-x), so clockwise from [2,0,4] to [6,8,10] becomes from [6,0,2] to [12,8,6].
	 */
	public static JsonObject rotY90(JsonObject model, boolean cw) {
		JsonObject m = model.deepCopy();
		Map<String, String> fm = cw
				? Map.of("north", "east", "east", "south", "south", "west", "west", "north", "up", "up", "down", "down")
				: Map.of("north", "west", "west", "south", "south", "east", "east", "north", "up", "up", "down", "down");
		if (m.has("elements")) {
			for (JsonElement je : m.getAsJsonArray("elements")) {
				JsonObject e = je.getAsJsonObject();
				JsonArray fr = e.getAsJsonArray("from"), to = e.getAsJsonArray("to");
				double x0 = gd(fr, 0), y0 = gd(fr, 1), z0 = gd(fr, 2);
				double x1 = gd(to, 0), y1 = gd(to, 1), z1 = gd(to, 2);
				if (cw) {
					e.add("from", arr(round4(16 - z1), y0, round4(x0)));
					e.add("to", arr(round4(16 - z0), y1, round4(x1)));
				} else {
					e.add("from", arr(round4(z0), y0, round4(16 - x1)));
					e.add("to", arr(round4(z1), y1, round4(16 - x0)));
				}
				if (e.has("rotation")) {
					JsonObject r = e.getAsJsonObject("rotation");
					// A rotation without an origin is treated as centred at 8,8,8 and gets that
					// turned origin written out.
					double ox = 8, oy = 8, oz = 8;
					if (r.has("origin")) {
						JsonArray o = r.getAsJsonArray("origin");
						ox = gd(o, 0);
						oy = gd(o, 1);
						oz = gd(o, 2);
					}
					r.add("origin", cw ? arr(round4(16 - oz), oy, round4(ox)) : arr(round4(oz), oy, round4(16 - ox)));
					String ax = asStr(r.get("axis"));
					double angle = r.has("angle") ? r.get("angle").getAsDouble() : 0.0;
					// X and Z axes trade under a quarter turn, with the sign chosen by direction;
					// Y-axis angles are kept.
					if ("x".equals(ax)) {
						r.addProperty("axis", "z");
						r.addProperty("angle", cw ? angle : -angle);
					} else if ("z".equals(ax)) {
						r.addProperty("axis", "x");
						r.addProperty("angle", cw ? -angle : angle);
					}
				}
				if (e.has("faces"))
					e.add("faces", remapFaces(e.getAsJsonObject("faces"), fm));
			}
		}
		// The display block is dropped from the result.
		m.remove("display");
		return m;
	}

	/** Thin (0.25px) flat panel with textured south and north faces. */
	public static JsonArray flatPanel(String tk) {
		JsonObject el = new JsonObject();
		el.add("from", arr(0, 0, 0));
		el.add("to", arr(16, 16, 0.25));
		JsonObject faces = new JsonObject();
		JsonObject south = new JsonObject();
		south.add("uv", arr(0, 0, 16, 16));
		south.addProperty("texture", "#" + tk);
		JsonObject north = new JsonObject();
		north.add("uv", arr(16, 0, 0, 16)); // north flips U
		north.addProperty("texture", "#" + tk);
		faces.add("south", south);
		faces.add("north", north);
		el.add("faces", faces);
		JsonArray out = new JsonArray();
		out.add(el);
		return out;
	}

	/**
	 * A one-unit slab textured on all six sides from "#0"; each edge face reads a one-pixel strip
	 * at the matching texture border, such as u 15..16 for east and v 0..1 for up.
	 */
	public static JsonArray fallbackPanel() {
		JsonObject el = new JsonObject();
		el.add("from", arr(0, 0, 0));
		el.add("to", arr(16, 16, 1));
		JsonObject faces = new JsonObject();
		faces.add("north", uvFace("#0", 16, 0, 0, 16));
		faces.add("south", uvFace("#0", 0, 0, 16, 16));
		faces.add("east", uvFace("#0", 15, 0, 16, 16));
		faces.add("west", uvFace("#0", 0, 0, 1, 16));
		faces.add("up", uvFace("#0", 0, 0, 16, 1));
		faces.add("down", uvFace("#0", 0, 15, 16, 16));
		el.add("faces", faces);
		JsonArray out = new JsonArray();
		out.add(el);
		return out;
	}

	private static JsonObject uvFace(String tex, double u0, double v0, double u1, double v1) {
		JsonObject f = new JsonObject();
		f.addProperty("texture", tex);
		f.add("uv", arr(u0, v0, u1, v1));
		return f;
	}

	/**
	 * Extrudes a sprite into boxes by merging horizontal runs of non-transparent
	 * pixels per row. Every face keeps a {@code uv} rect in 0-16 px space; image
	 * row 0 is placed at the top of the model. Returns null for an empty image
	 * or one without opaque pixels.
	 */
	public static JsonArray extrudeSprite(BufferedImage im, double depth) {
		int w = im.getWidth(), h = im.getHeight();
		if (w < 1 || h < 1)
			return null;
		double sx = 16.0 / w, sy = 16.0 / h;
		JsonArray elems = new JsonArray();
		for (int row = 0; row < h; row++) {
			int x = 0;
			while (x < w) {
				if (alpha(im, x, row) <= 0) {
					x++;
					continue;
				}
				int x0 = x;
				while (x < w && alpha(im, x, row) > 0)
					x++;
				int x1 = x;
				double u0 = x0 * sx, u1 = x1 * sx;
				double v0 = row * sy, v1 = (row + 1) * sy;
				double fy0 = (h - 1 - row) * sy, fy1 = (h - row) * sy;
				JsonObject el = new JsonObject();
				el.add("from", arr(u0, fy0, 0));
				el.add("to", arr(u1, fy1, depth));
				JsonObject faces = new JsonObject();
				faces.add("south", face("#0", u0, v0, u1, v1));
				// North swaps u0 and u1 so the back shows the sprite mirrored, as seen from
				// behind.
				faces.add("north", face("#0", u1, v0, u0, v1));
				faces.add("up", face("#0", u0, v0, u1, v1));
				faces.add("down", face("#0", u0, v0, u1, v1));
				// The side faces sample the one-pixel column at each end of the run, clamped to
				// 0..16.
				faces.add("west", face("#0", u0, v0, Math.min(16, u0 + sx), v1));
				faces.add("east", face("#0", Math.max(0, u1 - sx), v0, u1, v1));
				el.add("faces", faces);
				elems.add(el);
				// Returns as soon as the count passes 200, so at most 201 elements come back and
				// later runs and rows are left out.
				if (elems.size() > 200)
					return elems; // cap the element count for dense sprites
			}
		}
		return elems.size() == 0 ? null : elems;
	}

	/**
	 * getRGB gives a packed ARGB int; the unsigned shift brings the top byte down as 0..255.
	 */
	private static int alpha(BufferedImage im, int x, int y) {
		return (im.getRGB(x, y) >>> 24) & 0xFF;
	}

	/** Decode a PNG byte[] via ImageIO; null if invalid. */
	public static BufferedImage readPng(byte[] bytes) {
		if (bytes == null)
			return null;
		try {
			return ImageIO.read(new ByteArrayInputStream(bytes));
		} catch (Exception e) {
			return null;
		}
	}

	/** True when any pixel has partial alpha (0<a<255, translucency). */
	public static boolean hasPartialAlpha(BufferedImage im) {
		if (im == null)
			return false;
		for (int y = 0; y < im.getHeight(); y++)
			for (int x = 0; x < im.getWidth(); x++) {
				int a = alpha(im, x, y);
				if (a > 0 && a < 255)
					return true;
			}
		return false;
	}

	/** Re-encode an image to PNG bytes. */
	public static byte[] encodePng(BufferedImage im) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ImageIO.write(im, "png", bos);
		return bos.toByteArray();
	}
}
