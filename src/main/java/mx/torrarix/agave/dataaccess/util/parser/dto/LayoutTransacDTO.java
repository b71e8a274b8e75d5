package mx.torrarix.agave.dataaccess.util.parser.dto;

import java.io.Serializable;
import java.util.List;

/**
 * The Class LayoutTransacDTO.
 */
public class LayoutTransacDTO implements Serializable{

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 2626720438830623314L;

	/** The name. */
	private String name;
	
	/** The description. */
	private String description;
	
	/** The type header. */
	private String typeHeader;
	
	/** The header usr390. */
	private String headerUsr390;
	
	/** The header trx name. */
	private String headerTrxName;
	
	/** The header gst cmt. */
	private String headerGstCmt;
	
	/** The header numb seq. */
	private String headerNumbSeq;
	
	/** The header type head. */
	private String headerTypeHead;
	
	/** The header type proc. */
	private String headerTypeProc;
	
	/** The header key func. */
	private String headerKeyFunc;
	
	/** The header ind paper doc. */
	private String headerIndPaperDoc;
	
	/** The header ind preformat. */
	private String headerIndPreformat;
	
	/** The header cod canal. */
	private String headerCodCanal;
	
	/** The header ip. */
	private String headerIP;
	
	/** The header id transac. */
	private String headerIDTransac;
	
	/** The header nutc. */
	private String headerNUTC;
	
	/** The header type client. */
	private String headerTypeClient;
	
	/** The header id client. */
	private String headerIDClient;
	
	/** The header type auth. */
	private String headerTypeAuth;
	
	/** The header type sign. */
	private String headerTypeSign;
	
	/** The header code app. */
	private String headerCodeApp;
	
	/** The header msg version. */
	private String headerMsgVersion;
	
	/** The header use infra. */
	private String headerUseInfra;
	
	/** The header data app. */
	private String headerDataApp;
	
	/** The layout in name. */
	private String layoutInName;
	
	/** The layout in. */
	private List<FieldIn> layoutIn;

	/** The layout out name. */
	private String layoutOutName;
	
	/** The layout out. */
	private List<FieldOut> layoutOut;

	/** The field page ind out name. */
	private String fieldPageIndOutName;
	
	/** The field page ind out search string. */
	private String fieldPageIndOutSearchString;
	
	/**
	 * Instantiates a new layout transac DTO.
	 */
	public LayoutTransacDTO() {
		// Bean with a no-argument constructor so every field starts null, including both layout
		// lists; callers must set each value before reading it.
		super();
	}

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 *
	 * @param name
	 *            the new name
	 */
	public void setName(final String name) {
		// Plain setters like this one store the value as given, with no trimming, validation or
		// null check; the same holds for every header setter below.
		this.name = name;
	}

	/**
	 * Gets the description.
	 *
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description.
	 *
	 * @param description
	 *            the new description
	 */
	public void setDescription(final String description) {
		this.description = description;
	}

	/**
	 * Gets the header usr390.
	 *
	 * @return the headerUsr390
	 */
	public String getHeaderUsr390() {
		return headerUsr390;
	}

	/**
	 * Sets the header usr390.
	 *
	 * @param headerUsr390
	 *            the headerUsr390 to set
	 */
	public void setHeaderUsr390(final String headerUsr390) {
		this.headerUsr390 = headerUsr390;
	}

	/**
	 * Gets the header trx name.
	 *
	 * @return the headerTrxName
	 */
	public String getHeaderTrxName() {
		return headerTrxName;
	}

	/**
	 * Sets the header trx name.
	 *
	 * @param headerTrxName
	 *            the headerTrxName to set
	 */
	public void setHeaderTrxName(final String headerTrxName) {
		this.headerTrxName = headerTrxName;
	}

	/**
	 * Gets the header gst cmt.
	 *
	 * @return the headerGstCmt
	 */
	public String getHeaderGstCmt() {
		return headerGstCmt;
	}

