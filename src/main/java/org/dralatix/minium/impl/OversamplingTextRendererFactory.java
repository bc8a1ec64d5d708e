/*
 * Factory whose every call returns a new oversampling text renderer, sharing no state between
 * them.
 */
package org.dralatix.minium.impl;

import org.dralatix.minium.TextRenderer;
import org.dralatix.minium.TextRendererFactory;

public class OversamplingTextRendererFactory extends TextRendererFactory {
    public TextRenderer newTextRenderer() {
        return new OversamplingTextRendererImpl();
    }
}
