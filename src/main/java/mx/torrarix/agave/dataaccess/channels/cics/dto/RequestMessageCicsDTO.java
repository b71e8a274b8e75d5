package mx.torrarix.agave.dataaccess.channels.cics.dto;

import mx.torrarix.agave.dataaccess.RequestMessageDTO;
import mx.torrarix.agave.dataaccess.channels.cics.DataAccessCics;
import mx.torrarix.agave.dataaccess.channels.cics.utils.headers.HeaderPs7;
import mx.torrarix.agave.dataaccess.channels.cics.utils.headers.HeaderPs8;

/**
 * The Class RequestMessageCicsDTO. Mensaje de peticion a CICS: el mensaje
 * (trama) a enviar y, para armar los headers en modo sin template, el usuario,
 * la transaccion y los headers PS7/PS8.
 */
public class RequestMessageCicsDTO extends RequestMessageDTO {

	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/** Mensaje (trama) a enviar. */
	private String message;

	/** Usuario 390 del header PS7; si es vacio se usa USR_390 de la configuracion. */
	private String user;

	/** Transaccion del header PS7. */
	private String transaction;

	/** Header PS7. */
	private HeaderPs7 headerPs7;

	/** Header PS8. */
	private HeaderPs8 headerPs8;

	/**
	 * Constructor: indica que la peticion la atiende DataAccessCics.
	 */
	public RequestMessageCicsDTO() {
		super();
		// The channel is set after super(), so it overrides any value the parent constructor gave.
		// Every instance is routed to DataAccessCics.
		CLASS_CHANNEL = DataAccessCics.class.getName();
	}

	/**
	 * Gets the message.
	 *
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Sets the message.
	 *
	 * @param message the new message
	 */
	public void setMessage(String message) {
		// When a reqDTO is present, this text is sent unchanged. The service may then read the
		// transaction from its offsets 12 to 16, so the text must already start with a PS7 header
		// at least 16 characters long.
		this.message = message;
	}

	/**
	 * Gets the user.
	 *
	 * @return the user
	 */
	public String getUser() {
		return user;
	}

	/**
	 * Sets the user.
	 *
	 * @param user the new user
	 */
	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * Gets the transaction.
	 *
	 * @return the transaction
	 */
	public String getTransaction() {
		return transaction;
	}

	/**
	 * Sets the transaction.
	 *
	 * @param transaction the new transaction
	 */
	public void setTransaction(String transaction) {
		this.transaction = transaction;
	}

	/**
	 * Gets the header PS7.
	 *
	 * @return the header PS7
	 */
	public HeaderPs7 getHeaderPs7() {
		return headerPs7;
	}

	/**
	 * Sets the header PS7.
	 *
	 * @param headerPs7 the new header PS7
	 */
	public void setHeaderPs7(HeaderPs7 headerPs7) {
		// The DAO fills this in when it is null and ADD_HEADER is TRUE, so the value can change as
		// a side effect of sending.
		this.headerPs7 = headerPs7;
	}

	/**
	 * Gets the header PS8.
	 *
	 * @return the header PS8
	 */
	public HeaderPs8 getHeaderPs8() {
		return headerPs8;
	}

	/**
	 * Sets the header PS8.
	 *
	 * @param headerPs8 the new header PS8
	 */
	public void setHeaderPs8(HeaderPs8 headerPs8) {
		this.headerPs8 = headerPs8;
	}

}
