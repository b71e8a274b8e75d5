package mx.torrarix.agave.dataaccess.util.parser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import mx.torrarix.agave.dataaccess.exceptions.CICSParseException;

import org.apache.log4j.Logger;

/**
 * Utilerias para lectura y escritura de archivos: UtilsOut.
 *
 *
 */
public final class UtilsOut {

	/** LOGGER. */
	private static final Logger LOGGER = Logger.getLogger(UtilsOut.class);
	
	/**
	 * Constructor privado
	 */
	private UtilsOut() {
		throw new UnsupportedOperationException("No instanciar la clase");
	}	
	
	/**
	 * Crear archivo out.
	 *
	 * @param rutaSalida ruta salida
	 * @param contenidoAEscribir contenido A escribir
	 * @return true si se escribio el archivo
	 * @throws CICSParseException error al escribir el archivo
	 */
	public static boolean crearArchivoOut(String rutaSalida, StringBuilder contenidoAEscribir) throws CICSParseException {
		boolean creadoArchivo = false;
		
		BufferedWriter bufferedW = null;
		FileWriter fWriter = null;
		PrintWriter out = null;
		
		try {
			// The false flag truncates any existing file at this path instead of appending to it.
			fWriter = new FileWriter(rutaSalida, false);
			bufferedW = new BufferedWriter(fWriter);
			out = new PrintWriter(bufferedW);
			
			// print appends the builder's text unchanged and println adds one line separator, so
			// the file always ends with a newline, even when the content is empty.
			out.print(contenidoAEscribir);
			out.println();
			creadoArchivo = true;
		} catch (IOException e) {
			LOGGER.error(new StringBuilder("Error al escribir en:").append(rutaSalida).toString(), e);
			throw new CICSParseException("Error en obtener archivo de salida:"+ rutaSalida+" ->"+ e.getMessage(),e );
		} finally {
			// bufferedW is closed first so that its buffer is flushed into fWriter while fWriter
			// is still open. Closing fWriter first would drop buffered text.
			if (bufferedW != null) {
				try {
					bufferedW.close();
				} catch (IOException e) {
					LOGGER.error(e.getMessage(), e);
					creadoArchivo = false;
				}
			}
			if (fWriter != null) {
				try {
					fWriter.close();
				} catch (IOException e) {
					LOGGER.error(e.getMessage(), e);
				}
			}
			// PrintWriter never throws IOException, so write failures inside print/println go
			// unnoticed here, and creadoArchivo can still be true.
			if (out != null) {
				out.close();
			}
		}
		// False when flushing the buffered content on close failed; every other IOException is
		// rethrown as CICSParseException.
		return creadoArchivo;
	}

	

