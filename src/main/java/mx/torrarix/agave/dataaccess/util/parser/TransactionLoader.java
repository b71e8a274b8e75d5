package mx.torrarix.agave.dataaccess.util.parser;

import java.util.Map;

import mx.torrarix.agave.dataaccess.util.parser.dto.Transaction;

/**
 * Interfaz para la carga de las transacciones
 *
 */
public interface TransactionLoader {


	/**
	 *  Metodo para obtener una transaccion
	 * @param idPropertiesFile El nombre del archivo
	 * @param transactionName El nombre del tag
	 * @return Transaction transaction
	 */
	Transaction getTransaction(String idPropertiesFile, String transactionName);
	
	/**
	 * Inicializa el cargador.
	 * @param configPath ruta de configuracion
	 * @param parameters las propiedades de configuración que se requieren
	 */
	void initialize(String configPath, Map<String, String> parameters);

}
