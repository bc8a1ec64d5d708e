/*
 * Checked exception that TextRendererFactory.newInstance throws when it cannot create a factory.
 */
package org.dralatix.minium;

public class TextRendererConfigurationException extends Exception {

    public TextRendererConfigurationException(String message) {
        super(message);
    }

    /**
     * Package-private, so only classes in this package can wrap a cause without a message.
     */
    TextRendererConfigurationException(Throwable cause) {
        super(cause);
    }

    public TextRendererConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
