package mx.torrarix.agave.dataaccess.channels.database.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mx.torrarix.agave.dataaccess.ResponseMessageDTO;

import net.sf.json.JSONObject;

/**
 * Respuesta del canal de base de datos. Cada fila de una consulta es un mapa
 * cuya llave es la etiqueta de la columna en mayusculas; en insert, update y
 * delete la lista queda vacia.
 */
public class ResponseMessageDataBaseDTO extends ResponseMessageDTO implements Serializable {

	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/** Filas resultado de la consulta. */
	private List<HashMap<String, Object>> resultQuery = new ArrayList<HashMap<String, Object>>();

	/**
	 * Obtiene las filas resultado de la consulta.
	 *
	 * @return las filas; lista vacia si la operacion no fue consulta
	 */
	public List<HashMap<String, Object>> getResultQuery() {
		return resultQuery;
	}

	/**
	 * Asigna las filas resultado de la consulta.
	 *
	 * @param resultQuery las filas
	 */
	public void setResultQuery(List<HashMap<String, Object>> resultQuery) {
		// No copy is made and null is accepted, which replaces the empty list set at construction.
		this.resultQuery = resultQuery;
	}

	/**
	 * Regresa el resultado en formato JSON.
	 *
	 * @return cadena JSON con el arreglo resultQuery
	 */
	@Override
	public String getResultToJSONString() {
		JSONObject jsonO = new JSONObject();
		// The rows go under the single key resultQuery. For example, one row with column ID = 1
		// gives {"resultQuery":[{"ID":1}]}.
		jsonO.put("resultQuery", resultQuery);
		return jsonO.toString();
	}

}
