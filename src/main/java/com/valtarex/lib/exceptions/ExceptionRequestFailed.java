package com.valtarex.lib.exceptions;

public class ExceptionRequestFailed extends Exception {

	/**************************************************************************
	 * Counter counted by ExceptionNotAFile.
	 */
	public static int counter = 0;

	/**************************************************************************
	 * Plain exception without error message.
	 */
	public ExceptionRequestFailed() {
		super();
	} // end of ExceptionRequestFailed

} // end of ExceptionRequestFailed
