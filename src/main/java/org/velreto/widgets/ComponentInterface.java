/*
 * Minimal component contract: layout validation plus enable and disable.
 */
package org.velreto.widgets;

  public interface ComponentInterface {

		public void invalidate();

		public void validate();

		public void enable();

		public void disable();

	}
