/*
 * Abstract base type for GUI providers; it adds no members to ProviderInterface.
 */
package org.velreto.widgets;

import org.velreto.common.ProviderInterface;

public abstract class GUIProvider implements ProviderInterface {
}