	/**
	 * Sets the header gst cmt.
	 *
	 * @param headerGstCmt
	 *            the headerGstCmt to set
	 */
	public void setHeaderGstCmt(final String headerGstCmt) {
		this.headerGstCmt = headerGstCmt;
	}

	/**
	 * Gets the header numb seq.
	 *
	 * @return the headerNumbSeq
	 */
	public String getHeaderNumbSeq() {
		return headerNumbSeq;
	}

	/**
	 * Sets the header numb seq.
	 *
	 * @param headerNumbSeq
	 *            the headerNumbSeq to set
	 */
	public void setHeaderNumbSeq(final String headerNumbSeq) {
		this.headerNumbSeq = headerNumbSeq;
	}

	/**
	 * Gets the header type head.
	 *
	 * @return the headerTypeHead
	 */
	public String getHeaderTypeHead() {
		return headerTypeHead;
	}

	/**
	 * Sets the header type head.
	 *
	 * @param headerTypeHead
	 *            the headerTypeHead to set
	 */
	public void setHeaderTypeHead(final String headerTypeHead) {
		this.headerTypeHead = headerTypeHead;
	}

	/**
	 * Gets the header type proc.
	 *
	 * @return the headerTypeProc
	 */
	public String getHeaderTypeProc() {
		return headerTypeProc;
	}

	/**
	 * Sets the header type proc.
	 *
	 * @param headerTypeProc
	 *            the headerTypeProc to set
	 */
	public void setHeaderTypeProc(final String headerTypeProc) {
		this.headerTypeProc = headerTypeProc;
	}

	/**
	 * Gets the header key func.
	 *
	 * @return the headerKeyFunc
	 */
	public String getHeaderKeyFunc() {
		return headerKeyFunc;
	}

	/**
	 * Sets the header key func.
	 *
	 * @param headerKeyFunc
	 *            the headerKeyFunc to set
	 */
	public void setHeaderKeyFunc(final String headerKeyFunc) {
		this.headerKeyFunc = headerKeyFunc;
	}

	/**
	 * Gets the header ind paper doc.
	 *
	 * @return the headerIndPaperDoc
	 */
	public String getHeaderIndPaperDoc() {
		return headerIndPaperDoc;
	}

	/**
	 * Sets the header ind paper doc.
	 *
	 * @param headerIndPaperDoc
	 *            the headerIndPaperDoc to set
	 */
	public void setHeaderIndPaperDoc(final String headerIndPaperDoc) {
		this.headerIndPaperDoc = headerIndPaperDoc;
	}

	/**
	 * Gets the header ind preformat.
	 *
	 * @return the headerIndPreformat
	 */
	public String getHeaderIndPreformat() {
		return headerIndPreformat;
	}

	/**
	 * Sets the header ind preformat.
	 *
	 * @param headerIndPreformat
	 *            the headerIndPreformat to set
	 */
	public void setHeaderIndPreformat(final String headerIndPreformat) {
		this.headerIndPreformat = headerIndPreformat;
	}

	/**
	 * Gets the header cod canal.
	 *
	 * @return the headerCodCanal
	 */
	public String getHeaderCodCanal() {
		return headerCodCanal;
	}

	/**
	 * Sets the header cod canal.
	 *
	 * @param headerCodCanal
	 *            the headerCodCanal to set
	 */
	public void setHeaderCodCanal(final String headerCodCanal) {
		this.headerCodCanal = headerCodCanal;
	}

	/**
	 * Gets the header ip.
	 *
	 * @return the headerIP
	 */
	public String getHeaderIP() {
		return headerIP;
	}

	/**
	 * Sets the header ip.
	 *
	 * @param headerIP
	 *            the headerIP to set
	 */
	public void setHeaderIP(final String headerIP) {
		this.headerIP = headerIP;
	}

	/**
	 * Gets the header id transac.
	 *
	 * @return the headerIDTransac
	 */
	public String getHeaderIDTransac() {
		return headerIDTransac;
	}

	/**
	 * Sets the header id transac.
	 *
	 * @param headerIDTransac
	 *            the headerIDTransac to set
	 */
	public void setHeaderIDTransac(final String headerIDTransac) {
		this.headerIDTransac = headerIDTransac;
	}

