package mx.torrarix.agave.dataaccess.cics.dto;

import java.io.Serializable;

import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

/**
 * Clase que contiene los atributos del Request Header
 * desde capa DAO base CICS
 */
public class RequestTrxHeaderDTO implements Serializable {
 
	/**
	 * Serial
	 * 
	 */
	private static final long serialVersionUID = -1875829520008030122L;

	/** Atributo typeHeader */
	//Atributo long 3
	@Size(min=3, max=3)
	@Pattern(regexp="^(PS8|PS7)$")
	private String typeHeader;
	
	/** Atributo usr390 */
	//Atributo long 8
	@Size(min=8, max=8)
	@Pattern(regexp="^[A-Z]{1}[A-Z0-9]{7}$")
	private String usr390;

	/** Atributo trxName */
	//Atributo long 4
	@Size(min=4, max=4)
	@Pattern(regexp="^[A-Z0-9.][A-Z0-9]{3}$")
	private String trxName;
	
	/** Atributo gstCmt */
	//Atributo long 1
	@Size(min=1, max=1)
	@Pattern(regexp="^[01SN]$")
	private String gstCmt;
	
	/** Atributo numbSeq */
	//Atributo long 5
	@Size(min=5, max=5)
	@Pattern(regexp="^[0-9]{5}$")
	private String numbSeq;
	
	/** Atributo typeHead */
	//Atributo long 1
	@Size(min=1, max=1)
	@Pattern(regexp="^[12456R]$")
	private String typeHead;
	
	/** Atributo typeProc */
	//Atributo long 1
	@Size(min=1, max=1)
	@Pattern(regexp="^[OF]$")
 	private String typeProc;

	/** Atributo keyFunc */
	//Atributo long 2
	@Size(min=2, max=2)
	@Pattern(regexp="^([01][0-9]|2[0-4]|99)$")
 	private String keyFunc;

	/** Atributo indPaperDoc */
	//Atributo long 1
	@Size(min=1, max=1)
	@Pattern(regexp="^[SNPDEXT]{1}$")
 	private String indPaperDoc;

	/** Atributo indPreformat */
	//Atributo long 1
	@Size(min=1, max=1)
	@Pattern(regexp="^[12]{1}$")
 	private String indPreformat;

	/** Atributo codCanal */
	//Atributo long 3
	@Size(min=1, max=3)
	@Pattern(regexp="(^[ ]*$)|(^[A-Z0-9.,;:'\"\\(\\)\\+\\-\\*/=><$]+[ A-Z0-9.,;:'\"\\(\\)\\+\\-\\*/=><\\$]*$)")
 	private String codCanal;

