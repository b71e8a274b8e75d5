/*
 * Checks an XML file on disk against an XSD schema loaded from the classpath and turns any failure
 * into a CICSParseException. The schema is compiled with the W3C XML Schema factory, and a
 * validator from it reports problems to a ParserErrorHandler. Recorded errors or fatal errors
 * abort with an exception, while warnings are only logged. The schema stream, the file stream and
 * its reader are closed at the end whatever the outcome.
 */
package mx.torrarix.agave.dataaccess.util.parser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import mx.torrarix.agave.dataaccess.exceptions.CICSParseException;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Clase para validar un archivo xml contra su esquema.
 * XMLValidator: Class.
 *
 *
 */
public final class XMLValidator {
	
	/** LOGGER. */
	private static final Logger LOGGER = Logger.getLogger(XMLValidator.class);
	
	/**
	 * Constructor privado.
	 */
	private XMLValidator() {
		// Throwing here also blocks instantiation through reflection, since the class only offers
		// static methods.
		throw new UnsupportedOperationException("No instanciar la clase");
	}
	
	/**
	 * Validar xml.
	 *
	 * @param pathEsquema path del esquema
	 * @param rutaArchivoXML ruta del XML
	 * @param tipoEsquemaXSDEnum tipo de esquema
	 * @throws CICSParseException error al validar el XML
	 */
	public static void validarXML(String pathEsquema, String rutaArchivoXML, final TipoEsquemaXSDEnum tipoEsquemaXSDEnum) throws CICSParseException {
		// Plain concatenation, so pathEsquema needs its trailing separator; for example "/xsd/"
		// plus the enum name gives "/xsd/<name>". It is a classpath resource path, not a
		// filesystem path.
		final String rutaEsquema = pathEsquema + tipoEsquemaXSDEnum.getNombre();
		final ParserErrorHandler parserErrorHandler;
		Validator schemaValidator = null;
		File file = null;
		InputStream isArchivoXML = null;
		InputStream isEsquema = null;
		Reader reader = null;
		try {
			LOGGER.info("Ruta Esquemas: "+pathEsquema);
			SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			isEsquema = XMLValidator.class.getResourceAsStream(rutaEsquema);
			Source[] source = {new StreamSource(isEsquema)}; 
			Schema schemaGrammar = schemaFactory.newSchema(source);
			schemaValidator = schemaGrammar.newValidator();
			// Evita la resolucion de DTD externos del XML a validar
			try {
				schemaValidator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			} catch (SAXException e) {
				// Validation still goes ahead, only without this restriction.
				LOGGER.warn("Propiedad ACCESS_EXTERNAL_DTD no soportada: " + e.getMessage());
			}
			schemaValidator.setErrorHandler(parserErrorHandler = new ParserErrorHandler());
			file = new File(rutaArchivoXML);
			isArchivoXML = new FileInputStream (file);
			// Decoding is fixed to UTF-8 through the Reader, so the encoding declared inside the
			// XML is not used.
			reader = new InputStreamReader (isArchivoXML,"UTF-8");
			schemaValidator.validate(new StreamSource (reader));
			// Problems that the handler records instead of throwing let validate return normally,
			// so they are detected only by this check.
			if (!parserErrorHandler.getErrorHandler().isEmpty() || !parserErrorHandler.getFatalErrorHandler().isEmpty()) {
				throw new CICSParseException(String.format("Error al validar XML:[%s], FatalError:[%s], Error:[%s]",
						rutaArchivoXML, parserErrorHandler.getFatalErrorHandler(), parserErrorHandler.getErrorHandler()));
			}
			if (!parserErrorHandler.getWarningHandler().isEmpty()) {
				LOGGER.info(String.format("WARNING validar XML:[%s] Descripcion:[%s]", rutaArchivoXML, parserErrorHandler.getWarningHandler()));
			} else {
				LOGGER.info(String.format("Validacion XML OK de Archivo:[%s]", rutaArchivoXML));
			}
		} catch (SAXParseException e) {
			throw new CICSParseException(String.format("Error al validar XML:[%s], SAXParseException:[%s]", 
					rutaArchivoXML, e.getMessage()), e);
		} catch (SAXException e) {
			throw new CICSParseException(String.format("Error al validar XML:[%s], SAXException:[%s]", 
					rutaArchivoXML, e.getMessage()), e);
		} catch (IOException e) {
			throw new CICSParseException(String.format("Error al validar XML:[%s], IOException:[%s]", 
					rutaArchivoXML, e.getMessage()), e);
		} finally {
			// Close failures are only logged, so they never replace an exception already thrown
			// from the try block.
			if(reader!=null) {
				try {
					reader.close();
				} catch (IOException e) {
					LOGGER.error(String.format("Error al cerrar InputStreamReader, XML:[%s], IOException:[%s]", 
							rutaArchivoXML, e.getMessage()), e);
				}
			}
			if(isArchivoXML!=null) {
				try {
					isArchivoXML.close();
				} catch (IOException e) {
					LOGGER.error(String.format("Error al cerrar InputStream, XML:[%s], IOException:[%s]", 
							rutaArchivoXML, e.getMessage()), e);
				}
			}
			if(isEsquema!=null) {
				try {
					isEsquema.close();
				} catch (IOException e) {
					LOGGER.error(String.format("Error al cerrar esquema:[%s], IOException:[%s]", 
							rutaEsquema, e.getMessage()), e);
				}
			}
		}
	}
}
