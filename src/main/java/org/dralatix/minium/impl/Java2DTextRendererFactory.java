/*
 * Factory whose every call returns a new plain Java2D text renderer.
 */
package org.dralatix.minium.impl;

import org.dralatix.minium.TextRenderer;
import org.dralatix.minium.TextRendererFactory;

public class Java2DTextRendererFactory extends TextRendererFactory {
    public TextRenderer newTextRenderer() {
        return new Java2DTextRendererImpl();
    }
}
