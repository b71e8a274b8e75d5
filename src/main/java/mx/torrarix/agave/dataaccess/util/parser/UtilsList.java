package mx.torrarix.agave.dataaccess.util.parser;

import java.util.List;

import mx.torrarix.agave.dataaccess.util.parser.dto.TagXML;

/**
 * Esta clase proporciona utilerias para listas de tags XML.
 */
public final class UtilsList {

	/**
	 * Constructor privado para que no se pueda instanciar
	 */
	private UtilsList() {
		throw new UnsupportedOperationException("No instanciar la clase");
	}

	/**
	 * Regresa el contenido de una lista de tags como texto, un tag por linea.
	 *
	 * @param lista la lista de tags
	 * @return cadena con el toString de cada tag; vacia si la lista es nula o vacia
	 */
	public static String listToString(List<TagXML> lista) {
		StringBuilder sb = new StringBuilder();
		if (lista != null) {
			for (TagXML tag : lista) {
				// The separator goes only between tags, never at the end. A null element is
				// appended as the text null.
				if (sb.length() > 0) {
					sb.append(ConstantesEnum.SALTO_LINEA_LOG.getNombre());
				}
				sb.append(tag);
			}
		}
		return sb.toString();
	}

}
