/*
 * Deserializer through which the web service engine turns a response element into a
 * CommonEmailWSResponseDTO. createValue makes an empty DTO, and the engine then offers each child
 * element to the try methods below, where returning true marks the element as handled and false
 * leaves it to the engine.
 */
package mx.torrarix.agave.cmpSMSEmail.cliente.mail;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.ser.BeanDeserializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.util.List;

@SuppressWarnings("rawtypes")
public class CommonEmailWSResponseDTO_Deser extends BeanDeserializer {
    /**
     * CommonEmailWSResponseDTO_Deser - Constructor del deserializador
     */
    public CommonEmailWSResponseDTO_Deser(
        java.lang.Class javaType, javax.xml.namespace.QName xmlType,
        TypeDesc typeDesc) {
        super(javaType, xmlType, typeDesc);
    }

    @Override
	public void createValue() {
        value = new mx.torrarix.agave.cmpSMSEmail.cliente.mail.CommonEmailWSResponseDTO();
    }

    @Override
	protected boolean tryElementSetFromString(javax.xml.namespace.QName qName, java.lang.String strValue) {


        // Matches by reference against the QName constants below, so each of the three string
        // elements is copied into its DTO field; any other name returns false.
        if (qName == QNAME_CODIGO_ERROR) {
            ((mx.torrarix.agave.cmpSMSEmail.cliente.mail.CommonEmailWSResponseDTO) value).setCodigoError(strValue);
            return true;
        }
        else if (qName == QNAME_ID_MENSAJE) {
            ((mx.torrarix.agave.cmpSMSEmail.cliente.mail.CommonEmailWSResponseDTO) value).setIdMensaje(strValue);
            return true;
        }
        else if (qName == QNAME_MSG_ERROR) {
            ((mx.torrarix.agave.cmpSMSEmail.cliente.mail.CommonEmailWSResponseDTO) value).setMsgError(strValue);
            return true;
        }
        return false;
    }

    /**
     * The DTO carries no attributes, so none are taken.
     */
    @Override
	protected boolean tryAttributeSetFromString(javax.xml.namespace.QName qName, java.lang.String strValue) {

        return false;
    }

    @SuppressWarnings("unchecked")
	@Override
	protected boolean tryElementSetFromObject(javax.xml.namespace.QName qName, java.lang.Object objValue) {

        // A null element value is accepted without setting anything, which leaves that DTO field
        // null.
        if (objValue == null) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
	@Override
	protected boolean tryElementSetFromList(javax.xml.namespace.QName qName, List listValue) {

        return false;
    }


    /**
     * Element names are unqualified, with an empty namespace.
     */
    private static final javax.xml.namespace.QName QNAME_ID_MENSAJE = QNameTable.createQName("", "idMensaje");
    private static final javax.xml.namespace.QName QNAME_MSG_ERROR = QNameTable.createQName("", "msgError");
    private static final javax.xml.namespace.QName QNAME_CODIGO_ERROR = QNameTable.createQName("", "codigoError");

}
