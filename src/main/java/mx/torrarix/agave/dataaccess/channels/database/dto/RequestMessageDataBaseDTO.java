package mx.torrarix.agave.dataaccess.channels.database.dto;

import java.util.List;

import mx.torrarix.agave.dataaccess.RequestMessageDTO;

/**
 * Peticion para el canal de base de datos: el query a ejecutar. El tipo de
 * operacion (0 consulta, 1 insert, 2 update, 3 delete; 5 a 8 los mismos con
 * parametros) y el codigo de operacion se heredan de RequestMessageDTO.
 */
public class RequestMessageDataBaseDTO extends RequestMessageDTO {

	/**
	 * Serial Version ID
	 */
	private static final long serialVersionUID = -6128930473305632790L;

	/** Query a ejecutar, tal como lo arma el llamador. */
	private String query;

	/** Valores de los parametros (?) del query, en orden; solo para las operaciones con parametros. */
	private List<Object> parametros;

	/**
	 * Constructor: indica que la peticion la atiende DataAccessDataBase.
	 */
	public RequestMessageDataBaseDTO() {
		super();
		// The channel is named by its fully qualified class name, so this string must follow any
		// rename or move of DataAccessDataBase.
		CLASS_CHANNEL = "mx.torrarix.agave.dataaccess.channels.database.DataAccessDataBase";
	}

	/**
	 * Obtiene el query a ejecutar.
	 *
	 * @return el query
	 */
	public String getQuery() {
		return query;
	}

	/**
	 * Asigna el query a ejecutar.
	 *
	 * @param query el query
	 */
	public void setQuery(String query) {
		this.query = query;
	}

	/**
	 * Obtiene los valores de los parametros del query.
	 *
	 * @return los valores, en orden
	 */
	public List<Object> getParametros() {
		return parametros;
	}

	/**
	 * Asigna los valores de los parametros (?) del query, en orden.
	 *
	 * @param parametros los valores
	 */
	public void setParametros(List<Object> parametros) {
		// The list is stored as given, not copied, so later changes to it affect the values bound
		// at execution.
		this.parametros = parametros;
	}

}
