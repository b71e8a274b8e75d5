package mx.torrarix.agave.dataaccess.channels.cics.utils.headers;

import mx.torrarix.agave.dataaccess.util.parser.ConstantesHeaderEnum;

import org.apache.commons.lang.StringUtils;

/**
 * <p>Title: HeaderPs7</p>
 * <p>Description: Clase para formar el header PS7 del mensaje.</p>
 */

public class HeaderPs7 {
	
	/** Atributo constante de la longitud del header PS7. */
	private static final int HEADER_LENGTH = 32;	
	
	/** Atributo constante de la longitud del header PS8. */
	private static final int HEADER_LENGTH_PS8 = 145;
	
	/* Atributo del usuario. */
	private String user = "";
	
	/* Atributo para la transacción del header. */
	private String transaction = "";
	
	/* Atributo para saber si tendra PS8 el mensaje. */
	private boolean isAddedPs8 = false;
	
	/* Atributo para la longitud del mensaje. */
	private int messageLength = 0;
	
	/**
	 * @return the user
	 */
	public String getUser() {
		return user;
	}

	/**
	 * @param user the user to set
	 */
	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * @return the transaction
	 */
	public String getTransaction() {
		return transaction;
	}

	/**
	 * @param transaction the transaction to set
	 */
	public void setTransaction(String transaction) {
		this.transaction = transaction;
	}

	/**
	 * @return the messageLength
	 */
	public int getMessageLength() {
		return messageLength;
	}

	/**
	 * @param messageLength the messageLength to set
	 */
	public void setMessageLength(int messageLength) {
		this.messageLength = messageLength;
	}

	/**
	 * @return the isAddedPs8
	 */
	public boolean isAddedPs8() {
		return isAddedPs8;
	}

	/**
	 * @param isAddedPs8 the isAddedPs8 to set
	 */
	public void setAddedPs8(boolean isAddedPs8) {
		this.isAddedPs8 = isAddedPs8;
	}

	/**
	 * Gets the generated header.
	 *
	 * @return the generated header
	 */
	public String getGeneratedHeader() {
		// Builds the fixed 32-character PS7 header: 4 spaces, 8 user, 4 transaction, 4 length,
		// then 12 fixed flag characters.
		StringBuffer ps7 = new StringBuffer();
		
		ps7.append("    ");
		
		int totalLength;
		// The length counts the body plus this header, plus the 145-character PS8 header when one
		// follows. For example, a 100-character body gives 132, or 277 with PS8.
		if(isAddedPs8){
			totalLength = messageLength + HEADER_LENGTH + HEADER_LENGTH_PS8;
		}else{
			totalLength = messageLength + HEADER_LENGTH;
		}
		
		// The user is padded on the right and then cut to exactly 8 characters, so the transaction
		// always starts at offset 12.
		ps7.append(StringUtils.left(StringUtils.rightPad(user, ConstantesHeaderEnum.CTE_PS7_02_USR390.getCodigo(), ' '), ConstantesHeaderEnum.CTE_PS7_02_USR390.getCodigo()));
		// The transaction is right-aligned in 4 characters, and longer values keep only their
		// first 4.
		ps7.append(StringUtils.left(StringUtils.leftPad(transaction, ConstantesHeaderEnum.CTE_PS7_03_TRXNAME.getCodigo(), ' '), ConstantesHeaderEnum.CTE_PS7_03_TRXNAME.getCodigo()));
		// The length is zero-padded to 4 digits, for example "0132". leftPad never truncates, so
		// the header stays at 32 characters only while the total is at most 9999.
		ps7.append(StringUtils.leftPad(String.valueOf(totalLength), ConstantesHeaderEnum.CTE_PS7_04_LONG_TRAMA.getCodigo(), '0'));
		ps7.append("1");
		ps7.append("12345");
		ps7.append("1");
		ps7.append("O");
		ps7.append("00");
		// "E" marks that a PS8 header follows and "N" that none does. It must agree with the
		// length added above.
		ps7.append(isAddedPs8?"E":"N");
		ps7.append("2");
		
		return ps7.toString();
	}
}
