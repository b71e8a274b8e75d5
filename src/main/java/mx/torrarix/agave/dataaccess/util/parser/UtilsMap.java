package mx.torrarix.agave.dataaccess.util.parser;

import java.util.Iterator;
import java.util.Map;

/**
 * Esta clase proporciona utilerias relacionadas al parseo
 * de XML.
 *  
 */
public class UtilsMap {
	
	
	/**
	 * Regresar el contenido de un mapa como String, con el formato        
	 *  {clave1:valor1,clave2:valor2,clave3:valor3}
	 * @param mapa el objeto mapa con string tipo clave/valor
	 * @return String cadena con el formato correspondiente:
	 */
	public static String mapToString(Map<String, String> mapa){
		StringBuilder sb = new StringBuilder();
		// An empty map gives "" rather than "{}".
		if(mapa.size() > 0){
			sb.append("{");
			for (Map.Entry<String, String> entry : mapa.entrySet()) {
			    sb.append(entry.getKey()).append(":").append( entry.getValue()).append(",");
			}
			// Drops the last comma. For example {a=1,b=2} builds "{a:1,b:2," and ends as
			// "{a:1,b:2}".
			sb.setLength(sb.length() - 1);
			sb.append("}");
		}
		return sb.toString();
	}
	
	/**	
	 * Obtener el contenido del mapa en texto plano.
	 * @param mapa el mapa de parametros
	 * @return String contenido del mapa como un solo String.
	 */
	public static String showMap(Map<String, String> mapa){
		Iterator<Map.Entry<String, String>> itMapa = mapa.entrySet().iterator();
		StringBuilder sb = new StringBuilder();
		// The count is printed first, then one "[key]=>[value]" line per entry, in the map's own
		// iteration order.
		sb.append(String.format("Total items: %d >\n",mapa.size()));
		while (itMapa.hasNext()) {
			Map.Entry<String, String> parTag = itMapa.next();
			sb.append(String.format("[%s]=>[%s]\n", parTag.getKey(), parTag.getValue()));
		}
		return sb.toString();
	}

}
