/*
 * Checks how TextRendererFactory.newInstance picks its factory from a system property. With the
 * property unset, its renderer must be the Java2D one. Naming the oversampling factory must give
 * the oversampling renderer. A name that cannot be loaded, or that names a class that is not a
 * factory, must fail with TextRendererConfigurationException. The property is cleared around every
 * test.
 */
package org.dralatix.minium;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.dralatix.minium.impl.Java2DTextRendererImpl;
import org.dralatix.minium.impl.OversamplingTextRendererImpl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TextRendererFactoryTest {

    private static final String PROPERTY = "org.dralatix.minium.TextRendererFactory";

    /**
     * Also before each test: the demo's tests, in the same JVM, leave the property set.
     */
    @Before
    @After
    public void clearProperty() {
        // Clearing a property that is not set does nothing, so running this both before and after
        // is harmless.
        System.clearProperty(PROPERTY);
    }

    @Test
    public void withoutPropertyGivesJava2DRenderer() throws Exception {
        assertTrue(TextRendererFactory.newInstance().newTextRenderer() instanceof Java2DTextRendererImpl);
    }

    @Test
    public void propertyNamingOversamplingFactoryGivesOversamplingRenderer() throws Exception {
        System.setProperty(PROPERTY, "org.dralatix.minium.impl.OversamplingTextRendererFactory");
        assertTrue(TextRendererFactory.newInstance().newTextRenderer() instanceof OversamplingTextRendererImpl);
    }

    @Test
    public void missingOrForeignClassIsConfigurationError() {
        // One name matches no class at all, and the other names a real class that is not a
        // factory, so both a failed lookup and a wrong type are covered.
        String[] names = { "org.dralatix.minium.impl.NoSuchFactory", "java.lang.String" };
        for (int i = 0; i < names.length; i++) {
            System.setProperty(PROPERTY, names[i]);
            try {
                TextRendererFactory.newInstance();
                // Reached only when newInstance accepted the name, and the message then shows
                // which value got through.
                fail(names[i]);
            } catch (TextRendererConfigurationException expected) {
            }
        }
    }
}