	/** Atributo ip */
	//Atributo long 16
	@Size(max=16)
	@Pattern(regexp="(^[ ]*$)|(^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5]$)){0,1}[ ]*$)")
	private String ip;
	/** Atributo idTransac */
	//Atributo long 8
	@Size(min=1, max=8)
	@Pattern(regexp="(^[ ]*$)|(^[A-Z0-9.,;:'\"\\(\\)\\+\\-\\*/=><$]+[ A-Z0-9.,;:'\"\\(\\)\\+\\-\\*/=><\\$]*$)")
	private String idTransac;
	/** Atributo nutc */
	//Atributo long 24
	@Size(min=1, max=24)
	@Pattern(regexp="(^[ ]*$)|(^[A-Z0-9.,;:'\"\\(\\)\\+\\-\\*/=><$]+[ A-Z0-9.,;:'\"\\(\\)\\+\\-\\*/=><\\$]*$)")
	private String nutc;
	/** Atributo typeClient */
	//Atributo long 2
	@Size(min=1, max=2)
	@Pattern(regexp="(^[ ]*$)|(^[A-Z0-9.,;:'\"\\(\\)\\+\\-\\*/=><$]+[ A-Z0-9.,;:'\"\\(\\)\\+\\-\\*/=><\\$]*$)")
	private String typeClient;
	/** Atributo idClient */
	//Atributo long 20
	@Size(min=1, max=20)
	@Pattern(regexp="(^[ ]*$)|(^[A-Z0-9.,;:'\"\\(\\)\\+\\-\\*/=><$]+[ A-Z0-9.,;:'\"\\(\\)\\+\\-\\*/=><\\$]*$)")
	private String idClient;
	/** Atributo typeAuth */
	//Atributo long 2
	@Size(min=1, max=2)
	@Pattern(regexp="(^[ ]*$)|(^[A-Z0-9.,;:'\"\\(\\)\\+\\-\\*/=><$]+[ A-Z0-9.,;:'\"\\(\\)\\+\\-\\*/=><\\$]*$)")
	private String typeAuth;
	/** Atributo typeSign */
	//Atributo long 2
	@Size(min=1, max=2)
	@Pattern(regexp="(^[ ]*$)|(^[A-Z0-9.,;:'\"\\(\\)\\+\\-\\*/=><$]+[ A-Z0-9.,;:'\"\\(\\)\\+\\-\\*/=><\\$]*$)")
	private String typeSign;
	/** Atributo codeApp */
	//Atributo long 4
	@Size(min=1, max=4)
	@Pattern(regexp="(^[ ]*$)|(^[A-Z0-9.,;:'\"\\(\\)\\+\\-\\*/=><$]+[ A-Z0-9.,;:'\"\\(\\)\\+\\-\\*/=><\\$]*$)")
	private String codeApp;
	/** Atributo msgVersion */
	//Atributo long 8
	@Size(min=1, max=8)
	@Pattern(regexp="(^[ ]*$)|(^[A-Z0-9.,;:'\"\\(\\)\\+\\-\\*/=><$]+[ A-Z0-9.,;:'\"\\(\\)\\+\\-\\*/=><\\$]*$)")
	private String msgVersion;
	/** Atributo useInfra */
	//Atributo long 20
	@Size(min=1, max=20)
	@Pattern(regexp="(^[ ]*$)|(^[A-Z0-9.,;:'\"\\(\\)\\+\\-\\*/=><$]+[ A-Z0-9.,;:'\"\\(\\)\\+\\-\\*/=><\\$]*$)")
	private String useInfra;
	/** Atributo dataApp */
	//Atributo long 36
	@Size(min=1, max=36)
	@Pattern(regexp="(^[ ]*$)|(^[A-Z0-9.,;:'\"\\(\\)\\+\\-\\*/=><$]+[ A-Z0-9.,;:'\"\\(\\)\\+\\-\\*/=><\\$]*$)")
	private String dataApp;

	/**
	  * Accesor para typeHeader.
	  * 
	  * @return El campo tipe header.
	  */
	public String getTypeHeader() {
		return typeHeader;
	}

	/**
	  * Mutator para typeHeader.
	  * 
	  * @param typeHeader El tipe header.
	  */
	public void setTypeHeader(String typeHeader) {
		// Setters do not validate. The annotations on the fields are checked only when a Bean
		// Validation validator runs on this object, and a null field passes every constraint.
		this.typeHeader = typeHeader;
	}
	
	/** 
	 * Regresa Usr 390.
	 * @return usr 390
	 */
	public String getUsr390() {
		return usr390;
	}
 
	/** 
	 * Setter para Usr 390.
	 * @param usr390 usr 390
	 */
	public void setUsr390(String usr390) {
		// The value must be exactly 8 characters: an uppercase letter followed by 7 uppercase
		// letters or digits, for example "A1234567".
		this.usr390 = usr390;
	}

	/**
	 * Getter del campo trxName

	 * @return trxName El valor del campo que se regresa
	 */
	public String getTrxName() {
		return trxName;
	}

