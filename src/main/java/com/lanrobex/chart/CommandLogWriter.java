/*
 * Appends each edit command to a text log file as two lines, its name from commandNames and its
 * describe() text; open must be called first and writes a leading line holding 1.
 */
package com.lanrobex.chart;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

public final class CommandLogWriter extends CommandLog {
	
	private PrintWriter writer;
	
	@SuppressWarnings("unused")
	private File file;
	
	public final void open(File file) throws IOException {
		this.file = file;
		writer = new PrintWriter(file);
		writer.println(1);
	}
	
	public final void writeCommand(EditCommand command) {
		// Before open or after close the writer is null, so commands are dropped without error.
		if( writer == null ) {
			return;
		}
		
		Class<?> type = command.getClass();
		
		String name = commandNames.get(type);
		writer.println(name);
		
		String describe = command.describe();
		writer.println(describe);
		
		// Flushing after every command puts each entry in the file as soon as it is written, not
		// only when close runs.
		writer.flush();
	}
	
	public final void close() {
		if (writer == null) {
			return;
		}
		writer.close();
		writer = null;
	}
}
