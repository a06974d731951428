/*
 * Start it once per delay: it sleeps, then enqueues the event, so the event is dispatched on the
 * event thread rather than on the timer's.
 */
package org.velreto.event;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;

/**
 * A one-shot timer thread: after its delay it posts an AWTEvent with id 301999 and the component
 * as source to the system event queue.
 */
public class Timer extends Thread {

	private final Component component;
	private final int millis;

	public Timer(Component component, int millis) {
		this.component = component;
		this.millis = millis;
		setDaemon(true);
	}

	public void run() {
		try {
			sleep(millis);
		} catch (InterruptedException iex) {
			// An interrupt during the sleep cancels the timer, and nothing is posted.
			return;
		}
		// AWTEvent is abstract, hence the empty anonymous subclass.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new AWTEvent(component, 301999) {
			static final long serialVersionUID = 1L;
		});
	}
}