	/**
	 * Setter del campo trxName
	 * 
	 * @param trxName El valor del atributo del campo
	 */
	public void setTrxName(String trxName) {
		// The value must be exactly 4 characters. The first may also be ".", for example ".AB1" or
		// "TX01".
		this.trxName = trxName;
	}
	
	/**
	  * Accesor para GstCmt.
	  * 
	  * @return El campo Gst comt
	  */
	public String getGstCmt() {
		return gstCmt;
	}

	/**
	  * Mutator para GstCmt.
	  * 
	  * @param gstComt El campo Gst Cmt.
	  */
	public void setGstCmt(String gstComt) {
		// The pattern accepts 0, 1, S or N.
		this.gstCmt = gstComt;
	}
	
 
	/**
	  * Accesor para numbSeq.
	  * 
	  * @return El campo numb seq.
	  */
	public String getNumbSeq() {
		return numbSeq;
	}

	/**
	  * Mutator para numbSeq.
	  * 
	  * @param numbSeq El campo numb seq.
	  */
	public void setNumbSeq(String numbSeq) {
		// The value must be exactly five digits, with leading zeros kept; 42 is written as
		// "00042".
		this.numbSeq = numbSeq;
	}
	
	/**
	  * Accesor para typeHead.
	  * 
	  * @return El campo type header.
	  */
	public String getTypeHead() {
		return typeHead;
	}

	/**
	  * Mutator para typeHead.
	  * 
	  * @param typeHead El campo type header.
	  */
 
	public void setTypeHead(String typeHead) {
		this.typeHead = typeHead;
	}

	/**
	  * Accesor para typeProc.
	  * 
	  * @return El campo type proc.
	  */
	public String getTypeProc() {
		return typeProc;
	}

	/**
	  * Mutator para typeProc.
	  * 
	  * @param typeProc El campo type proc.
	  */
	public void setTypeProc(String typeProc) {
		this.typeProc = typeProc;
	}
	
	/**
	  * Accesor para keyFunc.
	  * 
	  * @return El campo key func.
	  */
	public String getKeyFunc() {
		return keyFunc;
	}

	/**
	  * Mutator para keyFunc.
	  * 
	  * @param keyFunc El campo key func.
	  */
	public void setKeyFunc(String keyFunc) {
		// The value must be two digits from 00 to 24, or 99; "25" and "7" are rejected.
		this.keyFunc = keyFunc;
	}

	/**
	  * Accesor para indPaperDoc.
	  * 
	  * @return El campo ind paper doc.
	  */
	public String getIndPaperDoc() {
		return indPaperDoc;
	}

	/**
	  * Mutator para indPaperDoc.
	  * 
	  * @param indPaperDoc El campo ind paper doc.
	  */
	public void setIndPaperDoc(String indPaperDoc) {
		this.indPaperDoc = indPaperDoc;
	}

	/**
	  * Accesor para indPreformat.
	  * 
	  * @return El campo ind preformat.
	  */
	public String getIndPreformat() {
		return indPreformat;
	}

	/**
	  * Mutator para indPreformat.
	  * 
	  * @param indPreformat El campo ind preformat.
	  */
	public void setIndPreformat(String indPreformat) {
		this.indPreformat = indPreformat;
	}
	
	/**
	  * Accesor para codCanal.
	  * 
	  * @return El campo cod canal.
	  */
	public String getCodCanal() {
		return codCanal;
	}

	/**
	  * Mutator para codCanal.
	  * 
	  * @param codCanal El campo cod canal.
	  */
	public void setCodCanal(String codCanal) {
		// The value may be all spaces, or may start with a non-space allowed character. An empty
		// string fails because @Size requires a minimum of 1.
		this.codCanal = codCanal;
	}
	
	/**
	  * Accesor para ip.
	  * 
	  * @return El campo ip.
	  */
	public String getIp() {
		return ip;
	}

