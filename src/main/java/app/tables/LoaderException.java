/*
 * Exception that carries an integer code, a message text and an optional data map, which the
 * loader thread reads to build its failure status.
 */
package app.tables;

import java.util.HashMap;

public class LoaderException extends Exception {
	private int code;
	private String text;
	/**
	 * Stays null unless setData is called.
	 */
	private HashMap<String, Object> data;

	/**
	 * The text goes both to the superclass message and to the text field, so getMessage and
	 * getErrorText agree until setMessage changes the field.
	 */
	public LoaderException(int code, String text) {
		super(text);
		setCode(code);
		setMessage(text);
	}

	public static int constantSixtySix() {
		return 66;
	}

	public static int constantZero() {
		return 0;
	}

	public static int constantOne() {
		return 1;
	}

	public static int constantTwo() {
		return 2;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	public void setMessage(String text) {
		this.text = text;
	}

	public void setData(HashMap<String, Object> data) {
		this.data = data ;
	}

	public String getErrorText() {
		return this.text;
	}

	public HashMap<String, Object> getData() {
		return this.data;
	}
}
