package mx.torrarix.agave.dataaccess;

import java.io.Serializable;

/**
 * DTO genérico para formateo de mensajes 
 */
public abstract class ResponseMessageDTO implements Serializable {
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 7651336626431241304L;

	/** Mensaje Error. */
	private String messageError = "";
	
	/** Codigo Error. */
	private String codeError = "";
	
	/** 
	 * Setter del atributo messageError
	 * 
	 * @param pstrVal El valor del atributo del campo
	 */
	public void setMessageError(String pstrVal){
		// Both fields start as "" and not null, so toString prints empty text unless a caller sets
		// null explicitly.
		this.messageError = pstrVal;
	}

	/** 
	 * Getter del campo messageError
	 * 
	 * @return cadena del objeto
	 */
	public String getMessageError(){
		return this.messageError;
	}
	
	/** 
	 * Setter del atributo codeError
	 * 
	 * @param pstrVal El valor del atributo del campo
	 */
	public void setCodeError(String pstrVal){
		this.codeError = pstrVal;
	}
	
	/** 
	 * Getter del campo codeError
	 * 
	 * @return codeerror cadena del objeto
	 */
	public String getCodeError(){
		return this.codeError;
	}
	
	/**
	 * 
	 * @return cadena con formato Json de la respuesta
	 */
	public abstract String getResultToJSONString();
	
    /**
     * Representacion en texto de esta instancia.
     * 
     * @return instance to text.
     */
    @Override
    public String toString() {
		// Only the two error fields are printed. Subclass data appears only through
		// getResultToJSONString.
		StringBuilder cad = new StringBuilder();

        cad.append("ResponseMessageDTO [");
        cad.append("messageError=");
        cad.append(messageError);
        cad.append(", ");
        cad.append("codeError=");
        cad.append(codeError);
        cad.append("]");

        return cad.toString();
    }


}