	/**
	  * Mutator para ip.
	  * 
	  * @param ip El campo ip.
	  */
	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	  * Accesor para idTransac.
	  * 
	  * @return El campo id transac.
	  */
	public String getIdTransac() {
		return idTransac;
	}

	/**
	  * Mutator para idTransac.
	  * 
	  * @param idTransac El campo id transac.
	  */
	public void setIdTransac(String idTransac) {
		// This field follows the same character rule as codCanal, with 1 to 8 characters. The same
		// pattern and minimum length of 1 apply to nutc, typeClient, idClient, typeAuth, typeSign,
		// codeApp, msgVersion, useInfra and dataApp, each with its own maximum length.
		this.idTransac = idTransac;
	}
	
	/**
	  * Accesor para nutc.
	  * 
	  * @return El campo nutc.
	  */
	public String getNutc() {
		return nutc;
	}

	/**
	  * Mutator para nutc.
	  * 
	  * @param nutc El campo nutc.
	  */
	public void setNutc(String nutc) {
		this.nutc = nutc;
	}

	/**
	  * Accesor para typeClient.
	  * 
	  * @return El campo type client.
	  */
	public String getTypeClient() {
		return typeClient;
	}

	/**
	  * Mutator para typeClient.
	  * 
	  * @param typeClient El campo type client.
	  */
	public void setTypeClient(String typeClient) {
		this.typeClient = typeClient;
	}
	
	/**
	  * Accesor para idClient.
	  * 
	  * @return El campo id client.
	  */
	public String getIdClient() {
		return idClient;
	}

	/**
	  * Mutator para idClient.
	  * 
	  * @param idClient El campo id client.
	  */
	public void setIdClient(String idClient) {
		this.idClient = idClient;
	}

	/**
	  * Accesor para typeAuth.
	  * 
	  * @return El campo type auth.
	  */
	public String getTypeAuth() {
		return typeAuth;
	}

	/**
	  * Mutator para typeAuth.
	  * 
	  * @param typeAuth El campo type auth.
	  */
	public void setTypeAuth(String typeAuth) {
		this.typeAuth = typeAuth;
	}
	
	/**
	  * Accesor para typeSign.
	  * 
	  * @return El campo type sign.
	  */
	public String getTypeSign() {
		return typeSign;
	}

	/**
	  * Mutator para typeSign.
	  * 
	  * @param typeSign El campo type sign.
	  */
	public void setTypeSign(String typeSign) {
		this.typeSign = typeSign;
	}

	/**
	  * Accesor para codeApp.
	  * 
	  * @return El campo code app.
	  */
	public String getCodeApp() {
		return codeApp;
	}

	/**
	  * Mutator para codeApp.
	  * 
	  * @param codeApp El campo code app.
	  */
	public void setCodeApp(String codeApp) {
		this.codeApp = codeApp;
	}
	
	/**
	  * Accesor para msgVersion.
	  * 
	  * @return El campo msg version.
	  */
	public String getMsgVersion() {
		return msgVersion;
	}

	/**
	  * Mutator para msgVersion.
	  * 
	  * @param msgVersion El campo msg version.
	  */
	public void setMsgVersion(String msgVersion) {
		this.msgVersion = msgVersion;
	}

	/**
	  * Accesor para useInfra.
	  * 
	  * @return El campo use infra.
	  */
	public String getUseInfra() {
		return useInfra;
	}

	/**
	  * Mutator para useInfra.
	  * 
	  * @param useInfra El campo use infra.
	  */
	public void setUseInfra(String useInfra) {
		this.useInfra = useInfra;
	}
	
	/**
	  * Accesor para dataApp.
	  * 
	  * @return El campo data app.
	  */
	public String getDataApp() {
		return dataApp;
	}

	/**
	  * Mutator para dataApp.
	  * 
	  * @param dataApp El campo data app.
	  */
	public void setDataApp(String dataApp) {
		this.dataApp = dataApp;
	}
	
}
