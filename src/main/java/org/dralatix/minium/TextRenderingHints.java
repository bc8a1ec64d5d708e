/*
 * Defines the hint keys and values that text renderers accept, plus five ready-made hint maps
 * ranging from fastest to highest quality. Keys are Key objects matched by identity, and values
 * are shared Integer or String constants. A static initializer fills each preset once, when the
 * class loads, and publishes it as a read-only map that callers can hand whole to
 * setTextRenderingHints.
 */
package org.dralatix.minium;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TextRenderingHints {
	
    /**
     * Each key is its own object, and Key overrides neither equals nor hashCode, so maps match
     * these constants by identity only; a new Key with the same name finds nothing.
     */
    public final static Key KEY_OVERSAMPLING = new Key(
            "oversampling");				// oversampling level
    public final static Key KEY_OVERSAMPLING_2X_MAX_FONTSIZE = new Key(
            "oversampling 2x max");			// max fontsize to use at least 4* oversampling
    public final static Key KEY_OVERSAMPLING_3X_MAX_FONTSIZE = new Key(
            "oversampling 3x max");			// max fontsize to use at least 9* oversampling
    public final static Key KEY_OVERSAMPLING_4X_MAX_FONTSIZE = new Key(
            "oversampling 4x max");			// max fontsize to use at least 16* oversampling
    public final static Key KEY_OVERSAMPLING_5X_MAX_FONTSIZE = new Key(
            "oversampling 5x max");			// max fontsize to use at least 25* oversampling
    public final static Key KEY_OVERSAMPLING_6X_MAX_FONTSIZE = new Key(
            "oversampling 6x max");			// max fontsize to use at least 36* oversampling
    public final static Key KEY_OVERSAMPLING_7X_MAX_FONTSIZE = new Key(
            "oversampling 7x max");			// max fontsize to use at least 49* oversampling
    public final static Key KEY_OVERSAMPLING_8X_MAX_FONTSIZE = new Key(
            "oversampling 8x max");			// max fontsize to use at least 64* oversampling
    /**
     * Set to 15 in each of the four quality presets and absent from the fastest one.
     */
    public final static Key KEY_OVERSAMPLING_MIN_FONTSIZE = new Key(
            "oversampling min");
    public final static Key KEY_FRACTIONALMETRICS =  new Key(
            "fractional metrics");
    public final static Key KEY_TEXT_ANTIALIASING =  new Key(
            "text anti-aliasing");


    /**
     * Oversampling values are per-axis factors stored as Integers, and the sample count in each
     * name is that factor squared, e.g. 3 per axis gives 9X; AUTO uses -1, outside the range 1 to
     * 8. Each constant is built with new Integer and is its own object, so compare with equals
     * rather than == against values a caller boxes itself.
     */
    public final static Object VALUE_OVERSAMPLING_AUTO = new Integer(-1);
    public final static Object VALUE_OVERSAMPLING_NONE = new Integer(1);
    public final static Object VALUE_OVERSAMPLING_4X = new Integer(2);
    public final static Object VALUE_OVERSAMPLING_9X = new Integer(3);
    public final static Object VALUE_OVERSAMPLING_16X = new Integer(4);
    public final static Object VALUE_OVERSAMPLING_25X = new Integer(5);
    public final static Object VALUE_OVERSAMPLING_36X = new Integer(6);
    public final static Object VALUE_OVERSAMPLING_49X = new Integer(7);
    public final static Object VALUE_OVERSAMPLING_64X = new Integer(8);
    /**
     * Aliases, not copies: each refers to the same object as its target, e.g. QUALITY_MEDIUM is
     * the 16X Integer 4.
     */
    public final static Object VALUE_OVERSAMPLING_DEFAULT = VALUE_OVERSAMPLING_AUTO;
    public final static Object VALUE_OVERSAMPLING_SPEED = VALUE_OVERSAMPLING_NONE;
    public final static Object VALUE_OVERSAMPLING_QUALITY_LOW = VALUE_OVERSAMPLING_4X;
    public final static Object VALUE_OVERSAMPLING_QUALITY_MEDIUM = VALUE_OVERSAMPLING_16X;
    public final static Object VALUE_OVERSAMPLING_QUALITY_HIGH = VALUE_OVERSAMPLING_36X;
    public final static Object VALUE_OVERSAMPLING_QUALITY_HIGHEST = VALUE_OVERSAMPLING_64X;

    /**
     * String literals are interned, so these three are the very same objects as the matching
     * anti-aliasing values below; only the key tells them apart.
     */
    public final static Object VALUE_FRACTIONALMETRICS_ON = "on";
    public final static Object VALUE_FRACTIONALMETRICS_OFF = "off";
    public final static Object VALUE_FRACTIONALMETRICS_FROM_GRAPHICS = "graphics";

    public final static Object VALUE_TEXT_ANTIALIAS_ON = "on";
    public final static Object VALUE_TEXT_ANTIALIAS_OFF = "off";
    public final static Object VALUE_TEXT_ANTIALIAS_FROM_GRAPHICS = "graphics";

    /**
     * Assigned exactly once in the static block below, as Java requires for static final fields
     * without an initializer.
     */
    public final static Map DEFAULT_HINTS_FASTEST;
    public final static Map DEFAULT_HINTS_QUALITY_LOW;
    public final static Map DEFAULT_HINTS_QUALITY_MEDIUM;
    public final static Map DEFAULT_HINTS_QUALITY_HIGH;
    public final static Map DEFAULT_HINTS_QUALITY_HIGHEST;

    static {
        // FASTEST sets only the oversampling level, to none, and leaves anti-aliasing, fractional
        // metrics and every size limit out of the map.
        Map map = new HashMap();
        map.put(KEY_OVERSAMPLING, VALUE_OVERSAMPLING_NONE);
        // Only the unmodifiable view escapes, and the local reference then moves to a fresh
        // HashMap, so no code can change the backing map of a published preset.
        DEFAULT_HINTS_FASTEST = Collections.unmodifiableMap(map);
        map = new HashMap();
        map.put(KEY_OVERSAMPLING, VALUE_OVERSAMPLING_AUTO);
        // LOW gives a size limit only to 2x, 25; every higher level gets 0.
        map.put(KEY_OVERSAMPLING_MIN_FONTSIZE, new Integer(15));
        map.put(KEY_OVERSAMPLING_2X_MAX_FONTSIZE, new Integer(25));
        map.put(KEY_OVERSAMPLING_3X_MAX_FONTSIZE, new Integer(0));
        map.put(KEY_OVERSAMPLING_4X_MAX_FONTSIZE, new Integer(0));
        map.put(KEY_OVERSAMPLING_5X_MAX_FONTSIZE, new Integer(0));
        map.put(KEY_OVERSAMPLING_6X_MAX_FONTSIZE, new Integer(0));
        map.put(KEY_OVERSAMPLING_7X_MAX_FONTSIZE, new Integer(0));
        map.put(KEY_OVERSAMPLING_8X_MAX_FONTSIZE, new Integer(0));
        map.put(KEY_TEXT_ANTIALIASING, VALUE_TEXT_ANTIALIAS_ON);
        map.put(KEY_FRACTIONALMETRICS, VALUE_FRACTIONALMETRICS_ON);
        DEFAULT_HINTS_QUALITY_LOW = Collections.unmodifiableMap(map);
        map = new HashMap();
        map.put(KEY_OVERSAMPLING, VALUE_OVERSAMPLING_AUTO);
        map.put(KEY_OVERSAMPLING_MIN_FONTSIZE, new Integer(15));
        // MEDIUM limits fall by 10 per level, 40, 30 and 20, up to 4x; levels 5x to 8x get 0.
        map.put(KEY_OVERSAMPLING_2X_MAX_FONTSIZE,new Integer(40));
        map.put(KEY_OVERSAMPLING_3X_MAX_FONTSIZE,new Integer(30));
        map.put(KEY_OVERSAMPLING_4X_MAX_FONTSIZE,new Integer(20));
        map.put(KEY_OVERSAMPLING_5X_MAX_FONTSIZE,new Integer(0));
        map.put(KEY_OVERSAMPLING_6X_MAX_FONTSIZE,new Integer(0));
        map.put(KEY_OVERSAMPLING_7X_MAX_FONTSIZE,new Integer(0));
        map.put(KEY_OVERSAMPLING_8X_MAX_FONTSIZE,new Integer(0));
        map.put(KEY_TEXT_ANTIALIASING, VALUE_TEXT_ANTIALIAS_ON);
        map.put(KEY_FRACTIONALMETRICS, VALUE_FRACTIONALMETRICS_ON);
        DEFAULT_HINTS_QUALITY_MEDIUM = Collections.unmodifiableMap(map);
        map = new HashMap();
        map.put(KEY_OVERSAMPLING, VALUE_OVERSAMPLING_AUTO);
        map.put(KEY_OVERSAMPLING_MIN_FONTSIZE, new Integer(15));
        // HIGH gives every level a nonzero limit, descending from 60 at 2x to 8 at 8x.
        map.put(KEY_OVERSAMPLING_2X_MAX_FONTSIZE,new Integer(60));
        map.put(KEY_OVERSAMPLING_3X_MAX_FONTSIZE,new Integer(50));
        map.put(KEY_OVERSAMPLING_4X_MAX_FONTSIZE,new Integer(40));
        map.put(KEY_OVERSAMPLING_5X_MAX_FONTSIZE,new Integer(30));
        map.put(KEY_OVERSAMPLING_6X_MAX_FONTSIZE,new Integer(20));
        map.put(KEY_OVERSAMPLING_7X_MAX_FONTSIZE,new Integer(10));
        map.put(KEY_OVERSAMPLING_8X_MAX_FONTSIZE,new Integer(8));
        map.put(KEY_TEXT_ANTIALIASING, VALUE_TEXT_ANTIALIAS_ON);
        map.put(KEY_FRACTIONALMETRICS, VALUE_FRACTIONALMETRICS_ON);
        DEFAULT_HINTS_QUALITY_HIGH = Collections.unmodifiableMap(map);
        map = new HashMap();
        map.put(KEY_OVERSAMPLING, VALUE_OVERSAMPLING_AUTO);
        map.put(KEY_OVERSAMPLING_MIN_FONTSIZE, new Integer(15));
        // HIGHEST keeps the same shape with larger limits, from 100 at 2x down to 10 at 8x. All
        // four quality presets share min size 15 and turn both anti-aliasing and fractional
        // metrics on.
        map.put(KEY_OVERSAMPLING_2X_MAX_FONTSIZE,new Integer(100));
        map.put(KEY_OVERSAMPLING_3X_MAX_FONTSIZE,new Integer(80));
        map.put(KEY_OVERSAMPLING_4X_MAX_FONTSIZE,new Integer(60));
        map.put(KEY_OVERSAMPLING_5X_MAX_FONTSIZE,new Integer(40));
        map.put(KEY_OVERSAMPLING_6X_MAX_FONTSIZE,new Integer(24));
        map.put(KEY_OVERSAMPLING_7X_MAX_FONTSIZE,new Integer(14));
        map.put(KEY_OVERSAMPLING_8X_MAX_FONTSIZE,new Integer(10));
        map.put(KEY_TEXT_ANTIALIASING, VALUE_TEXT_ANTIALIAS_ON);
        map.put(KEY_FRACTIONALMETRICS, VALUE_FRACTIONALMETRICS_ON);
        DEFAULT_HINTS_QUALITY_HIGHEST = Collections.unmodifiableMap(map);
    }
    
	/**
	 * Private, so the class serves only as a holder of constants and is never instantiated.
	 */
	private TextRenderingHints() {
	}

	/**
	 * Key has no fields. The name argument is dropped, so it is neither stored nor shown by
	 * toString, and identity alone tells keys apart.
	 */
	public static class Key {			
        public Key(String name) {
		}
	}

}
