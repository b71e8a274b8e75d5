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
	 * @param nameChannelCics El nombre del canal cics
	 * @param idTemplate El identificador del template
	 * @return Transaction transaction
	 */
	Transaction getTransaction(String nameChannelCics, String idTemplate);
	
	/**
	 * Inicializa el cargador.
	 * @param nameChannelCics El nombre del canal cics
	 * @param archivosTemplates Los archivos template encontrados (nombre y ruta)
	 */
	void initialize(String nameChannelCics, Map<String, String> archivosTemplates);

}
