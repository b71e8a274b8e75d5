/*
 * Collects SAX parse problems as text instead of throwing. Each callback appends to one of three
 * strings by severity, and callers read them through the getters after parsing.
 */
package mx.torrarix.agave.dataaccess.util.parser;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ParserErrorHandler implements ErrorHandler {

	
	/**
	 * All start empty, so an empty result means nothing of that severity was reported.
	 */
	private String errorHandler="";
	private String fatalErrorHandler="";
	private String warningHandler="";
	
	@Override
	public void error(SAXParseException se) throws SAXException {
		// Returning without throwing lets the parser continue past recoverable errors.
		errorHandler += "ERROR "+se.getMessage()+"\n ";
	}

	@Override
	public void fatalError(SAXParseException se) throws SAXException {
		fatalErrorHandler += "FATAL ERROR "+se.getMessage()+"\n ";
	}

	@Override
	public void warning(SAXParseException se) throws SAXException {
		warningHandler +=" WARNINIG "+se.getMessage()+"\n ";
	}
	
	public String getErrorHandler() {
		return errorHandler;
	}

	/**
	 * Setters replace the accumulated text, so passing "" clears it.
	 */
	public void setErrorHandler(String error) {
		this.errorHandler = error;
	}

	public String getFatalErrorHandler() {
		return fatalErrorHandler;
	}

	public void setFatalErrorHandler(String fatalError) {
		this.fatalErrorHandler = fatalError;
	}

	public String getWarningHandler() {
		return warningHandler;
	}

	public void setWarningHandler(String warning) {
		this.warningHandler = warning;
	}
}