	/**
	 * Gets the header nutc.
	 *
	 * @return the headerNUTC
	 */
	public String getHeaderNUTC() {
		return headerNUTC;
	}

	/**
	 * Sets the header nutc.
	 *
	 * @param headerNUTC
	 *            the headerNUTC to set
	 */
	public void setHeaderNUTC(final String headerNUTC) {
		this.headerNUTC = headerNUTC;
	}

	/**
	 * Gets the header type client.
	 *
	 * @return the headerTypeClient
	 */
	public String getHeaderTypeClient() {
		return headerTypeClient;
	}

	/**
	 * Sets the header type client.
	 *
	 * @param headerTypeClient
	 *            the headerTypeClient to set
	 */
	public void setHeaderTypeClient(final String headerTypeClient) {
		this.headerTypeClient = headerTypeClient;
	}

	/**
	 * Gets the header id client.
	 *
	 * @return the headerIDClient
	 */
	public String getHeaderIDClient() {
		return headerIDClient;
	}

	/**
	 * Sets the header id client.
	 *
	 * @param headerIDClient
	 *            the headerIDClient to set
	 */
	public void setHeaderIDClient(final String headerIDClient) {
		this.headerIDClient = headerIDClient;
	}

	/**
	 * Gets the header type auth.
	 *
	 * @return the headerTypeAuth
	 */
	public String getHeaderTypeAuth() {
		return headerTypeAuth;
	}

	/**
	 * Sets the header type auth.
	 *
	 * @param headerTypeAuth
	 *            the headerTypeAuth to set
	 */
	public void setHeaderTypeAuth(final String headerTypeAuth) {
		this.headerTypeAuth = headerTypeAuth;
	}

	/**
	 * Gets the header type sign.
	 *
	 * @return the headerTypeSign
	 */
	public String getHeaderTypeSign() {
		return headerTypeSign;
	}

	/**
	 * Sets the header type sign.
	 *
	 * @param headerTypeSign
	 *            the headerTypeSign to set
	 */
	public void setHeaderTypeSign(final String headerTypeSign) {
		this.headerTypeSign = headerTypeSign;
	}

	/**
	 * Gets the header code app.
	 *
	 * @return the headerCodeApp
	 */
	public String getHeaderCodeApp() {
		return headerCodeApp;
	}

	/**
	 * Sets the header code app.
	 *
	 * @param headerCodeApp
	 *            the headerCodeApp to set
	 */
	public void setHeaderCodeApp(final String headerCodeApp) {
		this.headerCodeApp = headerCodeApp;
	}

	/**
	 * Gets the header msg version.
	 *
	 * @return the headerMsgVersion
	 */
	public String getHeaderMsgVersion() {
		return headerMsgVersion;
	}

	/**
	 * Sets the header msg version.
	 *
	 * @param headerMsgVersion
	 *            the headerMsgVersion to set
	 */
	public void setHeaderMsgVersion(final String headerMsgVersion) {
		this.headerMsgVersion = headerMsgVersion;
	}

	/**
	 * Gets the header use infra.
	 *
	 * @return the headerUseInfra
	 */
	public String getHeaderUseInfra() {
		return headerUseInfra;
	}

	/**
	 * Sets the header use infra.
	 *
	 * @param headerUseInfra
	 *            the headerUseInfra to set
	 */
	public void setHeaderUseInfra(final String headerUseInfra) {
		this.headerUseInfra = headerUseInfra;
	}

	/**
	 * Gets the header data app.
	 *
	 * @return the headerDataApp
	 */
	public String getHeaderDataApp() {
		return headerDataApp;
	}

	/**
	 * Sets the header data app.
	 *
	 * @param headerDataApp
	 *            the headerDataApp to set
	 */
	public void setHeaderDataApp(final String headerDataApp) {
		this.headerDataApp = headerDataApp;
	}

	/**
	 * Gets the layout in.
	 *
	 * @return the layoutIn
	 */
	public List<FieldIn> getLayoutIn() {
		// May return null when no input layout has been set; check before iterating.
		return layoutIn;
	}

