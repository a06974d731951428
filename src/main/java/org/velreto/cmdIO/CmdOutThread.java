/*
 * The constructor must open the pipe and hand its sink to the text before start is called. run
 * then drains the source end in chunks of up to 1024 chars, and quiesce coordinates with it
 * through this object's monitor.
 */
package org.velreto.cmdIO;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.channels.Channels;
import java.nio.channels.Pipe;

import org.velreto.widgets.TextInterface;

/**
 * Moves command output into a text: the text gets the writing end of a pipe as its output
 * stream, and while this thread runs, what arrives there is appended to the text. While
 * quiesced, that output is held until quiesce(false).
 */
public class CmdOutThread extends Thread {

	private final TextInterface text;
	private Pipe pipe;
	private boolean quiesced = false;

	public CmdOutThread(TextInterface text) {
		this.text = text;
		// Daemon, so a read blocked on an idle pipe never keeps the JVM from exiting.
		setDaemon(true);
		try {
			pipe = Pipe.open();
			text.setOutputStream(Channels.newOutputStream(pipe.sink()));
		} catch (IOException ioex) {
			ioex.printStackTrace();
		}
	}

	public synchronized void quiesce(boolean b) {
		quiesced = b;
		notifyAll();
	}

	public void run() {
		char[] buf = new char[1024];
		try (InputStreamReader reader = new InputStreamReader(Channels.newInputStream(pipe.source()))) {
			int n;
			// read returns -1 only once the sink is closed, which ends the thread.
			while ((n = reader.read(buf)) != -1) {
				// A chunk already read is held here until quiesce(false), and the flag is checked
				// again after every wake-up.
				synchronized (this) {
					while (quiesced) wait();
				}
				// Appended outside the lock: the text's own lock is taken by its quiesce call.
				text.append(new String(buf, 0, n));
			}
		} catch (IOException | InterruptedException ex) {
			ex.printStackTrace();
		}
	}
}
