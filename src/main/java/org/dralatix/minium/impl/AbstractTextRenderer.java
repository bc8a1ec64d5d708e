/*
 * Keeps each renderer's text rendering hints in its own map, filled with the medium-quality
 * defaults at construction. Subclasses read them back through getTextRenderingHint to guide
 * measuring and drawing.
 */
package org.dralatix.minium.impl;

import java.util.HashMap;
import java.util.Map;

import org.dralatix.minium.TextRenderer;
import org.dralatix.minium.TextRenderingHints;

public abstract class AbstractTextRenderer implements TextRenderer {

    private Map textRenderingHints = new HashMap();

    protected AbstractTextRenderer() {
        setTextRenderingHints(TextRenderingHints.DEFAULT_HINTS_QUALITY_MEDIUM);
    }

    public void setTextRenderingHint(TextRenderingHints.Key key, Object value) {
        textRenderingHints.put(key, value);
    }

    public void setTextRenderingHints(Map hints) {
        // Replaces rather than merges, so earlier hints and defaults are dropped.
        textRenderingHints.clear();
        textRenderingHints.putAll(hints);
    }

    public Object getTextRenderingHint(TextRenderingHints.Key key) {
        return textRenderingHints.get(key);
    }

}
