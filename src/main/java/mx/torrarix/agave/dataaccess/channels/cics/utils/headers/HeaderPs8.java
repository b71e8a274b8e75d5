package mx.torrarix.agave.dataaccess.channels.cics.utils.headers;

import mx.torrarix.agave.dataaccess.util.parser.ConstantesHeaderEnum;

import org.apache.commons.lang.StringUtils;

/**
 * <p>Title: HeaderPs8</p>
 * <p>Description: Clase para formar el header PS8 del mensaje.</p>
 */

public class HeaderPs8 {
	
		/** Atributo para el codigo del canal. */
	private String codeChannel = "";
	
		/** Atributo de la direccion IP. */
	private String ip = "";
	
		/** Atributo de el codigo de transaccion. */
	private String codeTransaccion = "";
	
		/** Atributo para el numero de transaccion. */
	private String numberTransaccion = "";
	
		/** Atributo para el tipo de cliente. */
	private String typeCustomer = "";
	
		/** Atributo para el identificador del cliente. */
	private String idCustomer = "";
	
		/** Atributo para el tipo de autenticacion. */
	private String typeAuthenticating = "";
	
		/** Atributo para el tipo de firma. */
	private String typeFirm = "";
	
		/** Atributo para el codigo de aplicacion. */
	private String codeApp = "";
	
		/** Atributo para la version del mensaje. */
	private String versionMessage = "";
	
		/** Atributo del uso de la infraestructura. */
	private String useInfrastructure = "";
	
		/** Atributo de la fecha de aplicacion. */
	private String dateApp = "";

	/**
	 * @return the codeChannel
	 */
	public String getCodeChannel() {
		return codeChannel;
	}

	/**
	 * @param codeChannel
	 *            the codeChannel to set
	 */
	public void setCodeChannel(String codeChannel) {
		this.codeChannel = codeChannel;
	}

	/**
	 * @return the ip
	 */
	public String getIp() {
		return ip;
	}

	/**
	 * @param ip
	 *            the ip to set
	 */
	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * @return the codeTransaccion
	 */
	public String getCodeTransaccion() {
		return codeTransaccion;
	}

	/**
	 * @param codeTransaccion
	 *            the codeTransaccion to set
	 */
	public void setCodeTransaccion(String codeTransaccion) {
		this.codeTransaccion = codeTransaccion;
	}

	/**
	 * @return the numberTransaccion
	 */
	public String getNumberTransaccion() {
		return numberTransaccion;
	}

	/**
	 * @param numberTransaccion
	 *            the numberTransaccion to set
	 */
	public void setNumberTransaccion(String numberTransaccion) {
		this.numberTransaccion = numberTransaccion;
	}

	/**
	 * @return the typeCustomer
	 */
	public String getTypeCustomer() {
		return typeCustomer;
	}

	/**
	 * @param typeCustomer
	 *            the typeCustomer to set
	 */
	public void setTypeCustomer(String typeCustomer) {
		this.typeCustomer = typeCustomer;
	}

	/**
	 * @return the typeFirm
	 */
	public String getTypeFirm() {
		return typeFirm;
	}

	/**
	 * @param typeFirm
	 *            the typeFirm to set
	 */
	public void setTypeFirm(String typeFirm) {
		this.typeFirm = typeFirm;
	}

	/**
	 * @return the codeApp
	 */
	public String getCodeApp() {
		return codeApp;
	}

	/**
	 * @param codeApp
	 *            the codeApp to set
	 */
	public void setCodeApp(String codeApp) {
		this.codeApp = codeApp;
	}

	/**
	 * @return the useInfrastructure
	 */
	public String getUseInfrastructure() {
		return useInfrastructure;
	}

	/**
	 * @param useInfrastructure
	 *            the useInfrastructure to set
	 */
	public void setUseInfrastructure(String useInfrastructure) {
		this.useInfrastructure = useInfrastructure;
	}

	/**
	 * @return the dateApp
	 */
	public String getDateApp() {
		return dateApp;
	}

	/**
	 * @param dateApp
	 *            the dateApp to set
	 */
	public void setDateApp(String dateApp) {
		this.dateApp = dateApp;
	}

	/**
	 * @return the versionMessage
	 */
	public String getVersionMessage() {
		return versionMessage;
	}

	/**
	 * @param versionMessage
	 *            the versionMessage to set
	 */
	public void setVersionMessage(String versionMessage) {
		this.versionMessage = versionMessage;
	}

	/**
	 * @return the idCustomer
	 */
	public String getIdCustomer() {
		return idCustomer;
	}

	/**
	 * @param idCustomer
	 *            the idCustomer to set
	 */
	public void setIdCustomer(String idCustomer) {
		this.idCustomer = idCustomer;
	}

	/**
	 * @return the typeAuthenticating
	 */
	public String getTypeAuthenticating() {
		return typeAuthenticating;
	}