	/**
	 * Sets the layout in.
	 *
	 * @param layoutIn
	 *            the layoutIn to set
	 */
	public void setLayoutIn(List<FieldIn> layoutIn) {
		// The caller's list is kept by reference, not copied, so later changes to that list show
		// up here and in toString.
		this.layoutIn = layoutIn;
	}

	/**
	 * Gets the layout out.
	 *
	 * @return the layoutOut
	 */
	public List<FieldOut> getLayoutOut() {
		// May return null when no output layout has been set, same as the input layout.
		return layoutOut;
	}

	/**
	 * Sets the layout out.
	 *
	 * @param layoutOut
	 *            the layoutOut to set
	 */
	public void setLayoutOut(List<FieldOut> layoutOut) {
		// The caller's list is kept by reference, not copied; sharing one list between DTOs means
		// changes to it affect all of them.
		this.layoutOut = layoutOut;
	}

	/**
	 * Gets the field page ind out name.
	 *
	 * @return the fieldPageIndOutName
	 */
	public String getFieldPageIndOutName() {
		return fieldPageIndOutName;
	}

	/**
	 * Sets the field page ind out name.
	 *
	 * @param fieldPageIndOutName
	 *            the fieldPageIndOutName to set
	 */
	public void setFieldPageIndOutName(final String fieldPageIndOutName) {
		this.fieldPageIndOutName = fieldPageIndOutName;
	}

	/**
	 * Gets the field page ind out search string.
	 *
	 * @return the fieldPageIndOutSearchString
	 */
	public String getFieldPageIndOutSearchString() {
		return fieldPageIndOutSearchString;
	}

	/**
	 * Sets the field page ind out search string.
	 *
	 * @param fieldPageIndOutSearchString
	 *            the fieldPageIndOutSearchString to set
	 */
	public void setFieldPageIndOutSearchString(final String fieldPageIndOutSearchString) {
		// Stored as given; nothing in this class searches with it or checks it against
		// fieldPageIndOutName.
		this.fieldPageIndOutSearchString = fieldPageIndOutSearchString;
	}

	/**
	 * Gets the layout in name.
	 *
	 * @return the layoutInName
	 */
	public String getLayoutInName() {
		return layoutInName;
	}

	/**
	 * Sets the layout in name.
	 *
	 * @param layoutInName
	 *            the layoutInName to set
	 */
	public void setLayoutInName(String layoutInName) {
		this.layoutInName = layoutInName;
	}

	/**
	 * Gets the layout out name.
	 *
	 * @return the layoutOutName
	 */
	public String getLayoutOutName() {
		return layoutOutName;
	}

	/**
	 * Sets the layout out name.
	 *
	 * @param layoutOutName
	 *            the layoutOutName to set
	 */
	public void setLayoutOutName(String layoutOutName) {
		this.layoutOutName = layoutOutName;
	}

	/**
	 * Gets the type header.
	 *
	 * @return the typeHeader
	 */
	public String getTypeHeader() {
		// typeHeader is separate from the header* fields; setting one does not change the others.
		return typeHeader;
	}

	/**
	 * Sets the type header.
	 *
	 * @param typeHeader
	 *            the typeHeader to set
	 */
	public void setTypeHeader(String typeHeader) {
		this.typeHeader = typeHeader;
	}

	/**
	 * Only the two layout lists are printed; name, description and all header fields are left out
	 * of the text.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// A null list is printed as the literal "null" text instead of throwing, so logging works
		// on a half-filled DTO.
		if(getLayoutIn() != null) {
			sb.append("Layout Entrada:" + getLayoutIn().toString());
		} else {
			sb.append("Layout Entrada: null");
		}
		// No separator is written between the input and output parts, so the output text follows
		// the input text directly, e.g. "Layout Entrada: nullLayout Salida: null".
		if(getLayoutOut() != null) {
			sb.append("Layout Salida:" + getLayoutOut().toString());
		} else {
			sb.append("Layout Salida: null");
		}
		return sb.toString();
	}
}
