/*
 * Creates text renderer factories. newInstance picks a class named by a system property, or falls
 * back to Java2DTextRendererFactory when the property is unset. The other two static methods build
 * a fixed implementation directly. Subclasses supply newTextRenderer.
 */
package org.dralatix.minium;

import org.dralatix.minium.impl.Java2DTextRendererFactory;
import org.dralatix.minium.impl.OversamplingTextRendererFactory;

public abstract class TextRendererFactory {

    protected TextRendererFactory() {
    }

    public static TextRendererFactory newInstance()
            throws TextRendererConfigurationException {

        TextRendererFactory rendererFactory;

        // Read on every call, so changing the property affects only later calls.
        String factoryClassName = System.getProperty("org.dralatix.minium.TextRendererFactory");

        try {

            Class factoryClass;
            if (null != factoryClassName) {
                factoryClass = Class.forName(factoryClassName);
            }
            else {
                factoryClass = Java2DTextRendererFactory.class;
            }

            // The class needs an accessible no-arg constructor and must extend
            // TextRendererFactory; otherwise the reflective call or the cast throws, and the catch
            // below wraps it.
            rendererFactory = (TextRendererFactory) factoryClass.newInstance();
        }
        catch (Exception ex) {
            String message = "Cannot instantiate TextRendererFactory instance";

            throw new TextRendererConfigurationException(message, ex);
        }

        return rendererFactory;
    }

    /**
     * Ignores the system property, unlike newInstance.
     */
    public static TextRendererFactory newDefaultInstance() {
        return new Java2DTextRendererFactory();
    }

    public static TextRendererFactory newOversamplingInstance() {
        return new OversamplingTextRendererFactory();
    }

    public abstract TextRenderer newTextRenderer();
}