	/**
	 * Obtener contenido del log a analizar.
	 *
	 * @param rutaArchivo ruta del archivo
	 * @param conSaltoLinea con salto de linea
	 * @return the string
	 * @throws CICSParseException  FileNotFoundException &
	 * 							      IOException -> Exception a CICSParseException
	 */
	public static String obtenerContenidoArchivo(String rutaArchivo, boolean conSaltoLinea) throws CICSParseException {
		FileReader fr = null;
		BufferedReader br = null;		
		try {
			File file = new File (rutaArchivo);
			fr = new FileReader (file);
			br = new BufferedReader(fr);
			StringBuilder sbData = new StringBuilder();
			
			String linea = null;
			while ((linea = br.readLine()) != null) {
				// Empty lines are skipped in both modes. With conSaltoLinea the SALTO_LINEA_LOG
				// separator follows each kept line; without it, the lines are joined with nothing
				// between them.
				if (linea.length() > 0 && conSaltoLinea) {
					sbData.append(linea).append(ConstantesEnum.SALTO_LINEA_LOG.getNombre());
				} else if (linea.length() > 0 && !conSaltoLinea) {
					sbData.append(linea);
				} // CIERRE if
			} // CIERRE while
			// A file that is missing, empty or made only of empty lines all ends up as
			// CICSParseException, so callers never get an empty string.
			if (sbData.length() <= 0) {
				throw new CICSParseException(new StringBuilder("Archivo sin informacion:").append(rutaArchivo).toString());
			}
			return sbData.toString();
		} catch (FileNotFoundException e) {
			throw new CICSParseException(e.getMessage(), e);
		} catch (IOException e) {
			throw new CICSParseException(e.getMessage(), e);
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				LOGGER.error("Excepcion al cerrar recurso BufferedReader:" + e.getMessage(), e);
			}
			
			try {
				if (fr != null) {
					fr.close();
				}
			} catch (IOException e) {
				LOGGER.error("Excepcion al cerrar recurso FileReader:" + e.getMessage(), e);
			}
		}
	}

	public static void crearYEscribirArchivo(String rutaArchivoSalida, String contenidoEscribir) {
		FileWriter fWriter = null;
		BufferedWriter bWriter = null;
		PrintWriter out = null;
		try {
			// Unlike crearArchivoOut, an IOException here is only logged and never reaches the
			// caller.
			fWriter = new FileWriter(rutaArchivoSalida, false); // Indica si se debe anexar (true) o sobre escribir el archivo(false)
			bWriter = new BufferedWriter(fWriter);
			out = new PrintWriter(bWriter);

			out.print(contenidoEscribir);
			out.println();
		} catch (IOException e) {
			LOGGER.error(String.format("Error al crear y escribir en archivo [%s], IOException:[%s]", rutaArchivoSalida, e.getMessage()), e);
		} finally {
			// out is closed first, which closes the wrapped writers. The later close calls on
			// bWriter and fWriter then find those streams already closed.
			if (out != null) {
				out.close();
			}
			if (bWriter != null) {
				try {
					bWriter.close();
				} catch (IOException e) {
					LOGGER.error(e.getMessage(), e);
				}
			}
			if (fWriter != null) {
				try {
					fWriter.close();
				} catch (IOException e) {
					LOGGER.error(e.getMessage(), e);
				}
			}
		}
	}
	
	/**
	 * Crea y escribe el archivo; los errores solo se registran en el log.
	 * 
	 * @param rutaArchivoSalida
	 * @param contenidoEscribir
	 * @throws CICSParseException
	 */
	public static void crearYEscribirArchivoStd(String rutaArchivoSalida, String contenidoEscribir) throws CICSParseException {
		FileWriter fWriter = null;
		BufferedWriter bWriter = null;
		PrintWriter out = null;
		try {
			fWriter = new FileWriter(rutaArchivoSalida, false); // Indica si se debe anexar (true) o sobre escribir el archivo(false)
			bWriter = new BufferedWriter(fWriter);
			out = new PrintWriter(bWriter);

			out.print(contenidoEscribir);
			out.println();
		} catch (IOException e) {
			LOGGER.error(String.format("Error al crear y escribir en archivo [%s], IOException:[%s]", rutaArchivoSalida, e.getMessage()), e);
		} finally {
			// A single try covers all three closes, so if one throws, the ones after it are
			// skipped.
			try {
				if (out != null) {
					out.close();
				}
				if (bWriter != null) {
					bWriter.close();
				}
				if (fWriter != null) {
					fWriter.close();
				}
			} catch (IOException e) {
				LOGGER.error(String.format("Error al crear y escribir en archivo [%s], IOException:[%s]", rutaArchivoSalida, e.getMessage()), e);
			}
		}
	}
	
	public static String cambiarExtensionARutaArchivo(String rutaArchivo, String nuevaExtension) {
		String nuevaRutaArchivo = rutaArchivo;
		// lastIndexOf picks the last CTE_PUNTO. With a dot, "a.b.txt" plus ".xml" gives "a.b.xml".
		// With no dot, the extension is simply appended. nuevaExtension must carry its own leading
		// dot. A dot before the last separator belongs to a directory and is not an extension.
		int posIniExtension = rutaArchivo.lastIndexOf(ConstantesEnum.CTE_PUNTO.getNombre());
		if (posIniExtension > Math.max(rutaArchivo.lastIndexOf('/'), rutaArchivo.lastIndexOf(File.separatorChar))) {
			// Eliminar extension anterior
			nuevaRutaArchivo = new StringBuilder(nuevaRutaArchivo.substring(0, posIniExtension)).append(nuevaExtension).toString();
		} else {
			// No contiene extension anterior
			nuevaRutaArchivo = rutaArchivo + nuevaExtension;
		}
		return nuevaRutaArchivo;
	}
}
