package com.elsatec.util;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageInputStream extends DataInputStream{

	public ImageInputStream( InputStream in )
	{
		super ( in );
	}
	
	/**
     * Reads a line of text.  A line is considered to be terminated by the end
     * of the stream, a line feed ('\n') or a carriage return ('\r'); the
     * character following a carriage return is consumed as well.
     *
     * @return  A String containing the contents of the line as an ASCII string
     *
     * @exception  IOException  If an I/O error occurs
     */
	public String readLineX()
	throws IOException 
    {
        StringBuffer b = new StringBuffer();
        LOOP:
	while (true) {
	    // Reads single bytes from the wrapped stream. Each byte becomes one char in 0..255, with
	    // no charset decoding.
	    int er = this.in.read();
	    switch (er) {
	    // End of stream ends the line, so an exhausted stream and a blank line both yield "".
	    case -1:
	    case '\n':
		break LOOP;
	    case '\r':
		// The byte after '\r' is dropped even if it is not '\n'.
		this.in.read();	// Consume the next character
		break LOOP;
	    default:
		b.append((char)er);
		break;
	    }
        }
	return b.toString();
    }
}
