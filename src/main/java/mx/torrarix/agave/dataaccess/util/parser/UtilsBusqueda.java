package mx.torrarix.agave.dataaccess.util.parser;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Esta clase proporciona utilerias relacionadas al parseo
 * de XML.
 */
public final class UtilsBusqueda {

	/**
	 * Constructor privado para que no se pueda instanciar
	 */
	private UtilsBusqueda() {
		throw new UnsupportedOperationException("No instanciar la clase");
	}
	
	/**
	 * Obtener constante del valor pasado por parametro.
	 * @param valor Valor
	 * @return la constante con el código dado, o CTE_NO_INICIALIZADO si no existe
	 */
	public static ParserStateEnum getConstanteFromInteger(Integer valor){
		// Returns the first constant whose code equals valor. A null or unknown code falls back to
		// CTE_NO_INICIALIZADO.
		for(ParserStateEnum constante:ParserStateEnum.values()){
			if(constante.getCodigo().equals(valor)){
				return constante;
			}
		}
		return ParserStateEnum.CTE_NO_INICIALIZADO;
	}
	
	
	/**	
	 * Listar el nombre de los archivos en un directorio dando un patron de archivos.
	 * @param directorioBusqueda Directorio de busqueda
	 * @param patronArchivos Patron de busqueda
	 * @param modoPatronEnum modoPatronEnum el modo de la búsqueda de los archivos:
	 * @return El mapa con el nombre del archivo yla ruta absoluta
	 */
	public static Map<String, String> listarArchivosDeDirectorio(String directorioBusqueda, String patronArchivos, ModoPatronEnum modoPatronEnum) {
		Map<String, String> mapaArchivos = new HashMap<>();
		File directorioBusquedaF = new File(directorioBusqueda);
		String extension = "";
		int posicionIniExtension = 0;
		int posicionInicioSufijo = 0;
		// A path that does not exist, or is not a directory, gives an empty map instead of an
		// error.
		if(directorioBusquedaF!=null && directorioBusquedaF.listFiles() != null) {
			for (File nombreArchivo : directorioBusquedaF.listFiles()) {
				extension = "";
				posicionIniExtension = -1;
				if(!(nombreArchivo.isDirectory())){
					// Index of the last dot, or -1 if the name has none. For example "a.b.xml"
					// gives 3.
					posicionIniExtension = nombreArchivo.getName().lastIndexOf(".");
				}
				if(!(nombreArchivo.isDirectory()) && (posicionIniExtension >= 0)){
					extension = nombreArchivo.getName().substring(posicionIniExtension + 1);
				}
				switch (modoPatronEnum) {
				//Prefijo del nombre del archivo
				case CTE_MODO_PATRON_PREFIJO_NOMBRE_ARCHIVO:
					if(!(nombreArchivo.isDirectory()) && nombreArchivo.getName().indexOf(patronArchivos) == 0){
						mapaArchivos.put(nombreArchivo.getName(), nombreArchivo.getAbsolutePath());
					}
					break;
					//Sufijo del nombre del archivo (sin extensión)
				case CTE_MODO_PATRON_SUFIJO_NOMBRE_ARCHIVO_SIN_EXTENSION:
					posicionInicioSufijo = 0;
					if(!(nombreArchivo.isDirectory()) && nombreArchivo.getName().lastIndexOf(patronArchivos) >= 0){
						// The pattern has to end exactly where the extension begins. For example
						// "datosTRX.xml" with "TRX" gives 5+3=8, the index of the dot. A name with
						// no dot never matches, because that index is -1.
						posicionInicioSufijo = nombreArchivo.getName().lastIndexOf(patronArchivos) + patronArchivos.length();
						if(posicionInicioSufijo == posicionIniExtension){
							mapaArchivos.put(nombreArchivo.getName(), nombreArchivo.getAbsolutePath());
						}
					}
					break;
					//Sufijo del nombre del archivo (con extensión)
				case CTE_MODO_PATRON_SUFIJO_NOMBRE_ARCHIVO_CON_EXTENSION:
					posicionInicioSufijo = 0;
					if(!(nombreArchivo.isDirectory()) && nombreArchivo.getName().lastIndexOf(patronArchivos) >= 0){
						posicionInicioSufijo = nombreArchivo.getName().lastIndexOf(patronArchivos);
						if(posicionInicioSufijo + patronArchivos.length() == nombreArchivo.getName().length()){
							mapaArchivos.put(nombreArchivo.getName(), nombreArchivo.getAbsolutePath());
						}
					}
					break;
					//Nombre exacto del archivo (sin la extensión)
				case CTE_MODO_PATRON_EXACTO_NOMBRE_ARCHIVO_SIN_EXTENSION:
					// The pattern has to start the name and run up to the dot. For example
					// "TRX.xml" with "TRX" gives length 3, which equals the dot index 3.
					if(!(nombreArchivo.isDirectory()) && nombreArchivo.getName().indexOf(patronArchivos) == 0 && (patronArchivos.length() == posicionIniExtension)){
						mapaArchivos.put(nombreArchivo.getName(), nombreArchivo.getAbsolutePath());
					}
					break;
					//Nombre exacto del archivo (con la extensión)
				case CTE_MODO_PATRON_EXACTO_NOMBRE_ARCHIVO_CON_EXTENSION:
					if(!(nombreArchivo.isDirectory()) && nombreArchivo.getName().equals(patronArchivos)){
						mapaArchivos.put(nombreArchivo.getName(), nombreArchivo.getAbsolutePath());
					}
					break;
					//Extensión exacta del archivo
				case CTE_MODO_PATRON_EXACTO_EXTENSION_DE_ARCHIVO:
					// Compared without the dot and case-sensitively, so the pattern "xml" matches
					// "a.xml" but ".xml" does not.
					if(!nombreArchivo.isDirectory() && patronArchivos.equals(extension)){
						mapaArchivos.put(nombreArchivo.getName(), nombreArchivo.getAbsolutePath());
					}
					break;
				default:
					break;
				}
			}
		}
		// The TreeMap sorts the result by file name.
		return new TreeMap<>(mapaArchivos);
	}
	
				

}