	/**
	 * @param typeAuthenticating
	 *            the typeAuthenticating to set
	 */
	public void setTypeAuthenticating(String typeAuthenticating) {
		this.typeAuthenticating = typeAuthenticating;
	}

	/**
	 * Gets the generated header.
	 *
	 * @return the generated header
	 */
	public String getGeneratedHeader() {
		// Builds the fixed 145-character PS8 header. Each field is cut and then right-padded with
		// spaces to its width: 3, 16, 8, 24, 2, 20, 2, 2, 4, 8, 20 and 36, which sum to
		// 3+16+8+24+2+20+2+2+4+8+20+36 = 145. That total must match HEADER_LENGTH_PS8 in
		// HeaderPs7, since the PS7 length field adds 145 when PS8 is present.
		StringBuffer ps8 = new StringBuffer();
		
		// Order and widths define field positions in the message. Inserting, removing or resizing
		// any field shifts every later field and changes the total length.
		ps8.append(StringUtils.rightPad(StringUtils.left(getCodeChannel(), ConstantesHeaderEnum.CTE_PS8_01_CODCANAL.getCodigo()), ConstantesHeaderEnum.CTE_PS8_01_CODCANAL.getCodigo(), ' '));
		// StringUtils.left is applied before rightPad, so longer values lose their tail, and
		// shorter or empty ones become all spaces. An empty string therefore fills the full width
		// with blanks.
		ps8.append(StringUtils.rightPad(StringUtils.left(getIp(), ConstantesHeaderEnum.CTE_PS8_02_IP.getCodigo()), ConstantesHeaderEnum.CTE_PS8_02_IP.getCodigo(), ' '));
		ps8.append(StringUtils.rightPad(StringUtils.left(getCodeTransaccion(), ConstantesHeaderEnum.CTE_PS8_03_IDTRANSAC.getCodigo()), ConstantesHeaderEnum.CTE_PS8_03_IDTRANSAC.getCodigo(), ' '));
		// A null field is passed through unchanged by both StringUtils calls, and StringBuffer
		// then appends the four characters "null". That breaks this header's fixed width, so every
		// field is expected to be non-null. The fields default to "" for this reason.
		ps8.append(StringUtils.rightPad(StringUtils.left(getNumberTransaccion(), ConstantesHeaderEnum.CTE_PS8_04_NUTC.getCodigo()), ConstantesHeaderEnum.CTE_PS8_04_NUTC.getCodigo(), ' '));
		ps8.append(StringUtils.rightPad(StringUtils.left(getTypeCustomer(), ConstantesHeaderEnum.CTE_PS8_05_TYPECLIENT.getCodigo()), ConstantesHeaderEnum.CTE_PS8_05_TYPECLIENT.getCodigo(), ' '));
		ps8.append(StringUtils.rightPad(StringUtils.left(getIdCustomer(), ConstantesHeaderEnum.CTE_PS8_06_IDCLIENT.getCodigo()), ConstantesHeaderEnum.CTE_PS8_06_IDCLIENT.getCodigo(), ' '));
		ps8.append(StringUtils.rightPad(StringUtils.left(getTypeAuthenticating(), ConstantesHeaderEnum.CTE_PS8_07_TYPEAUTH.getCodigo()), ConstantesHeaderEnum.CTE_PS8_07_TYPEAUTH.getCodigo(), ' '));
		ps8.append(StringUtils.rightPad(StringUtils.left(getTypeFirm(), ConstantesHeaderEnum.CTE_PS8_08_TYPESIGN.getCodigo()), ConstantesHeaderEnum.CTE_PS8_08_TYPESIGN.getCodigo(), ' '));
		ps8.append(StringUtils.rightPad(StringUtils.left(getCodeApp(), ConstantesHeaderEnum.CTE_PS8_09_CODEAPP.getCodigo()), ConstantesHeaderEnum.CTE_PS8_09_CODEAPP.getCodigo(), ' '));
		ps8.append(StringUtils.rightPad(StringUtils.left(getVersionMessage(), ConstantesHeaderEnum.CTE_PS8_10_MSGVERSION.getCodigo()), ConstantesHeaderEnum.CTE_PS8_10_MSGVERSION.getCodigo(), ' '));
		ps8.append(StringUtils.rightPad(StringUtils.left(getUseInfrastructure(), ConstantesHeaderEnum.CTE_PS8_11_USEINFRA.getCodigo()), ConstantesHeaderEnum.CTE_PS8_11_USEINFRA.getCodigo(), ' '));
		// The final field is the widest at 36 characters. Values beyond that width are silently
		// dropped rather than reported.
		ps8.append(StringUtils.rightPad(StringUtils.left(getDateApp(), ConstantesHeaderEnum.CTE_PS8_12_DATAAPP.getCodigo()), ConstantesHeaderEnum.CTE_PS8_12_DATAAPP.getCodigo(), ' '));
		
		return ps8.toString();
	}

}
