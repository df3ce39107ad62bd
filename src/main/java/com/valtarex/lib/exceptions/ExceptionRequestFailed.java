package com.valtarex.lib.exceptions;

public class ExceptionRequestFailed extends Exception {

	/**************************************************************************
	 * Counter read and counted by the file exceptions.
	 */
	public static int counter = 0;

	/**************************************************************************
	 * Plain exception without error message.
	 */
	public ExceptionRequestFailed() {
		super();
	} // end of ExceptionRequestFailed

} // end of ExceptionRequestFailed
